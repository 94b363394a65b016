/*
 * Resolves data-binding layouts and binding-variable ids for this module by delegating to the five
 * library mappers from collectDependencies. This module registers no layouts of its own, so both
 * getDataBinder overloads return null and getLayoutId returns 0. convertBrIdToString reads the
 * fixed table in BrIdMap.
 */
package com.brivalio.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a positive value when that layout's root view must carry a tag. The table
   * is empty, so SparseIntArray.get gives its default 0 for every id.
   */
  private static final SparseIntArray tagRequiredIds;

  public DataBinderMapperImpl(
      ) {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five library mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  @Override
  public String convertBrIdToString(int id) {
    // An id outside 0 to 5 has no entry, so SparseArray.get returns null.
    return BrIdMap.brIds.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else return null;
    switch (layoutId) {
      default: return null;
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, and an unmapped tag also gives 0 because the
    // lookup yields null.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else return null;
    switch (layoutId) {
      default: return null;
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }

  private static class BrIdMap {
    static final SparseArray<String> brIds;
    static {
      // For example, id 3 converts to "errorDescription".
      brIds = new SparseArray<String>(6);
      brIds.put(0, "_all");
      brIds.put(1, "callback");
      brIds.put(2, "controller");
      brIds.put(3, "errorDescription");
      brIds.put(4, "resource");
      brIds.put(5, "type");
    }
  }
}
