/*
 * Single-choice picker of the channel's ethnicities: rows show labels and are matched to the
 * caller's current ethnic code by value.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;

public class EthnicityFragment extends SelectionFragment {

    public static EthnicityFragment newInstance(String ethnicCode) {
        return withValues(new EthnicityFragment(), R.string.title_ethnicity, Collections.singletonList(ethnicCode));
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        // Only the single argument entry, the current code, decides which row starts checked.
        listView = addList(layout, settings.getEthnicities(), getValues().get(0));
    }
}
