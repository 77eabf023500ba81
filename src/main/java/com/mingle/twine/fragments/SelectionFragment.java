/*
 * Base of the item pickers. A static factory stores a title resource and a list of current values
 * in the arguments. onCreateView builds a vertical column and lets the subclass add one or more
 * ListViews from the signed-in user's channel settings; the hosting activity later reads the
 * checked rows as boolean arrays. The host must be ItemsSelectionActivity, because onCreateView
 * casts to it to set the toolbar title.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.managers.UserManager;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A picker in ItemsSelectionActivity: lists of the current user's ChannelSettings, in their order,
 * as the activity reads a checked row as the item at the same index. Empty with no settings.
 */
public abstract class SelectionFragment extends Fragment {

    /**
     * Argument keys for the title string resource and the current values.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_VALUES = "values";

    /**
     * The first list a subclass adds and the one getCheckedItems reads; it stays null when
     * onCreateView finds no user or no settings.
     */
    protected ListView listView;

    protected static <T extends SelectionFragment> T withValues(T fragment, int title, List<String> values) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, title);
        // The list is copied into an ArrayList because Bundle stores string lists only as
        // ArrayList. A null list becomes empty, so getValues never returns null for a fragment
        // made here.
        args.putStringArrayList(KEY_VALUES, values == null ? new ArrayList<>() : new ArrayList<>(values));
        fragment.setArguments(args);
        return fragment;
    }

    protected List<String> getValues() {
        // Values come back in the order given to withValues; a single-value picker's index 0 holds
        // null when the caller passed null to singletonList.
        return requireArguments().getStringArrayList(KEY_VALUES);
    }

    protected abstract void addLists(LinearLayout layout, ChannelSettings settings);

    /** Adds a list of these labels, the rows checked whose value is among checkedValues. */
    protected ListView addList(LinearLayout layout, List<String> labels, List<String> values,
                               Collection<String> checkedValues, boolean multipleChoice) {
        ListView list = new ListView(requireContext());
        // Multiple mode lets any set of rows be checked. Single mode keeps at most one, so when
        // several values match, the last match stays checked.
        list.setChoiceMode(multipleChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), multipleChoice
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, labels));
        // Only indexes below values.size() are set, so extra label rows past the values, such as
        // the any-distance row, start unchecked and are left to the subclass.
        for (int i = 0; i < values.size(); i++) {
            list.setItemChecked(i, checkedValues.contains(values.get(i)));
        }
        // Height 0 with weight 1 shares the column's height equally among the lists, so each of
        // religion's two lists gets half.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return list;
    }

    /** Adds a single-choice list of the items' labels, the item of checkedValue checked. */
    protected ListView addList(LinearLayout layout, List<AvailableItem> items, String checkedValue) {
        // Labels and values are filled in step, so row i maps back to the value of item i.
        List<String> labels = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (AvailableItem item : items) {
            labels.add(item.getLabel());
            values.add(item.getValue());
        }
        // A null checkedValue checks no row unless some item's value is also null.
        return addList(layout, labels, values, Collections.singleton(checkedValue), false);
    }

    protected static boolean[] getCheckedItems(ListView list) {
        // One entry per adapter row, extra rows past the values included, so a distance list of
        // [10, 50] gives three entries.
        boolean[] items = new boolean[list.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.isItemChecked(i);
        }
        return items;
    }

    public boolean[] getCheckedItems() {
        return getCheckedItems(listView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ItemsSelectionActivity) requireActivity()).setToolbarTitle(getString(requireArguments().getInt(KEY_TITLE)));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Without a signed-in user or channel settings the column stays empty and listView stays
        // null.
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null && user.getChannelSettings() != null) {
            addLists(layout, user.getChannelSettings());
        }
        return layout;
    }
}
