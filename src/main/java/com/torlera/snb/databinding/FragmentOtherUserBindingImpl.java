/*
 * Turns an inflated layout with a CoordinatorLayout root into typed view fields. The public
 * constructor has mapBindings walk the view tree into a 55-slot array, and sViewsWithIds tells it
 * which slot each id-bearing view goes in. The private constructor then casts every slot and
 * passes it to the superclass. The layout has no variables or observable fields, so the remaining
 * methods only track whether a rebind is pending: invalidateAll marks one, executeBindings clears
 * it and hasPendingBindings reports it.
 */
package com.torlera.snb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.snb.R;

public class FragmentOtherUserBindingImpl extends FragmentOtherUserBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry; the
     * constructor reads them as the root CoordinatorLayout and the inner ConstraintLayout, which
     * mapBindings fills without this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots run from 2 to 54, each used once, which matches the count of 55 given to
        // mapBindings. A new id needs a fresh slot and a raised count, or its index falls outside
        // the array.
        sViewsWithIds.put(2131363107, 2);
        sViewsWithIds.put(2131363670, 3);
        sViewsWithIds.put(2131363384, 4);
        sViewsWithIds.put(2131363124, 5);
        sViewsWithIds.put(R.id.imageView35, 6);
        sViewsWithIds.put(2131362437, 7);
        sViewsWithIds.put(2131362768, 8);
        sViewsWithIds.put(2131362726, 9);
        sViewsWithIds.put(2131363216, 10);
        sViewsWithIds.put(2131362260, 11);
        sViewsWithIds.put(2131362860, 12);
        sViewsWithIds.put(2131363137, 13);
        sViewsWithIds.put(R.id.image_purchase, 14);
        sViewsWithIds.put(2131363076, 15);
        sViewsWithIds.put(2131363733, 16);
        sViewsWithIds.put(R.id.profile_year_parent, 17);
        sViewsWithIds.put(2131362961, 18);
        sViewsWithIds.put(2131362434, 19);
        sViewsWithIds.put(R.id.linearLayout13, 20);
        sViewsWithIds.put(2131362735, 21);
        sViewsWithIds.put(2131362175, 22);
        sViewsWithIds.put(2131363737, 23);
        sViewsWithIds.put(2131362639, 24);
        sViewsWithIds.put(2131363606, 25);
        sViewsWithIds.put(2131363232, 26);
        sViewsWithIds.put(2131362814, 27);
        sViewsWithIds.put(R.id.cardView3, 28);
        sViewsWithIds.put(2131362642, 29);
        sViewsWithIds.put(2131363699, 30);
        sViewsWithIds.put(R.id.divider, 31);
        sViewsWithIds.put(2131362646, 32);
        sViewsWithIds.put(2131363698, 33);
        sViewsWithIds.put(2131362640, 34);
        sViewsWithIds.put(2131362643, 35);
        sViewsWithIds.put(2131363207, 36);
        sViewsWithIds.put(R.id.divider2, 37);
        sViewsWithIds.put(2131363210, 38);
        sViewsWithIds.put(2131363703, 39);
        sViewsWithIds.put(R.id.divider3, 40);
        sViewsWithIds.put(2131362482, 41);
        sViewsWithIds.put(2131362481, 42);
        sViewsWithIds.put(2131363245, 43);
        sViewsWithIds.put(2131363702, 44);
        sViewsWithIds.put(2131362491, 45);
        sViewsWithIds.put(2131363212, 46);
        sViewsWithIds.put(2131363290, 47);
        sViewsWithIds.put(2131363806, 48);
        sViewsWithIds.put(2131363287, 49);
        sViewsWithIds.put(2131363059, 50);
        sViewsWithIds.put(2131363561, 51);
        sViewsWithIds.put(2131363238, 52);
        sViewsWithIds.put(2131363161, 53);
        sViewsWithIds.put(2131363242, 54);
    }
    /**
     * Taken from slot 0, which the superclass call never reads; it is kept here so its binding tag
     * can be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Taken from slot 1, likewise left out of the superclass call.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * Used for an already inflated root: the array that mapBindings fills goes straight to the
     * private constructor.
     */
    public FragmentOtherUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private FragmentOtherUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Java matches these arguments to the superclass parameters by position, so each cast slot
        // must line up with the parameter it feeds. The 0 is the number of observed local fields,
        // of which there are none.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (com.google.android.material.tabs.TabLayout) bindings[45]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[40]
            , (com.google.android.material.card.MaterialCardView) bindings[24]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (xyz.schwaab.avvylib.AvatarView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RatingBar) bindings[52]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (android.widget.TextView) bindings[47]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[51]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RatingBar) bindings[23]
            , (android.widget.TextView) bindings[48]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Removes the tag this view carried so mapBindings could find it, leaving the tag free
        // after binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later lookup from that view finds this instance.
        setRootTag(root);
        // Runs after the field initializer, so it replaces the all-ones starting value of
        // mDirtyFlags with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock stops this write from interleaving with executeBindings clearing the flags on
        // another thread. Only bit 0x1 is ever set.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the all-ones initial value.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
