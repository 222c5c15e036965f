/*
 * Holds typed references to the views of the comments layout: an AppBarLayout with a Toolbar, a
 * SwipeRefreshLayout, a RecyclerView and the ConstraintLayout frameLayout4. Two fields,
 * commentMsgFieldView and commentView, are marked @Nullable unlike the rest, so code reading them
 * must check for null. Factories follow the same scheme as the other bindings: inflate builds from
 * R.layout.fragment_comments, bind wraps an existing tree, and the overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.torlera.snb.R;

public abstract class FragmentCommentsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as plain View, so callers wanting widget-specific methods must cast it themselves.
   */
  @Nullable
  public final View commentMsgFieldView;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @Nullable
  public final TextView commentView;

  /**
   * frameLayout4 is the layout's root view itself; the subclass fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are stored in order, so the subclass must pass views in exactly this sequence.
   */
  protected FragmentCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, View commentMsgFieldView, RecyclerView commentRecyclerView,
      TextView commentView, ConstraintLayout frameLayout4, SwipeRefreshLayout swiperefresh,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.commentMsgFieldView = commentMsgFieldView;
    this.commentRecyclerView = commentRecyclerView;
    this.commentView = commentView;
    this.frameLayout4 = frameLayout4;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
  }

  /**
   * With a non-null root and attachToRoot false, the tree takes root's layout parameters but is
   * not added to it.
   */
  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the tree is built detached.
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, null, false, component);
  }

  /**
   * view should be the root of a fragment_comments tree, since the overload below casts the result
   * to this type.
   */
  public static FragmentCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCommentsBinding)bind(component, view, R.layout.fragment_comments);
  }
}
