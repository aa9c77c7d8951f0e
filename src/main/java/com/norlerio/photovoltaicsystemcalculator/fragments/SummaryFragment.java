/*
 * A read-only summary that copies the stored system results into text views: total energy, battery
 * and panel counts and ratings, controller current and inverter power. It appends units and picks
 * singular or plural labels. onCreateView binds the views and then calls setValues, which is
 * public and first asks the host activity to run its total energy calculation.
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
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;

public class SummaryFragment extends BaseFragment {

    private View view;
    private TextView txtTotalEnergy, txtBatteryQuantity, txtBatteries, txtBatteryVoltage, txtBatteryCurrent, txtPanelQuantity,
    txtPanels, txtPanelVoltage, txtPanelPower, txtControllerCurrent, txtInverterPower;

    public SummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_summary, container, false);

        setViewComponents();
        setValues();

        return view;
    }

    private void setViewComponents() {
        txtTotalEnergy = view.findViewById(R.id.txtTotalEnergy);
        txtBatteryQuantity = view.findViewById(R.id.txtBatteryQuantity);
        txtBatteries = view.findViewById(R.id.txtBatteries);
        txtBatteryVoltage = view.findViewById(R.id.txtBatteryVoltage);
        txtBatteryCurrent = view.findViewById(R.id.txtBatteryCurrent);
        txtPanelQuantity = view.findViewById(R.id.txtPanelQuantity);
        txtPanels = view.findViewById(R.id.txtPanels);
        txtPanelVoltage = view.findViewById(R.id.txtPanelVoltage);
        txtPanelPower = view.findViewById(R.id.txtPanelPower);
        txtControllerCurrent = view.findViewById(R.id.txtControllerCurrent);
        txtInverterPower = view.findViewById(R.id.txtInverterPower);

        ImageView btnHelpTotalEnergy = view.findViewById(R.id.btnHelpTotalEnergy);
        ImageView btnHelpBatteries = view.findViewById(R.id.btnHelpBatteries);
        ImageView btnHelpPanels = view.findViewById(R.id.btnHelpPanels);
        ImageView btnHelpController = view.findViewById(R.id.btnHelpController);
        ImageView btnHelpInverter = view.findViewById(R.id.btnHelpInverter);

        // The help icons are hidden on this screen and get no listeners.
        btnHelpTotalEnergy.setVisibility(View.INVISIBLE);
        btnHelpBatteries.setVisibility(View.INVISIBLE);
        btnHelpPanels.setVisibility(View.INVISIBLE);
        btnHelpController.setVisibility(View.INVISIBLE);
        btnHelpInverter.setVisibility(View.INVISIBLE);
    }

    public void setValues() {

        // The cast requires a Communicator host, and the energy calculation is triggered before
        // any preference is read.
        Communicator communicator = (Communicator) getActivity();
        communicator.calculateTotalEnergy();

        // "-" is the placeholder when no battery count is stored, and it is shown as is.
        String totalBatteries = SharedPrefHelper.getStringPreference(getContext(), "totalBatteries", "-");
        txtTotalEnergy.setText(SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0"));
        txtBatteryQuantity.setText(totalBatteries);
        // The singular label is used when the count parses as 1 or less, which includes the "-"
        // default (0). Any larger number takes the plural.
        txtBatteries.setText(getString(getQuantity(totalBatteries) <= 1 ? R.string.txt_battery : R.string.txt_batteries));

        txtBatteryVoltage.setText(String.format("%s V", SharedPrefHelper.getStringPreference(getContext(), "batteryVoltage", "12")));
        txtBatteryCurrent.setText(String.format("%s Ah", SharedPrefHelper.getStringPreference(getContext(), "batteryCapacityCommercial", "12")));

        // Panels follow the same placeholder and label rule as batteries.
        String totalPanels = SharedPrefHelper.getStringPreference(getContext(), "totalPanels", "-");
        txtPanelQuantity.setText(totalPanels);
        txtPanels.setText(getString(getQuantity(totalPanels) <= 1 ? R.string.txt_panel : R.string.txt_panels));

        txtPanelVoltage.setText(String.format("%s V", SharedPrefHelper.getStringPreference(getContext(), "panelVoltage", "12")));
        txtPanelPower.setText(String.format("%s W", SharedPrefHelper.getStringPreference(getContext(), "panelPower", "10")));

        // Units are appended even to the defaults, so a controller current that was never stored
        // appears as "--- A".
        txtControllerCurrent.setText(String.format("%s A", SharedPrefHelper.getStringPreference(getContext(), "commercialControllerCurrent", "---")));
        txtInverterPower.setText(String.format("%s W", SharedPrefHelper.getStringPreference(getContext(), "commercialInverterPower", "---")));
    }

    /**
     * Parses a whole number and returns 0 on any failure, such as "-", null, or a decimal like
     * "2.5".
     */
    private int getQuantity(String str) {
        int value = 0;

        try {
            value = Integer.parseInt(str);
        } catch (Exception ignored) {
        }

        return value;
    }
}
