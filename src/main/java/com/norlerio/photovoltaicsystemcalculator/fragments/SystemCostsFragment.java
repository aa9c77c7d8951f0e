/*
 * Builds the cost table for the designed system and its total price, then stores that total under
 * "totalSystem" for the payback figures. setListSummary reads quantities, ratings and unit prices
 * from preferences. Panel and battery line totals are count × unit price, while controller and
 * inverter prices are taken as they are, and only the prices present are summed. When total energy
 * is "0", the list stays empty and the stored total is reset to "0".
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.ListSummaryAdapter;
import com.norlerio.photovoltaicsystemcalculator.clases.ElementSummary;
import com.norlerio.photovoltaicsystemcalculator.utils.Const;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.util.ArrayList;

public class SystemCostsFragment extends BaseFragment {

    private View view;
    private ListView listSummary;
    private TextView txtTotalSystem;

    public SystemCostsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_system_costs, container, false);

        setViewComponents();
        setListSummary();

        return view;
    }

    private void setViewComponents() {
        listSummary = view.findViewById(R.id.listElements);
        txtTotalSystem = view.findViewById(R.id.txtTotalSystem);
    }

    public void setListSummary() {

        // A new list and adapter are created on every call, so repeated calls replace the rows
        // rather than appending to them.
        ArrayList<ElementSummary> arrayListElements = new ArrayList<>();
        ListSummaryAdapter adapter = new ListSummaryAdapter(getContext(), R.layout.list_elements_summary_item, arrayListElements);
        listSummary.setAdapter(adapter);

        String totalConsumption = SharedPrefHelper.getStringPreference(getContext(), "totalEnergy", "0");
        String currency = Utils.getCurrencySymbol();

        // Running sum of only the components that have the required values; the rest add nothing.
        float totalSystem = 0f;

        // This is an exact-string check, so any value other than "0" takes the full branch.
        if (!totalConsumption.equals("0")) {

            String panelPower = SharedPrefHelper.getStringPreference(getContext(), "panelPower", "10");
            String totalPanels = SharedPrefHelper.getStringPreference(getContext(), "totalPanels", "-");
            String panelPriceStr = SharedPrefHelper.getStringPreference(getContext(), "panelPrice", "---");
            float panelSum, batterySum, controllerSum, inverterSum;
            String panelSumStr, batterySumStr, controllerSumStr, inverterSumStr;

            String batteryVoltage = SharedPrefHelper.getStringPreference(getContext(), "batteryVoltage", "12");
            String batteryCapacity = SharedPrefHelper.getStringPreference(getContext(), "batteryCapacityCommercial", "12");
            String totalBatteries = SharedPrefHelper.getStringPreference(getContext(), "totalBatteries", "-");
            String batteryPriceStr = SharedPrefHelper.getStringPreference(getContext(), "batteryPrice", "---");

            String controllerCurrent = SharedPrefHelper.getStringPreference(getContext(), "commercialControllerCurrent", "---");
            String controllerPriceStr = SharedPrefHelper.getStringPreference(getContext(), "controllerPrice", "---");

            String inverterPower = SharedPrefHelper.getStringPreference(getContext(), "commercialInverterPower", "---");
            String inverterPriceStr = SharedPrefHelper.getStringPreference(getContext(), "inverterPrice", "---");

            // The panel total needs both a stored count and a price; for example, "4" panels at
            // "150" give 600. Otherwise the row shows "-" and the sum is unchanged.
            if (!totalPanels.equals("-") && !panelPriceStr.equals("---")) {
                panelSum = Utils.getValueFloat(totalPanels) * Utils.getValueFloat(panelPriceStr);
                panelSumStr = Const.DECIMAL_FORMAT_CURRENCY.format(panelSum);
                totalSystem += panelSum;
            } else {
                panelSumStr = "-";
            }

            // Batteries use the same rule: count × unit price, or the placeholder "-" when either
            // value is absent.
            if (!totalBatteries.equals("-") && !batteryPriceStr.equals("---")) {
                batterySum = Utils.getValueFloat(totalBatteries) * Utils.getValueFloat(batteryPriceStr);
                batterySumStr = Const.DECIMAL_FORMAT_CURRENCY.format(batterySum);
                totalSystem += batterySum;
            } else {
                batterySumStr = "-";
            }

            // Controller and inverter are priced as single units, so only their price has to be
            // present.
            if (!controllerPriceStr.equals("---")) {
                controllerSum = Utils.getValueFloat(controllerPriceStr);
                controllerSumStr = Const.DECIMAL_FORMAT_CURRENCY.format(controllerSum);
                totalSystem += controllerSum;
            } else {
                controllerSumStr = "-";
            }

            if (!inverterPriceStr.equals("---")) {
                inverterSum = Utils.getValueFloat(inverterPriceStr);
                inverterSumStr = Const.DECIMAL_FORMAT_CURRENCY.format(inverterSum);
                totalSystem += inverterSum;
            } else {
                inverterSumStr = "-";
            }

            // The unit price column uses "---" when no price is stored, while the total column
            // uses "-".
            String panelPriceUnit = "---";

            if (!panelPriceStr.equals("---"))
                panelPriceUnit = Const.DECIMAL_FORMAT_CURRENCY.format(Utils.getValueFloat(panelPriceStr));

            // Rows are added in a fixed order: panel, battery, controller, inverter.
            ElementSummary panel = new ElementSummary();
            panel.setName(getString(R.string.txt_panel) + " " + panelPower + " W");
            panel.setQuantity(totalPanels);
            panel.setUnitPrice(panelPriceUnit);
            panel.setTotalPrice(panelSumStr);
            arrayListElements.add(panel);

            String batteryPriceUnit = "---";

            if (!batteryPriceStr.equals("---"))
                batteryPriceUnit = Const.DECIMAL_FORMAT_CURRENCY.format(Utils.getValueFloat(batteryPriceStr));

            ElementSummary battery = new ElementSummary();
            battery.setName(getString(R.string.txt_battery) + " " + batteryVoltage + " V - " + batteryCapacity + " Ah");
            battery.setQuantity(totalBatteries);
            battery.setUnitPrice(batteryPriceUnit);
            battery.setTotalPrice(batterySumStr);
            arrayListElements.add(battery);

            String controllerPriceUnit = "---";

            if (!controllerPriceStr.equals("---"))
                controllerPriceUnit = Const.DECIMAL_FORMAT_CURRENCY.format(Utils.getValueFloat(controllerPriceStr));

            ElementSummary controller = new ElementSummary();
            controller.setName(getString(R.string.txt_controller) + " " + controllerCurrent + " A");
            // Quantity is fixed at one, matching how the controller price is added to the total
            // without multiplying.
            controller.setQuantity("1");
            controller.setUnitPrice(controllerPriceUnit);
            controller.setTotalPrice(controllerSumStr);
            arrayListElements.add(controller);

            String inverterPriceUnit = "---";

            if (!inverterPriceStr.equals("---"))
                inverterPriceUnit = Const.DECIMAL_FORMAT_CURRENCY.format(Utils.getValueFloat(inverterPriceStr));

            ElementSummary inverter = new ElementSummary();
            inverter.setName(getString(R.string.txt_inverter) + " " + inverterPower + " W");
            inverter.setQuantity("1");
            inverter.setUnitPrice(inverterPriceUnit);
            inverter.setTotalPrice(inverterSumStr);
            arrayListElements.add(inverter);

            // Needed because the rows were added after the adapter was attached to the list.
            adapter.notifyDataSetChanged();

            // Stored as the float's string form, such as "600.0", not the formatted text. A sum of
            // zero is stored as "0.0", which differs from the "0" written in the else branch.
            SharedPrefHelper.setSharedPreference("totalSystem", totalSystem + "", getContext());
            String totalSystemStr = Const.DECIMAL_FORMAT_CURRENCY.format(totalSystem);
            txtTotalSystem.setText(String.format("%s: %s %s", getString(R.string.txt_total_system), currency, totalSystemStr));

        } else {
            // With no consumption, the list is left empty and the total reset, so later readers of
            // "totalSystem" see "0".
            SharedPrefHelper.setSharedPreference("totalSystem", "0", getContext());
            txtTotalSystem.setText(String.format("%s: %s %s", getString(R.string.txt_total_system), currency, "0"));
        }
    }
}
