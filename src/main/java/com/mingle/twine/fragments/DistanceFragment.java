/*
 * Single-choice picker of the distances the channel offers, followed by one extra any-distance
 * row. The caller's current distance is kept as a string in the arguments.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistanceFragment extends SelectionFragment {

    public static DistanceFragment newInstance(Integer distance) {
        // String.valueOf on a null Integer gives "null", which matches no offered distance.
        return withValues(new DistanceFragment(), R.string.title_distance, Collections.singletonList(String.valueOf(distance)));
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        List<String> values = new ArrayList<>();
        for (Integer distance : settings.getLookingForDistances()) {
            values.add(String.valueOf(distance));
        }
        List<String> labels = new ArrayList<>(values);
        // The row is appended after the distances, so its index equals values.size().
        labels.add(getString(R.string.any_distance));
        listView = addList(layout, labels, values, getValues(), false);
        // The last row stands for any distance: a distance that is not offered, 0 when the caller
        // sent none, checks it.
        if (!values.contains(getValues().get(0))) {
            // Example: with [10, 50] offered and "20" current, rows 0 and 1 stay unchecked and row
            // 2 is checked.
            listView.setItemChecked(values.size(), true);
        }
    }
}
