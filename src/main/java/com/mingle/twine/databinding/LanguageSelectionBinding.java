/*
 * Binding for the language-selection screen, holding the language list and the save button found
 * by id in the inflated root.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.innovate.UnitedArabEmiratesCupid.R;

/** Binding of layout/activity_language_selection. */
public class LanguageSelectionBinding extends PlainBinding {

    public final ListView languageList;
    public final Button btnSave;

    public LanguageSelectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById gives null for an id the layout lacks, and the field then stays null.
        languageList = root.findViewById(R.id.languageList);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
