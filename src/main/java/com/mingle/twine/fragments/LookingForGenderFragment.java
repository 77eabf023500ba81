/*
 * Single-choice picker of the channel's looking-for genders, where each string serves as both the
 * shown label and the matched value.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;

public class LookingForGenderFragment extends SelectionFragment {

    public static LookingForGenderFragment newInstance(String gender) {
        return withValues(new LookingForGenderFragment(), R.string.title_looking_for_gender, Collections.singletonList(gender));
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        // Passing the list twice makes each row's label its value, so the current gender checks
        // its own row.
        listView = addList(layout, settings.getLookingForGenders(), settings.getLookingForGenders(), getValues(), false);
    }
}
