/*
 * Binds a list of ElementSummary objects to rows showing name, quantity, unit price and total
 * price, with both prices prefixed by the symbol from Utils.getCurrencySymbol. Like the other list
 * adapters here, it holds the caller's list by reference, reports every item id as 0 and reuses
 * row views through a holder kept in the view tag.
 */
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and given its holder here; a recycled view carries the holder that
        // was set when it was inflated.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.textName = view.findViewById(R.id.txtElement);
            holder.textQuantity = view.findViewById(R.id.txtQuantity);
            holder.textUnitPrice = view.findViewById(R.id.txtUnitPrice);
            holder.textTotalPrice = view.findViewById(R.id.txtTotalPrice);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The symbol is looked up again for every row.
        String currencySymbol = Utils.getCurrencySymbol();
        ElementSummary elementSummary = elements.get(i);

        holder.textName.setText(elementSummary.getName());
        holder.textQuantity.setText(elementSummary.getQuantity());
        // The symbol and the amount are joined with a single space, so symbol "$" and unit price
        // 12.5 give "$ 12.5". The amount appears as its getter returns it, with no rounding here.
        holder.textUnitPrice.setText(String.format("%s %s", currencySymbol, elementSummary.getUnitPrice()));
        holder.textTotalPrice.setText(String.format("%s %s", currencySymbol, elementSummary.getTotalPrice()));

        return view;
    }

    static class ViewHolder {
        private TextView textName;
        private TextView textQuantity;
        private TextView textUnitPrice;
        private TextView textTotalPrice;
    }
}
