// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no registry serves; written from its callers.
package androidx.databinding;

/** Supplies instance binding adapters; this app declares none, so it has no members. */
public interface DataBindingComponent {
}
