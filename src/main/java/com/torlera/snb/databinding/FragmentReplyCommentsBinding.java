/*
 * Declares the binding type for fragment_reply_comments, with one public final field per view that
 * has an id. The constructor fills each field once from the array that the generated subclass
 * builds. Callers reach the toolbar, the reply list and its refresh layout, the row above it and
 * the reply input through these fields. The inflate and bind overloads mirror the other bindings:
 * those without a component pass DataBindingUtil.getDefaultComponent(), and all of them resolve
 * R.layout.fragment_reply_comments.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlera.snb.R;

/**
 * Base binding for fragment_reply_comments: the main comment row, the reply input, the reply list
 * in its refresh layout, and the toolbar.
 */
public abstract class FragmentReplyCommentsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemReplay;

  /**
   * Typed as a plain View, so code that needs the widgets inside the reply input must look them up
   * under this view.
   */
  @NonNull
  public final View popupreplaytextfiled;

  @NonNull
  public final RecyclerView replayPrincipaleName;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters arrive in name order, not layout order; the subclass is what matches each one to
   * its array slot.
   */
  protected FragmentReplyCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemReplay, View popupreplaytextfiled, RecyclerView replayPrincipaleName,
      SwipeRefreshLayout swiperefresh, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemReplay = itemReplay;
    this.popupreplaytextfiled = popupreplaytextfiled;
    this.replayPrincipaleName = replayPrincipaleName;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentReplyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReplyCommentsBinding>inflateInternal(inflater, R.layout.fragment_reply_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplyCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReplyCommentsBinding>inflateInternal(inflater, R.layout.fragment_reply_comments, null, false, component);
  }

  public static FragmentReplyCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReplyCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id, so the view passed must be the root of a
    // fragment_reply_comments tree for the cast to hold.
    return (FragmentReplyCommentsBinding)bind(component, view, R.layout.fragment_reply_comments);
  }
}
