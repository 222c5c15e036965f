/*
 * A compound view holding two horizontal lists: a primary list of categories and a secondary list
 * of items that can be promoted into it. Selecting a primary entry turns the primary list into a
 * breadcrumb path kept in promotedItemList and shows the secondary list, while deselecting
 * restores the saved primary list and hides the secondary one. The view gets adapter callbacks as
 * ISelectable and IPromotable, updates its own state, then forwards each event to the listeners
 * given to init. init must run before setList or any event, because it sets both lateinit
 * listeners and the adapters.
 */
package com.calroVo.ui.categorySelector

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.ScaleInAnimator

class CategorySelector: LinearLayout, ISelectable, IPromotable {

    /**
     * Set only in init; reading them before then throws an uninitialized-property exception.
     */
    lateinit var iSelectable: ISelectable
    lateinit var iPromotable: IPromotable

    lateinit var primaryRV: RecyclerView

    lateinit var secondaryRV: RecyclerView

    /**
     * Saved by the AndSaveTmp setters: the primary copy is where onSelected looks up ids and what
     * onDeselected restores, and the secondary copy is where onPromoted looks up ids.
     */
    private lateinit var tmpPrimaryItemList: List<*>
    private lateinit var tmpSecondaryItemList: List<*>

    private var view: View? = null
    private var primaryItem: Int = 0
        set(value) {
            field = value
        }

    private var secondaryItem: Int = 0
        set(value) {
            field = value
        }

    /**
     * Ordered breadcrumb path shown in the primary list while a category is selected.
     */
    private val promotedItemList = mutableListOf<Any>()
    /**
     * Assigned the same list object as promotedItemList, not a copy, so it follows every later
     * change to the path.
     */
    var cachedPromotedItemList = mutableListOf<Any>()
    var showArrows: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Constructor arguments kept for initView; styleAttr stays 0 unless the three-argument
     * constructor is used.
     */
    private lateinit var mContext: Context
    private var attrs: AttributeSet? = null
    private var styleAttr: Int = 0

    constructor(context: Context) : super(context){
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        mContext = context
        this.attrs = attrs
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        mContext = context
        this.attrs = attrs
        this.styleAttr = defStyleAttr
        initView()
    }

    /**
     * Runs from every constructor, so both RecyclerViews exist before init or setList touch them.
     */
    private fun initView() {
        view = this
        View.inflate(mContext, R.layout.category_selector_layout, this)

        val array: TypedArray =  mContext.obtainStyledAttributes(
            attrs,
            R.styleable.CategorySelector,
            styleAttr,
            0
        )

        showArrows = array.getBoolean(R.styleable.CategorySelector_showArrows, false)

        primaryRV = findViewById(R.id.primaryRV)
        secondaryRV = findViewById(R.id.secondaryRV)

        // Hide secondaryRV at the first time
        secondaryRV.visibility = GONE

        primaryRV.itemAnimator = ScaleInAnimator()
        secondaryRV.itemAnimator = ScaleInAnimator()

        // Frees the TypedArray once showArrows has been read.
        array.recycle()
    }

    fun init(
        primaryItem: Int,
        secondaryItem: Int,
        primaryAdapter: PrimaryGenericAdapter<Any>,
        secondaryAdapter: SecondaryGenericAdapter<Any>,
        iSelectable: ISelectable,
        iPromotable: IPromotable
    ) {
        this.primaryItem = primaryItem
        this.secondaryItem = secondaryItem
        this.iSelectable = iSelectable
        this.iPromotable = iPromotable

        initRVs(primaryRV, secondaryRV, primaryAdapter, secondaryAdapter)
    }


    /**
     * Each adapter gets this view as its callback target, so its events pass through this class
     * before reaching the outside listeners.
     */
    private fun initRVs(
        primaryRV: RecyclerView,
        secondaryRV: RecyclerView,
        primaryAdapter: PrimaryGenericAdapter<Any>,
        secondaryAdapter: SecondaryGenericAdapter<Any>
    ) {
        primaryAdapter.setSelectable(this)

        primaryRV.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL,
            false
        )

        primaryRV.adapter = primaryAdapter

        secondaryAdapter.setPromotable(this)

