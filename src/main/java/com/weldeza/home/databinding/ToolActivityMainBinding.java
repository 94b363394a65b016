/*
 * Declares the typed binding for tool_activity_main and exposes its bottom navigation and pager
 * views as final fields set in the constructor.
 */
package com.weldeza.home.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldeza.home.R;

/** Typed base for tool_activity_main: the tab pager and the bottom navigation. */
public abstract class ToolActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager2 viewPager;

  protected ToolActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ToolActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, without attaching, and with the default binding component. The cast
    // holds because this module's mapper returns ToolActivityMainBindingImpl for this layout's
    // tag.
    return (ToolActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool_activity_main, null, false, DataBindingUtil.getDefaultComponent());
  }
}
