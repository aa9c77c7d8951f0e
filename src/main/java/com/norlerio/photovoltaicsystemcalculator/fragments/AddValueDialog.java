/*
 * Dialog that asks for one numeric setting, whose kind must be set with setTypeValue before the
 * dialog is built. The type decides which input is shown: a whole-number field for one group of
 * Const types, or a decimal field for another. On OK, the text of the enabled field is trimmed and
 * parsed as an int or a float. It is rejected if it is empty, unparseable or zero. Accepted text
 * goes unchanged, with its type, to the host activity's Communicator.setValueEntered.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.utils.Const;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.util.Objects;

public class AddValueDialog extends DialogFragment {
    private View view;
    private Activity activityOn;
    private EditText txtValueNumber;
    private EditText txtValueDecimal;
    private Button btnCancel;
    private Button btnOk;
    /**
     * isValidToAdd sets this field and addValue reads it, so validation must run first for the
     * right text to be sent.
     */
    private String value = "";
    /**
     * Both setViewComponents and isValidToAdd switch on this value, so it must be set before the
     * dialog is created.
     */
    private int typeValue;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view =  inflater.inflate(R.layout.dialog_add_value, Utils.getViewGroup());
        activityOn = getActivity();

        setViewComponents();
        setListeners();
        builder.setView(view);
        return builder.create();
    }

    private void setViewComponents() {
        TextInputLayout layValueNumber = view.findViewById(R.id.lyValueNumber);
        TextInputLayout layValueDecimal = view.findViewById(R.id.lyValueDecimal);
        txtValueNumber = view.findViewById(R.id.txtValueNumber);
        txtValueDecimal = view.findViewById(R.id.txtValueDecimal);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnOk = view.findViewById(R.id.btnOk);

        switch (typeValue) {
            case Const.VALUE_BATTERY_VOLTAGE:
            case Const.VALUE_BATTERY_CAPACITY_COMMERCIAL:
            case Const.VALUE_PANEL_VOLTAGE:
            case Const.VALUE_PANEL_POWER:
            case Const.VALUE_COMMERCIAL_CONTROLLER_CURRENT:
            case Const.VALUE_COMMERCIAL_INVERTER_POWER:
                // Only the whole-number input is made visible and enabled here. isValidToAdd later
                // picks its input by enabled state, so this flag decides which text is read.
                layValueNumber.setVisibility(View.VISIBLE);
                txtValueNumber.setVisibility(View.VISIBLE);
                txtValueNumber.setEnabled(true);

                // INVISIBLE hides the other input but keeps its layout space.
                layValueDecimal.setVisibility(View.INVISIBLE);
                txtValueDecimal.setVisibility(View.INVISIBLE);
                txtValueDecimal.setEnabled(false);
                break;
            case Const.VALUE_PEAK_SOLAR_HOURS:
            case Const.VALUE_MAX_CURRENT_PANEL:
            case Const.VALUE_BATTERY_PRICE:
            case Const.VALUE_PANEL_PRICE:
            case Const.VALUE_CONTROLLER_PRICE:
            case Const.VALUE_INVERTER_PRICE:
            case Const.VALUE_PRICE_KW:
                layValueNumber.setVisibility(View.INVISIBLE);
                txtValueNumber.setVisibility(View.INVISIBLE);
                txtValueNumber.setEnabled(false);

                layValueDecimal.setVisibility(View.VISIBLE);
                txtValueDecimal.setVisibility(View.VISIBLE);
                txtValueDecimal.setEnabled(true);

                break;
        }


        // Price types are limited to 10 characters of input; setFilters replaces any filters the
        // field had from the layout.
        if (typeValue == Const.VALUE_BATTERY_PRICE || typeValue == Const.VALUE_PANEL_PRICE
                || typeValue == Const.VALUE_CONTROLLER_PRICE || typeValue == Const.VALUE_INVERTER_PRICE || typeValue == Const.VALUE_PRICE_KW) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            txtValueDecimal.setFilters(filterArray);
        }
    }

    private void setListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addValue();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private boolean isValidToAdd() {
        // The input enabled in setViewComponents is the one read.
        if (txtValueNumber.isEnabled()) {
            value = txtValueNumber.getText().toString().trim();
        } else value = txtValueDecimal.getText().toString().trim();

        if (value.length() > 0) {
            try {
                switch (typeValue) {
                    case Const.VALUE_BATTERY_VOLTAGE:
                    case Const.VALUE_BATTERY_CAPACITY_COMMERCIAL:
                    case Const.VALUE_PANEL_VOLTAGE:
                    case Const.VALUE_PANEL_POWER:
                    case Const.VALUE_COMMERCIAL_CONTROLLER_CURRENT:
                    case Const.VALUE_COMMERCIAL_INVERTER_POWER:
                        // Integer parsing rejects decimals, so "12.5" throws here and reaches the
                        // catch, which shows the same greater-than-zero toast; "0" fails the zero
                        // check.
                        if (Integer.parseInt(value) == 0) {
                            Toast.makeText(getContext(), getText(R.string.txt_enter_number_greater_zero),
                                    Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                    case Const.VALUE_PEAK_SOLAR_HOURS:
                    case Const.VALUE_MAX_CURRENT_PANEL:
                    case Const.VALUE_BATTERY_PRICE:
                    case Const.VALUE_PANEL_PRICE:
                    case Const.VALUE_CONTROLLER_PRICE:
                    case Const.VALUE_INVERTER_PRICE:
                    case Const.VALUE_PRICE_KW:
                        // Float parsing accepts both whole and decimal text. "0" and "0.0" both
                        // compare equal to 0 and are rejected, while "0.5" passes.
                        if (Float.parseFloat(value) == 0) {
                            Toast.makeText(getContext(), getText(R.string.txt_enter_number_greater_zero),
                                    Toast.LENGTH_LONG).show();
                            return false;
                        }
                        break;
                }
                return true;
            } catch (Exception e) {
                Toast.makeText(getContext(), getText(R.string.txt_enter_number_greater_zero),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        } else Toast.makeText(getContext(), getText(R.string.txt_enter_value_error),
                Toast.LENGTH_LONG).show();

        return false;
    }

    private void addValue() {
        if(isValidToAdd()) {
            ((Communicator) activityOn).setValueEntered(typeValue, value);
            // The dialog closes only after a valid value has been passed to the host; otherwise it
            // stays open with its toast.
            this.dismiss();
        }
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }
}
