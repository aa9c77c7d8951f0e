/*
 * Drives the whole app through AppHarness, one test per job: each test calls start() for a fresh
 * MainActivity, taps menu buttons to move between pages, fills dialogs and context menus, and then
 * reads page views, toasts and stored preferences. Preferences written during one start() are
 * still there at the next start() in the same test, which the rating-prompt test relies on to
 * count launches. Several tests open pages in a set order because one page stores values that a
 * later page reads, for example the panels page before the controller page and the costs page
 * before the recovery page. The worked numbers rest on the defaults the tests read back: 12 V
 * batteries of 12 Ah, 10 W panels, 4.27 peak solar hours and a 75 % performance.
 */
package com.norlerio.photovoltaicsystemcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.norlerio.photovoltaicsystemcalculator.clases.Project;
import com.norlerio.photovoltaicsystemcalculator.utils.GradientUtils;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** One test a job of ../shared/JOBS.md, driven through the app as a person would. */
public class JobsTest extends AppHarness {

    @Test
    public void launchShowsTheMenuThePagerAndTheFirstTitle() {
        start();
        // The window must keep the screen on; masking the flag lets the check pass whatever other
        // window flags are set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Photovoltaic System Calculator", toolbar.getTitle().toString());
        assertNotNull(activity.getSupportActionBar());
        // Ten pager pages match the ten menu buttons counted below and the ten ids in
        // AppHarness.MENU, so open(position) can index both with the same number.
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        RadioGroup menu = activity.findViewById(R.id.radio_group_controls);
        assertEquals(10, menu.getChildCount());
        assertEquals(RadioGroup.HORIZONTAL, menu.getOrientation());
        // On launch the first button is checked and the title reads Home, so page 0 is where the
        // app starts.
        assertEquals(R.id.radio_button_init, menu.getCheckedRadioButtonId());
        assertEquals("Home", text(activity.getWindow().getDecorView(), R.id.txtSelectedOption));
    }

