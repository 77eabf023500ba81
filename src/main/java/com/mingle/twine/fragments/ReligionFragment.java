/*
 * Religion picker with two single-choice lists stacked in one column: religions first, then the
 * religion-seriousness options. Each list is checked from its own argument entry.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Arrays;

public class ReligionFragment extends SelectionFragment {

    private ListView seriousnessList;

    public static ReligionFragment newInstance(String religion, String seriousness) {
        // Arrays.asList keeps the order that addLists reads: index 0 is the religion, index 1 the
        // seriousness.
        return withValues(new ReligionFragment(), R.string.title_religion, Arrays.asList(religion, seriousness));
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        listView = addList(layout, settings.getReligions(), getValues().get(0));
        // Added second, so it takes the lower half of the column, while listView keeps the
        // religions.
        seriousnessList = addList(layout, settings.getReligionSeriousness(), getValues().get(1));
    }

    /**
     * Reads the second list; seriousnessList is only set once addLists has run.
     */
    public boolean[] getSeriousnessCheckedItems() {
        return getCheckedItems(seriousnessList);
    }
}
