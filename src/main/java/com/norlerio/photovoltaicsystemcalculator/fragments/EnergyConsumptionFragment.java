/*
 * Keeps the list of consuming elements that the total energy is computed from. The list is held in
 * memory, shown through ListElementsAdapter, and saved as Gson JSON under the "listElements"
 * preference. Adding goes through AddElementDialog, which hands results back through addElement or
 * modifyElement. A long press opens a context menu to delete an element, or to reopen the dialog
 * prefilled for editing. Each change is saved as the whole list, and
 * Communicator.calculateTotalEnergy is then called on the host activity.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.adapters.ListElementsAdapter;
import com.norlerio.photovoltaicsystemcalculator.clases.Element;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class EnergyConsumptionFragment extends BaseFragment {

    private View view;
    private FloatingActionButton btnAddItem;
    private TextView addedElements;
    private ListElementsAdapter listElementsAdapter;
    /**
     * The same list instance backs the adapter, so changes made here appear after
     * notifyDataSetChanged, and adapter positions index into it directly.
     */
    private ArrayList<Element> listElements;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_energy_consumption, container, false);
        // setViewComponents creates the list and adapter that setListElements fills, so it must
        // run first.
        setViewComponents();
        setListeners();
        setListElements();

        return view;
    }

    public void setListElements() {
        String savedElements = SharedPrefHelper.getStringPreference(getContext(), "listElements", "");
        // The list is cleared before loading, so calling this public method again replaces entries
        // instead of duplicating them.
        listElements.clear();
        if (!savedElements.equals("")) {
            try {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds Element
                // objects instead of generic maps.
                Type type = new TypeToken<ArrayList<Element>>() {
                }.getType();
                ArrayList<Element> elements = new Gson().fromJson(savedElements, type);
                listElements.addAll(elements);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listElementsAdapter.notifyDataSetChanged();
        setTextElements();
    }

    private void setViewComponents() {
        btnAddItem = view.findViewById(R.id.btnAddItem);
        ListView listElementsView = view.findViewById(R.id.listElements);
        listElements = new ArrayList<>();
        listElementsAdapter = new ListElementsAdapter(getContext(),
                R.layout.list_elements_item, listElements);
        listElementsView.setAdapter(listElementsAdapter);
        // Registering the list lets a long press on a row open the context menu built in
        // onCreateContextMenu.
        registerForContextMenu(listElementsView);
        addedElements = view.findViewById(R.id.lblElements);
        setTextElements();
    }

    private void setListeners() {
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddElementDialog addElementDialog = new AddElementDialog();
                addElementDialog.show(getFragmentManager(), "dialog");
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireNonNull fails fast if the fragment is no longer attached to an activity.
        MenuInflater inflater = Objects.requireNonNull(getActivity()).getMenuInflater();
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) menuInfo;
        // info.position is the adapter row, which indexes listElements directly because the
        // adapter wraps that list.
        menu.setHeaderTitle(getString(R.string.lblItem) + ": " + listElements.get(info.position).getName());
        inflater.inflate(R.menu.context_menu_elements, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.deleteElement:
                // After removal the whole remaining list is saved again, the label is refreshed in
                // case the list is now empty, and the total energy is recalculated.
                listElements.remove(info.position);
                listElementsAdapter.notifyDataSetChanged();
                SharedPrefHelper.setSharedPreference("listElements", new Gson().toJson(listElements),
                        getContext());
                setTextElements();
                calculateTotalEnergy();
                break;
            case R.id.modifyElement:
                // The dialog is prefilled with the element's fields and given its position, so its
                // result can be routed to modifyElement for the same row.
                AddElementDialog addElementDialog = new AddElementDialog();
                addElementDialog.show(getFragmentManager(), "dialog");
                addElementDialog.setModify(true);
                addElementDialog.setPosition(info.position);
                addElementDialog.setStrElement(listElements.get(info.position).getName());
                addElementDialog.setStrQuantity(listElements.get(info.position).getQuantity());
                addElementDialog.setStrPower(listElements.get(info.position).getPower());
                addElementDialog.setStrTimeValue(listElements.get(info.position).getOperatingTime());
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * The label is refreshed because the first element switches it from the empty prompt to the
     * added text.
     */
    public void addElement(Element element) {
        listElements.add(element);
        listElementsAdapter.notifyDataSetChanged();
        setTextElements();
        SharedPrefHelper.setSharedPreference("listElements", new Gson().toJson(listElements),
                getContext());
        calculateTotalEnergy();
    }

    public void modifyElement(Element element, int position) {
        // The existing element is updated in place rather than replaced; the count does not
        // change, so the label is left alone.
        listElements.get(position).setName(element.getName());
        listElements.get(position).setQuantity(element.getQuantity());
        listElements.get(position).setPower(element.getPower());
        listElements.get(position).setOperatingTime(element.getOperatingTime());
        listElementsAdapter.notifyDataSetChanged();
        SharedPrefHelper.setSharedPreference("listElements", new Gson().toJson(listElements),
                getContext());
        calculateTotalEnergy();
    }

    private void setTextElements() {
        if (listElements.size() == 0) {
            addedElements.setText(R.string.txt_add_elements);
        } else {
            addedElements.setText(R.string.txt_added_elements);
        }
    }

    /**
     * Delegates to the host activity, which must implement Communicator.
     */
    private void calculateTotalEnergy() {
        ((Communicator) getActivity()).calculateTotalEnergy();
    }
}
