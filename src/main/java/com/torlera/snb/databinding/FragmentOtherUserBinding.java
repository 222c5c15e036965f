/*
 * Declares the binding for another user's profile layout: fifty-three final view fields. They
 * range from plain TextViews, ImageViews, RatingBars and RecyclerViews to a Fresco
 * SimpleDraweeView, a ShimmerFrameLayout, an AvatarView, and Material cards and tabs. The
 * protected constructor assigns every field once, so a subclass must supply all fifty-three views
 * when it is built. The static inflate and bind factories mirror the other bindings:
 * non-deprecated ones add DataBindingUtil's default component and forward to deprecated ones that
 * pass R.layout.fragment_other_user into ViewDataBinding.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.torlera.snb.R;

import xyz.schwaab.avvylib.AvatarView;

public abstract class FragmentOtherUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeNames;

  @NonNull
  public final ImageView callButton;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView createdAtOther;

  @NonNull
  public final MaterialCardView currencyPikerOther;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView descTitle;

  /**
   * Declared as a TabLayout, so its tabs are added and read through TabLayout methods.
   */
  @NonNull
  public final TabLayout desponibleItemO;

  /**
   * Each divider is typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final MaterialCardView followMe;

  @NonNull
  public final ImageView followers;

  @NonNull
  public final TextView followersNumber;

  @NonNull
  public final ImageView following;

  @NonNull
  public final TextView followingNumber;

  /**
   * A Fresco SimpleDraweeView: Fresco must be initialized before this layout is inflated, and
   * images are set by URI or controller rather than as drawables.
   */
  @NonNull
  public final SimpleDraweeView imageButtonItems;

  @NonNull
  public final TextView imageCurrencyOther;

  @NonNull
  public final ImageView imagePurchase;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ImageView isverified;

  @NonNull
  public final ImageView likeImageButton;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final TextView memberTitleOther;

  @NonNull
  public final TextView noreviewsTxtO;

  @NonNull
  public final TextView numberVueNumTextOther;

  /**
   * Typed as plain View, like the dividers.
   */
  @NonNull
  public final View parentIemBoosts;

  @NonNull
  public final MaterialCardView parentUserLocationsOther;

  @NonNull
  public final LinearLayout paymentValidationOther;

  @NonNull
  public final TextView popUpReview;

  @NonNull
  public final ImageView products;

  @NonNull
  public final TextView productsNumber;

  /**
   * Shows nothing until a LayoutManager and an adapter are attached.
   */
  @NonNull
  public final RecyclerView productsSmallRecyclerView;

  /**
   * Comes from the avvylib library rather than the platform widgets.
   */
  @NonNull
  public final AvatarView profilePic;

  @NonNull
  public final LinearLayout profileYearParent;

  @NonNull
  public final TextView raitingAccount;

  /**
   * One of two RatingBars; both report their rating as a float.
   */
  @NonNull
  public final RatingBar ratingBar4;

  @NonNull
  public final TextView readAllReviw;

  @NonNull
  public final TextView readMoreView;

  /**
   * Needs its own LayoutManager and adapter, separate from productsSmallRecyclerView.
   */
  @NonNull
  public final RecyclerView reviewRecyclerView;

  @NonNull
  public final TextView reviewsTxt;

  /**
   * A ShimmerFrameLayout; its animation is controlled on this layout, not on the children it
   * wraps.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textFollowMe;

  @NonNull
  public final TextView textView39;

  /**
   * An androidx Toolbar, so AppCompatActivity.setSupportActionBar accepts it.
   */
  @NonNull
  public final Toolbar toolbaruser;

  @NonNull
  public final TextView txtFoing;

  @NonNull
  public final TextView txtFollers;

  @NonNull
  public final TextView txtOProd;

  @NonNull
  public final TextView txtPros;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RatingBar userRateTo;

  @NonNull
  public final TextView writereviewsTxt;

  /**
   * The fifty-three view parameters follow alphabetical field order after the three
   * ViewDataBinding arguments. A subclass must pass them in exactly this order. Because most are
   * TextView or ImageView, swapping followersNumber and followingNumber, for example, still
   * compiles but shows each count in the other's view.
   */
  protected FragmentOtherUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeNames, ImageView callButton, CardView cardView3, TextView createdAtOther,
      MaterialCardView currencyPikerOther, TextView descText, TextView descTitle,
      TabLayout desponibleItemO, View divider, View divider2, View divider3,
      MaterialCardView followMe, ImageView followers, TextView followersNumber, ImageView following,
      TextView followingNumber, SimpleDraweeView imageButtonItems, TextView imageCurrencyOther,
      ImageView imagePurchase, ImageView imageView16, ImageView imageView35, ImageView isverified,
      ImageView likeImageButton, LinearLayout linearLayout13, TextView memberTitleOther,
      TextView noreviewsTxtO, TextView numberVueNumTextOther, View parentIemBoosts,
      MaterialCardView parentUserLocationsOther, LinearLayout paymentValidationOther,
      TextView popUpReview, ImageView products, TextView productsNumber,
      RecyclerView productsSmallRecyclerView, AvatarView profilePic,
      LinearLayout profileYearParent, TextView raitingAccount, RatingBar ratingBar4,
      TextView readAllReviw, TextView readMoreView, RecyclerView reviewRecyclerView,
      TextView reviewsTxt, ShimmerFrameLayout shimmerLayout, TextView textFollowMe,
      TextView textView39, Toolbar toolbaruser, TextView txtFoing, TextView txtFollers,
      TextView txtOProd, TextView txtPros, TextView userName, RatingBar userRateTo,
      TextView writereviewsTxt) {
    // The local field count tells ViewDataBinding how many observable fields this binding can
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeNames = badgeNames;
    this.callButton = callButton;
    this.cardView3 = cardView3;
    this.createdAtOther = createdAtOther;
    this.currencyPikerOther = currencyPikerOther;
    this.descText = descText;
    this.descTitle = descTitle;
    this.desponibleItemO = desponibleItemO;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.followMe = followMe;
    this.followers = followers;
    this.followersNumber = followersNumber;
    this.following = following;
    this.followingNumber = followingNumber;
    this.imageButtonItems = imageButtonItems;
    this.imageCurrencyOther = imageCurrencyOther;
    this.imagePurchase = imagePurchase;
    this.imageView16 = imageView16;
    this.imageView35 = imageView35;
    this.isverified = isverified;
    this.likeImageButton = likeImageButton;
    this.linearLayout13 = linearLayout13;
    this.memberTitleOther = memberTitleOther;
    this.noreviewsTxtO = noreviewsTxtO;
    this.numberVueNumTextOther = numberVueNumTextOther;
    this.parentIemBoosts = parentIemBoosts;
    this.parentUserLocationsOther = parentUserLocationsOther;
    this.paymentValidationOther = paymentValidationOther;
    this.popUpReview = popUpReview;
    this.products = products;
    this.productsNumber = productsNumber;
    this.productsSmallRecyclerView = productsSmallRecyclerView;
    this.profilePic = profilePic;
    this.profileYearParent = profileYearParent;
    this.raitingAccount = raitingAccount;
    this.ratingBar4 = ratingBar4;
    this.readAllReviw = readAllReviw;
    this.readMoreView = readMoreView;
    this.reviewRecyclerView = reviewRecyclerView;
    this.reviewsTxt = reviewsTxt;
    this.shimmerLayout = shimmerLayout;
    this.textFollowMe = textFollowMe;
    this.textView39 = textView39;
    this.toolbaruser = toolbaruser;
    this.txtFoing = txtFoing;
    this.txtFollers = txtFollers;
    this.txtOProd = txtOProd;
    this.txtPros = txtPros;
    this.userName = userName;
    this.userRateTo = userRateTo;
    this.writereviewsTxt = writereviewsTxt;
  }

  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id makes the library build the binding implementation for fragment_other_user;
    // component may be null.
    return ViewDataBinding.<FragmentOtherUserBinding>inflateInternal(inflater, R.layout.fragment_other_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, forwarding the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root itself.
    return ViewDataBinding.<FragmentOtherUserBinding>inflateInternal(inflater, R.layout.fragment_other_user, null, false, component);
  }

  @NonNull
  public static FragmentOtherUserBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_other_user instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOtherUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_other_user.
    return (FragmentOtherUserBinding)bind(component, view, R.layout.fragment_other_user);
  }
}
