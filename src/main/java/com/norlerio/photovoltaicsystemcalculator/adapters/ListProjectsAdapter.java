/*
 * Binds a list of Project objects to list rows showing each project's name, description and
 * creation date as their getters return them. It keeps a reference to the caller's list and reads
 * it on every count and row request. Row views are reused by caching their text views in a holder
 * set as the view's tag.
 */
package com.norlerio.photovoltaicsystemcalculator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.clases.Project;

import java.util.List;

public class ListProjectsAdapter extends BaseAdapter {

    private Context context;
    private int layout;
    private List<Project> projects;

    public ListProjectsAdapter(Context context, int layout, List<Project> projects) {
        this.context = context;
        this.layout = layout;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so only its position identifies it.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The layout is inflated and the three text views looked up only for a fresh row; a
        // recycled view already holds its holder in the tag, which avoids repeated findViewById
        // calls.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.textName = view.findViewById(R.id.txt_project_name);
            holder.textDescription = view.findViewById(R.id.txt_description_project);
            holder.textDate = view.findViewById(R.id.txt_date_project);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Project project = projects.get(i);
        holder.textName.setText(project.getName());
        holder.textDescription.setText(project.getDescription());
        holder.textDate.setText(project.getDateCreation());
        return view;
    }

    static class ViewHolder {
        private TextView textName;
        private TextView textDescription;
        private TextView textDate;
    }

}
