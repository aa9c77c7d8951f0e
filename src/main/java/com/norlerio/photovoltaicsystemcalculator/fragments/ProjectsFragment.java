/*
 * Lists the saved projects and lets the user add, rename, activate or delete them. The list is
 * kept as a Gson JSON array under list_projects in the main preferences. listProjects mirrors it
 * and backs the ListView adapter, and each change updates that list, notifies the adapter and
 * rewrites the JSON. Every project also has its own shared preferences file named by getFile(),
 * and active_project holds the file name of the one in use. AddProjectDialog collects the name and
 * description, and the public addProject and modifyProject apply them.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.content.Context;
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
import com.norlerio.photovoltaicsystemcalculator.adapters.ListProjectsAdapter;
import com.norlerio.photovoltaicsystemcalculator.clases.Project;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class ProjectsFragment extends BaseFragment {

    private View view;

    private FloatingActionButton btnAddProject;
    /**
     * The single list shared with the adapter. It is cleared and refilled but never replaced, so
     * the adapter always sees the current data.
     */
    private ArrayList<Project> listProjects;
    private ListProjectsAdapter listProjectsAdapter;
    private TextView txtCurrentProject;

    public ProjectsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_projects, container, false);

        setViewComponents();
        setListProjects();

        return view;
    }

    private void setViewComponents(){

        btnAddProject = view.findViewById(R.id.btn_add_project);
        ListView listProjectsView = view.findViewById(R.id.list_projects);

        listProjects = new ArrayList<>();
        listProjectsAdapter = new ListProjectsAdapter(getContext(), R.layout.list_projects_item, listProjects);
        listProjectsView.setAdapter(listProjectsAdapter);
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listProjectsView);

        txtCurrentProject = view.findViewById(R.id.txt_current_project);
        // Shows the current project's name, or an empty label if none is stored.
        String projectName = SharedPrefHelper.getStringPreference(getContext(), "project_name", "");
        txtCurrentProject.setText(projectName);

        setListeners();
    }

    private void setListeners(){

        btnAddProject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AddProjectDialog addProjectDialog = new AddProjectDialog();
                addProjectDialog.show(getFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Rebuilds listProjects from the stored JSON. An empty string leaves the list empty, and JSON
     * that fails to parse is logged and also leaves it empty. The adapter is notified in every
     * case.
     */
    public void setListProjects(){

        String json = SharedPrefHelper.getStringPreferenceMain(Objects.requireNonNull(getContext()), "list_projects", "");

        listProjects.clear();
        if (!json.equals("")) {
            try {

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Project objects rather than maps.
                Type listType = new TypeToken<ArrayList<Project>>() {
                }.getType();
                ArrayList<Project> list = new Gson().fromJson(json, listType);
                listProjects.addAll(list);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        listProjectsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = Objects.requireNonNull(getActivity()).getMenuInflater();
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // info.position indexes listProjects directly. This holds because the adapter shows that
        // same list in the same order.
        menu.setHeaderTitle(getString(R.string.lblProject) + " " + listProjects.get(info.position).getName());
        inflater.inflate(R.menu.context_menu_projects, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.activate_project:

                // Activation saves the row's file name as active_project and passes null to
                // SharedPrefHelper.setPreferences, which resets the preferences object it holds.
                txtCurrentProject.setText(listProjects.get(info.position).getName());
                SharedPrefHelper.setSharedPreferenceMain("active_project", listProjects.get(info.position).getFile(), Objects.requireNonNull(getContext()));
                SharedPrefHelper.setPreferences(null);
                Utils.showToastMessage(getContext(), getString(R.string.txt_project_activated));
                return true;
            case R.id.modify_project:

                // The dialog is shown first, then switched to modify mode and given the row
                // position and the current name and description.
                AddProjectDialog addProjectDialog = new AddProjectDialog();
                addProjectDialog.show(getFragmentManager(), "dialog");
                addProjectDialog.setModify(true);
                addProjectDialog.setPosition(info.position);
                addProjectDialog.setStrProjectName(listProjects.get(info.position).getName());
                addProjectDialog.setStrProjectDescription(listProjects.get(info.position).getDescription());
                return true;
            case R.id.delete_project:

                // Deletion refuses the last remaining project and the active project, each with a
                // toast. Returning true marks the menu event as handled.
                if(listProjects.size() == 1){
                    Utils.showToastMessage(getContext(), getString(R.string.txt_delete_last_project));
                    return true;
                }

                String fileProject = listProjects.get(info.position).getFile();
                String activeProject = SharedPrefHelper.getStringPreferenceMain(Objects.requireNonNull(getContext()), "active_project", "project_0");

                if(activeProject.equals(fileProject)){
                    Utils.showToastMessage(getContext(), getString(R.string.txt_delete_active_project));
                    return true;
                }

                listProjects.remove(info.position);
                listProjectsAdapter.notifyDataSetChanged();

                // The list without the removed project is saved before its file is deleted.
                String json = new Gson().toJson(listProjects);
                SharedPrefHelper.setSharedPreferenceMain("list_projects", json, Objects.requireNonNull(getContext()));

                // Remove the project's own shared preferences file
                String rootFolder = getContext().getFilesDir().getParent();
                // Example: file project_2 maps to the app data folder's
                // shared_prefs/project_2.xml, where Android keeps that preferences file.
                String filePath = rootFolder + "/shared_prefs/" + fileProject + ".xml";
                File file = new File(filePath);
                // The delete result becomes the handler's result, so a file that cannot be deleted
                // reports the item as not handled.
                return file.delete();
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Appends the project, has SharedPrefHelper create its own preferences, and then saves the
     * enlarged list as JSON.
     */
    public void addProject(Project project){

        listProjects.add(project);
        listProjectsAdapter.notifyDataSetChanged();
        SharedPrefHelper.createProject(Objects.requireNonNull(getContext()), project);

        String json = new Gson().toJson(listProjects);
        SharedPrefHelper.setSharedPreferenceMain("list_projects", json, Objects.requireNonNull(getContext()));
    }

    /**
     * Updates the name and description at position, both in the list and in that project's own
     * preferences file. The current-project label is then refreshed.
     */
    public void modifyProject(Project project, int position){

        listProjects.get(position).setName(project.getName());
        listProjects.get(position).setDescription(project.getDescription());

        listProjectsAdapter.notifyDataSetChanged();

        // The modified project's own file, which is the cached active one when it is active.
        Objects.requireNonNull(getContext()).getSharedPreferences(listProjects.get(position).getFile(), Context.MODE_PRIVATE).edit()
                .putString("project_name", project.getName())
                .putString("project_description", project.getDescription())
                .apply();
        // apply() updates the in-memory preferences at once, so this read already sees the new
        // name when the modified project is the active one.
        txtCurrentProject.setText(SharedPrefHelper.getStringPreference(getContext(), "project_name", ""));

        // The list JSON is rewritten last, so the stored list matches the renamed entry.
        String json = new Gson().toJson(listProjects);
        SharedPrefHelper.setSharedPreferenceMain("list_projects", json, Objects.requireNonNull(getContext()));
    }
}