    @Test
    public void navigatingMovesThePagerTitleAndMenu() {
        start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        HorizontalScrollView scroll = activity.findViewById(R.id.scroll_menu);
        open(3);
        View button = activity.findViewById(R.id.radio_button_panels);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Panels", text(activity.getWindow().getDecorView(), R.id.txtSelectedOption));
        // The menu scrolls so that the tapped button is centred: the offset is the button's
        // midpoint less half the strip's width. For a button spanning 900 to 1100 in a 1080-wide
        // strip, (2000 - 1080) / 2 = 460, which puts the midpoint 1000 at the strip's centre, 460
        // + 540.
        assertEquals((button.getLeft() + button.getRight() - scroll.getWidth()) / 2, scroll.getScrollX());

        // Selecting a page checks its button and refreshes it: the project list is built anew.
        pager.setCurrentItem(8);
        // Swiping the pager, rather than tapping a button, must still check the matching button
        // and set the title.
        idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_button_projects)).isChecked());
        assertEquals("Projects", text(activity.getWindow().getDecorView(), R.id.txtSelectedOption));
        // One row, because only the seeded initial project exists in a fresh app.
        assertEquals(1, ((ListView) page(8).findViewById(R.id.list_projects)).getAdapter().getCount());
    }

    @Test
    public void homePageShowsTheHomeLayout() {
        start();
        View home = open(0);
        assertTrue(home.isShown());
        ArrayList<View> found = new ArrayList<>();
        home.findViewsWithText(found, activity.getString(R.string.txt_home_description), View.FIND_VIEWS_WITH_TEXT);
        // The home page is shown and holds the description text exactly once.
        assertEquals(1, found.size());
    }

    @Test
    public void addingElementsListsAndSavesThemAndTheTotal() {
        start();
        addElement("Lamp", "2", "100", 5);
        addElement("Fridge", "1", "150", 10);
        ListView list = page(1).findViewById(R.id.listElements);
        // Rows keep insertion order, so Fridge, added second, is row 1.
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("Fridge", text(row, R.id.txtElement));
        assertEquals("1", text(row, R.id.txtQuantity));
        // Power and time are typed as bare numbers and shown with units: 150 becomes "150 W" and
        // 10 hours becomes "10 h/d".
        assertEquals("150 W", text(row, R.id.txtPower));
        assertEquals("10 h/d", text(row, R.id.txtOperatingTime));
        // The list is saved as JSON whose keys are the Element field names.
        assertTrue(pref("listElements").contains("\"name\":\"Lamp\""));
        // (2 * 100 * 5 + 150 * 10) Wh at 75 % performance
        assertEquals("3333.33", pref("totalEnergy"));
        // The label above the list changes once it holds elements.
        assertEquals("Elements added", text(page(1), R.id.lblElements));

        click(page(1), R.id.btnAddItem);
        View dialog = dialog();
        // Only the quantity is filled in, so the dialog must refuse it.
        type(dialog, R.id.txtQuantity, "1");
        click(dialog, R.id.btnOk);
        assertEquals("Please complete all the data", toast());
        // dialog() returns null once the dialog is dismissed, so a non-null result shows that the
        // refused dialog stayed open.
        assertNotNull(dialog());
    }

    @Test
    public void modifyingAnElementUpdatesItsRowAndTheTotal() {
        start();
        addElement("Lamp", "2", "100", 5);
        ListView list = page(1).findViewById(R.id.listElements);
        // The modify item reopens the element dialog, filled in from the row.
        contextMenu(list, 0, R.id.modifyElement);
        View dialog = dialog();
        assertEquals("Modify element", text(dialog, R.id.titleAddElement));
        assertEquals("Lamp", text(dialog, R.id.txtElement));
        assertEquals("2", text(dialog, R.id.txtQuantity));
        // The seek bar's 5 hours appear in txtValueTime.
        assertEquals("5", text(dialog, R.id.txtValueTime));
        type(dialog, R.id.txtPower, "150");
        click(dialog, R.id.btnOk);
        // Still one row: the edit replaces the element instead of adding a new one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("150 W", text(row(list, 0), R.id.txtPower));
        // 2 * 150 W * 5 h = 1500 Wh, divided by 0.75, gives 2000.
        assertEquals("2000", pref("totalEnergy"));
    }

    @Test
    public void deletingAnElementRemovesItsRowAndUpdatesTheTotal() {
        start();
        addElement("Lamp", "2", "100", 5);
        addElement("Fridge", "1", "150", 10);
        ListView list = page(1).findViewById(R.id.listElements);
        // Deleting row 0 removes Lamp, and Fridge moves up to row 0.
        contextMenu(list, 0, R.id.deleteElement);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Fridge", text(row(list, 0), R.id.txtElement));
        assertFalse(pref("listElements").contains("Lamp"));
        // Only Fridge remains: 150 W * 10 h = 1500 Wh, and 1500 / 0.75 = 2000.
        assertEquals("2000", pref("totalEnergy"));
    }

    @Test
    public void batteriesPageSizesTheBatteries() {
        start();
        addElement("Lamp", "2", "100", 5);
        View page = open(2);
        // 2 * 100 W * 5 h = 1000 Wh, and 1000 / 0.75 = 1333.33, the total stored when the element
        // was added.
        assertEquals("1333.33", text(page, R.id.txtTotalEnergy));
        ((SeekBar) page.findViewById(R.id.seekBarDepthDischarge)).setProgress(30);
        // Seek bar progress 30 shows as an 80 % depth of discharge, the 0.8 used in the sizing
        // below.
        assertEquals("80", text(page, R.id.txtDepthDischarge));
        enterValue(page, R.id.txtBatteryVoltage, "24");
        enterValue(page, R.id.editBatteryCommercialCapacity, "50");
        enterValue(page, R.id.editBatteryPrice, "1500.5");
        // The entered battery voltage is stored exactly as typed.
        assertEquals("24", pref("batteryVoltage"));
        assertEquals("50", text(page, R.id.txtBatteryCapacityCommercial));
        // Prices are shown with a grouping separator, so 1500.5 becomes "1,500.5", next to the
        // locale's currency sign.
        assertEquals("1,500.5", text(page, R.id.txtBatteryPrice));
        assertEquals("$", text(page, R.id.txtCurrency));
        // 1333.33 Wh / (0.8 * 24 V); 12 V panels over 24 V; 69.44 Ah over 50 Ah
        assertEquals("69.44", text(page, R.id.txtBatteryCapacity));
        assertEquals("1", text(page, R.id.txtBatteriesSeries));
        assertEquals("2", text(page, R.id.txtBatteriesParallel));
        // The total number of batteries is series times parallel, 1 * 2.
        assertEquals("2", text(page, R.id.txtTotalBatteries));
        // 40 Ah usable * 2 * 24 V / 200 W, less 25 %
        assertEquals("7.2", text(page, R.id.txtTimeUtilBatteries));
    }

    @Test
    public void panelsPageSizesThePanels() {
        start();
        addElement("Lamp", "2", "100", 5);
        View page = open(3);
        enterValue(page, R.id.txtPanelVoltage, "6");
        enterValue(page, R.id.editPeakSolarHours, "5");
        ((SeekBar) page.findViewById(R.id.seekBarPanelPerformance)).setProgress(40);
        // Progress 40 shows as a 90 % panel performance, the 0.9 used in the sizing below.
        assertEquals("90", text(page, R.id.txtPanelPerformance));
        enterValue(page, R.id.editPanelPower, "100");
        enterValue(page, R.id.txtMaxCurrentPanel, "5.5");
        enterValue(page, R.id.editPanelPrice, "200");
        // A decimal current is kept as typed: 5.5, not rounded.
        assertEquals("5.5", text(page, R.id.txtMaxCurrentPanel));
        assertEquals("200", pref("panelPrice"));
        // 12 V batteries over 6 V panels; 1333.33 Wh / (5 h * 0.9 * 100 W) = 2.96
        assertEquals("2", text(page, R.id.txtPanelsSeries));
        // 2.96 strings round up to 3 in parallel, and the total is 2 * 3 = 6.
        assertEquals("3", text(page, R.id.txtPanelsParallel));
        assertEquals("6", text(page, R.id.txtTotalPanels));
        // 5.5 A over 3 strings in parallel; panels in series share it
        assertEquals("16.5", pref("controllerCurrent"));
    }

    @Test
    public void controllerAndInverterPageShowsAndTakesRatings() {
        start();
        addElement("Lamp", "2", "100", 5);
        // The panels page is opened first so that its sizing has stored the controller current
        // this page shows.
        open(3);
        View page = open(4);
        // 0.6 A * 40 panels of 10 W in parallel; 200 W * 0.7
        assertEquals("24", text(page, R.id.txtControllerCurrent));
        assertEquals("140", text(page, R.id.txtInverterPower));
        enterValue(page, R.id.txtCommercialControllerCurrent, "30");
        enterValue(page, R.id.editControllerPrice, "80.25");
        enterValue(page, R.id.editCommercialPower, "300");
        enterValue(page, R.id.txtInverterPrice, "1200");
        assertEquals("30", text(page, R.id.txtCommercialControllerCurrent));
        assertEquals("80.25", text(page, R.id.txtControllerPrice));
        assertEquals("300", pref("commercialInverterPower"));
        // Commercial ratings and prices read back as entered; only the inverter price, which
        // passes a thousand, gains a separator.
        assertEquals("1,200", text(page, R.id.txtInverterPrice));
        assertEquals("$", text(page, R.id.txtCurrencyInverter));
    }

    @Test
    public void valueDialogRefusesEmptyZeroAndText() {
        start();
        View page = open(2);
        // Battery voltage takes a whole number: the integer field is shown and the decimal layout
        // is hidden.
        click(page, R.id.editBatteryVoltage);
        View dialog = dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtValueNumber).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.lyValueDecimal).getVisibility());
        // An empty field and a zero give different messages.
        click(dialog, R.id.btnOk);
        assertEquals("Enter a value", toast());
        type(dialog, R.id.txtValueNumber, "0");
        click(dialog, R.id.btnOk);
        assertEquals("Enter a number greater than zero", toast());
        assertNotNull(dialog());
        click(dialog, R.id.btnCancel);

        click(open(3), R.id.editPeakSolarHours);
        dialog = dialog();
        // Peak solar hours take decimals: the decimal field is shown and the whole-number field is
        // disabled, which is how enterValue picks its field.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtValueDecimal).getVisibility());
        assertFalse(dialog.findViewById(R.id.txtValueNumber).isEnabled());
        // Text that is not a number gets the same message as zero.
        type(dialog, R.id.txtValueDecimal, "abc");
        click(dialog, R.id.btnOk);
        assertEquals("Enter a number greater than zero", toast());
        assertNotNull(dialog());
        // Neither refused entry changed a value: battery voltage on page 2 (held in page) keeps
        // its default of 12, and peak hours keep 4.27.
        assertEquals("12", text(page, R.id.txtBatteryVoltage));
        assertEquals("4.27", text(page(3), R.id.txtPeakSolarHours));
    }

    @Test
    public void summaryShowsTheSizedSystem() {
        start();
        View summary = open(5);
        // Before any element is added, the battery label is singular.
        assertEquals("Battery", text(summary, R.id.txtBatteries));
        addElement("Lamp", "2", "100", 5);
        open(2);
        // The batteries and panels pages are opened before the summary, which then shows their
        // results.
        open(3);
        summary = open(5);
        assertEquals("1333.33", text(summary, R.id.txtTotalEnergy));
        // 185.19 Ah over 12 Ah batteries; 1333.33 Wh over 4.27 h * 0.8 * 10 W panels
        assertEquals("16", text(summary, R.id.txtBatteryQuantity));
        // 16 batteries and 40 panels are both more than one, so both labels take the plural.
        assertEquals("Batteries", text(summary, R.id.txtBatteries));
        assertEquals("12 V", text(summary, R.id.txtBatteryVoltage));
        assertEquals("12 Ah", text(summary, R.id.txtBatteryCurrent));
        assertEquals("40", text(summary, R.id.txtPanelQuantity));
        assertEquals("Panels", text(summary, R.id.txtPanels));
        assertEquals("10 W", text(summary, R.id.txtPanelPower));
        assertEquals("--- A", text(summary, R.id.txtControllerCurrent));
        assertEquals("--- W", text(summary, R.id.txtInverterPower));
    }

    @Test
    public void systemCostsListEachPartAndTheTotal() {
        start();
        addElement("Lamp", "2", "100", 5);
        // Each price is entered on its own page; the costs page then gathers them all.
        enterValue(open(2), R.id.editBatteryPrice, "100");
        enterValue(open(3), R.id.editPanelPrice, "50");
        View controller = open(4);
        enterValue(controller, R.id.editControllerPrice, "80");
        enterValue(controller, R.id.editInverterPrice, "120");
        View costs = open(6);
        ListView list = costs.findViewById(R.id.listElements);
        // Four rows appear, in this order: panels, batteries, controller and inverter.
        assertEquals(4, list.getAdapter().getCount());
        View panels = row(list, 0);
        assertEquals("Panel 10 W", text(panels, R.id.txtElement));
        assertEquals("40", text(panels, R.id.txtQuantity));
        assertEquals("$ 50", text(panels, R.id.txtUnitPrice));
        // 40 panels * $50 = $2,000, shown with the currency sign and a separator.
        assertEquals("$ 2,000", text(panels, R.id.txtTotalPrice));
        View batteries = row(list, 1);
        assertEquals("Battery 12 V - 12 Ah", text(batteries, R.id.txtElement));
        // 16 batteries * $100 = $1,600.
        assertEquals("$ 1,600", text(batteries, R.id.txtTotalPrice));
        assertEquals("$ 80", text(row(list, 2), R.id.txtTotalPrice));
        assertEquals("Inverter --- W", text(row(list, 3), R.id.txtElement));
        // 2,000 + 1,600 + 80 + 120 = 3,800.
        assertEquals("Total system: $ 3,800", text(costs, R.id.txtTotalSystem));
        // The stored total is the plain float text, with no sign or separator.
        assertEquals("3800.0", pref("totalSystem"));
    }

    @Test
    public void recoveryTimeFollowsThePriceOfEnergy() {
        start();
        // 1 * 150 W * 5 h at 75 % is 1000 Wh a day
        addElement("Pump", "1", "150", 5);
        // The inverter price is the only cost, so the system total is 365000.
        enterValue(open(4), R.id.editInverterPrice, "365000");
        // The costs page is opened first so that it stores the total that the recovery page
        // divides.
        open(6);
        View page = open(7);
        assertEquals("1000", text(page, R.id.txtTotalConsumption));
        enterValue(page, R.id.editPriceKW, "500");
        assertEquals("500", text(page, R.id.txtPriceKW));
        // 1000 Wh is 1 kWh, so at 500 per kWh a day saves 500, and 30 days save 15,000.
        assertEquals("500", text(page, R.id.txtSaveDay));
        assertEquals("15,000", text(page, R.id.txtSave30Day));
        // 365000 / 500 a day = 730 days, which is 2 years of 365 days.
        assertEquals("730", text(page, R.id.txtRecoveryDays));
        assertEquals("2", text(page, R.id.txtRecoveryYears));
    }

    @Test
    public void projectsAreAddedModifiedActivatedAndDeleted() {
        start();
        View page = open(8);
        ListView list = page.findViewById(R.id.list_projects);
        // A fresh app shows the seeded initial project as the current one.
        assertEquals("Initial Project", text(page, R.id.txt_current_project));
        click(page, R.id.btn_add_project);
        View dialog = dialog();
        type(dialog, R.id.txt_project_name, "Cabin");
        // A name without a description is refused.
        click(dialog, R.id.btn_ok);
        assertEquals("Please complete all the data", toast());
        type(dialog, R.id.txt_project_description, "Weekend cabin");
        click(dialog, R.id.btn_ok);
        // The new project is appended as row 1, and the project counter goes from 0 to 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Cabin", text(row(list, 1), R.id.txt_project_name));
        assertEquals("Weekend cabin", text(row(list, 1), R.id.txt_description_project));
        assertEquals("1", SharedPrefHelper.getStringPreferenceMain(activity, "count_projects", ""));

        // Activating makes project_1 the active file, so later edits are written there.
        contextMenu(list, 1, R.id.activate_project);
        assertEquals("Project activated", toast());
        assertEquals("Cabin", text(page, R.id.txt_current_project));
        assertEquals("project_1", SharedPrefHelper.getStringPreferenceMain(activity, "active_project", ""));
        addElement("Lamp", "1", "10", 1);
        // The element lands in project_1's file, while project_0 still has no element list.
        assertTrue(SharedPrefHelper.getStringPreferenceProject(activity, "project_1", "listElements", "").contains("Lamp"));
        assertEquals("", SharedPrefHelper.getStringPreferenceProject(activity, "project_0", "listElements", ""));

        // The list is rebuilt from the files, in the order the folder lists them.
        open(8);
        contextMenu(list, rowOf(list, "Cabin"), R.id.modify_project);
        dialog = dialog();
        assertEquals("Modify project", text(dialog, R.id.title_add_project));
        type(dialog, R.id.txt_project_name, "Lodge");
        click(dialog, R.id.btn_ok);
        assertEquals("Lodge", text(row(list, rowOf(list, "Lodge")), R.id.txt_project_name));
        // Renaming the active project also changes project_name as read through the active file.
        assertEquals("Lodge", pref("project_name"));

        contextMenu(list, rowOf(list, "Lodge"), R.id.delete_project);
        // The active project cannot be deleted, so Initial Project is activated below to free
        // Lodge.
        assertEquals("The active project cannot be deleted", toast());
        contextMenu(list, rowOf(list, "Initial Project"), R.id.activate_project);
        // Renaming a project that is not active writes its own file and leaves the label.
        contextMenu(list, rowOf(list, "Lodge"), R.id.modify_project);
        dialog = dialog();
        type(dialog, R.id.txt_project_name, "Stable");
        click(dialog, R.id.btn_ok);
        // Renaming a project that is not active leaves the current-project label on Initial
        // Project.
        assertEquals("Initial Project", text(page, R.id.txt_current_project));
        // Going to another page and coming back rebuilds the list from the files, and it still
        // holds two projects.
        open(9);
        open(8);
        assertEquals(2, list.getAdapter().getCount());
        // rowOf throws when the name is missing, so this call checks that Initial Project survived
        // the rename.
        rowOf(list, "Initial Project");
        contextMenu(list, rowOf(list, "Stable"), R.id.delete_project);
        assertEquals(1, list.getAdapter().getCount());
        // Deleting also drops the project from the main list_projects JSON.
        assertFalse(SharedPrefHelper.getStringPreferenceMain(activity, "list_projects", "").contains("Stable"));
        open(8);
        assertEquals(1, list.getAdapter().getCount());
        contextMenu(list, 0, R.id.delete_project);
        // The one project left cannot be deleted.
        assertEquals("The last project cannot be deleted", toast());
    }

    /**
     * Looks a row up by project name, because row order follows the folder listing. It throws an
     * AssertionError when no row has that name.
     */
    private static int rowOf(ListView list, String projectName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Project) list.getAdapter().getItem(i)).getName().equals(projectName)) {
                return i;
            }
        }
        throw new AssertionError("no project " + projectName);
    }

    @Test
    public void settingsAreStoredAndRefreshThePages() {
        start();
        addElement("Pump", "1", "150", 5);
        View page = open(9);
        SeekBar autonomy = page.findViewById(R.id.seekBarAutonomy);
        autonomy.setProgress(2);
        assertEquals("3", text(page, R.id.txtAutonomy));
        assertEquals("days", text(page, R.id.lblDays));
        // Progress 2 shows and stores 3 days of autonomy, with the plural label.
        assertEquals("3", pref("autonomy"));
        autonomy.setProgress(0);
        // Progress 0 gives one day, with the singular label.
        assertEquals("day", text(page, R.id.lblDays));
        ((SeekBar) page.findViewById(R.id.seekBarPerformance)).setProgress(10);
        assertEquals("80", text(page, R.id.txtPerformance));
        // Progress 10 shows and stores an 80 % performance.
        assertEquals("80", pref("performance"));
        // 750 Wh at 80 % on the batteries page, refreshed by the change
        assertEquals("937.5", text(page(2), R.id.txtTotalEnergy));
        // Each click flips the AC switch, which is stored as 1 or 0.
        click(page, R.id.switch_ac);
        assertEquals("1", pref("checkAlternateCurrent"));
        click(page, R.id.switch_ac);
        assertEquals("0", pref("checkAlternateCurrent"));
        assertEquals("Version 3.4", text(page, R.id.text_version));
        // The policy text is a Spanned holding a link span; the test checks its label and its
        // target.
        Spanned policy = (Spanned) ((android.widget.TextView) page.findViewById(R.id.text_policy)).getText();
        assertEquals("Privacy policy", policy.toString());
        assertEquals("https://example.com/privacy-policy", policy.getSpans(0, policy.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void rateThePromptFromTheFourthStartUntilAccepted() {
        // The first three launches show no rating prompt. The launch count persists between
        // start() calls within one test.
        for (int i = 0; i < 3; i++) {
            start();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Accepting stores rate_app as 1 and starts an activity for the app's store listing.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", SharedPrefHelper.getStringPreferenceMain(activity, "rate_app", ""));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.norlerio.photovoltaicsystemcalculator", store.getDataString());
        // After acceptance, a fifth launch shows no new prompt: the latest dialog is still the
        // accepted one.
        start();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gradientHelperBuildsARadialGradient() {
        // GradientUtils.create takes two colours, a radius and a centre. Each is read back from
        // the drawable, which must be a radial gradient.
        GradientDrawable drawable = GradientUtils.create(0xFFFF0000, 0xFF0000FF, 40, 0.5f, 0.25f);
        assertEquals(GradientDrawable.RADIAL_GRADIENT, drawable.getGradientType());
        assertEquals(0xFFFF0000, drawable.getColors()[0]);
        assertEquals(0xFF0000FF, drawable.getColors()[1]);
        assertEquals(40f, drawable.getGradientRadius(), 0f);
        assertEquals(0.5f, drawable.getGradientCenterX(), 0f);
        assertEquals(0.25f, drawable.getGradientCenterY(), 0f);
    }
}
