package com.norlerio.photovoltaicsystemcalculator.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: the AppCompat activity, whose support fragment manager and
 * support action bar MainActivity uses.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
