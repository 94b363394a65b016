// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no registry serves; written from its callers.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/** Module mapper of the base adapters library: it has no layouts, and its only BR id is _all. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
