/*
 * Binding for the toolbar layout: the root is itself the Toolbar, and the title text view is found
 * inside it.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.innovate.UnitedArabEmiratesCupid.R;

/** Binding of layout/toolbar_layout, whose root is the Toolbar. */
public class ToolbarLayoutBinding extends PlainBinding {

    public final Toolbar toolbar;
    public final TextView tvTitle;

    public ToolbarLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Throws ClassCastException if the root passed in is not a Toolbar.
        toolbar = (Toolbar) root;
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
