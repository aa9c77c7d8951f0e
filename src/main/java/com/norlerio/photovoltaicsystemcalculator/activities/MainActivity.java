/*
 * Hosts the calculator's ten fragments in a ViewPager and acts as the Communicator through which
 * those fragments pass entered values and request calculations. A horizontal radio-button menu and
 * the pager drive each other. A tap moves the pager and centers the tapped button. A swipe checks
 * the matching button and tells the newly shown fragment to reload. The calculation methods hand
 * results to each other only through shared preference keys, so calculateTotalEnergy must run
 * before calculateBatteryCapacity, which must run before calculateBatteriesSeriesParallel;
 * calculatePanels also reads totalEnergy. Each creation also bumps a counter in the main
 * preferences and, from the fourth onward, shows a rating dialog until the user accepts it.
 */
package com.norlerio.photovoltaicsystemcalculator.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.clases.Element;
import com.norlerio.photovoltaicsystemcalculator.clases.Project;
import com.norlerio.photovoltaicsystemcalculator.fragments.BaseFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.BatteriesFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.ControllerAndInverterFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.EnergyConsumptionFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.HomeFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.MainPagerAdapter;
import com.norlerio.photovoltaicsystemcalculator.fragments.PanelsFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.ProjectsFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.RecoveryTimeFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.SettingsFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.SummaryFragment;
import com.norlerio.photovoltaicsystemcalculator.fragments.SystemCostsFragment;
import com.norlerio.photovoltaicsystemcalculator.utils.Const;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The three sizing calculations each read their inputs as strings with built-in defaults, compute,
 * and write formatted results back. When total energy is zero they store placeholder dashes
 * instead, so the pages show no figures.
 */
public class MainActivity extends BaseActivity implements Communicator {

    /**
     * isRateApp becomes true once the user accepts rating; countForRateApp counts activity
     * creations since the last decline and is mirrored under count_for_rate_app in the main
     * preferences.
     */
    private boolean isRateApp;
    private int countForRateApp;

    private TextView txtTitleOptionSelected;
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private HorizontalScrollView scrollMenu;
    /**
     * Kept in a field so both dialog button handlers can dismiss it; it is assigned only in
     * showDialogRateApp.
     */
    private AlertDialog alertDialogRateApp;

