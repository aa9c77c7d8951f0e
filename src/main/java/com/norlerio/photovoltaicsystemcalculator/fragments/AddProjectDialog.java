/*
 * Dialog for creating or editing a project from a name and a description. The caller sets the
 * prefill text, the modify flag and the position through setters before the dialog is built,
 * because setViewComponents reads them once. On OK, both fields must pass a non-blank check. A new
 * Project is then stamped with Utils.getDateFormat and passed to the host activity through
 * Communicator. Only new projects also get a file name taken from a persistent counter in shared
 * preferences.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.clases.Project;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.util.Objects;

public class AddProjectDialog extends DialogFragment {
    private View view;
    private Activity activityOn;
    private EditText txtProjectName;
    private EditText txtProjectDescription;
    private Button btnCancel;
    private Button btnOk;
    /**
     * An empty string leaves the matching field as the layout defines it.
     */
    private String strProjectName = "";
    private String strProjectDescription = "";
    private boolean isModify;
    private int position;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view =  inflater.inflate(R.layout.dialog_add_project, Utils.getViewGroup());
        activityOn = getActivity();

        setViewComponents();
        setListeners();
        builder.setView(view);
        return builder.create();
    }

    private void setViewComponents() {
        TextView tvTitle = view.findViewById(R.id.title_add_project);
        txtProjectName = view.findViewById(R.id.txt_project_name);
        txtProjectDescription = view.findViewById(R.id.txt_project_description);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnOk = view.findViewById(R.id.btn_ok);

        //ESTABLECER DATOS SI EXISTEN
        if(!strProjectName.equals(""))
            txtProjectName.setText(strProjectName);
        if(!strProjectDescription.equals(""))
            txtProjectDescription.setText(strProjectDescription);

        if(isModify)
            tvTitle.setText(getString(R.string.txt_title_modify_project));
        else
            tvTitle.setText(getString(R.string.txt_title_add_project));
    }

    private void setListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProject();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private boolean isValidToAdd() {
        // Both fields must contain more than whitespace; otherwise a toast asks for all data and
        // the method returns false.
        if((txtProjectName.getText().toString().trim().length() != 0)
                && (txtProjectDescription.getText().toString().trim().length() != 0)) {
            return true;
        }
        else
            Toast.makeText(getContext(), getText(R.string.txt_complete_all_data),
                    Toast.LENGTH_LONG).show();

        return false;
    }

    private void addProject() {
        if(isValidToAdd()) {
            Project newProject = new Project();
            newProject.setName(txtProjectName.getText().toString());
            newProject.setDescription(txtProjectDescription.getText().toString());
            // The date is set on both paths, so an edited project is also passed with the current
            // date from Utils.getDateFormat.
            newProject.setDateCreation(Utils.getDateFormat());

            // Only the add path assigns a file name and advances the counter; the modify path
            // passes the Project with the position given to setPosition.
            if(isModify) {
                ((Communicator) activityOn).onModifyProject(newProject, position);
            } else {
                // The counter lives under the key count_projects, with "0" as the default. It is
                // incremented and written back before the callback, so each added project takes
                // the next number: a stored 3 gives the file project_4 and stores 4.
                int countProjects = SharedPrefHelper.getIntPreferenceMain(
                        Objects.requireNonNull(getContext()), "count_projects", "0");
                countProjects += 1;
                newProject.setFile("project_" + countProjects);
                SharedPrefHelper.setSharedPreferenceMain("count_projects",
                        String.valueOf(countProjects), Objects.requireNonNull(getContext()));
                ((Communicator) activityOn).onAddProject(newProject);
            }
            // The dialog closes only after valid input has been passed on.
            this.dismiss();
        }
    }

    public void setStrProjectName(String strProjectName) {
        this.strProjectName = strProjectName;
    }

    public void setStrProjectDescription(String strProjectDescription) {
        this.strProjectDescription = strProjectDescription;
    }

    public void setModify(boolean modify) {
        this.isModify = modify;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
