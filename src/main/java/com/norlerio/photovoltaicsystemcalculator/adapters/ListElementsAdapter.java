/*
 * Binds a list of Element objects to the rows of an AdapterView, one row per entry, showing name,
 * quantity, power in watts and operating time in hours per day. The adapter keeps a reference to
 * the caller's list and reads it on every count and row request, so the rows follow whatever that
 * list holds when the widget next asks. Row views are reused through a holder kept in each view's
 * tag.
 */
package com.norlerio.photovoltaicsystemcalculator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.clases.Element;

import java.util.List;

public class ListElementsAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    private List<Element> elements;

    public ListElementsAdapter(Context context, int layout, List<Element> elements) {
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
        // Every row reports id 0, so only its position identifies it.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its four
        // text views are looked up once and kept in a holder in the tag. A recycled view already
        // carries that holder.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.textName = view.findViewById(R.id.txtElement);
            holder.textQuantity = view.findViewById(R.id.txtQuantity);
            holder.textPower = view.findViewById(R.id.txtPower);
            holder.textOperatingTime = view.findViewById(R.id.txtOperatingTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Element element = elements.get(i);

        holder.textName.setText(element.getName());
        // The %s format shows each value as its getter returns it, with the W and h/d units
        // appended; for example, power 60 shows as "60 W".
        holder.textQuantity.setText(String.format("%s", element.getQuantity()));
        holder.textPower.setText(String.format("%s W", element.getPower()));
        holder.textOperatingTime.setText(String.format("%s h/d", element.getOperatingTime()));
        return view;
    }

    static class ViewHolder {
        private TextView textName;
        private TextView textQuantity;
        private TextView textPower;
        private TextView textOperatingTime;
    }
}
