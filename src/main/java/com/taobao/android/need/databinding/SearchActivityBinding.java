/*
 * Wraps the search screen's inflated layout and exposes its toolbar, search box, history and
 * hot-keyword areas and fragment container as final fields. The static viewsById table maps each
 * resource id to a slot in the array that mapBindings fills, and the constructor casts each slot
 * to its field. No variables are bound, so setVariable and onFieldChange always return false, and
 * a binding pass only clears the pending flag. Every inflate and bind path ends in the
 * constructor, after the root tag check in bind or inside DataBindingUtil.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.need.R;

public class SearchActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Slots run from 1 to 10, which is why the constructor asks for an array of 11; slot 0 is left
   * for the root layout.
   */
  private static final SparseIntArray viewsById = new SparseIntArray();

  static {
    viewsById.put(R.id.toolbar, 1);
    viewsById.put(R.id.searchview, 2);
    viewsById.put(R.id.layout_search_keywords, 3);
    viewsById.put(R.id.ll_search_history, 4);
    viewsById.put(R.id.tv_clear_searches, 5);
    viewsById.put(R.id.bl_history, 6);
    viewsById.put(R.id.tv_no_history, 7);
    viewsById.put(R.id.tv_no_hot, 8);
    viewsById.put(R.id.bl_hot, 9);
    viewsById.put(R.id.fragment_container, 10);
  }
  // views
  public final com.taobao.uikit.component.BrickLayout historyLayout;
  public final com.taobao.uikit.component.BrickLayout hotLayout;
  public final FrameLayout fragmentContainer;
  public final LinearLayout searchKeywordsLayout;
  public final android.widget.LinearLayout searchHistoryLayout;
  public final android.support.v7.widget.SearchView searchView;
  public final android.support.v7.widget.Toolbar toolbar;
  public final LinearLayout rootLayout;
  public final android.widget.TextView clearSearchesText;
  public final android.widget.TextView noHistoryText;
  public final android.widget.TextView noHotText;

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows the value to 0x1.
   */
  private long dirtyFlags = -1L;

  public SearchActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsById);
    this.historyLayout = (com.taobao.uikit.component.BrickLayout) bindings[6];
    this.hotLayout = (com.taobao.uikit.component.BrickLayout) bindings[9];
    this.fragmentContainer = (FrameLayout) bindings[10];
    this.searchKeywordsLayout = (LinearLayout) bindings[3];
    this.searchHistoryLayout = (android.widget.LinearLayout) bindings[4];
    this.searchView = (android.support.v7.widget.SearchView) bindings[2];
    this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag once it has been mapped; setRootTag then attaches this binding to the
    // root view.
    this.rootLayout.setTag(null);
    this.clearSearchesText = (android.widget.TextView) bindings[5];
    this.noHistoryText = (android.widget.TextView) bindings[7];
    this.noHotText = (android.widget.TextView) bindings[8];
    setRootTag(root);
    // Marks the layout dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this layout has; assigning it instead of OR-ing it also replaces
        // the initial all-ones value.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the flags under the lock; no values are bound, so after this step
    // hasPendingBindings returns false and the pass ends.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static SearchActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SearchActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (SearchActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
  }
  public static SearchActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SearchActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with a null parent, so the root gets no layout params from a parent; bind then
    // checks the root's tag.
    return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
  }
  public static SearchActivityBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static SearchActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry this layout's tag; a view from any other layout, or one with no tag,
    // throws an exception whose message includes the tag it found.
    if (!"layout/activity_search_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SearchActivityBinding(bindingComponent, view);
  }
}
