/*
 * Turns an inflated root view plus a layout resource ID into the matching typed binding object,
 * and also answers two reverse questions: which layout a root tag string names, and which property
 * name a numeric binding ID stands for. A layout resource ID is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small positive constant, which picks a switch branch. That
 * branch checks the root view's tag string before constructing the binding. getLayoutId reads
 * InnerLayoutIdLookup, which maps the same tag strings back to resource IDs, and
 * convertBrIdToString reads InnerBrLookup. All three tables are static, filled once by static
 * initializers and only read afterwards.
 */
package com.torlera.snb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.databinding.CustomEditTextBindingImpl;
import com.torlera.snb.databinding.CustomEditTextDescBindingImpl;
import com.torlera.snb.databinding.CustomPhoneTextBindingImpl;
import com.torlera.snb.databinding.CustomPopupEditTextBindingImpl;
import com.torlera.snb.databinding.CustomSpinnerBindingImpl;
import com.torlera.snb.databinding.CustombuttonBindingImpl;
import com.torlera.snb.databinding.FragmentAddProductBindingImpl;
import com.torlera.snb.databinding.FragmentAddProductFirstBindingImpl;
import com.torlera.snb.databinding.FragmentAddProductLastBindingImpl;
import com.torlera.snb.databinding.FragmentAddProductSecondBindingImpl;
import com.torlera.snb.databinding.FragmentAddStoryLastViewBindingImpl;
import com.torlera.snb.databinding.FragmentAddStoryPostFirstBindingImpl;
import com.torlera.snb.databinding.FragmentAddStoryPostSecondBindingImpl;
import com.torlera.snb.databinding.FragmentCommentsBindingImpl;
import com.torlera.snb.databinding.FragmentEditLastBindingImpl;
import com.torlera.snb.databinding.FragmentEditProductBindingImpl;
import com.torlera.snb.databinding.FragmentEditProductFirstBindingImpl;
import com.torlera.snb.databinding.FragmentEditSecondBindingImpl;
import com.torlera.snb.databinding.FragmentEditUserProfileBindingImpl;
import com.torlera.snb.databinding.FragmentFilterBindingImpl;
import com.torlera.snb.databinding.FragmentForgetPasswordBindingImpl;
import com.torlera.snb.databinding.FragmentHomeBindingImpl;
import com.torlera.snb.databinding.FragmentHomeParentBindingImpl;
import com.torlera.snb.databinding.FragmentOtherUserBindingImpl;
import com.torlera.snb.databinding.FragmentPaymentCardBindingImpl;
import com.torlera.snb.databinding.FragmentPaymentHistoryBindingImpl;
import com.torlera.snb.databinding.FragmentPaymentsCardsAddBindingImpl;
import com.torlera.snb.databinding.FragmentReplayReviewsBindingImpl;
import com.torlera.snb.databinding.FragmentReplyCommentsBindingImpl;
import com.torlera.snb.databinding.FragmentSignInBindingImpl;
import com.torlera.snb.databinding.FragmentSignUpBindingImpl;
import com.torlera.snb.databinding.FragmentSignUpRefactoringBindingImpl;
import com.torlera.snb.databinding.FragmentStoryPostBindingImpl;
import com.torlera.snb.databinding.FragmentUserBoostedProductBindingImpl;
import com.torlera.snb.databinding.FragmentUserProfileBindingImpl;
import com.torlera.snb.databinding.FragmentUserSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the library DataBinderMapper lookups; an instance carries no fields of its own, so
 * every instance answers the same way from the shared static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal constants run from 1 to 36 with no gaps or repeats. This one is declared first
   * but carries 6, so the value decides the switch branch, not the position. Zero is never used
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an
   * unknown layout.
   */
  private static final int LAYOUT_CUSTOMBUTTON = 6;

  /**
   * Lowest constant. Adding a layout means a fresh value above 36, a put in the static block, a
   * switch case and a tag entry in InnerLayoutIdLookup; leaving out any one breaks that layout's
   * lookup.
   */
  private static final int LAYOUT_CUSTOMEDITTEXT = 1;

  private static final int LAYOUT_CUSTOMEDITTEXTDESC = 2;

  private static final int LAYOUT_CUSTOMPHONETEXT = 3;

  private static final int LAYOUT_CUSTOMPOPUPEDITTEXT = 4;

  private static final int LAYOUT_CUSTOMSPINNER = 5;

  private static final int LAYOUT_FRAGMENTADDPRODUCT = 7;

  private static final int LAYOUT_FRAGMENTADDPRODUCTFIRST = 8;

  private static final int LAYOUT_FRAGMENTADDPRODUCTLAST = 9;

  private static final int LAYOUT_FRAGMENTADDPRODUCTSECOND = 10;

  private static final int LAYOUT_FRAGMENTADDSTORYLASTVIEW = 11;

  private static final int LAYOUT_FRAGMENTADDSTORYPOSTFIRST = 12;

  private static final int LAYOUT_FRAGMENTADDSTORYPOSTSECOND = 13;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 14;

  private static final int LAYOUT_FRAGMENTEDITLAST = 15;

  private static final int LAYOUT_FRAGMENTEDITPRODUCT = 16;

  private static final int LAYOUT_FRAGMENTEDITPRODUCTFIRST = 17;

  private static final int LAYOUT_FRAGMENTEDITSECOND = 18;

  private static final int LAYOUT_FRAGMENTEDITUSERPROFILE = 19;

  private static final int LAYOUT_FRAGMENTFILTER = 20;

  private static final int LAYOUT_FRAGMENTFORGETPASSWORD = 21;

  private static final int LAYOUT_FRAGMENTHOME = 22;

  private static final int LAYOUT_FRAGMENTHOMEPARENT = 23;

  private static final int LAYOUT_FRAGMENTOTHERUSER = 24;

  private static final int LAYOUT_FRAGMENTPAYMENTCARD = 25;

  private static final int LAYOUT_FRAGMENTPAYMENTHISTORY = 26;

  private static final int LAYOUT_FRAGMENTPAYMENTSCARDSADD = 27;

  private static final int LAYOUT_FRAGMENTREPLAYREVIEWS = 28;

  private static final int LAYOUT_FRAGMENTREPLYCOMMENTS = 29;

  private static final int LAYOUT_FRAGMENTSIGNIN = 30;

  private static final int LAYOUT_FRAGMENTSIGNUP = 31;

  private static final int LAYOUT_FRAGMENTSIGNUPREFACTORING = 32;

  private static final int LAYOUT_FRAGMENTSTORYPOST = 33;

  private static final int LAYOUT_FRAGMENTUSERBOOSTEDPRODUCT = 34;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 35;

  /**
   * Highest constant; the lookup table below is sized for exactly these 36 values.
   */
  private static final int LAYOUT_FRAGMENTUSERSETTINGS = 36;

  /**
   * Keyed by R.layout resource ID and valued by the constants above. Its capacity of 36 matches
   * the 36 put calls in the static block, so the table never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // A layout left out of this block can never reach its switch case, even if the case exists,
    // because the lookup yields 0 first and the method returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_edit_text, LAYOUT_CUSTOMEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_edit_text_desc, LAYOUT_CUSTOMEDITTEXTDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_phone_text, LAYOUT_CUSTOMPHONETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_popup_edit_text, LAYOUT_CUSTOMPOPUPEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_spinner, LAYOUT_CUSTOMSPINNER);
    // custom_spinner and the other custom_ names sort before custombutton, so this put comes after
    // them and carries 6, following 5.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custombutton, LAYOUT_CUSTOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_product, LAYOUT_FRAGMENTADDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_product_first, LAYOUT_FRAGMENTADDPRODUCTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_product_last, LAYOUT_FRAGMENTADDPRODUCTLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_product_second, LAYOUT_FRAGMENTADDPRODUCTSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_story_last_view, LAYOUT_FRAGMENTADDSTORYLASTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_story_post_first, LAYOUT_FRAGMENTADDSTORYPOSTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_story_post_second, LAYOUT_FRAGMENTADDSTORYPOSTSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_last, LAYOUT_FRAGMENTEDITLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_product, LAYOUT_FRAGMENTEDITPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_product_first, LAYOUT_FRAGMENTEDITPRODUCTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_second, LAYOUT_FRAGMENTEDITSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_user_profile, LAYOUT_FRAGMENTEDITUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter, LAYOUT_FRAGMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_password, LAYOUT_FRAGMENTFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_parent, LAYOUT_FRAGMENTHOMEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_user, LAYOUT_FRAGMENTOTHERUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_card, LAYOUT_FRAGMENTPAYMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_history, LAYOUT_FRAGMENTPAYMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payments_cards_add, LAYOUT_FRAGMENTPAYMENTSCARDSADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_replay_reviews, LAYOUT_FRAGMENTREPLAYREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reply_comments, LAYOUT_FRAGMENTREPLYCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_in, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_refactoring, LAYOUT_FRAGMENTSIGNUPREFACTORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_story_post, LAYOUT_FRAGMENTSTORYPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_boosted_product, LAYOUT_FRAGMENTUSERBOOSTEDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_settings, LAYOUT_FRAGMENTUSERSETTINGS);
  }

  /**
   * Resolves a single-root layout. Example: with R.layout.fragment_home the lookup yields 22, the
   * root tag must equal "layout/fragment_home_0", and a FragmentHomeBindingImpl is returned. A tag
   * of "layout/fragment_home_1" throws IllegalArgumentException instead. A resource ID missing
   * from the table returns null without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource ID gives 0 here, which fails the test on the next line.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a view from a layout outside this table never
      // has to carry one.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked. It fails with a RuntimeException
      // rather than returning null, so the caller cannot mistake it for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each branch compares the tag with the single string that names its layout and builds the
      // binding only on an exact match. Any other value, including a tag that is not a String at
      // all, makes equals false and ends in an IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMEDITTEXT: {
          // Calling equals on the literal lets a tag of any type be compared without a cast; a
          // non-String tag simply compares unequal.
          if("layout/custom_edit_text_0".equals(tag)) {
            return new CustomEditTextBindingImpl(component, view);
          }
          // The message names the layout and echoes the received tag, so a root inflated with the
          // wrong tag shows up directly in the exception text.
          throw new IllegalArgumentException("The tag for custom_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMEDITTEXTDESC: {
          if("layout/custom_edit_text_desc_0".equals(tag)) {
            return new CustomEditTextDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_edit_text_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPHONETEXT: {
          if("layout/custom_phone_text_0".equals(tag)) {
            return new CustomPhoneTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_phone_text is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPOPUPEDITTEXT: {
          if("layout/custom_popup_edit_text_0".equals(tag)) {
            return new CustomPopupEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_popup_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSPINNER: {
          if("layout/custom_spinner_0".equals(tag)) {
            return new CustomSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_spinner is invalid. Received: " + tag);
        }
        // custombutton has no underscore between its words, so its tag is "layout/custombutton_0",
        // unlike the custom_ layouts above.
        case  LAYOUT_CUSTOMBUTTON: {
          if("layout/custombutton_0".equals(tag)) {
            return new CustombuttonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custombutton is invalid. Received: " + tag);
        }
        // From here the constants rise by one per case, from 7 for fragment_add_product up to 36
        // for fragment_user_settings.
        case  LAYOUT_FRAGMENTADDPRODUCT: {
          if("layout/fragment_add_product_0".equals(tag)) {
            return new FragmentAddProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDPRODUCTFIRST: {
          if("layout/fragment_add_product_first_0".equals(tag)) {
            return new FragmentAddProductFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_product_first is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDPRODUCTLAST: {
          if("layout/fragment_add_product_last_0".equals(tag)) {
            return new FragmentAddProductLastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_product_last is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDPRODUCTSECOND: {
          if("layout/fragment_add_product_second_0".equals(tag)) {
            return new FragmentAddProductSecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_product_second is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSTORYLASTVIEW: {
          if("layout/fragment_add_story_last_view_0".equals(tag)) {
            return new FragmentAddStoryLastViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_story_last_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSTORYPOSTFIRST: {
          if("layout/fragment_add_story_post_first_0".equals(tag)) {
            return new FragmentAddStoryPostFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_story_post_first is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSTORYPOSTSECOND: {
          if("layout/fragment_add_story_post_second_0".equals(tag)) {
            return new FragmentAddStoryPostSecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_story_post_second is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTS: {
          if("layout/fragment_comments_0".equals(tag)) {
            return new FragmentCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITLAST: {
          if("layout/fragment_edit_last_0".equals(tag)) {
            return new FragmentEditLastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_last is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPRODUCT: {
          if("layout/fragment_edit_product_0".equals(tag)) {
            return new FragmentEditProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPRODUCTFIRST: {
          if("layout/fragment_edit_product_first_0".equals(tag)) {
            return new FragmentEditProductFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_product_first is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITSECOND: {
          if("layout/fragment_edit_second_0".equals(tag)) {
            return new FragmentEditSecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_second is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITUSERPROFILE: {
          if("layout/fragment_edit_user_profile_0".equals(tag)) {
            return new FragmentEditUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTER: {
          if("layout/fragment_filter_0".equals(tag)) {
            return new FragmentFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGETPASSWORD: {
          if("layout/fragment_forget_password_0".equals(tag)) {
            return new FragmentForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPARENT: {
          if("layout/fragment_home_parent_0".equals(tag)) {
            return new FragmentHomeParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHERUSER: {
          if("layout/fragment_other_user_0".equals(tag)) {
            return new FragmentOtherUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTCARD: {
          if("layout/fragment_payment_card_0".equals(tag)) {
            return new FragmentPaymentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTHISTORY: {
          if("layout/fragment_payment_history_0".equals(tag)) {
            return new FragmentPaymentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTSCARDSADD: {
          if("layout/fragment_payments_cards_add_0".equals(tag)) {
            return new FragmentPaymentsCardsAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payments_cards_add is invalid. Received: " + tag);
        }
        // The layout named fragment_replay_reviews and the one named fragment_reply_comments below
        // are separate entries with separate tags and binding classes.
        case  LAYOUT_FRAGMENTREPLAYREVIEWS: {
          if("layout/fragment_replay_reviews_0".equals(tag)) {
            return new FragmentReplayReviewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_replay_reviews is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPLYCOMMENTS: {
          if("layout/fragment_reply_comments_0".equals(tag)) {
            return new FragmentReplyCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reply_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if("layout/fragment_sign_in_0".equals(tag)) {
            return new FragmentSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if("layout/fragment_sign_up_0".equals(tag)) {
            return new FragmentSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPREFACTORING: {
          if("layout/fragment_sign_up_refactoring_0".equals(tag)) {
            return new FragmentSignUpRefactoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_refactoring is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORYPOST: {
          if("layout/fragment_story_post_0".equals(tag)) {
            return new FragmentStoryPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERBOOSTEDPRODUCT: {
          if("layout/fragment_user_boosted_product_0".equals(tag)) {
            return new FragmentUserBoostedProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_boosted_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPROFILE: {
          if("layout/fragment_user_profile_0".equals(tag)) {
            return new FragmentUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
        }
        // Last case. Every case either returns a binding or throws, so no known constant falls out
        // of the switch.
        case  LAYOUT_FRAGMENTUSERSETTINGS: {
          if("layout/fragment_user_settings_0".equals(tag)) {
            return new FragmentUserSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource ID is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Resolves a layout whose binding spans several root views. Only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-constant translation as the single-view method; an unknown ID
    // again gives 0 and ends in the return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the tags of the remaining views are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch holds no cases. For a known layout with a tagged first view, control therefore
      // falls through to the null below, while an untagged first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks in getDataBinder: it maps a root tag string to its R.layout resource
   * ID. Example: "layout/fragment_sign_in_0" gives R.layout.fragment_sign_in, which passed back
   * into getDataBinder selects constant 30. A null tag or an unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so this check is what turns a null tag into 0 rather than a map
    // lookup.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block. The table is therefore built on the first call here, not when this mapper
    // class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Auto-unboxing a null Integer would throw NullPointerException, so a missing tag is turned
    // into 0 explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding property ID to its name. IDs outside 0 to 27 come back null from the
   * SparseArray, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, this read first initializes InnerBrLookup on the first call.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from another library package, listed so that its layouts are resolved alongside the
    // ones in this file.
    result.add(new gun0912.tedimagepicker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property-name table. Because it is a static nested class, its table is built
   * only when sKeys is first read.
   */
  private static class InnerBrLookup {
    /**
     * Holds 28 entries with keys 0 through 27 and no gaps, so the capacity is exact.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Key 0 holds "_all"; keys 1 to 27 hold names in alphabetical order, from album to uri.
      sKeys.put(0, "_all");
      sKeys.put(1, "album");
      // authViewModel sits between album and background only because of alphabetical order; the
      // key numbers carry no other grouping.
      sKeys.put(2, "authViewModel");
      sKeys.put(3, "background");
      sKeys.put(4, "buttonBackground");
      sKeys.put(5, "buttonDrawableOnly");
      sKeys.put(6, "buttonGravity");
      sKeys.put(7, "buttonText");
      sKeys.put(8, "buttonTextColor");
      sKeys.put(9, "condition");
      sKeys.put(10, "hint");
      sKeys.put(11, "icon");
      sKeys.put(12, "imageCountFormat");
      sKeys.put(13, "isAlbumOpened");
      sKeys.put(14, "isOpened");
      sKeys.put(15, "isSelected");
      // Each name appears once, so each key maps back to a single name and no two keys share one.
      sKeys.put(16, "items");
      sKeys.put(17, "media");
      sKeys.put(18, "mediaCountText");
      sKeys.put(19, "selectType");
      sKeys.put(20, "selectedAlbum");
      sKeys.put(21, "selectedNumber");
      sKeys.put(22, "showButton");
      sKeys.put(23, "showZoom");
      sKeys.put(24, "text");
      sKeys.put(25, "textColor");
      sKeys.put(26, "title");
      // Example: convertBrIdToString(27) returns "uri", while convertBrIdToString(28) finds no key
      // and returns null.
      sKeys.put(27, "uri");
    }
  }

  /**
   * Holder for the tag-to-resource table read only by getLayoutId. Its 36 keys are the same tag
   * strings the switch in getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 36 up to 64, giving a resize threshold of 48, so
     * all 36 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each key must stay identical to the literal in the matching switch case. If one side
      // changes alone, getLayoutId returns a resource ID whose tag getDataBinder then rejects.
      sKeys.put("layout/custom_edit_text_0", com.torlera.snb.R.layout.custom_edit_text);
      sKeys.put("layout/custom_edit_text_desc_0", com.torlera.snb.R.layout.custom_edit_text_desc);
      sKeys.put("layout/custom_phone_text_0", com.torlera.snb.R.layout.custom_phone_text);
      sKeys.put("layout/custom_popup_edit_text_0", com.torlera.snb.R.layout.custom_popup_edit_text);
      sKeys.put("layout/custom_spinner_0", com.torlera.snb.R.layout.custom_spinner);
      // Keys are the full layout name plus the _0 suffix, so this tag has no underscore before
      // button, matching its switch case.
      sKeys.put("layout/custombutton_0", com.torlera.snb.R.layout.custombutton);
      sKeys.put("layout/fragment_add_product_0", com.torlera.snb.R.layout.fragment_add_product);
      sKeys.put("layout/fragment_add_product_first_0", com.torlera.snb.R.layout.fragment_add_product_first);
      sKeys.put("layout/fragment_add_product_last_0", com.torlera.snb.R.layout.fragment_add_product_last);
      sKeys.put("layout/fragment_add_product_second_0", com.torlera.snb.R.layout.fragment_add_product_second);
      sKeys.put("layout/fragment_add_story_last_view_0", com.torlera.snb.R.layout.fragment_add_story_last_view);
      sKeys.put("layout/fragment_add_story_post_first_0", com.torlera.snb.R.layout.fragment_add_story_post_first);
      sKeys.put("layout/fragment_add_story_post_second_0", com.torlera.snb.R.layout.fragment_add_story_post_second);
      sKeys.put("layout/fragment_comments_0", com.torlera.snb.R.layout.fragment_comments);
      sKeys.put("layout/fragment_edit_last_0", com.torlera.snb.R.layout.fragment_edit_last);
      sKeys.put("layout/fragment_edit_product_0", com.torlera.snb.R.layout.fragment_edit_product);
      sKeys.put("layout/fragment_edit_product_first_0", com.torlera.snb.R.layout.fragment_edit_product_first);
      sKeys.put("layout/fragment_edit_second_0", com.torlera.snb.R.layout.fragment_edit_second);
      sKeys.put("layout/fragment_edit_user_profile_0", com.torlera.snb.R.layout.fragment_edit_user_profile);
      sKeys.put("layout/fragment_filter_0", com.torlera.snb.R.layout.fragment_filter);
      sKeys.put("layout/fragment_forget_password_0", com.torlera.snb.R.layout.fragment_forget_password);
      sKeys.put("layout/fragment_home_0", com.torlera.snb.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_parent_0", com.torlera.snb.R.layout.fragment_home_parent);
      sKeys.put("layout/fragment_other_user_0", com.torlera.snb.R.layout.fragment_other_user);
      sKeys.put("layout/fragment_payment_card_0", com.torlera.snb.R.layout.fragment_payment_card);
      sKeys.put("layout/fragment_payment_history_0", com.torlera.snb.R.layout.fragment_payment_history);
      sKeys.put("layout/fragment_payments_cards_add_0", com.torlera.snb.R.layout.fragment_payments_cards_add);
      sKeys.put("layout/fragment_replay_reviews_0", com.torlera.snb.R.layout.fragment_replay_reviews);
      sKeys.put("layout/fragment_reply_comments_0", com.torlera.snb.R.layout.fragment_reply_comments);
      sKeys.put("layout/fragment_sign_in_0", com.torlera.snb.R.layout.fragment_sign_in);
      // fragment_sign_up and fragment_sign_up_refactoring are distinct keys. Lookup is by exact
      // string, so one tag never matches the other even though one name begins with the other.
      sKeys.put("layout/fragment_sign_up_0", com.torlera.snb.R.layout.fragment_sign_up);
      sKeys.put("layout/fragment_sign_up_refactoring_0", com.torlera.snb.R.layout.fragment_sign_up_refactoring);
      sKeys.put("layout/fragment_story_post_0", com.torlera.snb.R.layout.fragment_story_post);
      sKeys.put("layout/fragment_user_boosted_product_0", com.torlera.snb.R.layout.fragment_user_boosted_product);
      sKeys.put("layout/fragment_user_profile_0", com.torlera.snb.R.layout.fragment_user_profile);
      // Last entry. The table holds one key for each of the 36 layouts in
      // INTERNAL_LAYOUT_ID_LOOKUP and no others.
      sKeys.put("layout/fragment_user_settings_0", com.torlera.snb.R.layout.fragment_user_settings);
    }
  }
}
