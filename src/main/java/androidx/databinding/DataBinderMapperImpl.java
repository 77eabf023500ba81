/*
 * Maps a layout resource id to the binding object for that layout, the lookup the data binding
 * library makes when a bound layout is inflated. Only the two selection screens' layouts get
 * bindings; every other request here gets null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.databinding.LanguageSelectionBinding;

/** Written by hand in place of the data binding compiler's: the binding of each bound layout. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_items_selection) {
            return new ItemsSelectionBinding(component, view);
        }
        if (layoutId == R.layout.activity_language_selection) {
            return new LanguageSelectionBinding(component, view);
        }
        // Any other layout id gets null, so no binding object exists for a layout not listed
        // above.
        return null;
    }

    /**
     * Layouts with several root views are not mapped; every id gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
