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

/**
 * Shows each project's name, description and creation date. It holds the caller's list, not a
 * copy.
 */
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
        // The id is 0 for every row, so projects are identified by position only.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder help;
        // Views are found once per inflated row and cached in the tag, so getView on a recycled
        // row skips findViewById.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layout, null);
            help = new ViewHolder();
            help.textName = view.findViewById(R.id.txt_project_name);
            help.textDescription = view.findViewById(R.id.txt_description_project);
            help.textDate = view.findViewById(R.id.txt_date_project);
            view.setTag(help);
        } else {
            help = (ViewHolder) view.getTag();
        }

        Project project = projects.get(i);
        help.textName.setText(project.getName());
        help.textDescription.setText(project.getDescription());
        help.textDate.setText(project.getDateCreation());
        return view;
    }

    static class ViewHolder {
        private TextView textName;
        private TextView textDescription;
        private TextView textDate;
    }

}
