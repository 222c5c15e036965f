/*
 * Resolves the views of the fragment_user_profile layout into a 54-slot array and hands them to
 * FragmentUserProfileBinding. mapBindings fills slots 2 to 53 through sViewsWithIds, while slot 0,
 * the root CoordinatorLayout, and slot 1, a ConstraintLayout, stay in private fields here. The
 * constructor then tags the root and marks the binding dirty. Because setVariable stores nothing
 * and onFieldChange reports no change, executeBindings only clears the dirty flag.
 */
package com.torlera.snb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.snb.R;

public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot a view with the key's id lands in; some keys are written through
        // R.id and others as plain numbers, but all sit in the same map. For example
        // R.id.imageView35 maps to 53, and bindings[53] becomes the imageView35 argument;
        // R.id.createdAt maps to 17, which the constructor passes fourth, matching createdAt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363107, 2);
        sViewsWithIds.put(2131363384, 3);
        sViewsWithIds.put(2131362436, 4);
        sViewsWithIds.put(2131362767, 5);
        sViewsWithIds.put(R.id.linearLayout13, 6);
        sViewsWithIds.put(2131362735, 7);
        sViewsWithIds.put(2131362175, 8);
        sViewsWithIds.put(R.id.linearLayout12, 9);
        sViewsWithIds.put(2131363733, 10);
        sViewsWithIds.put(2131362814, 11);
        sViewsWithIds.put(2131363136, 12);
        sViewsWithIds.put(R.id.image_purchase, 13);
        sViewsWithIds.put(2131363077, 14);
        sViewsWithIds.put(R.id.profile_year_parent, 15);
        sViewsWithIds.put(2131362960, 16);
        sViewsWithIds.put(R.id.createdAt, 17);
        sViewsWithIds.put(2131362723, 18);
        sViewsWithIds.put(2131362727, 19);
        sViewsWithIds.put(2131362261, 20);
        sViewsWithIds.put(2131362860, 21);
        sViewsWithIds.put(2131363736, 22);
        sViewsWithIds.put(2131363233, 23);
        sViewsWithIds.put(R.id.cardView3, 24);
        sViewsWithIds.put(2131362642, 25);
        sViewsWithIds.put(2131363545, 26);
        sViewsWithIds.put(R.id.divider, 27);
        sViewsWithIds.put(2131362646, 28);
        sViewsWithIds.put(2131363548, 29);
        sViewsWithIds.put(R.id.followers, 30);
        sViewsWithIds.put(R.id.following, 31);
        sViewsWithIds.put(2131363207, 32);
        sViewsWithIds.put(R.id.divider2, 33);
        sViewsWithIds.put(2131363210, 34);
        sViewsWithIds.put(2131363549, 35);
        sViewsWithIds.put(R.id.divider3, 36);
        sViewsWithIds.put(2131362482, 37);
        sViewsWithIds.put(2131362481, 38);
        sViewsWithIds.put(2131363245, 39);
        sViewsWithIds.put(2131363553, 40);
        sViewsWithIds.put(2131362490, 41);
        sViewsWithIds.put(R.id.disponible_item, 42);
        sViewsWithIds.put(R.id.vendu_item, 43);
        sViewsWithIds.put(R.id.favoris_item, 44);
        sViewsWithIds.put(R.id.products_small_recyclerView, 45);
        sViewsWithIds.put(2131363057, 46);
        sViewsWithIds.put(2131363288, 47);
        sViewsWithIds.put(2131363805, 48);
        sViewsWithIds.put(2131363287, 49);
        sViewsWithIds.put(2131363058, 50);
        sViewsWithIds.put(2131363243, 51);
        sViewsWithIds.put(2131363123, 52);
        sViewsWithIds.put(R.id.imageView35, 53);
    }
    /**
     * Slot 0, the root CoordinatorLayout, is held here rather than in a public field.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Slot 1 has no entry in sViewsWithIds and no public field, so only this class holds a
     * reference to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 is the array length, covering slots 0 to 53, and 53 is the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's parameter order, not slot order: the
        // first is bindings[8] for badgeNames and the fourth is bindings[17] for createdAt. A
        // wrong index of a compatible type compiles and binds the wrong view, while an
        // incompatible one throws ClassCastException at this cast. The 0 says no observable local
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (com.google.android.material.tabs.TabLayout) bindings[41]
            , (com.google.android.material.tabs.TabItem) bindings[42]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[36]
            , (com.google.android.material.tabs.TabItem) bindings[44]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[18]
            , (xyz.schwaab.avvylib.AvatarView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[52]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (android.widget.TextView) bindings[47]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RatingBar) bindings[22]
            , (com.google.android.material.tabs.TabItem) bindings[43]
            , (android.widget.TextView) bindings[48]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags on both privately held views; setRootTag then attaches this binding to
        // root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 1 is the only bit this class ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset happens under the same lock that invalidateAll and hasPendingBindings
            // take, so all three see one consistent value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
