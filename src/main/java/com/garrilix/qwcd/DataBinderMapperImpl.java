/*
 * Maps the tool module's five data-binding layouts to their binding classes. getDataBinder goes in
 * two steps: the layout resource id is turned into a small local number, and the view's root tag
 * is then checked against the expected "layout/<name>_0" string before the matching binding is
 * built. getLayoutId goes the other way, from such a tag string back to the layout resource id.
 * The two static maps are filled once, in the static block, and are only read afterwards.
 */
package com.garrilix.qwcd;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.qwcd.databinding.ToolFragmentChangeDrinkBindingImpl;
import com.garrilix.qwcd.databinding.ToolFragmentDecideBindingImpl;
import com.garrilix.qwcd.databinding.ToolFragmentMainBindingImpl;
import com.garrilix.qwcd.databinding.ToolFragmentMusicListBindingImpl;
import com.garrilix.qwcd.databinding.ToolFragmentWaterDetailBindingImpl;

import java.util.HashMap;

/** The tool module's binding mapper: its data-binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold,
   * so 0 has to mean "not one of these layouts".
   */
  private static final int LAYOUT_TOOLFRAGMENTMAIN = 1;
  private static final int LAYOUT_TOOLFRAGMENTDECIDE = 2;
  private static final int LAYOUT_TOOLFRAGMENTWATERDETAIL = 3;
  private static final int LAYOUT_TOOLFRAGMENTCHANGEDRINK = 4;
  private static final int LAYOUT_TOOLFRAGMENTMUSICLIST = 5;

  /**
   * INTERNAL_LAYOUT_ID_LOOKUP maps a layout resource id to its local number, and LAYOUT_IDS maps a
   * root tag string to the layout resource id. A layout added here needs an entry in both maps,
   * plus a constant and a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_main, LAYOUT_TOOLFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_decide, LAYOUT_TOOLFRAGMENTDECIDE);
    LAYOUT_IDS.put("layout/tool_fragment_main_0", R.layout.tool_fragment_main);
    LAYOUT_IDS.put("layout/tool_fragment_decide_0", R.layout.tool_fragment_decide);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_water_detail, LAYOUT_TOOLFRAGMENTWATERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_change_drink, LAYOUT_TOOLFRAGMENTCHANGEDRINK);
    LAYOUT_IDS.put("layout/tool_fragment_water_detail_0", R.layout.tool_fragment_water_detail);
    LAYOUT_IDS.put("layout/tool_fragment_change_drink_0", R.layout.tool_fragment_change_drink);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_music_list, LAYOUT_TOOLFRAGMENTMUSICLIST);
    LAYOUT_IDS.put("layout/tool_fragment_music_list_0", R.layout.tool_fragment_music_list);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from outside this module yields 0 here, so it skips the switch and falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only thing that ties the view to a layout, so a view with no tag cannot be
      // bound and gets an exception instead of a null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.tool_fragment_decide looks up to 2, which is
      // LAYOUT_TOOLFRAGMENTDECIDE. With the tag "layout/tool_fragment_decide_0" this returns a new
      // ToolFragmentDecideBindingImpl; any other tag throws IllegalArgumentException with the tag
      // it received.
      switch (localizedLayoutId) {
        case LAYOUT_TOOLFRAGMENTMAIN:
          if ("layout/tool_fragment_main_0".equals(tag)) {
            return new ToolFragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_main is invalid. Received: " + tag);
        case LAYOUT_TOOLFRAGMENTDECIDE:
          if ("layout/tool_fragment_decide_0".equals(tag)) {
            return new ToolFragmentDecideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_decide is invalid. Received: " + tag);
        case LAYOUT_TOOLFRAGMENTWATERDETAIL:
          if ("layout/tool_fragment_water_detail_0".equals(tag)) {
            return new ToolFragmentWaterDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_water_detail is invalid. Received: " + tag);
        case LAYOUT_TOOLFRAGMENTCHANGEDRINK:
          if ("layout/tool_fragment_change_drink_0".equals(tag)) {
            return new ToolFragmentChangeDrinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_change_drink is invalid. Received: " + tag);
        case LAYOUT_TOOLFRAGMENTMUSICLIST:
          if ("layout/tool_fragment_music_list_0".equals(tag)) {
            return new ToolFragmentMusicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_music_list is invalid. Received: " + tag);
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag that is not one of the five, gives 0; "layout/tool_fragment_main_0"
    // gives R.layout.tool_fragment_main.
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }
}
