package com.norlerio.photovoltaicsystemcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norlerio.photovoltaicsystemcalculator.activities.MainActivity;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as the program does and drives it as a person would: menu buttons, the
 * real buttons and fields of the pages and dialogs, and the real context-menu items.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    static final int[] MENU = {R.id.radio_button_init, R.id.radio_button_energy,
            R.id.radio_button_batteries, R.id.radio_button_panels, R.id.radio_button_controller,
            R.id.radio_button_summary, R.id.radio_button_costs, R.id.radio_button_recovery,
            R.id.radio_button_projects, R.id.radio_button_settings};

    protected MainActivity activity;

    @Before
    public void forgetCachedProject() {
        // The helper caches the project file in a static field, which outlives each test's app.
        SharedPrefHelper.setPreferences(null);
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the page's menu button and returns the page's view. */
    protected View open(int position) {
        activity.findViewById(MENU[position]).performClick();
        idle();
        return page(position);
    }

    protected View page(int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The dialog fragment that a page has just shown. */
    protected View dialog() {
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Enters a value through the AddValueDialog that the view with this id opens. */
    protected void enterValue(View page, int id, String value) {
        click(page, id);
        View dialog = dialog();
        View field = dialog.findViewById(R.id.txtValueNumber).isEnabled()
                ? dialog.findViewById(R.id.txtValueNumber) : dialog.findViewById(R.id.txtValueDecimal);
        ((TextView) field).setText(value);
        click(dialog, R.id.btnOk);
    }

    /** Adds an element through page 1's floating button and its dialog. */
    protected void addElement(String name, String quantity, String power, int hours) {
        click(open(1), R.id.btnAddItem);
        View dialog = dialog();
        type(dialog, R.id.txtElement, name);
        type(dialog, R.id.txtQuantity, quantity);
        type(dialog, R.id.txtPower, power);
        ((SeekBar) dialog.findViewById(R.id.seekBarTime)).setProgress(hours);
        click(dialog, R.id.btnOk);
    }

    /** Long-presses a list row and picks an item of the context menu it opens. */
    protected void contextMenu(ListView list, int row, int itemId) {
        list.showContextMenuForChild(row(list, row));
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    /** The row's view as the list shows it now. */
    protected static View row(ListView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row);
    }

    protected String pref(String key) {
        return SharedPrefHelper.getStringPreference(activity, key, null);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
