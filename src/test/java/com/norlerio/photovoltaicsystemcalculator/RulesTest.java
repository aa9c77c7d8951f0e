/*
 * Checks the edge cases behind the jobs through the same AppHarness: missing energy, a locale
 * without a country, singular and plural counts, refused dialog input, project counters and
 * seeding, number parsing and the reset of the rating prompt. Most tests start the app and drive
 * pages as JobsTest does. Others write main or project preferences straight through
 * SharedPrefHelper to set up a state, and clear the cached project with setPreferences(null) when
 * the active file must be looked up again.
 */
package com.norlerio.photovoltaicsystemcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;
import com.norlerio.photovoltaicsystemcalculator.utils.Utils;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppHarness {

    @Test
    public void withoutEnergyTheResultsAreDashesAndNothingCosts() {
        start();
        // With no elements the total energy is zero, and each result shows a dash instead of a
        // number.
        assertEquals("-", text(open(2), R.id.txtBatteryCapacity));
        assertEquals("-", text(page(2), R.id.txtTimeUtilBatteries));
        assertEquals("-", text(open(3), R.id.txtTotalPanels));
        // With nothing to size, the panels page stores --- as the controller current.
        assertEquals("---", pref("controllerCurrent"));
        assertEquals("---", text(open(4), R.id.txtInverterPower));
        View costs = open(6);
        assertEquals(0, ((ListView) costs.findViewById(R.id.listElements)).getAdapter().getCount());
        // With no priced parts, the cost list is empty, the stored total is 0 and recovery takes 0
        // days.
        assertEquals("0", pref("totalSystem"));
        assertEquals("0", text(open(7), R.id.txtRecoveryDays));
    }

    @Test
    public void pricesTakeTheGenericCurrencySignWhenTheLocaleHasNoCountry() {
        start(); // the number formats are fixed in the first run's locale, as the other tests read them
        Locale given = Locale.getDefault();
        // French has a language but no country, so prices fall back to the generic currency sign.
        Locale.setDefault(Locale.FRENCH);
        try {
            start();
            addElement("Lamp", "2", "100", 5);
            assertEquals("\u00A4", text(open(2), R.id.txtCurrency));
            View panels = open(3);
            assertEquals("\u00A4", text(panels, R.id.txtCurrency));
            enterValue(panels, R.id.editPanelPrice, "50");
            assertEquals("\u00A4", text(open(4), R.id.txtCurrencyController));
            View costs = open(6);
            assertEquals("\u00A4 50", text(row(costs.findViewById(R.id.listElements), 0), R.id.txtUnitPrice));
            assertTrue(text(costs, R.id.txtTotalSystem).contains("\u00A4"));
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void summaryNamesOneBatteryAndPanelInTheSingular() {
        start();
        // 1 * 20 W * 5 h / 0.75 = 133.33 Wh, a tenth of the lamp's 1333.33. The summary's 185.19
        // Ah and 39.03 panels of 10 W therefore scale to 18.52 Ah and 3.9 panels, about 39 W.
        addElement("Radio", "1", "20", 5);
        enterValue(open(2), R.id.editBatteryCommercialCapacity, "100");
        enterValue(open(3), R.id.editPanelPower, "200");
        // One 100 Ah battery covers 18.52 Ah, and one 200 W panel covers 39 W, so both labels are
        // singular.
        assertEquals("1 Battery 1 Panel", countsInTheSummary());
        enterValue(open(2), R.id.editBatteryCommercialCapacity, "12");
        enterValue(open(3), R.id.editPanelPower, "30");
        // 18.52 / 12 Ah rounds up to 2 batteries, and 39 W / 30 W rounds up to 2 panels, giving
        // the plurals.
        assertEquals("2 Batteries 2 Panels", countsInTheSummary());
    }

    private String countsInTheSummary() {
        View summary = open(5);
        return text(summary, R.id.txtBatteryQuantity) + " " + text(summary, R.id.txtBatteries)
                + " " + text(summary, R.id.txtPanelQuantity) + " " + text(summary, R.id.txtPanels);
    }

    @Test
    public void valueDialogRefusesDecimalZeroAndCutsLongPrices() {
        start();
        click(open(3), R.id.editMaxCurrentPanel);
        View dialog = dialog();
        // A zero written with decimals is refused just like a plain 0.
        type(dialog, R.id.txtValueDecimal, "0.00");
        click(dialog, R.id.btnOk);
        assertEquals("Enter a number greater than zero", toast());
        assertNotNull(dialog());
        click(dialog, R.id.btnCancel);

        enterValue(page(3), R.id.editPanelPrice, "123456789012");
        // A 12-digit price keeps only its first 10 digits.
        assertEquals("1234567890", pref("panelPrice"));
    }

    @Test
    public void elementDialogRefusesZeroHours() {
        start();
        // Zero hours count as missing data, so no element is added.
        addElement("Lamp", "1", "10", 0);
        assertEquals("Please complete all the data", toast());
        assertEquals(0, ((ListView) page(1).findViewById(R.id.listElements)).getAdapter().getCount());
    }

    @Test
    public void newProjectTakesTheNextFileFromTheCounter() {
        start();
        // With the counter at 4, the next project gets number 5, not the count of existing
        // projects.
        SharedPrefHelper.setSharedPreferenceMain("count_projects", "4", activity);
        click(open(8), R.id.btn_add_project);
        View dialog = dialog();
        type(dialog, R.id.txt_project_name, "Barn");
        type(dialog, R.id.txt_project_description, "Farm barn");
        click(dialog, R.id.btn_ok);
        assertEquals("5", SharedPrefHelper.getStringPreferenceMain(activity, "count_projects", ""));
        assertEquals("Barn", SharedPrefHelper.getStringPreferenceProject(activity, "project_5", "project_name", ""));
        // Each project file stores its own file name.
        assertEquals("project_5", SharedPrefHelper.getStringPreferenceProject(activity, "project_5", "file_project_name", ""));
    }

    @Test
    public void firstUseSeedsTheDefaultProject() {
        start();
        assertEquals("Initial Project", SharedPrefHelper.getStringPreferenceProject(activity, "project_0", "project_name", ""));
        assertEquals("Initial Project Description", SharedPrefHelper.getStringPreferenceProject(activity, "project_0", "project_description", ""));
        // The seed date is only checked to be set.
        assertFalse(SharedPrefHelper.getStringPreferenceProject(activity, "project_0", "project_date", "").isEmpty());
        assertEquals("project_0", SharedPrefHelper.getStringPreferenceMain(activity, "active_project", ""));
        assertEquals("0", SharedPrefHelper.getStringPreferenceMain(activity, "count_projects", ""));
    }

    @Test
    public void anEmptyActiveProjectIsSeededInItsOwnFileAndKeepsTheCount() {
        start();
        SharedPrefHelper.setSharedPreferenceMain("count_projects", "3", activity);
        SharedPrefHelper.setSharedPreferenceMain("active_project", "project_3", activity);
        // Drops the cached file so that the next read looks up project_3, which has no data yet.
        SharedPrefHelper.setPreferences(null);
        // Reading from an empty active file seeds it with the initial name.
        assertEquals("Initial Project", SharedPrefHelper.getStringPreference(activity, "project_name", ""));
        assertEquals("project_3", SharedPrefHelper.getStringPreferenceProject(activity, "project_3", "file_project_name", ""));
        assertEquals("project_3", SharedPrefHelper.getStringPreferenceMain(activity, "active_project", ""));
        // Seeding this file keeps active_project as it is and leaves the counter alone.
        assertEquals("3", SharedPrefHelper.getStringPreferenceMain(activity, "count_projects", ""));
    }

    @Test
    public void valuesReadWithACommaOrAsZeroWhenNotANumber() {
        // A decimal comma reads as a point; text that is not a number and null both read as 0.
        assertEquals(3.5f, Utils.getValueFloat("3,5"), 0f);
        assertEquals(0f, Utils.getValueFloat("---"), 0f);
        assertEquals(0f, Utils.getValueFloat(null), 0f);
    }

    @Test
    public void laterResetsTheCountOfTheRatingPrompt() {
        for (int i = 0; i < 4; i++) {
            start();
        }
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Later closes the prompt and resets the launch count to 0.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertEquals("0", SharedPrefHelper.getStringPreferenceMain(activity, "count_for_rate_app", ""));
        // reset clears the latest dialog, so null after the fifth launch means no prompt was
        // shown.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
