/*
 * Binding for the items-selection screen: it finds the content container by id and wraps the
 * included toolbar in its own binding.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.innovate.UnitedArabEmiratesCupid.R;

/** Binding of layout/activity_items_selection. */
public class ItemsSelectionBinding extends PlainBinding {

    public final ToolbarLayoutBinding toolbarLayout;
    public final FrameLayout layoutContent;

    public ItemsSelectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The view with id toolbarLayout is handed to ToolbarLayoutBinding, which casts it to
        // Toolbar, so that id must sit on a Toolbar.
        toolbarLayout = new ToolbarLayoutBinding(component, root.findViewById(R.id.toolbarLayout));
        layoutContent = root.findViewById(R.id.layoutContent);
    }
}
