/*
 * Single-choice picker of the channel's genders, where each gender string is both the shown label
 * and the matched value.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;

public class GenderFragment extends SelectionFragment {

    public static GenderFragment newInstance(String gender) {
        return withValues(new GenderFragment(), R.string.title_gender, Collections.singletonList(gender));
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        // The same list is passed as labels and values, so a current gender of "male" checks the
        // row showing male.
        listView = addList(layout, settings.getGenders(), settings.getGenders(), getValues(), false);
    }
}
