/*
 * Shows a paged list of reviews for the user whose id comes from the navigation arguments, and
 * lets the logged-in user post, edit or delete a review through a full-screen popup. ReviewModel
 * feeds the list through replayReview and is refreshed after each successful post, edit or delete.
 * UserProfileViewModel sends those requests and loads the profile owner's name and picture for the
 * write popup, while TranslateModel supplies server texts for labels, the title and the batch
 * size. onViewCreated must set up the layout manager, navController and ReviewModel inputs before
 * InitProductsRecyclerView and initActionBar run. onPause and onResume share fields to save and
 * restore the scroll position.
 */
package com.torlera.snb.sabri

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.torlera.snb.GlideApp
import com.torlera.snb.NavigationArgs
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts.ReviewsAdapter
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBody
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBodyResponce
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.review.ReviewModel
import de.hdodenhof.circleimageview.CircleImageView
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import timber.log.Timber

/**
 * ReviewsAdapter is given this fragment, and the ViewEditAndDelete callbacks below open the edit
 * popup or send a delete for a review.
 */
class ReviewFragment : Fragment(), ViewEditAndDelete {

    /**
     * Scoped to this fragment and built on first use with no locking (LazyThreadSafetyMode.NONE),
     * so it must only be touched from the main thread.
     */
    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    /**
     * Same scope and lazy rule; it holds the list inputs (pageSize, parentId, maxPage) and the
     * replayReview list that the recycler observes.
     */
    private val reviewModels : ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }

    /**
     * The factory needs the Application, so the first access must happen while the fragment is
     * attached; a null context makes the cast throw.
     */
    private val productViewModel: UserProfileViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(context?.applicationContext as Application, this)
        ).get(UserProfileViewModel::class.java)
    }

    /**
     * First child of the recycler at pause time; used only to compute topView.
     */
    var startView: View? = null
    /**
     * Position of the first partly visible item, or -1 (RecyclerView.NO_POSITION) when the list is
     * empty; onResume skips the restore on -1.
     */
    var positionIndex: Int = 0
    /**
     * Pixel offset of the first child below the top padding, e.g. child top 40 with paddingTop 16
     * gives 24.
     */
    var topView: Int = 0

    /**
     * Replaced in onViewCreated by the recycler's own manager, which is the instance onPause reads
     * positions from.
     */
    var lManager: LinearLayoutManager = LinearLayoutManager(activity)

    /**
     * First fully visible item; this is the position onResume scrolls back to.
     */
    var currentVisiblePosition:Int = 0
    var lisSize = 0
    /**
     * Name and picture of the profile owner, set only when getUserData succeeds; until then they
     * stay null.
     */
    private var fullname: String? = null
    private var profilePictureURL: String? = null

    /**
     * args.userId is the profile whose reviews are listed, the ReviewModel parent id and the
     * target of new or edited reviews.
     */
    private val args: NavigationArgs by navArgs()

    /**
     * rating!! throws if the adapter passes null; the popup shows Consts.USER_Photo, and nothing
     * opens if the fragment is detached.
     */
    override fun reviewEdit(rating: Float?, msgReview: String, fullName: String) {
        context?.let {
            popUpRatingUpdate(it, Consts.USER_Photo,fullName,rating!!,msgReview)
        }
    }

    override fun commentEdit(
        msgReview: String,
        fullName: String,
        id: String?,
        userFullName: String?,
        profilePicture: String?
    ) {
        TODO("not implemented")
    }

    /**
     * Same popup layout as popUpRateing, but pre-filled with the existing text and stars so the
     * user edits rather than starts over.
     */
    private fun popUpRatingUpdate(context: Context, currentUserImages: String?, userName: String,rating: Float,msgReview:String) {
        val layoutInflater =
            context.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.reviewpopup, null)

        val popupWindow = PopupWindow(
            view,
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            true
        )

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        val editText =
            view.findViewById<View>(R.id.rate_desc).findViewById<TextInputEditText>(
                R.id.last_name_edit_text)

        editText.setText(msgReview)
        val rateing = view.findViewById<RatingBar>(R.id.reviews_rate)
        rateing.rating = rating

        view.findViewById<TextView>(R.id.usernames).text = userName

        GlideApp.with(this)
            .load(currentUserImages)
            .into(view.findViewById<CircleImageView>(R.id.imageButton))


        view.findViewById<TextView>(R.id.cancel_user_post).setOnClickListener {
            popupWindow.dismiss()
        }
        // Reads the current stars and trimmed text at click time, e.g. "  nice  " becomes "nice",
        // so edits made in the popup are sent.
        view.findViewById<TextView>(R.id.send_user_post).setOnClickListener {
            val rating = view.findViewById<RatingBar>(R.id.reviews_rate).rating
            val msgRate = view.findViewById<View>(R.id.rate_desc).findViewById<TextInputEditText>(R.id.last_name_edit_text).text

            updatetReview(rating, msgRate?.trim().toString())
            popupWindow.dismiss()
        }
    }

    /**
     * Sends an edit for the logged-in user's review; rating.toInt() drops the fraction, so 4.5
     * stars is sent as 4.
     */
    private fun updatetReview(rating: Float, text: String) {
        // A zero rating means nothing was chosen, so no request is sent
        if (rating != 0.0f){

            // Observing with viewLifecycleOwner stops the callbacks once the view is destroyed.
            productViewModel.editReview(Consts.logged_user_id,ReviewBody(Consts.logged_user_id.toString(), text, rating.toInt(), args.userId)).observe(viewLifecycleOwner,{
                when (it.status) {
                    Status.SUCCESS -> {
                        Timber.d("MTF Replay ${it.data?.id}")
                        // Reloads the list, then clears the reply field if one is found; the
                        // null-checked calls do nothing when the view or field is absent.
                        reviewModels.refresh()
                      view?.findViewById<View>(R.id.popupreplaytextfiled)?.findViewById<EmojiconEditText>(
                          R.id.editText)?.setText("")
                    }
                    Status.ERROR -> Timber.d("MTF Replay ${it.message}")
                    Status.LOADING ->  Timber.d("MTF Replay Loading")

                }
            })
        }
    }

    /**
     * id!! throws when id is null; on success the list reloads, and errors are only logged.
     */
    override fun deleteReview(id: String?) {
        productViewModel.deleteReview(id!!).observe(viewLifecycleOwner,{
            when (it.status) {
                Status.SUCCESS -> {
                    Timber.d("MTF Replay ${it.data?.id}")
                    reviewModels.refresh()

                }
                Status.ERROR -> Timber.d("MTF Replay ${it.message}")
                Status.LOADING ->  Timber.d("MTF Replay Loading")

            }
        })
    }

    private var navController: NavController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching; the fragment framework adds the view to container itself.
        return inflater.inflate(R.layout.fragment_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager is installed first and then kept in lManager, so onPause reads the same
        // instance the recycler uses.
        requireView().findViewById<RecyclerView>(R.id.recycleviewreview).layoutManager = LinearLayoutManager(activity)
        lManager = requireView().findViewById<RecyclerView>(R.id.recycleviewreview).layoutManager as LinearLayoutManager
        // Must be set before InitProductsRecyclerView, which builds the adapter only when
        // navController is non-null.
        navController = findNavController()
        reviewModels.pageSize.value =8
        // The page size can be overridden by a server-side setting
        translateModel.getParameterValue("Android_ProductProfileAllReviewsDisplayedBatch").observe(viewLifecycleOwner,{
            // A value like "12" sets the page size to 12; null or empty keeps 8, and a non-numeric
            // value makes toInt() throw NumberFormatException.
            val value = it.value.value
            if (!value.isNullOrEmpty())
            reviewModels.pageSize.value  = value.toInt()
        })
        // Ties the paged list to the profile being viewed.
        reviewModels.parentId.value = args.userId
        reviewModels.maxPage.value = true

        // The spinner is hidden at once and the reload runs through ReviewModel, so the list
        // observer reports the new data.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshreviews).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshreviews).isRefreshing = false
            reviewModels.refresh()
        }

        // Guests never see the write button.
        if (Consts.IS_AUTHENTICATED){
            // Users cannot review their own profile
            if (Consts.logged_user_id == args.userId){
                requireView().findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.writereviewstool).visibility = View.GONE
            }
            // Loads the profile owner's data; only SUCCESS stores values, and null or other
            // statuses leave the fields as they were.
            productViewModel.getUserData(args.userId, null).observe(viewLifecycleOwner,{
                if (it != null){
                    when (it.status) {
                        Status.SUCCESS -> {
                            fullname =  it.data?.fullName()
                            profilePictureURL =  it.data?.profilePictureURL
                        }
                        else -> {}
                    }
                }
            })
        }else{
            requireView().findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.writereviewstool).visibility = View.GONE
        }

        InitProductsRecyclerView()

        initActionBar()
    }

    override fun onPause() {
        super.onPause()
        // Remember the scroll position so it can be restored in onResume
        positionIndex = lManager.findFirstVisibleItemPosition()
        currentVisiblePosition = lManager.findFirstCompletelyVisibleItemPosition()
        Log.e("Debug", "currentVisiblePosition:$currentVisiblePosition")
        Log.e("Debug", "positionIndex:$positionIndex")
        // getChildAt(0) is null for an empty list, which makes topView 0.
        startView = requireView().findViewById<RecyclerView>(R.id.recycleviewreview).getChildAt(0)
        topView = if (startView == null) 0 else startView!!.top - requireView().findViewById<RecyclerView>(R.id.recycleviewreview).paddingTop

    }

    /**
     * On the first resume all saved values are 0, so this just scrolls to the top with no offset.
     */
    override fun onResume() {
        super.onResume()
        Log.e("Debug", "positionIndex:$positionIndex")
        if (positionIndex != -1) {
            Log.e("Debug", "positionIndex:$positionIndex")
            (requireView().findViewById<RecyclerView>(R.id.recycleviewreview).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(currentVisiblePosition, topView)
        }
    }

    /**
     * The adapter stays null if navController is null, leaving the recycler with no adapter.
     */
    private fun InitProductsRecyclerView() {

        val recycler: RecyclerView = requireView().findViewById(R.id.recycleviewreview)
        val adapter = navController?.let {
            ReviewsAdapter(it, view, NavigationEnum.ReviewNavigationAction,this,activity)
        }
        recycler.adapter = adapter
        val noReview = requireView().findViewById<TextView>(R.id.noreviewyets)
        translatevariable("%NoReviewsYet%", R.string.noreview,noReview)
        // Runs on every list emission while the view lives: updates the empty label, sets the
        // title, scrolls to the top and submits the list.
        reviewModels.replayReview.observe(viewLifecycleOwner, Observer { list ->

            lisSize = list.size
            // The empty-state label is shown for an empty list and hidden for a non-empty one.
            if (list.size ==0){
                requireView().findViewById<TextView>(R.id.noreviewyets).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.noreviewyets).visibility = View.GONE
            }
            // Casts the host to AppCompatActivity; a different host type makes this line throw.
            translatevariable("%Reviews%", R.string.reviews,(activity as AppCompatActivity).supportActionBar)


            // Jumps to the top before the new list is submitted, so a refresh always starts at the
            // first review.
            requireView().findViewById<RecyclerView>(R.id.recycleviewreview).layoutManager?.scrollToPosition(0)
            adapter?.submitList(list)

        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_review, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Toolbar, up navigation and the write button are set up only when the host is an
     * AppCompatActivity; otherwise none of them are wired.
     */
    fun initActionBar() {
        val appCompatActivity = activity
        if (appCompatActivity is AppCompatActivity) {
            appCompatActivity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
            requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                navController?.navigateUp()
            }

            val writeReview = requireView().findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.writereviewstool)
            translatevariable("%WriteReview%", R.string.write_review,writeReview)

            // Uses whatever name and picture getUserData has stored by the time of the click.
            writeReview.setOnClickListener {
                context?.let {
                    popUpRateing(it, profilePictureURL,fullname.toString())
                }
            }
        }
    }

    /**
     * Opens an empty popup for a new review about the profile owner, showing that owner's name and
     * picture.
     */
    private fun popUpRateing(context: Context, currentUserImages: String?, userName: String) {
        val layoutInflater =
            context.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.reviewpopup, null)

        val popupWindow = PopupWindow(
            view,
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            true
        )

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        view.findViewById<TextView>(R.id.usernames).text = userName

        GlideApp.with(this)
            .load(currentUserImages)
            .into(view.findViewById<CircleImageView>(R.id.imageButton))

        view.findViewById<TextView>(R.id.cancel_user_post).setOnClickListener {
            popupWindow.dismiss()
        }
        view.findViewById<TextView>(R.id.send_user_post).setOnClickListener {
            // Dismissing first is fine because the views are still readable after the popup
            // closes.
            popupWindow.dismiss()
            val rating = view.findViewById<RatingBar>(R.id.reviews_rate).rating
            val msgRate = view.findViewById<View>(R.id.rate_desc).findViewById<TextInputEditText>(R.id.last_name_edit_text).text
            initReview(rating, msgRate?.trim().toString())
        }

    }

    /**
     * Posts a new review with the logged-in user as author and args.userId as target; zero stars
     * sends nothing, 3.5 stars is sent as 3.
     */
    private fun initReview(rating: Float, text: String) {

        Timber.e("Data args useri:${args.userId}")

        if (rating != 0.0f){
            productViewModel.postReview(ReviewBody(Consts.logged_user_id, text, rating.toInt(), args.userId)).observe(viewLifecycleOwner,{
                when (it.status) {
                    Status.SUCCESS -> {
                        Timber.d("MTF Replay ${it.data?.id}")
                        reviewModels.refresh()
                    }
                    // After a failed post, ReviewModel is asked to retry its own load; the review
                    // itself is not resent.
                    Status.ERROR -> {Timber.d("MTF Replay ${it.message}")
                        reviewModels.retry()
                    }
                    Status.LOADING ->  Timber.d("MTF Replay Loading")

                }
            })
        }
    }

    /**
     * Sets the label to the translation for the key, e.g. "%WriteReview%", and keeps updating it
     * on every new emission while the view lives.
     */
    fun translatevariable(id:String,localID: Int, textView: TextView) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
                textView.text = it.substitution
        })
    }

    /**
     * Same as above for an ActionBar title; a null action bar is ignored.
     */
    fun translatevariable(id:String,localID: Int, item: ActionBar?) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
            item?.title = it.substitution
        })
    }

    /**
     * Appends lastItem to the translation, e.g. "Reviews" and " (3)" give "Reviews (3)"; the
     * result comes only from what the observer has assigned by the time observe returns.
     */
    fun getTranslatevariable(id:String, localID: Int,lastItem:String = ""): String? {
        var finalString:String? = null
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
            finalString = it.substitution +lastItem
        })
        return finalString
    }

    /**
     * Tab text becomes the translation plus the count in brackets, e.g. "Reviews" and "5" give
     * "Reviews(5)"; a null tab layout or a missing index changes nothing.
     */
    private fun setDesponibleItemAtTablePostion(tablayout: TabLayout?, index: Int, id: String, dataString: String?) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
            tablayout?.getTabAt(index)?.text = it.substitution +"("+dataString+")"
        })
    }
}