        secondaryRV.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL,
            false
        )

        secondaryRV.adapter = secondaryAdapter
    }

    fun getRecyclerView(): RecyclerView {
        return primaryRV
    }

    /**
     * Also saves both lists for the id lookups in onSelected and onPromoted.
     */
    fun setList(
        primaryItemList: List<*>,
        secondaryItemList: List<*>
    ) {
        setPrimaryListAndSaveTmp(primaryItemList)
        setSecondaryListAndSaveTmp(secondaryItemList)
    }

    /**
     * Shows a list without saving it, so tmpPrimaryItemList keeps the full list while the
     * breadcrumb is on screen.
     */
    private fun setPrimaryList(primaryItemList: List<*>) {
        (primaryRV.adapter as PrimaryGenericAdapter<Any>).setItems(primaryItemList as MutableList<Any>)
    }

    fun setPrimaryListAndSaveTmp(primaryItemList: List<*>) {
        (primaryRV.adapter as PrimaryGenericAdapter<Any>).setItems(primaryItemList as MutableList<Any>)
        tmpPrimaryItemList = primaryItemList
    }

    private fun setSecondaryList(secondaryItemList: List<*>) {
        (secondaryRV.adapter as SecondaryGenericAdapter<Any>).setItems(secondaryItemList as List<Any>)
    }

    fun setSecondaryListAndSaveTmp(secondaryItemList: List<*>) {
        (secondaryRV.adapter as SecondaryGenericAdapter<Any>).setItems(secondaryItemList as List<Any>)
        tmpSecondaryItemList = secondaryItemList
    }

    override fun onSelected(selectedID: String, isfault: Boolean) {
        Log.d("CategorySelector", "item selected $selectedID")

        // Looks in the full list first, then in the path, so a breadcrumb entry can be reselected.
        var selectedItem = tmpPrimaryItemList.find { (it as IEntity).id == selectedID }

        if(selectedItem == null) {
            selectedItem = promotedItemList.find { (it as IEntity).id == selectedID }
        }

        val selectedIndex = promotedItemList.indexOf(selectedItem)

        // Picking the root or an item not yet in the path starts a new path with only that item;
        // if the id is found nowhere, the path ends up empty.
        if(selectedIndex < 0 || selectedIndex == 0) {
            promotedItemList.clear()

            selectedItem?.let {
                promotedItemList.add(it)
            }
        }

        else if(selectedIndex < promotedItemList.size - 1) {
            // Removes at a fixed index, because each removal shifts later items down: with path
            // [A, B, C, D] and B at index 1, two removals at index 2 leave [A, B]. Picking the
            // last entry changes nothing.
            for(i in selectedIndex + 1 until promotedItemList.size) {
                promotedItemList.removeAt(selectedIndex + 1)
            }
        }
        val last = promotedItemList.isNotEmpty()
        if (last){
            cachedPromotedItemList = promotedItemList
            Log.e("CategoryUpdate", "promotedItemList onSelected:${cachedPromotedItemList}")

        }

        // The path is shown in breadcrumb mode and the secondary list becomes visible.
        setPrimaryList(promotedItemList)

        (primaryRV.adapter as PrimaryGenericAdapter<Any>).changePrimaryAdapterType(
                PrimaryAdapterType.breadcrumb
        )

        secondaryRV.visibility = VISIBLE

        iSelectable.onSelected(selectedID, isfault)
    }


    override fun onDeselected(deselectedID: String) {
        Log.d("CategorySelector", "item deselected $deselectedID")

        // Puts back the full saved list in normal mode and hides the secondary list.
        setPrimaryList(tmpPrimaryItemList)

        (primaryRV.adapter as PrimaryGenericAdapter<Any>).changePrimaryAdapterType(
            PrimaryAdapterType.normalList
        )

        secondaryRV.visibility = GONE

        iSelectable.onDeselected(deselectedID)
    }

    /**
     * Restores a path from selectedID, which must not be empty, since the id of its first item is
     * forwarded. A non-null lastSelectedListCategory replaces the list that a later deselect
     * restores. The secondary list stays hidden and isfault keeps its default of false.
     */
    fun SelectCategory(selectedID: MutableList<Any>, lastSelectedListCategory: List<*>?){
        Log.e("CategoryUpdate", "promotedItemList SelectCategory:${cachedPromotedItemList}")

        if (lastSelectedListCategory != null) {

            tmpPrimaryItemList=lastSelectedListCategory
        }

        // Copying before clear() matters when the caller passes cachedPromotedItemList, which is
        // the same object as promotedItemList and would otherwise be emptied.
        val restoredItems = selectedID.toList()
        promotedItemList.clear()
        promotedItemList.addAll(restoredItems)

        setPrimaryList(promotedItemList)

        (primaryRV.adapter as PrimaryGenericAdapter<Any>).changePrimaryAdapterType(
            PrimaryAdapterType.breadcrumb
        )

        secondaryRV.visibility = GONE

        iSelectable.onSelected((selectedID[0] as IEntity).id)
    }

    /**
     * Same as SelectCategory, but shows the secondary list and forwards isfault as true.
     */
    fun SelectCategoryIems(selectedID: MutableList<Any>, lastSelectedListCategory: List<*>?){
        Log.e("CategoryUpdate", "promotedItemList SelectCategory:${lastSelectedListCategory}")
        if (lastSelectedListCategory != null) {
            tmpPrimaryItemList=lastSelectedListCategory
        }

        val restoredItems = selectedID.toList()
        promotedItemList.clear()
        promotedItemList.addAll(restoredItems)

        setPrimaryList(promotedItemList)

        (primaryRV.adapter as PrimaryGenericAdapter<Any>).changePrimaryAdapterType(
            PrimaryAdapterType.breadcrumb
        )

        secondaryRV.visibility = VISIBLE

        iSelectable.onSelected((selectedID[0] as IEntity).id, true)
    }


    override fun onPromoted(promotedID: String) {
        Log.d("CategorySelector", "item promoted $promotedID")
        // The item is appended through the adapter only if its id is in the saved secondary list,
        // but the listener is told in either case.
        val promotedItem = tmpSecondaryItemList.find { (it as IEntity).id == promotedID }
        promotedItem?.let {
            (primaryRV.adapter as PrimaryGenericAdapter<Any>).AddItem(it)

        }

        iPromotable.onPromoted(promotedID)
    }


    /**
     * Only logs and forwards; no local list changes.
     */
    override fun onDemoted(demotedID: String) {
        Log.d("CategorySelector", "item demoted $demotedID")

        iPromotable.onDemoted(demotedID)
    }

}