    /**
     * titles comes from a string array resource and decides the size of fragments. Every
     * Const.FRAGMENT_* value is used as an index into both arrays, so those constants must stay
     * below that length.
     */
    private String[] titles;
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        setViewComponents();
        setToolbar();
        // setRateApp must load the stored count before updateCountRate increments and saves it;
        // reversed, the increment would start from the field's default of zero each time and the
        // count could never pass 3.
        setRateApp();
        updateCountRate();
    }

    private void setViewComponents() {

        viewPager = findViewById(R.id.viewPager);
        scrollMenu = findViewById(R.id.scroll_menu);

        titles = getResources().getStringArray(R.array.app_main_titles);

        fragments = new BaseFragment[titles.length];
        fragments[Const.FRAGMENT_HOME] = new HomeFragment();
        fragments[Const.FRAGMENT_ENERGY_CONSUMPTION] = new EnergyConsumptionFragment();
        fragments[Const.FRAGMENT_BATTERIES] = new BatteriesFragment();
        fragments[Const.FRAGMENT_PANELS] = new PanelsFragment();
        fragments[Const.FRAGMENT_CONTROLLER_AND_INVERTER] = new ControllerAndInverterFragment();
        fragments[Const.FRAGMENT_SUMMARY] = new SummaryFragment();
        fragments[Const.FRAGMENT_SYSTEM_COSTS] = new SystemCostsFragment();
        fragments[Const.FRAGMENT_RECOVERY_TIME] = new RecoveryTimeFragment();
        fragments[Const.FRAGMENT_PROJECTS] = new ProjectsFragment();
        fragments[Const.FRAGMENT_SETTINGS] = new SettingsFragment();

        // The fourth argument is passed through to MainPagerAdapter as given.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), titles, fragments, 1);
        viewPager.setAdapter(pagerAdapter);
        // A limit of count minus one keeps every page alive, so the fragments stay created while
        // the activity calls their refresh and input methods from any other page.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.mp_margin_large));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Runs after a swipe or after a menu tap sets the page. Each data page is told to
            // reload its values before it shows, and the projects page rebuilds its list through
            // updateProjects. The home page needs no refresh.
            @Override
            public void onPageSelected(int position) {
                int resIdTabSelected = 0;
                switch (position) {
                    case Const.FRAGMENT_HOME:
                        resIdTabSelected = R.id.radio_button_init;
                        break;
                    case Const.FRAGMENT_ENERGY_CONSUMPTION:
                        resIdTabSelected = R.id.radio_button_energy;
                        updateValuesFragment(Const.FRAGMENT_ENERGY_CONSUMPTION);
                        break;
                    case Const.FRAGMENT_BATTERIES:
                        resIdTabSelected = R.id.radio_button_batteries;
                        updateValuesFragment(Const.FRAGMENT_BATTERIES);
                        break;
                    case Const.FRAGMENT_PANELS:
                        resIdTabSelected = R.id.radio_button_panels;
                        updateValuesFragment(Const.FRAGMENT_PANELS);
                        break;
                    case Const.FRAGMENT_CONTROLLER_AND_INVERTER:
                        resIdTabSelected = R.id.radio_button_controller;
                        updateValuesFragment(Const.FRAGMENT_CONTROLLER_AND_INVERTER);
                        break;
                    case Const.FRAGMENT_SUMMARY:
                        resIdTabSelected = R.id.radio_button_summary;
                        updateValuesFragment(Const.FRAGMENT_SUMMARY);
                        break;
                    case Const.FRAGMENT_SYSTEM_COSTS:
                        resIdTabSelected = R.id.radio_button_costs;
                        updateValuesFragment(Const.FRAGMENT_SYSTEM_COSTS);
                        break;
                    case Const.FRAGMENT_RECOVERY_TIME:
                        resIdTabSelected = R.id.radio_button_recovery;
                        updateValuesFragment(Const.FRAGMENT_RECOVERY_TIME);
                        break;
                    case Const.FRAGMENT_PROJECTS:
                        resIdTabSelected = R.id.radio_button_projects;
                        updateProjects();
                        break;
                    case Const.FRAGMENT_SETTINGS:
                        resIdTabSelected = R.id.radio_button_settings;
                        updateValuesFragment(Const.FRAGMENT_SETTINGS);
                        break;
                }
                // After a swipe this checks a different button, which fires onCheckedChanged to
                // update the title and menu scroll. That listener then sets the pager to the page
                // it already shows. After a tap the button is already checked, and RadioGroup
                // ignores the repeat.
                radioGroup.check(resIdTabSelected);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        txtTitleOptionSelected = findViewById(R.id.txtSelectedOption);

        radioGroup = findViewById(R.id.radio_group_controls);
        // Maps the checked radio id to a page index and its button. This switch and the one in
        // onPageSelected must stay in step with the Const values and radio ids.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // An id not in the switch falls back to the home page and its button.
                int optionSelected = Const.FRAGMENT_HOME;
                RadioButton btnOption = findViewById(R.id.radio_button_init);

                switch (checkedId) {
                    case R.id.radio_button_init:
                        optionSelected = Const.FRAGMENT_HOME;
                        btnOption = findViewById(R.id.radio_button_init);
                        break;
                    case R.id.radio_button_energy:
                        optionSelected = Const.FRAGMENT_ENERGY_CONSUMPTION;
                        btnOption = findViewById(R.id.radio_button_energy);
                        break;
                    case R.id.radio_button_batteries:
                        optionSelected = Const.FRAGMENT_BATTERIES;
                        btnOption = findViewById(R.id.radio_button_batteries);
                        break;
                    case R.id.radio_button_panels:
                        optionSelected = Const.FRAGMENT_PANELS;
                        btnOption = findViewById(R.id.radio_button_panels);
                        break;
                    case R.id.radio_button_controller:
                        optionSelected = Const.FRAGMENT_CONTROLLER_AND_INVERTER;
                        btnOption = findViewById(R.id.radio_button_controller);
                        break;
                    case R.id.radio_button_summary:
                        optionSelected = Const.FRAGMENT_SUMMARY;
                        btnOption = findViewById(R.id.radio_button_summary);
                        break;
                    case R.id.radio_button_costs:
                        optionSelected = Const.FRAGMENT_SYSTEM_COSTS;
                        btnOption = findViewById(R.id.radio_button_costs);
                        break;
                    case R.id.radio_button_recovery:
                        optionSelected = Const.FRAGMENT_RECOVERY_TIME;
                        btnOption = findViewById(R.id.radio_button_recovery);
                        break;
                    case R.id.radio_button_projects:
                        optionSelected = Const.FRAGMENT_PROJECTS;
                        btnOption = findViewById(R.id.radio_button_projects);
                        break;
                    case R.id.radio_button_settings:
                        optionSelected = Const.FRAGMENT_SETTINGS;
                        btnOption = findViewById(R.id.radio_button_settings);
                        break;
                }

                // center the selected option in the horizontal menu
                int start = btnOption.getLeft();
                int end = btnOption.getRight();
                int widthScrollView = scrollMenu.getWidth();
                // Example: a button spanning 400 to 600 in a 500-pixel-wide menu gives (400 + 600
                // - 500) / 2 = 250, so the button's center at 500 sits 250 pixels into the visible
                // area, its midpoint.
                scrollMenu.scrollTo((start + end - widthScrollView) / 2, 0);

                // Moving to a different page here fires onPageSelected, which reloads that page's
                // fragment.
                viewPager.setCurrentItem(optionSelected);
                txtTitleOptionSelected.setText(titles[optionSelected]);
            }
        });
        // Sets the first title before any button is checked, since afterwards only the checked
        // listener updates it.
        txtTitleOptionSelected.setText(titles[Const.FRAGMENT_HOME]);
    }

    /**
     * Rebuilds the project list from the preferences files on disk each time the projects page is
     * selected, so projects saved under new file names show up.
     */
    public void updateProjects() {
        // each project is stored in its own preferences file named "project..."
        File shared_prefs = new File(getApplicationInfo().dataDir, "shared_prefs");
        ArrayList<Project> listProjects = new ArrayList<Project>();

        // If the folder does not exist yet, neither the stored list nor the fragment is touched.
        if (shared_prefs.exists() && shared_prefs.isDirectory()) {
            String[] list = shared_prefs.list();
            for (String file : list) {
                // Android keeps each preferences file in this folder as an XML file named after
                // it, so the part before the first dot is the name that SharedPrefHelper reads
                // back.
                String[] split = file.split("\\.");
                // Only names longer than seven characters that begin with project qualify.
                // project_2 is read, a file named just project is skipped, and any longer name
                // with that prefix is treated as a project.
                if(split[0].length() > 7) {
                    if(split[0].substring(0, 7).equals("project")) {
                        // The four fields are read from that project's own file, with project_0
                        // and empty strings passed as defaults.
                        String fileProjectName = SharedPrefHelper.getStringPreferenceProject(getApplicationContext(), split[0], "file_project_name", "project_0");
                        String projectName = SharedPrefHelper.getStringPreferenceProject(getApplicationContext(), split[0], "project_name", "");
                        String projectDescription = SharedPrefHelper.getStringPreferenceProject(getApplicationContext(), split[0], "project_description", "");
                        String projectDate = SharedPrefHelper.getStringPreferenceProject(getApplicationContext(), split[0], "project_date", "");
                        Project project = new Project();
                        project.setFile(fileProjectName);
                        project.setName(projectName);
                        project.setDescription(projectDescription);
                        project.setDateCreation(projectDate);
                        listProjects.add(project);
                    }
                }
            }
            // The collected list is saved as JSON under list_projects in the main preferences
            // before the projects fragment is refreshed. Its order follows File.list, which
            // guarantees no particular order.
            String listProjectsJson = new Gson().toJson(listProjects);
            SharedPrefHelper.setSharedPreferenceMain("list_projects", listProjectsJson, getApplicationContext());

            ((ProjectsFragment)fragments[Const.FRAGMENT_PROJECTS]).setListProjects();
        }

    }

    private void setToolbar() {
        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout's toolbar becomes the action bar; the home icon is shown without an up arrow.
        setSupportActionBar(toolbar);

        // actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Both values are stored as strings. rate_app is "1" once the user accepts rating, and
     * count_for_rate_app holds the creation count; both default to "0" before anything is saved.
     */
    private void setRateApp() {
        String strIsRateApp = SharedPrefHelper.getStringPreferenceMain(getApplicationContext(), "rate_app", "0");
        if (Integer.parseInt(strIsRateApp) == 1) {
            isRateApp = true;
        }

        String strCountForRateApp = SharedPrefHelper.getStringPreferenceMain(getApplicationContext(), "count_for_rate_app", "0");
        countForRateApp = Integer.parseInt(strCountForRateApp);
    }

    /**
     * The count is saved on every creation, and the dialog appears once it passes 3: counts 1 to 3
     * do nothing, and 4 and above show the dialog. Once isRateApp is true it does not show again.
     */
    private void updateCountRate() {
        countForRateApp = countForRateApp + 1;
        SharedPrefHelper.setSharedPreferenceMain("count_for_rate_app", "" + countForRateApp, this);
        if (!isRateApp && (countForRateApp > 3)) {
            showDialogRateApp();
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it, and each does so through
     * alertDialogRateApp. An exception while creating or showing it is logged, and startup
     * continues without the dialog.
     */
    private void showDialogRateApp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.text_title_dialog_rate_app);
        builder.setMessage(R.string.text_message_rate_app);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_accept_dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                acceptRateApp();
            }
        });
        builder.setNegativeButton(R.string.text_more_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelRateApp();
            }
        });

        try {
            alertDialogRateApp = builder.create();
            alertDialogRateApp.show();
        } catch (Exception e) {
            String message = "Exception in showDialogRateApp: " + e.getMessage();
            Utils.showLogEnableMessage(message);
        }
    }

    /**
     * Acceptance is recorded before leaving the app, so the prompt stays off even if the store
     * cannot open. The dialog is dismissed before the first startActivity. If no installed app
     * handles the store scheme, ActivityNotFoundException leads to opening the same package's page
     * as a web address.
     */
    private void acceptRateApp() {
        isRateApp = true;
        SharedPrefHelper.setSharedPreferenceMain("rate_app", "1", this);

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            alertDialogRateApp.dismiss();
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Declining resets the count to zero in memory and in preferences, so the dialog comes back
     * after four more creations.
     */
    private void cancelRateApp() {
        alertDialogRateApp.dismiss();
        isRateApp = false;
        countForRateApp = 0;
        SharedPrefHelper.setSharedPreferenceMain("rate_app", "0", this);
        SharedPrefHelper.setSharedPreferenceMain("count_for_rate_app", "0", this);
    }

    /**
     * Refreshes the fragment for the selected tab by casting its slot to the class that
     * setViewComponents placed there. Home and projects do nothing here; the projects page is
     * refreshed by updateProjects instead. Any other tab value is ignored.
     */
    @Override
    public void updateValuesFragment(int tab) {
        switch (tab) {
            case Const.FRAGMENT_HOME:
                break;
            case Const.FRAGMENT_ENERGY_CONSUMPTION:
                EnergyConsumptionFragment energyConsumptionFragment = (EnergyConsumptionFragment) fragments[tab];
                energyConsumptionFragment.setListElements();
                break;
            case Const.FRAGMENT_BATTERIES:
                BatteriesFragment batteriesFragment = (BatteriesFragment) fragments[tab];
                batteriesFragment.setValues();
                break;
            case Const.FRAGMENT_PANELS:
                PanelsFragment panelsFragment = (PanelsFragment) fragments[tab];
                panelsFragment.setValues();
                break;
            case Const.FRAGMENT_CONTROLLER_AND_INVERTER:
                ControllerAndInverterFragment controllerAndInverterFragment = (ControllerAndInverterFragment) fragments[tab];
                controllerAndInverterFragment.setValues();
                break;
            case Const.FRAGMENT_SUMMARY:
                SummaryFragment summaryFragment = (SummaryFragment) fragments[tab];
                summaryFragment.setValues();
                break;
            case Const.FRAGMENT_SYSTEM_COSTS:
                SystemCostsFragment systemCostsFragment = (SystemCostsFragment) fragments[tab];
                systemCostsFragment.setListSummary();
                break;
            case Const.FRAGMENT_RECOVERY_TIME:
                RecoveryTimeFragment recoveryTimeFragment = (RecoveryTimeFragment) fragments[tab];
                recoveryTimeFragment.setValues();
                break;
            case Const.FRAGMENT_PROJECTS:

                break;
            case Const.FRAGMENT_SETTINGS:
                SettingsFragment settingsFragment = (SettingsFragment) fragments[tab];
                settingsFragment.setValuesSettings();
                break;
        }
    }

    /**
     * Element edits are forwarded to the energy consumption fragment, with position passed through
     * unchanged.
     */
    @Override
    public void onAddElement(Element element) {
        EnergyConsumptionFragment energyConsumptionFragment = (EnergyConsumptionFragment) fragments[Const.FRAGMENT_ENERGY_CONSUMPTION];
        energyConsumptionFragment.addElement(element);
    }

    @Override
    public void onModifyElement(Element element, int position) {
        EnergyConsumptionFragment energyConsumptionFragment = (EnergyConsumptionFragment) fragments[Const.FRAGMENT_ENERGY_CONSUMPTION];
        energyConsumptionFragment.modifyElement(element, position);
    }

    /**
     * Project edits are forwarded to the projects fragment, with position passed through
     * unchanged.
     */
    @Override
    public void onAddProject(Project project) {
        ProjectsFragment projectsFragment = (ProjectsFragment) fragments[Const.FRAGMENT_PROJECTS];
        projectsFragment.addProject(project);
    }

    @Override
    public void onModifyProject(Project project, int position) {
        ProjectsFragment projectsFragment = (ProjectsFragment) fragments[Const.FRAGMENT_PROJECTS];
        projectsFragment.modifyProject(project, position);
    }

    /**
     * Types missing from this switch are silently ignored.
     */
    @Override
    public void setValueEntered(int type, String message) {
        // route the entered value to the fragment that owns that parameter type
        switch (type) {
            case Const.VALUE_BATTERY_VOLTAGE:
            case Const.VALUE_BATTERY_CAPACITY_COMMERCIAL:
            case Const.VALUE_BATTERY_PRICE:
                BatteriesFragment batteriesFragment = (BatteriesFragment) fragments[Const.FRAGMENT_BATTERIES];
                batteriesFragment.setValueEntered(type, message);
                break;
            case Const.VALUE_PANEL_VOLTAGE:
            case Const.VALUE_PEAK_SOLAR_HOURS:
            case Const.VALUE_PANEL_POWER:
            case Const.VALUE_MAX_CURRENT_PANEL:
            case Const.VALUE_PANEL_PRICE:
                PanelsFragment panelsFragment = (PanelsFragment) fragments[Const.FRAGMENT_PANELS];
                panelsFragment.setValueEntered(type, message);
                break;
            case Const.VALUE_COMMERCIAL_CONTROLLER_CURRENT:
            case Const.VALUE_CONTROLLER_PRICE:
            case Const.VALUE_COMMERCIAL_INVERTER_POWER:
            case Const.VALUE_INVERTER_PRICE:
                ControllerAndInverterFragment controllerAndInverterFragment = (ControllerAndInverterFragment) fragments[Const.FRAGMENT_CONTROLLER_AND_INVERTER];
                controllerAndInverterFragment.setValueEntered(type, message);
                break;
            case Const.VALUE_PRICE_KW:
                RecoveryTimeFragment recoveryTimeFragment = (RecoveryTimeFragment) fragments[Const.FRAGMENT_RECOVERY_TIME];
                recoveryTimeFragment.setValueEntered(type, message);
                break;
        }
    }

    /**
     * Sums energy as power times quantity times operating time, and total power as power times
     * quantity, over all stored elements. It then divides energy by the performance fraction. The
     * results go to inverterPower, totalPowerElements and totalEnergy, which the other
     * calculations read.
     */
    @Override
    public void calculateTotalEnergy() {

        float valuePerformance = 0.0f;
        float valueTotalEnergy = 0.0f;
        float valueTotalPower = 0.0f;
        float valuePowerElement = 0.0f;
        float valueQuantity = 0.0f;
        float valueOperatingTime = 0.0f;
        // 75 applies when no performance setting has been stored.
        String performance = "75";

        ArrayList<Element> listElements = new ArrayList<Element>();

        performance = SharedPrefHelper.getStringPreference(getApplicationContext(), "performance", performance);
        valuePerformance = Utils.getValueFloat(performance);

        // An empty string or JSON that fails to parse leaves listElements empty, so all three
        // outputs become zero.
        String strListElements = SharedPrefHelper.getStringPreference(getApplicationContext(), "listElements", "");
        if (!strListElements.equals("")) {
            try {
                Type getListType = new TypeToken<ArrayList<Element>>() {
                }.getType();
                listElements = new Gson().fromJson(strListElements, getListType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (Element element : listElements) {

            valuePowerElement = Utils.getValueFloat(element.getPower());
            valueQuantity = Utils.getValueFloat(element.getQuantity());
            valueOperatingTime = Utils.getValueFloat(element.getOperatingTime());

            // Example: one element with power 100, quantity 2 and operating time 5 adds 1000 to
            // energy and 200 to power.
            valueTotalEnergy += valuePowerElement * valueQuantity * valueOperatingTime;
            valueTotalPower += valuePowerElement * valueQuantity;
        }

        // inverterPower is 70 percent of total power: 140 for a total of 200.
        SharedPrefHelper.setSharedPreference("inverterPower", Const.DECIMAL_FORMAT.format(valueTotalPower * 0.7), getApplicationContext());
        SharedPrefHelper.setSharedPreference("totalPowerElements", Const.DECIMAL_FORMAT.format(valueTotalPower), getApplicationContext());
        // Dividing by performance over 100 raises the requirement: 1000 at 75 gives 1000 / 0.75,
        // about 1333.33. Zero energy stays zero, which the later calculations treat as no data.
        SharedPrefHelper.setSharedPreference("totalEnergy", Const.DECIMAL_FORMAT.format(valueTotalEnergy / (valuePerformance / 100)), getApplicationContext());

    }

    /**
     * Capacity is energy times autonomy days, divided by the usable fraction (depth of discharge
     * over 100) times battery voltage. It reads totalEnergy, so calculateTotalEnergy must run
     * first.
     */
    @Override
    public void calculateBatteryCapacity() {

        String sTotalEnergy = "0";
        String sAutonomyDays = "1";
        String sDepthDischarge = "60";
        String sBatteryVoltage = "12";

        float fTotalEnergy = 0;
        float fAutonomyDays = 1;
        float fDepthDischarge = 60;
        float fBatteryVoltage = 12;

        float batteryCapacity = 0;

        sTotalEnergy = SharedPrefHelper.getStringPreference(getApplicationContext(), "totalEnergy", sTotalEnergy);
        sAutonomyDays = SharedPrefHelper.getStringPreference(getApplicationContext(), "autonomy", sAutonomyDays);
        sDepthDischarge = SharedPrefHelper.getStringPreference(getApplicationContext(), "depthDischarge", sDepthDischarge);
        sBatteryVoltage = SharedPrefHelper.getStringPreference(getApplicationContext(), "batteryVoltage", sBatteryVoltage);

        // Commas become dots before parsing, so an energy value stored with a comma as decimal
        // separator still reads correctly.
        fTotalEnergy = Utils.getValueFloat(sTotalEnergy.replace(",", "."));
        fAutonomyDays = Utils.getValueFloat(sAutonomyDays);
        fDepthDischarge = Utils.getValueFloat(sDepthDischarge);
        fBatteryVoltage = Utils.getValueFloat(sBatteryVoltage);

        // Zero energy stores "-" instead. Example: 1333.33 × 1 / (0.60 × 12) = 1333.33 / 7.2,
        // about 185.19.
        if (fTotalEnergy != 0.0f) {
            batteryCapacity = (fTotalEnergy * fAutonomyDays) / ((fDepthDischarge / 100) * fBatteryVoltage);
            SharedPrefHelper.setSharedPreference("batteryCapacity", Const.DECIMAL_FORMAT.format(batteryCapacity), getApplicationContext());
        } else {
            SharedPrefHelper.setSharedPreference("batteryCapacity", "-", getApplicationContext());
        }


    }

    /**
     * Reads batteryCapacity and totalPowerElements, written by the two earlier calculations, so
     * both must have run. The series count matches batteries to the panel voltage, and the
     * parallel count covers the needed capacity with commercial batteries. The time estimate is
     * how long the usable bank runs the full load.
     */
    @Override
    public void calculateBatteriesSeriesParallel() {

        String sTotalEnergy = "0";
        String sBatteryVoltage = "12";
        String sPanelVoltage = "12";
        String sBatteryCapacity = "-";
        String sBatteryCapacityCommercial = "12";
        String sDepthDischarge = "60";
        String sPerformance = "75";
        String sTotalPowerElements = "0";

        float fBatteryVoltage = 12;
        float fPanelVoltage = 12;
        float fBatteryCapacity = 0;
        float fBatteryCapacityCommercial = 0;
        float fDepthDischarge = 0;
        float fPerformance = 0;
        float fTotalPowerElements = 0;

        int seriesCalc = 0;
        int parallelCalc = 0;
        int totalBatteries = 0;
        float timeUtilBatteries = 0f;

        sTotalEnergy = SharedPrefHelper.getStringPreference(getApplicationContext(), "totalEnergy", "0");

        // Zero total energy stores "-" for all four outputs.
        if (Utils.getValueFloat(sTotalEnergy) != 0.0f) {

            sBatteryVoltage = SharedPrefHelper.getStringPreference(getApplicationContext(), "batteryVoltage", sBatteryVoltage);
            fBatteryVoltage = Utils.getValueFloat(sBatteryVoltage);

            sPanelVoltage = SharedPrefHelper.getStringPreference(getApplicationContext(), "panelVoltage", sPanelVoltage);
            fPanelVoltage = Utils.getValueFloat(sPanelVoltage);

            sBatteryCapacity = SharedPrefHelper.getStringPreference(getApplicationContext(), "batteryCapacity", sBatteryCapacity);
            fBatteryCapacity = Utils.getValueFloat(sBatteryCapacity);

            sBatteryCapacityCommercial = SharedPrefHelper.getStringPreference(getApplicationContext(), "batteryCapacityCommercial", sBatteryCapacityCommercial);
            fBatteryCapacityCommercial = Utils.getValueFloat(sBatteryCapacityCommercial);

            sDepthDischarge = SharedPrefHelper.getStringPreference(getApplicationContext(), "depthDischarge", sDepthDischarge);
            fDepthDischarge = Utils.getValueFloat(sDepthDischarge);

            sPerformance = SharedPrefHelper.getStringPreference(getApplicationContext(), "performance", sPerformance);
            fPerformance = Utils.getValueFloat(sPerformance);

            sTotalPowerElements = SharedPrefHelper.getStringPreference(getApplicationContext(), "totalPowerElements", sTotalPowerElements);
            fTotalPowerElements = Utils.getValueFloat(sTotalPowerElements);

            // Rounded up: a panel voltage of 24 over 12-volt batteries gives 2 in series, and 36
            // over 24 gives 1.5, which rounds up to 2.
            seriesCalc = (int) Math.ceil(fPanelVoltage / fBatteryVoltage);
            SharedPrefHelper.setSharedPreference("batteriesSeries", "" + seriesCalc, getApplicationContext());

            // A need of 185.19 over a commercial capacity of 100 gives 1.85, which rounds up to 2
            // parallel strings.
            parallelCalc = (int) Math.ceil(fBatteryCapacity / fBatteryCapacityCommercial);
            SharedPrefHelper.setSharedPreference("batteriesParallel", "" + parallelCalc, getApplicationContext());

            // The product of two ints is already whole, so ceil returns it unchanged: 2 × 2 = 4.
            totalBatteries = (int) Math.ceil(seriesCalc * parallelCalc);
            SharedPrefHelper.setSharedPreference("totalBatteries", "" + totalBatteries, getApplicationContext());

            // Usable charge per battery is capacity minus the reserve left by the depth of
            // discharge: 100 − 0.4 × 100 = 60. That times 2 strings and 12 volts is 1440, and over
            // a total power of 200 it gives 7.2.
            timeUtilBatteries = ((fBatteryCapacityCommercial - ((100 - fDepthDischarge) / 100) * fBatteryCapacityCommercial) * parallelCalc * fBatteryVoltage) / fTotalPowerElements;
            // The performance loss is then taken off: at 75 percent, 7.2 − 7.2 × 0.25 = 5.4.
            timeUtilBatteries -= timeUtilBatteries * ((100 - fPerformance) / 100);
            SharedPrefHelper.setSharedPreference("timeUtilBatteries", Const.DECIMAL_FORMAT.format(timeUtilBatteries), getApplicationContext());

        } else {
            SharedPrefHelper.setSharedPreference("batteriesSeries", "-", getApplicationContext());
            SharedPrefHelper.setSharedPreference("batteriesParallel", "-", getApplicationContext());
            SharedPrefHelper.setSharedPreference("totalBatteries", "-", getApplicationContext());
            SharedPrefHelper.setSharedPreference("timeUtilBatteries", "-", getApplicationContext());
        }
    }

    /**
     * Sizes the panel array from totalEnergy, so calculateTotalEnergy must run first. Defaults
     * such as 4.27 peak solar hours, 80 percent panel performance and a power of 10 apply when
     * nothing is stored.
     */
    @Override
    public void calculatePanels() {
        String sTotalEnergy = "0";
        String sBatteryVoltage = "12";
        String sPanelVoltage = "12";
        String sPeakSolarHours = "4.27";
        String sPanelPerformance = "80";
        String sPanelPower = "10";
        String sMaxCurrentPanel = "0.6";

        float fTotalEnergy = 0;
        float fBatteryVoltage = 12;
        float fPanelVoltage = 12;
        float fPeakSolarHours = 0;
        float fPanelPerformance = 0;
        float fPanelPower = 0;
        float fMaxCurrentPanel = 0;

        int seriesPanel = 0;
        int parallelPanel = 0;
        int totalPanels = 0;

        float controllerCurrent = 0f;

        sTotalEnergy = SharedPrefHelper.getStringPreference(getApplicationContext(), "totalEnergy", "0");
        fTotalEnergy = Utils.getValueFloat(sTotalEnergy);

        if (fTotalEnergy != 0.0f) {

            sBatteryVoltage = SharedPrefHelper.getStringPreference(getApplicationContext(), "batteryVoltage", sBatteryVoltage);
            fBatteryVoltage = Utils.getValueFloat(sBatteryVoltage);

            sPanelVoltage = SharedPrefHelper.getStringPreference(getApplicationContext(), "panelVoltage", sPanelVoltage);
            fPanelVoltage = Utils.getValueFloat(sPanelVoltage);

            sPeakSolarHours = SharedPrefHelper.getStringPreference(getApplicationContext(), "peakSolarHours", sPeakSolarHours);
            fPeakSolarHours = Utils.getValueFloat(sPeakSolarHours);

            sPanelPerformance = SharedPrefHelper.getStringPreference(getApplicationContext(), "panelPerformance", sPanelPerformance);
            fPanelPerformance = Utils.getValueFloat(sPanelPerformance);

            sPanelPower = SharedPrefHelper.getStringPreference(getApplicationContext(), "panelPower", sPanelPower);
            fPanelPower = Utils.getValueFloat(sPanelPower);

            sMaxCurrentPanel = SharedPrefHelper.getStringPreference(getApplicationContext(), "maxCurrentPanel", sMaxCurrentPanel);
            fMaxCurrentPanel = Utils.getValueFloat(sMaxCurrentPanel);

            // The ratio here is battery voltage over panel voltage, the reverse of the battery
            // series count: 24-volt batteries with 12-volt panels need 2 panels in series.
            seriesPanel = (int) Math.ceil(fBatteryVoltage / fPanelVoltage);
            SharedPrefHelper.setSharedPreference("panelsSeries", "" + seriesPanel, getApplicationContext());

            // Each parallel string yields peak hours times performance fraction times panel power.
            // Example: 1333.33 / (4.27 × 0.8 × 10) = 1333.33 / 34.16, about 39.03, which rounds up
            // to 40.
            parallelPanel = (int) Math.ceil(fTotalEnergy / (fPeakSolarHours * (fPanelPerformance / 100) * fPanelPower));
            SharedPrefHelper.setSharedPreference("panelsParallel", "" + parallelPanel, getApplicationContext());

            // The int product is whole, so 2 in series by 40 in parallel gives 80 panels.
            totalPanels = (int) Math.ceil(seriesPanel * parallelPanel);
            SharedPrefHelper.setSharedPreference("totalPanels", "" + totalPanels, getApplicationContext());

            // Panels in series share one current, so only the parallel strings add up: 0.6 A times
            // 4 in parallel (2 in series by 4 in parallel) is 2.4 A.
            controllerCurrent = fMaxCurrentPanel * parallelPanel;
            // Carrying the example on, 0.6 A times 40 parallel strings gives 24 A.
            SharedPrefHelper.setSharedPreference("controllerCurrent", Const.DECIMAL_FORMAT.format(controllerCurrent), getApplicationContext());

        } else {
            SharedPrefHelper.setSharedPreference("panelsSeries", "-", getApplicationContext());
            SharedPrefHelper.setSharedPreference("panelsParallel", "-", getApplicationContext());
            SharedPrefHelper.setSharedPreference("totalPanels", "-", getApplicationContext());
            // controllerCurrent gets "---" rather than the single dash used for the other outputs.
            SharedPrefHelper.setSharedPreference("controllerCurrent", "---", getApplicationContext());
        }
    }

    /**
     * Both lifecycle overrides only call the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
