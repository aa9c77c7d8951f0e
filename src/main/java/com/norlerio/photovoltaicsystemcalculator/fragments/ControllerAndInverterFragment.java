/*
 * Shows the charge controller current and inverter power, the user's commercial choices for each,
 * and the price of each. All of them are read from shared preferences. The commercial values and
 * prices are edited through AddValueDialog: each text view and its pencil icon open the dialog
 * with the same Const type code. setValueEntered then stores the entry under the matching
 * preference key and updates the view. Prices are shown in the currency format, or as "---" when
 * none is stored. setViewComponents has to run before setListeners and setValues, which use the
 * fields it fills.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.utils.Const;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

public class ControllerAndInverterFragment extends BaseFragment {

    private View view;
    private TextView txtControllerCurrent, txtCommercialControllerCurrent, txtInverterPower, txtCommercialInverterPower;
    private TextView txtControllerPrice, txtInverterPrice;
    /**
     * Pencil icons; each opens the same edit dialog as tapping its paired text value.
     */
    private ImageView editCommercialCurrent, editCommercialPower, editInverterPrice, editControllerPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_controller_and_inverter, container, false);

        // The order matters: views are looked up first, then click listeners attached, then stored
        // values displayed.
        setViewComponents();
        setListeners();
        setValues();

        return view;
    }

    private void setViewComponents() {
        txtControllerCurrent = view.findViewById(R.id.txtControllerCurrent);
        txtCommercialControllerCurrent = view.findViewById(R.id.txtCommercialControllerCurrent);
        txtControllerPrice = view.findViewById(R.id.txtControllerPrice);
        txtInverterPower = view.findViewById(R.id.txtInverterPower);
        txtCommercialInverterPower = view.findViewById(R.id.txtCommercialInverterPower);
        txtInverterPrice = view.findViewById(R.id.txtInverterPrice);

        editCommercialCurrent = view.findViewById(R.id.editCommercialCurrent);
        editControllerPrice = view.findViewById(R.id.editControllerPrice);
        editCommercialPower = view.findViewById(R.id.editCommercialPower);
        editInverterPrice = view.findViewById(R.id.editInverterPrice);

        TextView txtCurrencyController = view.findViewById(R.id.txtCurrencyController);
        TextView txtCurrencyInverter = view.findViewById(R.id.txtCurrencyInverter);
        // The symbol is fetched once and shared by the controller and inverter price labels.
        String strCurrency = Utils.getCurrencySymbol();
        txtCurrencyController.setText(strCurrency);
        txtCurrencyInverter.setText(strCurrency);

        // Ayudas
        ImageView btnHelpControllerCurrent = view.findViewById(R.id.btnHelpControllerCurrent);
        ImageView btnHelpCommercialControllerCurrent = view.findViewById(R.id.btnHelpCommercialControllerCurrent);
        ImageView btnHelpControllerPrice = view.findViewById(R.id.btnHelpControllerPrice);
        ImageView btnHelpInverterPower = view.findViewById(R.id.btnHelpInverterPower);
        ImageView btnHelpCommercialInverterPower = view.findViewById(R.id.btnHelpCommercialInverterPower);
        ImageView btnHelpInverterPrice = view.findViewById(R.id.btnHelpInverterPrice);

        // INVISIBLE keeps the layout space of the hidden help icons, so the rows keep their
        // alignment.
        btnHelpControllerCurrent.setVisibility(View.INVISIBLE);
        btnHelpCommercialControllerCurrent.setVisibility(View.INVISIBLE);
        btnHelpControllerPrice.setVisibility(View.INVISIBLE);
        btnHelpInverterPower.setVisibility(View.INVISIBLE);
        btnHelpCommercialInverterPower.setVisibility(View.INVISIBLE);
        btnHelpInverterPrice.setVisibility(View.INVISIBLE);
    }

    public void setValues() {
        // "---" is shown for any value not yet stored.
        txtControllerCurrent.setText(SharedPrefHelper.getStringPreference(getContext(), "controllerCurrent", "---"));
        txtCommercialControllerCurrent.setText(SharedPrefHelper.getStringPreference(getContext(),
                "commercialControllerCurrent", "---"));

        setPriceControllerFormat();

        String inverterPower = SharedPrefHelper.getStringPreference(getContext(), "inverterPower", "---");
        // A stored inverter power of "0" is shown as "---", while a value such as "1500" is shown
        // unchanged.
        if (!inverterPower.equals("0")) {
            txtInverterPower.setText(SharedPrefHelper.getStringPreference(getContext(), "inverterPower", "---"));
        } else {
            txtInverterPower.setText("---");
        }
        txtCommercialInverterPower.setText(SharedPrefHelper.getStringPreference(getContext(), "commercialInverterPower",
                "---"));
        setPriceInverterFormat();
    }

    private void setListeners() {
        // Each editable value has two triggers, the text and its pencil icon, and both pass the
        // same type code.
        txtCommercialControllerCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_COMMERCIAL_CONTROLLER_CURRENT);
            }
        });

        editCommercialCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_COMMERCIAL_CONTROLLER_CURRENT);
            }
        });

        txtControllerPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_CONTROLLER_PRICE);
            }
        });

        editControllerPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_CONTROLLER_PRICE);
            }
        });

        txtCommercialInverterPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_COMMERCIAL_INVERTER_POWER);
            }
        });

        editCommercialPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_COMMERCIAL_INVERTER_POWER);
            }
        });

        txtInverterPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_INVERTER_PRICE);
            }
        });

        editInverterPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditValue(Const.VALUE_INVERTER_PRICE);
            }
        });
    }

    private void showEditValue(int typeValue) {
        // The type code set on the dialog is the one setValueEntered later switches on.
        AddValueDialog addValueDialog = new AddValueDialog();
        addValueDialog.show(getFragmentManager(), "dialog");
        addValueDialog.setTypeValue(typeValue);
    }

    public void setValueEntered(int type, String value) {
        // Each case updates the text and the matching preference key; no recalculation is
        // requested here, and unknown types are ignored.
        switch (type) {
            case Const.VALUE_COMMERCIAL_INVERTER_POWER:
                txtCommercialInverterPower.setText(value);
                SharedPrefHelper.setSharedPreference("commercialInverterPower", value, getContext());
                break;

            case Const.VALUE_COMMERCIAL_CONTROLLER_CURRENT:
                txtCommercialControllerCurrent.setText(value);
                SharedPrefHelper.setSharedPreference("commercialControllerCurrent", value, getContext());
                break;

            case Const.VALUE_CONTROLLER_PRICE:
                txtControllerPrice.setText(value);
                SharedPrefHelper.setSharedPreference("controllerPrice", value, getContext());
                // Replaces the raw text set above with the stored price in currency format.
                setPriceControllerFormat();
                break;

            case Const.VALUE_INVERTER_PRICE:
                txtInverterPrice.setText(value);
                SharedPrefHelper.setSharedPreference("inverterPrice", value, getContext());
                // Replaces the raw text set above with the stored price in currency format.
                setPriceInverterFormat();
                break;
        }
    }

    private void setPriceControllerFormat() {
        String price = SharedPrefHelper.getStringPreference(getContext(), "controllerPrice", "---");
        // "---" marks a missing price; any other stored string is parsed with Utils.getValueFloat
        // and formatted with DECIMAL_FORMAT_CURRENCY.
        if (!price.equals("---")) {
            float value = Utils.getValueFloat(price);
            txtControllerPrice.setText(Const.DECIMAL_FORMAT_CURRENCY.format(value));
        } else {
            txtControllerPrice.setText(SharedPrefHelper.getStringPreference(getContext(), "controllerPrice", "---"));
        }
    }

    private void setPriceInverterFormat() {
        String price = SharedPrefHelper.getStringPreference(getContext(), "inverterPrice", "---");
        if (!price.equals("---")) {
            float value = Utils.getValueFloat(price);
            txtInverterPrice.setText(Const.DECIMAL_FORMAT_CURRENCY.format(value));
        } else {
            // On this branch the stored value is "---", so the placeholder is shown unchanged.
            txtInverterPrice.setText(SharedPrefHelper.getStringPreference(getContext(), "inverterPrice", "---"));
        }
    }
}
