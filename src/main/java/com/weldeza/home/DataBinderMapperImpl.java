/*
 * Maps this module's two data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag and creates the matching binding. getLayoutId does the reverse lookup from a tag to a
 * resource id. collectDependencies lists the mappers of the library modules so that their layouts
 * can be resolved too.
 */
package com.weldeza.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.databinding.ToolActivityMainBindingImpl;
import com.weldeza.home.databinding.ToolFragmentGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app module's binding mapper: its data-binding layouts and the module mappers it depends on. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TOOLACTIVITYMAIN = 1;
  private static final int LAYOUT_TOOLFRAGMENTGUIDE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_activity_main, LAYOUT_TOOLACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_guide, LAYOUT_TOOLFRAGMENTGUIDE);
    LAYOUT_IDS.put("layout/tool_activity_main_0", R.layout.tool_activity_main);
    LAYOUT_IDS.put("layout/tool_fragment_guide_0", R.layout.tool_fragment_guide);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray returns 0 for an unknown id, so layouts of other modules fall through to null
    // and the runtime can ask another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is an error rather than a fallthrough, because the layout id was already
      // claimed by this module.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_TOOLACTIVITYMAIN:
          if ("layout/tool_activity_main_0".equals(tag)) {
            return new ToolActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_activity_main is invalid. Received: " + tag);
        case LAYOUT_TOOLFRAGMENTGUIDE:
          if ("layout/tool_fragment_guide_0".equals(tag)) {
            return new ToolFragmentGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_guide is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    // A null or unknown tag gives 0, which means no layout.
    return id == null ? 0 : id;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(5);
    result.add(new com.brivalio.pay.DataBinderMapperImpl());
    result.add(new com.garrilix.qwcd.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.garrilix.walk.DataBinderMapperImpl());
    result.add(new com.ralrolio.common_business.DataBinderMapperImpl());
    result.add(new com.garrilix.answer.DataBinderMapperImpl());
    return result;
  }
}
