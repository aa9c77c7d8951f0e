/*
 * A settings screen that maps two seek bars and an AC switch onto stored preferences, and asks the
 * host activity to refresh the dependent fragments after each seek bar change. onCreateView binds
 * the views and attaches the listeners first, then restores the saved positions, then fills in the
 * version line and a tappable privacy-policy link. Each seek bar stores both the displayed value
 * and the raw progress, so its position can be restored. The switch stores "1" or "0".
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.norlerio.photovoltaicsystemcalculator.R;
import com.norlerio.photovoltaicsystemcalculator.adapters.Communicator;
import com.norlerio.photovoltaicsystemcalculator.utils.Const;
import com.norlerio.photovoltaicsystemcalculator.utils.SharedPrefHelper;

import java.util.Locale;

public class SettingsFragment extends BaseFragment {

    private View view;

    private TextView txtAutonomyValue, txtPerformanceValue, txtLabelDays, textVersion, textPolicy;
    private SeekBar seekBarAutonomy, seekBarPerformance;
    private SwitchCompat switchAc;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_settings, container, false);

        setViewComponents();
        setValuesSettings();

        // The version text is a fixed literal appended to the localized label.
        textVersion.setText(String.format("%s %s", getString(R.string.txt_version), "3.4"));

        String textPrivacy = getString(R.string.txt_privacy_policy);
        // The link is built as HTML and rendered with Html.fromHtml; LinkMovementMethod is what
        // makes the anchor respond to taps.
        String hyperText = "<string name=\"privacy\"><a href=\"" + getString(R.string.url_privacy_policy) + "\">" + textPrivacy + "</a></string>";

        textPolicy.setText(Html.fromHtml(hyperText));
        textPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    private void setViewComponents() {
        txtAutonomyValue = view.findViewById(R.id.txtAutonomy);
        seekBarAutonomy = view.findViewById(R.id.seekBarAutonomy);
        txtPerformanceValue = view.findViewById(R.id.txtPerformance);
        seekBarPerformance = view.findViewById(R.id.seekBarPerformance);
        txtLabelDays = view.findViewById(R.id.lblDays);
        switchAc = view.findViewById(R.id.switch_ac);
        textVersion = view.findViewById(R.id.text_version);
        textPolicy = view.findViewById(R.id.text_policy);

        // Listeners are attached here, before setValuesSettings runs, which decides what restoring
        // the seek bars triggers.
        setListeners();
    }

    private void setListeners() {
        // This is a click listener rather than a checked-change listener, so switchAc.setChecked
        // during restore writes nothing. isChecked already holds the new state when onClick runs.
        switchAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefHelper.setSharedPreference("checkAlternateCurrent", switchAc.isChecked() ? "1" : "0", getContext());
            }
        });

        seekBarAutonomy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                changeValueAutonomy(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarPerformance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                changeValuePerformance(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void changeValueAutonomy(int progress) {
        // Progress is zero-based, so position 0 means 1 day and position 4 means 5 days.
        int value = progress + 1;

        txtAutonomyValue.setText(String.format(Locale.getDefault(),"%d", value));
        setLabelDays(value);

        // The display value is stored for other screens, while the raw progress is kept separately
        // to restore the seek bar.
        SharedPrefHelper.setSharedPreference("autonomy", value + "", getContext());
        SharedPrefHelper.setSharedPreference("autonomySeek", progress + "", getContext());

        updateValuesFragments();
    }

    private void setLabelDays(int value) {
        // The singular label is used only for exactly 1, since the offset makes 1 the smallest
        // possible value.
        if (value > 1)
            txtLabelDays.setText(getString(R.string.txt_days));
        else
            txtLabelDays.setText(getString(R.string.txt_day));
    }

    private void changeValuePerformance(int progress) {
        // The seek bar starts at a performance of 70
        int value = progress + 70;
        txtPerformanceValue.setText(String.format(Locale.getDefault(), "%d", value));

        // With the 70 offset, the default seek position 5 read in setValuesSettings matches the
        // default performance "75".
        SharedPrefHelper.setSharedPreference("performance", value + "", getContext());
        SharedPrefHelper.setSharedPreference("performanceSeek", progress + "", getContext());

        updateValuesFragments();
    }

    public void setValuesSettings() {
        // These defaults agree with the offset: autonomy "1" sits at position 0.
        int autonomy = SharedPrefHelper.getIntPreference(getContext(), "autonomy", "1");
        int autonomySeek = SharedPrefHelper.getIntPreference(getContext(), "autonomySeek", "0");
        txtAutonomyValue.setText(String.format(Locale.getDefault(), "%d", autonomy));
        // If the stored position differs from the bar's current one, setProgress calls the
        // listener. That rewrites both preferences and refreshes the other fragments while the
        // view is still being created.
        seekBarAutonomy.setProgress(autonomySeek);

        setLabelDays(autonomy);

        String performance = SharedPrefHelper.getStringPreference(getContext(), "performance", "75");
        // The performance text comes straight from the stored string, not from the seek position.
        txtPerformanceValue.setText(performance);

        int performanceSeek = SharedPrefHelper.getIntPreference(getContext(), "performanceSeek", "5");
        seekBarPerformance.setProgress(performanceSeek);

        boolean checkedAlternateCurrent = SharedPrefHelper.getBooleanPreference(getContext(), "checkAlternateCurrent", "0");
        switchAc.setChecked(checkedAlternateCurrent);
    }

    private void updateValuesFragments() {
        // The host must implement Communicator; the six fragments are requested in this fixed
        // order, with recovery time after system costs.
        Communicator communicator = (Communicator) getActivity();

        communicator.updateValuesFragment(Const.FRAGMENT_BATTERIES);
        communicator.updateValuesFragment(Const.FRAGMENT_PANELS);
        communicator.updateValuesFragment(Const.FRAGMENT_CONTROLLER_AND_INVERTER);
        communicator.updateValuesFragment(Const.FRAGMENT_SUMMARY);
        communicator.updateValuesFragment(Const.FRAGMENT_SYSTEM_COSTS);
        communicator.updateValuesFragment(Const.FRAGMENT_RECOVERY_TIME);
    }
}
