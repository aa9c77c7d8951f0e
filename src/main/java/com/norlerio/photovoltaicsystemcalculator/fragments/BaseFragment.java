package com.norlerio.photovoltaicsystemcalculator.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages that MainPagerAdapter shows: the androidx Fragment.
 */
public abstract class BaseFragment extends Fragment {
}
