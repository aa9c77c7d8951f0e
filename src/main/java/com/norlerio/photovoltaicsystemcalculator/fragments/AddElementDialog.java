/*
 * Dialog for entering or editing one element: a name, a quantity, a power and a daily operating
 * time chosen with a seek bar. The caller must set any prefilled text, the modify flag and the
 * position through the setters before the dialog is created, because setViewComponents reads them
 * once while building the view. On OK, the fields are validated and packed as raw strings into a
 * new Element. That Element goes to the host activity, which must implement Communicator, through
 * onModifyElement or onAddElement, and the dialog then dismisses itself.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.clases.Element;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.util.Locale;
import java.util.Objects;

public class AddElementDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    private View view;
    private Activity activityOn;
    private EditText txtElement;
    private EditText txtQuantity;
    private EditText txtPower;
    private TextView txtTimeValue;
    private Button btnCancel;
    private Button btnOk;
    /**
     * These are prefill values; an empty string leaves the field as the layout defines it.
     */
    private String strElement = "";
    private String strQuantity = "";
    private String strPower = "";
    private String strTimeValue = "";
    /**
     * Selects the modify title and the onModifyElement callback; position is passed along only in
     * that case.
     */
    private boolean isModify;
    private int position;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view =  inflater.inflate(R.layout.dialog_add_element, Utils.getViewGroup());
        // The activity is kept so the OK handler can call back into it as a Communicator.
        activityOn = getActivity();

        setViewComponents();
        setListeners();
        builder.setView(view);
        return builder.create();
    }

    private void setViewComponents() {
        TextView tvTitle = view.findViewById(R.id.titleAddElement);
        txtElement = view.findViewById(R.id.txtElement);
        txtQuantity = view.findViewById(R.id.txtQuantity);
        txtPower = view.findViewById(R.id.txtPower);
        txtTimeValue = view.findViewById(R.id.txtValueTime);
        // The label starts at 0, so an untouched seek bar leaves the time at the one value that
        // validation rejects.
        txtTimeValue.setText("0");
        SeekBar seekTime = view.findViewById(R.id.seekBarTime);
        // The listener is attached before the prefill below, so when the prefilled time differs
        // from 0, setProgress there also runs onProgressChanged, which rewrites the label with the
        // same number.
        seekTime.setOnSeekBarChangeListener(this);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnOk = view.findViewById(R.id.btnOk);

        //ESTABLECER DATOS SI EXISTEN
        if(!strElement.equals("")) txtElement.setText(strElement);
        if(!strQuantity.equals("")) txtQuantity.setText(strQuantity);
        if(!strPower.equals("")) txtPower.setText(strPower);
        if(!strTimeValue.equals("")) {
            txtTimeValue.setText(strTimeValue);
            // strTimeValue must hold a whole number, because Integer.parseInt throws on anything
            // else, such as "2.5".
            seekTime.setProgress(Integer.parseInt(strTimeValue));
        }

        if(isModify)
            tvTitle.setText(getString(R.string.txt_title_modify_element));
        else
            tvTitle.setText(getString(R.string.txt_title_add_element));
    }

    private void setListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addElement();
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
        // All three text fields must contain more than whitespace, and the time must not be "0"; a
        // quantity of "  " fails, for example. Contents are not parsed, so any non-blank text
        // passes this check.
        if((txtElement.getText().toString().trim().length() != 0)
                && (txtQuantity.getText().toString().trim().length() != 0)
                && (txtPower.getText().toString().trim().length() != 0)
                && !txtTimeValue.getText().toString().equals("0")) {
            return true;
        } else
        Toast.makeText(getContext(), getText(R.string.txt_complete_all_data),
                Toast.LENGTH_LONG).show();

        return false;
    }

    private void addElement() {
        if(isValidToAdd()) {
            Element newElement = new Element();
            newElement.setName(txtElement.getText().toString());
            newElement.setQuantity(txtQuantity.getText().toString());
            newElement.setPower(txtPower.getText().toString());
            // Values are stored exactly as typed, untrimmed; only the time comes from the seek bar
            // label.
            newElement.setOperatingTime(txtTimeValue.getText().toString());

            if(isModify)
                ((Communicator) activityOn).onModifyElement(newElement, position);
            else
                ((Communicator) activityOn).onAddElement(newElement);
            // The dialog closes only after the callback runs; failed validation leaves it open
            // with the toast shown.
            this.dismiss();
        }
    }

    private void changeValueTime(int progress) {
        // The label follows the seek bar progress, formatted as an integer in the default locale.
        txtTimeValue.setText(String.format(Locale.getDefault(), "%d", progress));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        changeValueTime(i);

        // Moving the seek bar hides the soft keyboard that may still be open from the text fields.
        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity())
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(txtTimeValue.getWindowToken(), 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setStrElement(String strElement) {
        this.strElement = strElement;
    }

    public void setStrQuantity(String strQuantity) {
        this.strQuantity = strQuantity;
    }

    public void setStrPower(String strPower) {
        this.strPower = strPower;
    }

    public void setStrTimeValue(String strTimeValue) {
        this.strTimeValue = strTimeValue;
    }

    public void setModify(boolean modify) {
        this.isModify = modify;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
