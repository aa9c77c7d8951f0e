/*
 * Shows and edits the solar panel inputs of the active project, and stores every value as a string
 * in shared preferences through SharedPrefHelper. onCreateView binds the views, wires the click
 * and seek-bar listeners, and then setValues loads the stored values or their defaults. Taps open
 * AddValueDialog with a Const type code. setValueEntered and the seek bar each save a preference
 * and then call updateValuesPanels. That method asks the hosting activity, cast to Communicator,
 * to recompute panel counts, then reads the results back from preferences. The host activity must
 * implement Communicator or the casts throw.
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

public class PanelsFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView. All later view lookups go through it, so they can only
     * run after inflation.
     */
    private View view;

    private TextView txtTotalEnergy;
    private TextView txtPanelVoltage;
    private TextView txtPeakSolarHours;
    private TextView txtPanelPerformance;
    private SeekBar seekBarPanelPerformance;
    private TextView txtPanelPower;
    private TextView txtMaxCurrentPanel;
    private TextView txtPanelsSeries;
    private TextView txtPanelsParallel;
    private TextView txtTotalPanels;
    private TextView txtPanelPrice;
    /**
     * Icons beside the editable values. Each opens the same edit dialog as tapping its matching
     * text.
     */
    private ImageView editPanelVoltage;
    private ImageView editPeakSolarHours;
    private ImageView editPanelPower;
    private ImageView editMaxCurrentPanel;
    private ImageView editPanelPrice;

    public PanelsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_panels, container, false);

        // Views must be bound before listeners and values use them. Because listeners are attached
        // first, setValues' setProgress fires onProgressChanged whenever the stored position
        // differs from the bar's current one, and that rewrites panelPerformance from the seek
        // value.
        setViewComponents();
        setListeners();
        setValues();

        return view;
    }

    /**
     * Help buttons are only looked up so they can be hidden. They are not kept in fields and get
     * no listeners.
     */
    private void setViewComponents(){

        txtTotalEnergy = view.findViewById(R.id.txtTotalEnergy);
        txtPanelVoltage = view.findViewById(R.id.txtPanelVoltage);
        txtPeakSolarHours = view.findViewById(R.id.txtPeakSolarHours);
        txtPanelPerformance = view.findViewById(R.id.txtPanelPerformance);
        seekBarPanelPerformance = view.findViewById(R.id.seekBarPanelPerformance);
        txtPanelPower = view.findViewById(R.id.txtPanelPower);
        txtMaxCurrentPanel = view.findViewById(R.id.txtMaxCurrentPanel);
        txtPanelsSeries = view.findViewById(R.id.txtPanelsSeries);
        txtPanelsParallel = view.findViewById(R.id.txtPanelsParallel);
        txtTotalPanels = view.findViewById(R.id.txtTotalPanels);
        txtPanelPrice = view.findViewById(R.id.txtPanelPrice);

        editPanelVoltage = view.findViewById(R.id.editPanelVoltage);
        editPeakSolarHours = view.findViewById(R.id.editPeakSolarHours);
        editPanelPower = view.findViewById(R.id.editPanelPower);
        editMaxCurrentPanel = view.findViewById(R.id.editMaxCurrentPanel);
        editPanelPrice = view.findViewById(R.id.editPanelPrice);

        ImageView btnHelpTotalEnergy = view.findViewById(R.id.btnHelpTotalEnergy);
        ImageView btnHelpPanelVoltage = view.findViewById(R.id.btnHelpPanelVoltage);
        ImageView btnHelpPeakSolarHours = view.findViewById(R.id.btnHelpPeakSolarHours);
        ImageView btnHelpDepthDischarge = view.findViewById(R.id.btnHelpDepthDischarge);
        ImageView btnHelpPanelPower = view.findViewById(R.id.btnHelpPanelPower);
        ImageView btnHelpMaxCurrentPanel = view.findViewById(R.id.btnHelpMaxCurrentPanel);
        ImageView btnHelpPanelPrice = view.findViewById(R.id.btnHelpPanelPrice);
        ImageView btnHelpPanelsSeries = view.findViewById(R.id.btnHelpPanelsSeries);
        ImageView btnHelpPanelsParallel = view.findViewById(R.id.btnHelpPanelsParallel);
        ImageView btnHelpTotalPanels = view.findViewById(R.id.btnHelpTotalPanels);

        btnHelpTotalEnergy.setVisibility(View.INVISIBLE);
        btnHelpPanelVoltage.setVisibility(View.INVISIBLE);
        btnHelpPeakSolarHours.setVisibility(View.INVISIBLE);
        btnHelpDepthDischarge.setVisibility(View.INVISIBLE);
        btnHelpPanelPower.setVisibility(View.INVISIBLE);
        btnHelpMaxCurrentPanel.setVisibility(View.INVISIBLE);
        btnHelpPanelPrice.setVisibility(View.INVISIBLE);
        btnHelpPanelsSeries.setVisibility(View.INVISIBLE);
        btnHelpPanelsParallel.setVisibility(View.INVISIBLE);
        btnHelpTotalPanels.setVisibility(View.INVISIBLE);
    }

    /**
     * Public so the page can be refreshed from outside. It first asks the activity to recompute
     * total energy, so the totalEnergy preference read on the next line is current.
     */
    public void setValues(){

        ((Communicator)getActivity()).calculateTotalEnergy();
        txtTotalEnergy.setText(SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0"));
        // The defaults show when the project has no stored value, e.g. a fresh project shows 12
        // for panel voltage and 4.27 peak solar hours.
        txtPanelVoltage.setText(SharedPrefHelper.getStringPreference(getContext(), "panelVoltage", "12"));
        txtPeakSolarHours.setText(SharedPrefHelper.getStringPreference(getContext(), "peakSolarHours", "4.27"));
        txtPanelPerformance.setText(SharedPrefHelper.getStringPreference(getContext(), "panelPerformance", "80"));

        // The raw seek position is stored apart from the shown performance. Its default of 30
        // matches the shown default of 80, since 30 + 50 = 80.
        int seekPanelPerf = SharedPrefHelper.getIntPreference(getContext(), "panelPerformanceSeek", "30");
        seekBarPanelPerformance.setProgress(seekPanelPerf);

        txtPanelPower.setText(SharedPrefHelper.getStringPreference(getContext(), "panelPower", "10"));
        txtMaxCurrentPanel.setText(SharedPrefHelper.getStringPreference(getContext(), "maxCurrentPanel", "0.6"));

        // The price goes through the currency formatting instead of being set as the raw string.
        setPricePanelFormat();

        // Recomputes the series, parallel and total panel counts from the values just loaded.
        updateValuesPanels();

        // The currency label is looked up here rather than in setViewComponents, so it is
        // refreshed on each setValues call.
        TextView txtCurrency = view.findViewById(R.id.txtCurrency);
        txtCurrency.setText(Utils.getCurrencySymbol());
    }

    /**
     * Every editable value has two click targets, its text and its edit icon, and both pass the
     * same Const type. A new field needs both wired.
     */
    private void setListeners(){

        txtPanelVoltage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PANEL_VOLTAGE);
            }
        });

        editPanelVoltage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PANEL_VOLTAGE);
            }
        });

        txtPeakSolarHours.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PEAK_SOLAR_HOURS);
            }
        });

        editPeakSolarHours.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PEAK_SOLAR_HOURS);
            }
        });

        // Any progress change, whether from the user or from setProgress, goes straight to the
        // performance update. Touch start and stop need no handling.
        seekBarPanelPerformance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                changeValuePanelPerformance(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        txtPanelPower.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PANEL_POWER);
            }
        });

        editPanelPower.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PANEL_POWER);
            }
        });

        txtMaxCurrentPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_MAX_CURRENT_PANEL);
            }
        });

        editMaxCurrentPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_MAX_CURRENT_PANEL);
            }
        });

        txtPanelPrice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PANEL_PRICE);
            }
        });

        editPanelPrice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditValue(Const.VALUE_PANEL_PRICE);
            }
        });
    }

    /**
     * Opens the edit dialog under the tag "dialog" and tells it which value it edits. show()
     * commits its transaction asynchronously, so the type is set before the dialog's view is
     * created.
     */
    private void showEditValue(int type) {

        AddValueDialog addValueDialog = new AddValueDialog();
        addValueDialog.show(getFragmentManager(), "dialog");
        addValueDialog.setTypeValue(type);
    }

    // Seek bar progress starts at 0, the shown performance starts at 50
    private void changeValuePanelPerformance(int value){

        // Example: progress 30 shows 80 and stores "80" as panelPerformance.
        value += 50;
        txtPanelPerformance.setText(String.format(Locale.getDefault(), "%d", value));
        SharedPrefHelper.setSharedPreference("panelPerformance", "" + value, getContext());
        // Subtracting 50 undoes the offset, so panelPerformanceSeek keeps the raw progress (30 in
        // the example) for setValues to restore the bar.
        SharedPrefHelper.setSharedPreference("panelPerformanceSeek", "" + (value - 50), getContext());
        updateValuesPanels();
    }

    /**
     * Applies an entered value by its Const type. Each case shows the raw string and saves it
     * under the matching preference key. An unknown type changes nothing but still triggers the
     * recount below.
     */
    public void setValueEntered(int type, String value){

        switch (type){

            case Const.VALUE_PANEL_VOLTAGE:
                txtPanelVoltage.setText(value);
                SharedPrefHelper.setSharedPreference("panelVoltage", value, getContext());
                break;
            case Const.VALUE_PEAK_SOLAR_HOURS:
                txtPeakSolarHours.setText(value);
                SharedPrefHelper.setSharedPreference("peakSolarHours", value, getContext());
                break;
            case Const.VALUE_PANEL_POWER:
                txtPanelPower.setText(value);
                SharedPrefHelper.setSharedPreference("panelPower", value, getContext());
                break;
            case Const.VALUE_MAX_CURRENT_PANEL:
                txtMaxCurrentPanel.setText(value);
                SharedPrefHelper.setSharedPreference("maxCurrentPanel", value, getContext());
                break;
            case Const.VALUE_PANEL_PRICE:
                txtPanelPrice.setText(value);
                SharedPrefHelper.setSharedPreference("panelPrice", value, getContext());
                // Re-reads the price just saved and shows it in currency format, replacing the raw
                // text set two lines above.
                setPricePanelFormat();
                break;
        }

        // Panel counts are recomputed after every entry, whatever its type.
        updateValuesPanels();
    }

    /**
     * The "---" default marks a price never entered. Only a stored price is parsed to a float and
     * shown with DECIMAL_FORMAT_CURRENCY; otherwise the placeholder is shown as is.
     */
    private void setPricePanelFormat(){

        String strPricePanels = SharedPrefHelper.getStringPreference(getContext(), "panelPrice", "---");
        if(!strPricePanels.equals("---")) {
            float pricePanels = Utils.getValueFloat(strPricePanels);
            txtPanelPrice.setText(Const.DECIMAL_FORMAT_CURRENCY.format(pricePanels));
        }else
            txtPanelPrice.setText(SharedPrefHelper.getStringPreference(getContext(), "panelPrice", "---"));

    }

    /**
     * Runs the activity's calculatePanels, then reads the three counts from preferences, showing
     * "-" for any key not stored.
     */
    private void updateValuesPanels(){

        ((Communicator)getActivity()).calculatePanels();
        txtPanelsSeries.setText(SharedPrefHelper.getStringPreference(getContext(), "panelsSeries", "-"));
        txtPanelsParallel.setText(SharedPrefHelper.getStringPreference(getContext(), "panelsParallel", "-"));
        txtTotalPanels.setText(SharedPrefHelper.getStringPreference(getContext(), "totalPanels", "-"));
    }
}
