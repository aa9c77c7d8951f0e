/*
 * Shows the price per kW, the total consumption, and the savings and payback figures derived from
 * them, all read from shared preferences. onCreateView binds the views, wires the price edit icon
 * and fills the screen through setValues. Every derived figure is recomputed by
 * updateRecoveryValues from the stored "totalEnergy", "priceKW" and "totalSystem" strings. A price
 * entered through setValueEntered is stored before that recomputation, so the new value is the one
 * read back.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.utils.Const;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

public class RecoveryTimeFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; setViewComponents looks up every widget inside it, so it
     * must be assigned before that call.
     */
    private View view;

    private TextView txtPriceKW, txtTotalConsumption, txtSaveDay, txtSave30Day, txtRecoveryDays, txtRecoveryYears;
    private ImageView editPriceKW;

    public RecoveryTimeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_recovery_time, container, false);

        // Views must be found before the listeners and values use them, because setValues writes
        // to the text views directly.
        setViewComponents();
        setListeners();
        setValues();

        return view;
    }

    private void setViewComponents() {
        txtPriceKW = view.findViewById(R.id.txtPriceKW);
        txtTotalConsumption = view.findViewById(R.id.txtTotalConsumption);
        txtSaveDay = view.findViewById(R.id.txtSaveDay);
        txtSave30Day = view.findViewById(R.id.txtSave30Day);
        txtRecoveryDays = view.findViewById(R.id.txtRecoveryDays);
        txtRecoveryYears = view.findViewById(R.id.txtRecoveryYears);

        editPriceKW = view.findViewById(R.id.editPriceKW);

        ImageView btnHelpPriceKW = view.findViewById(R.id.btnHelpPriceKW);
        ImageView btnHelpTotalConsumption = view.findViewById(R.id.btnHelpTotalConsumption);
        ImageView btnHelpSaveDay = view.findViewById(R.id.btnHelpSaveDay);
        ImageView btnHelpSave30Day = view.findViewById(R.id.btnHelpSave30Day);
        ImageView btnHelpRecoveryDays = view.findViewById(R.id.btnHelpRecoveryDays);
        ImageView btnHelpRecoveryYears = view.findViewById(R.id.btnHelpRecoveryYears);

        // The help icons exist in the layout, but on this screen they are hidden and get no
        // listeners.
        btnHelpPriceKW.setVisibility(View.INVISIBLE);
        btnHelpTotalConsumption.setVisibility(View.INVISIBLE);
        btnHelpSaveDay.setVisibility(View.INVISIBLE);
        btnHelpSave30Day.setVisibility(View.INVISIBLE);
        btnHelpRecoveryDays.setVisibility(View.INVISIBLE);
        btnHelpRecoveryYears.setVisibility(View.INVISIBLE);
    }

    public void setValues() {

        // The hosting activity must implement Communicator, or this cast throws
        // ClassCastException. The total energy calculation runs before any preference below is
        // read.
        Communicator communicator = (Communicator) getActivity();
        communicator.calculateTotalEnergy();

        String priceKW = SharedPrefHelper.getStringPreference(getContext(), "priceKW", "488.71");
        String totalConsumption = SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0");

        // These show the raw stored strings. Only a price entered later through setValueEntered is
        // reformatted as currency.
        txtPriceKW.setText(priceKW);
        txtTotalConsumption.setText(totalConsumption);

        updateRecoveryValues();
    }

    private void setSaveDay() {
        String totalConsumptionStr = SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0");
        String priceKWStr = SharedPrefHelper.getStringPreference(getContext(), "priceKW", "488.71");

        // Daily saving is consumption times the price divided by 1000. For example, "2000" and
        // "500" give 2000 × 0.5 = 1000.
        float saveDay = Utils.getValueFloat(totalConsumptionStr) * (Utils.getValueFloat(priceKWStr) / 1000f);
        txtSaveDay.setText(Const.DECIMAL_FORMAT_CURRENCY.format(saveDay));
    }

    private void setSave30Day() {
        String totalConsumptionStr = SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0");
        String priceKWStr = SharedPrefHelper.getStringPreference(getContext(), "priceKW", "488.71");

        // Same product as setSaveDay, scaled by 30, so a saving of 1000 per day shows as 30000.
        float save30Day = Utils.getValueFloat(totalConsumptionStr) * (Utils.getValueFloat(priceKWStr) / 1000f)  * 30f;
        txtSave30Day.setText(Const.DECIMAL_FORMAT_CURRENCY.format(save30Day));
    }

    private void setRecoveryDays() {
        String totalSystemStr = SharedPrefHelper.getStringPreference(getContext(), "totalSystem", "0");
        String totalConsumptionStr = SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0");
        String priceKWStr = SharedPrefHelper.getStringPreference(getContext(), "priceKW", "488.71");

        float recoveryDay = 0f;

        // Only the exact string "0" skips the division and leaves 0 shown, so "0.0" would still be
        // divided. With a stored cost of 365000, consumption 2000 and price 500, the result is
        // 365000 / 1000 = 365 days.
        if (!totalSystemStr.equals("0") && !totalConsumptionStr.equals("0"))
            recoveryDay = Utils.getValueFloat(totalSystemStr) / (Utils.getValueFloat(totalConsumptionStr) * (Utils.getValueFloat(priceKWStr) / 1000f));

        txtRecoveryDays.setText(Const.DECIMAL_FORMAT_CURRENCY.format(recoveryDay));
    }

    private void setRecoveryYears() {
        String totalSystemStr = SharedPrefHelper.getStringPreference(getContext(), "totalSystem", "0");
        String totalConsumptionStr = SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0");
        String priceKWStr = SharedPrefHelper.getStringPreference(getContext(), "priceKW", "488.71");

        float recoveryYear = 0f;

        // Same payback division as setRecoveryDays, then divided by 365, so the 365-day example
        // becomes 1 year.
        if (!totalSystemStr.equals("0") && !totalConsumptionStr.equals("0"))
            recoveryYear = (Utils.getValueFloat(totalSystemStr) / (Utils.getValueFloat(totalConsumptionStr) * (Utils.getValueFloat(priceKWStr) / 1000f))) / 365f;

        txtRecoveryYears.setText(Const.DECIMAL_FORMAT_CURRENCY.format(recoveryYear));
    }

    private void setListeners() {
        // Only the price row is editable here; its click opens the value dialog tagged with the
        // price type.
        editPriceKW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_PRICE_KW);
            }
        });
    }

    private void showEditValue(int typeValue) {
        // The type is set on the dialog right after show(). setValueEntered compares its own type
        // argument against the same constant.
        AddValueDialog addValueDialog = new AddValueDialog();
        addValueDialog.show(getFragmentManager(), "dialog");
        addValueDialog.setTypeValue(typeValue);
    }

    /**
     * Order does not matter here: each setter reads its own inputs from preferences and writes
     * only its own text view.
     */
    private void updateRecoveryValues() {
        setSaveDay();
        setSave30Day();
        setRecoveryDays();
        setRecoveryYears();
    }

    /**
     * Any other type value skips the store but still refreshes the four derived figures.
     */
    public void setValueEntered(int typeValue, String value) {
        // 13 is the value type for the price per kW
        if (typeValue == Const.VALUE_PRICE_KW) {
            // The raw text is shown and stored first; setPriceKWFormat then replaces it with the
            // currency-formatted value read back from preferences.
            txtPriceKW.setText(value);
            SharedPrefHelper.setSharedPreference("priceKW", value, getContext());
            setPriceKWFormat();
        }

        updateRecoveryValues();
    }

    private void setPriceKWFormat() {
        String priceKWStr = SharedPrefHelper.getStringPreference(getContext(), "priceKW", "488.71");
        float priceKW = Utils.getValueFloat(priceKWStr);

        txtPriceKW.setText(Const.DECIMAL_FORMAT_CURRENCY.format(priceKW));
    }
}
