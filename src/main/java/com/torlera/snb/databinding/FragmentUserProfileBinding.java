/*
 * Declares a binding for the fragment_user_profile layout that exposes each located view as a
 * public final field and offers static factories to obtain it. The inflate overloads inflate the
 * layout, and the bind overloads wrap a view that already exists. Both end in ViewDataBinding
 * helpers that return a concrete subclass. That subclass resolves the views and passes them to the
 * protected constructor. Callers then reach views straight through the fields.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.torlera.snb.R;

import xyz.schwaab.avvylib.AvatarView;

public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeNames;

  @NonNull
  public final ImageView callButtonuser;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final MaterialCardView currencyPiker;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView descTitle;

  /**
   * desponibleItem holds the TabLayout itself, while disponibleItem, venduItem and favorisItem
   * hold TabItem entries, so the two similar names refer to different types.
   */
  @NonNull
  public final TabLayout desponibleItem;

  @NonNull
  public final TabItem disponibleItem;

  /**
   * divider, divider2 and divider3 are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TabItem favorisItem;

  @NonNull
  public final ImageView followers;

  @NonNull
  public final TextView followersNumber;

  @NonNull
  public final ImageView following;

  @NonNull
  public final TextView followingNumber;

  /**
   * imageButton is a Fresco SimpleDraweeView and imageButtonSub an AvatarView, not ImageView, so
   * image loading goes through those libraries' own APIs.
   */
  @NonNull
  public final SimpleDraweeView imageButton;

  @NonNull
  public final AvatarView imageButtonSub;

  @NonNull
  public final TextView imageCurrency;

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
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final TextView memberTitle;

  @NonNull
  public final TextView noproductyet;

  @NonNull
  public final TextView noreviews;

  @NonNull
  public final TextView numberVueNumTextUser;

  /**
   * parentIemBoosts is typed as plain View while parentUserLocations is a MaterialCardView.
   */
  @NonNull
  public final View parentIemBoosts;

  @NonNull
  public final MaterialCardView parentUserLocations;

  @NonNull
  public final LinearLayout paymentValidation;

  @NonNull
  public final ImageView products;

  @NonNull
  public final TextView productsNumber;

  /**
   * productsSmallRecyclerView and reviewRecyclerView are the two lists in this layout; this class
   * sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView productsSmallRecyclerView;

  @NonNull
  public final LinearLayout profileYearParent;

  @NonNull
  public final TextView raitingAccountUser;

  @NonNull
  public final TextView readAllReviwUser;

  @NonNull
  public final TextView readMoreView;

  @NonNull
  public final RecyclerView reviewRecyclerView;

  @NonNull
  public final TextView reviews;

  /**
   * Nothing in this class starts or stops the shimmer animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RatingBar userRate;

  @NonNull
  public final TabItem venduItem;

  @NonNull
  public final TextView writereviews;

  /**
   * Parameters follow the same alphabetical order as the fields and are matched only by position,
   * so a subclass that swaps two arguments of the same type, such as two TextViews, compiles but
   * binds the wrong view. _localFieldCount is the number of observable fields the subclass tracks;
   * FragmentUserProfileBindingImpl passes 0.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeNames, ImageView callButtonuser, CardView cardView3, TextView createdAt,
      MaterialCardView currencyPiker, TextView descText, TextView descTitle,
      TabLayout desponibleItem, TabItem disponibleItem, View divider, View divider2, View divider3,
      TabItem favorisItem, ImageView followers, TextView followersNumber, ImageView following,
      TextView followingNumber, SimpleDraweeView imageButton, AvatarView imageButtonSub,
      TextView imageCurrency, ImageView imagePurchase, ImageView imageView16, ImageView imageView35,
      ImageView isverified, ImageView likeImageButton, LinearLayout linearLayout12,
      LinearLayout linearLayout13, TextView memberTitle, TextView noproductyet, TextView noreviews,
      TextView numberVueNumTextUser, View parentIemBoosts, MaterialCardView parentUserLocations,
      LinearLayout paymentValidation, ImageView products, TextView productsNumber,
      RecyclerView productsSmallRecyclerView, LinearLayout profileYearParent,
      TextView raitingAccountUser, TextView readAllReviwUser, TextView readMoreView,
      RecyclerView reviewRecyclerView, TextView reviews, ShimmerFrameLayout shimmerLayout,
      TextView textView24, TextView textView27, TextView textView28, TextView textView31,
      TextView userName, RatingBar userRate, TabItem venduItem, TextView writereviews) {
    // The superclass constructor must run first; it stores the component, the root view and the
    // local field count before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeNames = badgeNames;
    this.callButtonuser = callButtonuser;
    this.cardView3 = cardView3;
    this.createdAt = createdAt;
    this.currencyPiker = currencyPiker;
    this.descText = descText;
    this.descTitle = descTitle;
    this.desponibleItem = desponibleItem;
    this.disponibleItem = disponibleItem;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.favorisItem = favorisItem;
    this.followers = followers;
    this.followersNumber = followersNumber;
    this.following = following;
    this.followingNumber = followingNumber;
    this.imageButton = imageButton;
    this.imageButtonSub = imageButtonSub;
    this.imageCurrency = imageCurrency;
    this.imagePurchase = imagePurchase;
    this.imageView16 = imageView16;
    this.imageView35 = imageView35;
    this.isverified = isverified;
    this.likeImageButton = likeImageButton;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.memberTitle = memberTitle;
    this.noproductyet = noproductyet;
    this.noreviews = noreviews;
    this.numberVueNumTextUser = numberVueNumTextUser;
    this.parentIemBoosts = parentIemBoosts;
    this.parentUserLocations = parentUserLocations;
    this.paymentValidation = paymentValidation;
    this.products = products;
    this.productsNumber = productsNumber;
    this.productsSmallRecyclerView = productsSmallRecyclerView;
    this.profileYearParent = profileYearParent;
    this.raitingAccountUser = raitingAccountUser;
    this.readAllReviwUser = readAllReviwUser;
    this.readMoreView = readMoreView;
    this.reviewRecyclerView = reviewRecyclerView;
    this.reviews = reviews;
    this.shimmerLayout = shimmerLayout;
    this.textView24 = textView24;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView31 = textView31;
    this.userName = userName;
    this.userRate = userRate;
    this.venduItem = venduItem;
    this.writereviews = writereviews;
  }

  /**
   * Most common entry point: supplies the default component from DataBindingUtil and delegates to
   * the four-argument form.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_user_profile and returns its binding; with
    // attachToRoot false the new view is not added to root, though root can still supply layout
    // parameters.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflating without a parent: supplies the default component and delegates.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new view stays detached and gets no
    // parent layout parameters.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static FragmentUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for view under R.layout.fragment_user_profile; the
    // cast narrows the result to this type.
    return (FragmentUserProfileBinding)bind(component, view, R.layout.fragment_user_profile);
  }
}
