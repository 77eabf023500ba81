package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.List;

public class CountriesFragment extends SelectionFragment {

    public static CountriesFragment newInstance(ArrayList<String> countries) {
        return withValues(new CountriesFragment(), R.string.title_countries, countries);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        List<String> countries = settings.getCountries();
        List<String> labels = new ArrayList<>(countries);
        // Without KEY_ALLOW_SELECT_ALL a last row follows the countries: the box that must be
        // ticked for the ticked countries to count, ticked at start while some are given.
        boolean withBox = !requireActivity().getIntent().hasExtra(ItemsSelectionActivity.KEY_ALLOW_SELECT_ALL);
        if (withBox) {
            labels.add(getString(R.string.only_these_countries));
        }
        listView = addList(layout, labels, countries, getValues(), true);
        if (withBox) {
            listView.setItemChecked(countries.size(), !getValues().isEmpty());
        }
    }
}
