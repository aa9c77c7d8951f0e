package com.norlerio.photovoltaicsystemcalculator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.clases.ElementSummary;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.util.List;

/**
 * Shows one summary row per element, with the prices prefixed by the default locale's currency
 * symbol.
 */
public class ListSummaryAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    private List<ElementSummary> elements;

    public ListSummaryAdapter(Context context, int layout, List<ElementSummary> elements) {
        this.context = context;
        this.layout = layout;
        this.elements = elements;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int i) {
        return elements.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is 0 for every row, so positions identify entries.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder help;
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layout, null);
            help = new ViewHolder();
            help.textName = view.findViewById(R.id.txtElement);
            help.textQuantity = view.findViewById(R.id.txtQuantity);
            help.textUnitPrice = view.findViewById(R.id.txtUnitPrice);
            help.textTotalPrice = view.findViewById(R.id.txtTotalPrice);

            view.setTag(help);
        } else {
            help = (ViewHolder) view.getTag();
        }

        // The symbol is looked up again for every row.
        String currencySymbol = Utils.getCurrencySymbol();
        ElementSummary elementSummary = elements.get(i);

        help.textName.setText(elementSummary.getName());
        help.textQuantity.setText(elementSummary.getQuantity());
        // The symbol and the value are separated by a space, e.g. "$" and 120 give "$ 120".
        help.textUnitPrice.setText(String.format("%s %s", currencySymbol, elementSummary.getUnitPrice()));
        help.textTotalPrice.setText(String.format("%s %s", currencySymbol, elementSummary.getTotalPrice()));

        return view;
    }

    static class ViewHolder {
        private TextView textName;
        private TextView textQuantity;
        private TextView textUnitPrice;
        private TextView textTotalPrice;
    }
}
