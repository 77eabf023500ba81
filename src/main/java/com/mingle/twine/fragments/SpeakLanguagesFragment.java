/*
 * Multiple-choice picker of the app's supported languages, each shown by its own name and matched
 * to the caller's current language codes. Unlike the other pickers, its rows do not come from the
 * channel settings.
 */
package com.mingle.twine.fragments;

import android.widget.LinearLayout;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpeakLanguagesFragment extends SelectionFragment {

    public static SpeakLanguagesFragment newInstance(ArrayList<String> languageCodes) {
        return withValues(new SpeakLanguagesFragment(), R.string.title_speak_languages, languageCodes);
    }

    @Override
    protected void addLists(LinearLayout layout, ChannelSettings settings) {
        // Row order follows getSupportedLanguages, so row i is code i; row 1 is "ar".
        List<String> codes = Arrays.asList(LanguageUtils.getSupportedLanguages());
        List<String> labels = new ArrayList<>();
        for (String code : codes) {
            // Each name is in that language's own form, such as "English" for en.
            labels.add(LanguageUtils.getLanguageDisplayName(code));
        }
        listView = addList(layout, labels, codes, getValues(), true);
    }
}
