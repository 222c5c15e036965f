/*
 * Shows a story-insights screen made of a toolbar, a horizontal strip of story images, a tab bar
 * with custom icon tabs, a pager of child pages and a delete control. Every visible label comes
 * from TranslateModel through translatevariable, which copies one lookup into a new LiveData tied
 * to the view lifecycle; the UI observes that LiveData to set text. Tabs are built from listItems
 * in order, so a tab's position is also its index in listItems and its pager page. Delete asks for
 * confirmation in a dialog, then removes the strip's selected entry from currentStoryListItem.
 */
package com.torlera.snb.sabri.storyView.insights

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.storyView.insights.insightsAdapter.AdapterStoryInsight
import com.torlera.snb.sabri.storyView.insights.insightsAdapter.ViewAdapterInsights


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class InsightFragment : Fragment() {
    private var viewAdapterInsights by autoCleared<ViewAdapterInsights>()

    /**
     * Scoped to this fragment through ViewModelProvider(this); the unsynchronized lazy mode relies
     * on the property only being read from the main thread, as in every shown call.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            TranslateModel::class.java
        )
    }
    /**
     * Resolved on first use, which is the adapter construction in onViewCreated.
     */
    private val navController: NavController by lazy {
        findNavController()
    }
    lateinit var adapterView: AdapterStoryInsight
    /**
     * One entry per tab: unselected icon, selected icon and label, in tab order.
     */
    var listItems = listOf(
        dataImage(
            R.drawable.ic_eye_unselected,
            R.drawable.ic_eyes_selected,
            "120"
        ),
        dataImage(
            R.drawable.ic_insight_unselected,
            R.drawable.ic_insight, ""
        )
    )
    /**
     * Backing list for the image strip; index 0 holds an empty string, and the delete action never
     * removes that index.
     */
    var currentStoryListItem = mutableListOf(
        "",
        "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/data%2Fuser_files%2Fuser1%2Fimage1.jpg?alt=media&token=TOKEN_PLACEHOLDER",
        "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/data%2Fuser_files%2Fuser2%2Fimage2.jpeg?alt=media&token=TOKEN_PLACEHOLDER",
        "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/data%2Fuser_files%2Fuser3%2Fimage3.jpg?alt=media&token=TOKEN_PLACEHOLDER",
        "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/data%2Fuser_files%2Fuser1%2Fimage4.jpg?alt=media&token=TOKEN_PLACEHOLDER",
        "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/data%2Fuser_files%2Fuser1%2Fimage5.jpg?alt=media&token=TOKEN_PLACEHOLDER"

    )

    /**
     * Applies a drawable resource as the background of any view.
     */
    fun setMarielBackGround(cardView: View, drawable: Int) {
        cardView.setBackgroundResource(drawable)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_insight, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets this fragment's own list, so removals in the dialog act on the same
        // list the strip was built from.
        adapterView = AdapterStoryInsight(requireContext(), currentStoryListItem,navController)
        requireView().findViewById<ViewPager>(R.id.viewpager_insgiht).apply {
            adapter = ViewAdapterInsights(childFragmentManager)
        }
        initActionBar()
        requireView().findViewById<RecyclerView>(R.id.adapter_list_view).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterView
        }
        // Sets the delete label only once the translation arrives; until then the layout's own
        // text stays.
        translatevariable("%Delete%").observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.txt_delete).text = it
        })

        // Keeps tab styling and the pager in step: the old tab reverts to its plain icon and gray
        // text, the new one turns blue and moves the pager to the same index.
        requireView().findViewById<TabLayout>(R.id.table_layout_insight)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab?) {

                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                    p0?.let { setTableUnSelectedItem(it.position) }
                }

                override fun onTabSelected(p0: TabLayout.Tab?) {
                    p0?.let {
                        setTableSelectedItem(it.position)
                        requireView().findViewById<ViewPager>(R.id.viewpager_insgiht).setCurrentItem(it.position)
                    }
                }
            })
        // Marks the first tab and page as current when the screen opens.
        setTableSelectedItem(0)
        this.requireView().findViewById<ViewPager>(R.id.viewpager_insgiht).currentItem = 0
        // Tabs are added here, after the listener is attached, so they use the styling handled by
        // the listener.
        setUpViewTableLayout()
        deleteImage(requireView().findViewById<View>(R.id.delete_image))
        deleteImage(requireView().findViewById<View>(R.id.txt_delete))

    }

    /**
     * Each click starts a new observation of the removal message, and the dialog is shown when
     * that translation arrives.
     */
    private fun deleteImage(view: View) {
        view.setOnClickListener {
            var alertMsg = ""

            translatevariable("%RemoveProductPic%")?.observe(viewLifecycleOwner, Observer { alertMsg = it ?: ""
                SweetDialogAlert(alertMsg,view)

            })



        }
    }


    /**
     * Looks up the tab by position and uses the same index into listItems, so position must be
     * below listItems.size.
     */
    private fun setTableSelectedItem(position: Int) {
        this.requireView().findViewById<TabLayout>(R.id.table_layout_insight).getTabAt(position)?.let {
            it.customView?.findViewById<ImageView>(R.id.image_item)?.setImageResource(listItems[position].selectedImage)
            context?.let { ctx ->
                it.customView?.findViewById<TextView>(R.id.text_item)?.setTextColor(ContextCompat.getColor(ctx, R.color.app_light_blue))
            }
        }


    }

    /**
     * Mirror of setTableSelectedItem, restoring the unselected icon and the gray text color.
     */
    private fun setTableUnSelectedItem(position: Int) {
        this.requireView().findViewById<TabLayout>(R.id.table_layout_insight).getTabAt(position)?.let {
            it.customView?.findViewById<ImageView>(R.id.image_item)
                ?.setImageResource(listItems[position].imageView)
            context?.let { ctx ->
                it.customView?.findViewById<TextView>(R.id.text_item)
                    ?.setTextColor(ContextCompat.getColor(ctx, R.color.color_gray_tab))
            }


        }
    }

    /**
     * Inflates one custom_tab view per listItems entry and adds it as a tab, so tab count and
     * order follow listItems.
     */
    fun setUpViewTableLayout() {
        for (image in listItems) {
            layoutInflater.inflate(R.layout.custom_tab, null).apply {

                findViewById<ImageView>(R.id.image_item)?.setImageResource(image.imageView)
                findViewById<TextView>(R.id.text_item)?.text = image.text
                this@InsightFragment.requireView().findViewById<TabLayout>(R.id.table_layout_insight)
                    .run {
                        addTab(newTab().setCustomView(this@apply))
                    }
                // Runs after addTab so the view has been attached to its tab before its size is
                // adjusted.
                setViewSize(this)

            }

        }
    }

    /**
     * Does nothing when the host is not an AppCompatActivity.
     */
    fun initActionBar() {
        if (activity is AppCompatActivity) {
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
            // Sets the title asynchronously once the translated text for the key arrives.
            translatevariable("%Insights%").observe(viewLifecycleOwner, Observer {
                (activity as AppCompatActivity).supportActionBar?.setTitle(
                    it
                )
            })
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
            // The toolbar's back arrow pops the navigation stack rather than finishing the
            // activity.
            this.requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                navController.navigateUp()
            }

        }

    }

    /**
     * Sets both dimensions to wrap content; when the view has no layout params yet, it is left
     * unchanged.
     */
    fun setViewSize(customView: View) {
        val layoutParams = customView.layoutParams
        layoutParams?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        customView.layoutParams = layoutParams
    }

    /**
     * Holds the icon pair and label for one tab.
     */
    data class dataImage
        (var imageView: Int,
         var selectedImage: Int,
         var text: String)

    /**
     * Waits for both button labels to be translated, then builds and shows a confirm dialog whose
     * message is alertMsg; viewItem is not read.
     */
    private fun SweetDialogAlert(alertMsg: String, viewItem: View) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        translatevariable("%Accept%",R.string.accept).observe(viewLifecycleOwner,Observer {YesBTN->
            translatevariable("%Cancel%",R.string.accept).observe(viewLifecycleOwner,Observer {NoBTN->
                alertDialogBuilder.apply {
                    // Not cancelable, so the user has to choose one of the two buttons.
                    setMessage(alertMsg)?.setCancelable(false)
                        ?.setPositiveButton(YesBTN) { _, i ->
                            if (adapterView.selectedPosition != 0 && adapterView.selectedPosition != -1) {
                                // Removes only when the selection is neither 0 nor -1 and is below
                                // the adapter's item count; for example, with six entries and
                                // selectedPosition 3, the fourth entry is removed and five remain.
                                if (adapterView.selectedPosition < adapterView.itemCount) {
                                    currentStoryListItem.removeAt(adapterView.selectedPosition)
                                    // Redraws the whole strip because the indices after the
                                    // removed entry have shifted.
                                    adapterView.notifyDataSetChanged()
                                }
                            }
                        }

                    }
                // The negative button only closes the dialog.
                alertDialogBuilder.setNegativeButton(NoBTN){ _, _ ->
                }

                val alertDialog = alertDialogBuilder.create()
                // The button colors are set in onShow because getButton returns the buttons only
                // once the dialog has been created and shown.
                alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
                    override fun onShow(dialogInterface: DialogInterface?) {
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            resources.getColor(
                                R.color.red_btn_bg_color,
                                null
                            )
                        )
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            resources.getColor(
                                R.color.app_light_blue,
                                null
                            )
                        )
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setBackgroundColor(resources.getColor(R.color.white, null))
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setBackgroundColor(resources.getColor(R.color.white, null))
                    }
                });
                alertDialog.show()
            })
        })


    }
    /**
     * Starts empty and takes a value each time the model emits for the key, so observers see
     * nothing until the first result arrives. Uses viewLifecycleOwner, so it can only be called
     * while the fragment's view exists.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String?> {
        val finalString = MutableLiveData<String?>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {

            Log.e("Debug", "substitution:${it.substitution}")
            // Copies the substitution text, which may be null, into the returned LiveData.
            finalString.value = it.substitution

        })
        return finalString

    }

    /**
     * Same lookup as the two-argument version, keyed only by the placeholder id.
     */
    fun translatevariable(id: String):  MutableLiveData<String?> {
        val finalString = MutableLiveData<String?>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {

            Log.e("Debug", "substitution:${it.substitution}")
            finalString.value = it.substitution
        })
        return finalString

    }
}
