package androidx.databinding;

/**
 * Written by hand, as the data binding compiler would generate it: the layouts bind no adapters.
 */
public interface DataBindingComponent {
}
