/*
 * Shows the battery-bank sizing step: total energy, battery voltage, depth of discharge,
 * theoretical and commercial capacity, series and parallel counts, total batteries, usable time
 * and unit price. Every value lives in shared preferences. The fragment writes user input there,
 * asks the host activity through Communicator to recalculate, then reads the results back into the
 * text views. Values are edited in two ways. The seek bar handles depth of discharge directly.
 * Voltage, commercial capacity and price go through AddValueDialog, and the entry comes back via
 * setValueEntered. setViewComponents must run before setListeners and setValues, because both use
 * the view fields it fills.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.utils.Const;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.util.Locale;

public class BatteriesFragment extends BaseFragment {

    /**
     * Root layout inflated in onCreateView; every findViewById lookup in setViewComponents runs
     * against it, so it must be assigned before any of them.
     */
    private View view;
    private TextView txtTotalEnergy, txtBatteryVoltage, txtDepthDischarge, txtBatteryCapacity, txtBatteryCapacityCommercial;
    private TextView txtBatteriesSeries, txtBatteriesParallel, txtTotalBatteries, txtTimeUtilBatteries, txtBatteryPrice;
    /**
     * Its progress is an offset added to 50, not the depth percentage itself;
     * changeValueDepthDischarge does the conversion.
     */
    private SeekBar seekBarDepthDischarge;
    /**
     * Pencil icons that open the same edit dialog as tapping the matching text value.
     */
    private ImageView editBatteryVoltage, editBatteryCommercialCapacity, editBatteryPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_batteries, container, false);

        setViewComponents();
        // Listeners are attached before setValues, so the setProgress call there fires
        // onProgressChanged whenever the stored progress differs from the bar's current one. That
        // rewrites both depth preferences and recalculates.
        setListeners();
        setValues();

        return view;
    }

    private void setViewComponents() {
        txtTotalEnergy = view.findViewById(R.id.txtTotalEnergy);
        txtBatteryVoltage = view.findViewById(R.id.txtBatteryVoltage);
        txtDepthDischarge = view.findViewById(R.id.txtDepthDischarge);
        seekBarDepthDischarge = view.findViewById(R.id.seekBarDepthDischarge);
        txtBatteryCapacity = view.findViewById(R.id.txtBatteryCapacity);
        txtBatteryCapacityCommercial = view.findViewById(R.id.txtBatteryCapacityCommercial);
        txtBatteriesSeries = view.findViewById(R.id.txtBatteriesSeries);
        txtBatteriesParallel = view.findViewById(R.id.txtBatteriesParallel);
        txtTotalBatteries = view.findViewById(R.id.txtTotalBatteries);
        txtTimeUtilBatteries = view.findViewById(R.id.txtTimeUtilBatteries);
        txtBatteryPrice = view.findViewById(R.id.txtBatteryPrice);
        editBatteryVoltage = view.findViewById(R.id.editBatteryVoltage);
        editBatteryCommercialCapacity = view.findViewById(R.id.editBatteryCommercialCapacity);
        editBatteryPrice = view.findViewById(R.id.editBatteryPrice);

        TextView txtCurrency = view.findViewById(R.id.txtCurrency);
        // The currency symbol next to the price comes from Utils rather than the layout, so it can
        // change at runtime.
        txtCurrency.setText(Utils.getCurrencySymbol());

        // Ayudas
        ImageView btnHelpTotalEnergy = view.findViewById(R.id.btnHelpTotalEnergy);
        ImageView btnHelpDepthDischarge = view.findViewById(R.id.btnHelpDepthDischarge);
        ImageView btnHelpBatteryVoltage = view.findViewById(R.id.btnHelpBatteryVoltage);
        ImageView btnHelpBatteryCapacity = view.findViewById(R.id.btnHelpBatteryCapacity);
        ImageView btnHelpBatteryCapacityCommercial = view.findViewById(R.id.btnHelpBatteryCapacityCommercial);
        ImageView btnHelpBatteryPrice = view.findViewById(R.id.btnHelpBatteryPrice);
        ImageView btnHelpBatteriesSeries = view.findViewById(R.id.btnHelpBatteriesSeries);
        ImageView btnHelpBatteriesParallel = view.findViewById(R.id.btnHelpBatteriesParallel);
        ImageView btnHelpTotalBatteries = view.findViewById(R.id.btnHelpTotalBatteries);
        ImageView btnHelpTimeUtilBatteries = view.findViewById(R.id.btnHelpTimeUtilBatteries);

        // INVISIBLE rather than GONE keeps each help icon's space, so the rows stay aligned while
        // the icons are hidden.
        btnHelpTotalEnergy.setVisibility(View.INVISIBLE);
        btnHelpDepthDischarge.setVisibility(View.INVISIBLE);
        btnHelpBatteryVoltage.setVisibility(View.INVISIBLE);
        btnHelpBatteryCapacity.setVisibility(View.INVISIBLE);
        btnHelpBatteryCapacityCommercial.setVisibility(View.INVISIBLE);
        btnHelpBatteryPrice.setVisibility(View.INVISIBLE);
        btnHelpBatteriesSeries.setVisibility(View.INVISIBLE);
        btnHelpBatteriesParallel.setVisibility(View.INVISIBLE);
        btnHelpTotalBatteries.setVisibility(View.INVISIBLE);
        btnHelpTimeUtilBatteries.setVisibility(View.INVISIBLE);
    }

    public void setValues() {
        ((Communicator) getActivity()).calculateTotalEnergy();
        txtTotalEnergy.setText(SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0"));
        txtBatteryVoltage.setText(SharedPrefHelper.getStringPreference(getContext(), "batteryVoltage", "12"));
        txtDepthDischarge.setText(SharedPrefHelper.getStringPreference(getContext(), "depthDischarge", "60"));
        // The default progress of 10 maps to a depth of 50 + 10 = 60, which matches the "60"
        // default shown in txtDepthDischarge above.
        int valueSeek = SharedPrefHelper.getIntPreference(getContext(), "depthDischargeSeek", "10");
        seekBarDepthDischarge.setProgress(valueSeek);
        txtBatteryCapacityCommercial.setText(SharedPrefHelper.getStringPreference(getContext(), "batteryCapacityCommercial", "12"));
        setPriceBatteryFormat();

        updateValuesBatteries();
    }

    private void setListeners() {
        seekBarDepthDischarge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for user drags and programmatic setProgress alike; fromUser is ignored,
                // so both paths store the value and recalculate.
                changeValueDepthDischarge(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        txtBatteryVoltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_BATTERY_VOLTAGE);
            }
        });

        editBatteryVoltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_BATTERY_VOLTAGE);
            }
        });

        txtBatteryCapacityCommercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_BATTERY_CAPACITY_COMMERCIAL);
            }
        });

        editBatteryCommercialCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_BATTERY_CAPACITY_COMMERCIAL);
            }
        });

        txtBatteryPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_BATTERY_PRICE);
            }
        });

        editBatteryPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_BATTERY_PRICE);
            }
        });
    }

    private void showEditValue(int typeValue) {
        // The type code tells the dialog which field is being edited; setValueEntered accepts the
        // same Const codes to route the entered value.
        AddValueDialog addValueDialog = new AddValueDialog();
        addValueDialog.show(getFragmentManager(), "dialog");
        addValueDialog.setTypeValue(typeValue);
    }

    private void changeValueDepthDischarge(int value) {
        // Progress 0 gives 50 and progress 25 gives 75, so the displayed depth is never below 50.
        int depth = 50 + value;
        txtDepthDischarge.setText(String.format(Locale.getDefault(), "%d", depth));
        // Both the display value and the raw progress are stored, so setValues can restore the bar
        // position without reversing the offset.
        SharedPrefHelper.setSharedPreference("depthDischarge", "" + depth, getContext());
        SharedPrefHelper.setSharedPreference("depthDischargeSeek", "" + value, getContext());
        updateValuesBatteries();
    }

    private void updateValuesBatteries() {
        Communicator communicator = (Communicator) getActivity();
        // Capacity is recalculated before series and parallel counts, and each result is read from
        // preferences only after its own calculation call.
        communicator.calculateBatteryCapacity();
        // "-" appears when no capacity has been stored yet.
        txtBatteryCapacity.setText(SharedPrefHelper.getStringPreference(getContext(), "batteryCapacity", "-"));

        communicator.calculateBatteriesSeriesParallel();
        txtBatteriesSeries.setText(SharedPrefHelper.getStringPreference(getContext(), "batteriesSeries", "-"));
        txtBatteriesParallel.setText(SharedPrefHelper.getStringPreference(getContext(), "batteriesParallel", "-"));
        txtTotalBatteries.setText(SharedPrefHelper.getStringPreference(getContext(), "totalBatteries", "-"));
        txtTimeUtilBatteries.setText(SharedPrefHelper.getStringPreference(getContext(), "timeUtilBatteries", "-"));
    }

    public void setValueEntered(int type, String value) {
        // A type not handled here changes nothing, but the battery values are still recalculated
        // below.
        switch (type) {
            case Const.VALUE_BATTERY_VOLTAGE:
                txtBatteryVoltage.setText(value);
                SharedPrefHelper.setSharedPreference("batteryVoltage", value, getContext());
                break;

            case Const.VALUE_BATTERY_CAPACITY_COMMERCIAL:
                txtBatteryCapacityCommercial.setText(value);
                SharedPrefHelper.setSharedPreference("batteryCapacityCommercial", value, getContext());
                break;

            case Const.VALUE_BATTERY_PRICE:
                txtBatteryPrice.setText(value);
                SharedPrefHelper.setSharedPreference("batteryPrice", value, getContext());
                // Reformats the stored price and overwrites the raw text set just above.
                setPriceBatteryFormat();
                break;
        }

        // Voltage and commercial capacity feed the battery results, so they are recalculated after
        // every accepted entry.
        updateValuesBatteries();
    }

    private void setPriceBatteryFormat() {
        String price = SharedPrefHelper.getStringPreference(getContext(), "batteryPrice", "---");
        // "---" is the marker for no price stored; only a real entry is parsed with
        // Utils.getValueFloat and formatted as currency.
        if (!price.equals("---")) {
            float value = Utils.getValueFloat(price);
            txtBatteryPrice.setText(Const.DECIMAL_FORMAT_CURRENCY.format(value));
        } else {
            // Shows the unformatted stored value, which on this branch is "---".
            txtBatteryPrice.setText(SharedPrefHelper.getStringPreference(getContext(), "batteryPrice", "---"));
        }
    }
}
