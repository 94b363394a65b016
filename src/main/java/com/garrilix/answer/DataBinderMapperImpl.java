/*
 * Maps this module's single data-binding layout both ways: from resource id to a
 * DialogGameTaskBinding after checking the root view's tag, and from tag string back to resource
 * id.
 */
package com.garrilix.answer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.databinding.DialogGameTaskBinding;

/** The answer module's binding mapper: its one data-binding layout, dialog_game_task. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout id returns null, so other mappers can take it. A wrong or missing tag for
    // this layout throws.
    if (layoutId == R.layout.dialog_game_task) {
      if ("layout/dialog_game_task_0".equals(view.getTag())) {
        return new DialogGameTaskBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_game_task is invalid. Received: " + view.getTag());
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/dialog_game_task_0".equals(tag) ? R.layout.dialog_game_task : 0;
  }
}
