/*
 * Shows one review from the navigation arguments as a header, lists its replies, and lets the
 * signed-in user post, edit and delete replies. The review's fields arrive as positions in
 * args.lastMessage, and position 0 is both the id given to reviewViewModel and the parent id of
 * new replies. onViewCreated fills the header, builds the emoji input and the toolbar, sets
 * reviewViewModel's page size and ids, and then wires the list and the Send button. Edits and
 * deletes come back through the ViewEditAndDelete and EditCurrentComment callbacks. Every finished
 * post, edit or delete calls reviewViewModel.refreshReview(), and the observed list then reloads.
 */
package com.torlera.snb.sabri.review.ReviewReplies

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.CommentReplyPostResponse
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.enums.EnumReplay
import com.torlera.snb.sabri.popUp.CommentPopUp
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ReplyViewModel
import com.torlera.snb.sabri.replayAdapter.ReplyAdapter
import com.torlera.snb.sabri.review.ReviewModel
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import timber.log.Timber

/**
 * Handed to ReplyAdapter and to CommentPopUp as their listener, so its deleteReview, commentEdit
 * and updateComment overrides are reached from those objects.
 */
class Replies : Fragment(), ViewEditAndDelete, EditCurrentComment {
    /**
     * Assigned in onViewCreated and null before that, so the ?. navigations do nothing until the
     * view exists.
     */
    private var navController: NavController? = null
    private val args: RepliesArgs by navArgs()

    /**
     * Built on first read from the application context and this fragment's saved state, so the
     * fragment must be attached when it is first read.
     */
    private val productViewModel: UserProfileViewModel by lazy {
        val context = context?.applicationContext as Application
        val factory = SavedStateViewModelFactory(context, this)
        ViewModelProvider(this,factory).get(UserProfileViewModel::class.java)
    }

    /**
     * Scoped to this fragment rather than its view; NONE mode skips locking, so the first read
     * must happen on a single thread.
     */
    private val replyViewModel: ReplyViewModel by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        ViewModelProvider(this).get(ReplyViewModel::class.java)
    }

    /**
     * Fragment-scoped holder of the reply list and of the post, edit and delete calls; its
     * pageSize, parentId and userId outlive a view but are written again in each onViewCreated.
     */
    private val reviewViewModel: ReviewModel by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }

    /**
     * EmojIconActions needs views from the inflated layout, so it is built in onViewCreated for
     * each new view.
     */
    private lateinit var emojiIcon: EmojIconActions

    /**
     * Supplies translated strings by key to translatevariable.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_replies, container, false)
    }


    /**
     * initCommentsRecyclerView runs last because the adapter receives navController, which is
     * assigned at the start of this method.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()


        // The input row sits inside the include layout, and the same nested lookup is repeated
        // wherever its text is read or cleared.
        requireView().findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).hint =
            resources.getString(R.string.texthintreplay)  //   رد علي المراجعة

        // Position 3 of lastMessage is the owner's picture, and the placeholder is shown until the
        // image loads.
        GlideApp.with(view.context!!)
            .load(args.lastMessage[3])
            .placeholder(R.drawable.unkown_profile)
            .into(requireView().findViewById<View>(R.id.replay_include)
                .findViewById<ImageView>(R.id.comment_owner_profile_pic))
        requireView().findViewById<View>(R.id.replay_include)
            .findViewById<TextView>(R.id.comment_owner_name)
            .text = args.lastMessage[2]

        requireView().findViewById<View>(R.id.replay_include)
            .findViewById<TextView>(R.id.comment_message)
            .text = args.lastMessage[4]

        // Hiding current_review_comment and the menu button leaves the header with no edit or
        // delete menu.
        requireView().findViewById<View>(R.id.replay_include)
            .findViewById<TextView>(R.id.current_review_comment)
            .visibility = View.GONE

        requireView().findViewById<View>(R.id.replay_include)
            .findViewById<ImageView>(R.id.btn_menu)
            .visibility = View.GONE
        // Position 5 must be a numeric string: null throws at !!, non-numeric text throws from
        // toFloat, and "4.5" gives a rating of 4.5.
        requireView().findViewById<View>(R.id.replay_include)
            .findViewById<RatingBar>(R.id.ratingBar2)
            .rating = args.lastMessage[5]!!.toFloat()

        requireView().findViewById<View>(R.id.replay_include)
            .findViewById<TextView>(R.id.time)
            .text = args.lastMessage[6]

        // Only the exact string "true" shows the badge; "True", null or any other value hides it.
        if (args.lastMessage[7] == "true") {
            requireView().findViewById<View>(R.id.replay_include)
                .findViewById<ImageView>(R.id.verified_account)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.replay_include)
                .findViewById<ImageView>(R.id.verified_account)
                .visibility = View.GONE
        }

        // A tap passes position 8, cast to String, to the other-user screen; a null there fails
        // the cast.
        requireView().findViewById<View>(R.id.replay_include)
            .findViewById<RoundRectView>(R.id.profile_pic_parent)
            .setOnClickListener {
                navController?.navigate(
                    RepliesDirections.actionReplies2ToOtherUser(

                        args.lastMessage[8] as String
                    )
                )
            }


        // Uses linearLayout2 as the root for the emoji keyboard and links it to the include's edit
        // text and emoji button.
        emojiIcon = EmojIconActions(
            context,
            requireView().findViewById<View>(R.id.linearLayout2),
            requireView().findViewById<View>(R.id.include)
                .findViewById<EmojiconEditText>(R.id.editText),
            requireView().findViewById<View>(R.id.include)
                .findViewById<ImageView>(R.id.emojibutton)
        )
        emojiIcon.ShowEmojIcon()
        emojiIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.smiley)
        InitActionBar()
         // These values shape the reply query: a page size of 8, Consts.logged_user_id as parentId
         // and position 0 as userId. They are written before initCommentsRecyclerView starts
         // observing.
         reviewViewModel.pageSize.value = 8
        reviewViewModel.parentId.value = Consts.logged_user_id
        reviewViewModel.userId.value = args.lastMessage[0]

        // The spinner is dismissed at once rather than when loading ends. The pull only starts
        // reviewViewModel.refreshReview().
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh_review_comment).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh_review_comment).isRefreshing= false
          reviewViewModel.refreshReview()

        }
        initCommentsRecyclerView()
    }



    /**
     * Returns a fresh LiveData that is filled each time the translation for id emits. The source
     * is observed with the host activity as owner, so the observer lasts until the activity is
     * destroyed, and the cast needs a FragmentActivity host.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val Final_string = MutableLiveData<String>()
        val getdata = translateModel.getListTranslateString(id)

        getdata.observe(context as FragmentActivity, Observer
        {

            Log.e("Debug", "substitution:" + it.substitution)
            // Only the substitution field is forwarded, and the returned LiveData stays empty
            // until the first emission.
            Final_string.value = it.substitution
        })
         return Final_string

    }

    /**
     * Does nothing unless the host is an AppCompatActivity; it installs this layout's toolbar as
     * the action bar so that the title and Up settings below apply to it.
     */
    private fun InitActionBar() {
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
            // The title is set later, from the translation of "%Reviews%", and changes each time
            // that translation emits.
            translatevariable("%Reviews%").observe(requireActivity()
            ) {
                activity.supportActionBar?.title = it
            }

            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)

            // Up pops this destination through navController, and a null navController makes the
            // tap do nothing.
            requireView().findViewById<Toolbar>(R.id.toolbar)
                .setNavigationOnClickListener {
                    navController?.navigateUp()
                }
        }
    }


    /**
     * The adapter runs in ReplayReview mode with this fragment as listener; list contents come
     * only from reviewViewModel.reviewComments.
     */
    private fun initCommentsRecyclerView() {
        val comments = ReplyAdapter(navController,EnumReplay.ReplayReview,activity,this)

        requireView().findViewById<RecyclerView>(R.id.review_comment).apply {
            layoutManager = LinearLayoutManager(activity)

            adapter = comments
        }

        // Observation through viewLifecycleOwner stops when the view is destroyed, and every
        // emission, refreshes included, scrolls the list back to the top.
        reviewViewModel.reviewComments.observe(viewLifecycleOwner, { commentsList ->
            comments.submitList(commentsList)
            requireView().findViewById<RecyclerView>(R.id.review_comment).layoutManager?.scrollToPosition(0)
        })

       // Position 0, cast to String, becomes the parent id for replies sent from the input.
       initReplayPost(args.lastMessage[0] as String)
    }


    /**
     * Each tap on Send with non-blank text posts a request and observes a new LiveData for that
     * request alone.
     */
    private fun initReplayPost(idComments:String) {
        requireView().findViewById<View>(R.id.include).findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener {
            val emojiconEditText = requireView().findViewById<View>(R.id.include)
              .findViewById<EmojiconEditText>(R.id.editText)

            // The blank check trims the text, but the untrimmed text is sent, so "  hi " goes out
            // with its spaces.
            if (emojiconEditText.text.trim().isNotEmpty()) {
                // parentID is parsed from the review id. A non-numeric id throws
                // NumberFormatException when Send is tapped.
                reviewViewModel.postCommentReplay(
                    CommentReplyBody(
                        message = emojiconEditText.text.toString(),
                        userID = Consts.logged_user_id,
                        parentID = idComments.toInt()
                    )
                ).observe(
                    viewLifecycleOwner,
                    Observer {
                        when (it.status) {
                            // The input is cleared at LOADING, before the outcome is known, so the
                            // text is gone even if the post ends in ERROR.
                            Status.LOADING -> {
                                Timber.e("MTF Replay Loading Main")
                                requireView().findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText)
                                    .setText("")
                            }
                            // The new reply appears only after the refresh, which re-emits
                            // reviewComments into the observer above.
                            Status.SUCCESS -> {
                                val snackResponse =
                                    it.data
                                Timber.d("MTF Replay SUCCESS:${snackResponse?.id }")
                               reviewViewModel.refreshReview()
                            }
                            // The review is reloaded on failure as well.
                            Status.ERROR -> {
                                Timber.e("MTF Replay ERROR:${it.message}")
                                reviewViewModel.refreshReview()

                            }
                        }
                    }
                )
            }

        }
    }

    /**
     * A null id is ignored. The result is observed with the activity as owner, so it can arrive
     * after this view is gone, and then the view?. chain skips the scroll.
     */
    override fun deleteReview(id: String?) {
        id?.let {
            reviewViewModel.deleteCommentReview(it).observe(
                requireActivity(),
                Observer {
                    when (it.status) {
                        Status.LOADING -> {
                            Timber.d("MTF Replay Loading")

                        }
                        Status.SUCCESS -> {
                            val snackResponse =
                                it.data
                            Timber.d("MTF Replay ${snackResponse?.id}")
                            // The list reloads first and is then scrolled to the top.
                            reviewViewModel.refreshReview()
                            view?.findViewById<RecyclerView>(R.id.review_comment)?.layoutManager?.scrollToPosition(0)
                        }
                        Status.ERROR -> {
                            Log.e("ERROR", "updateComment: ", )
                            reviewViewModel.refreshReview()

                            Timber.d("MTF Replay ${it.message}")
                        }
                    }
                }
            )
        }
    }

    override fun reviewEdit(rating: Float?, msgReview: String, fullName: String) {
    TODO("not implemented")
    }

    /**
     * Without a context no popup opens.
     */
    override fun commentEdit(
        msgReview: String,
        parentId: String,
        id: String?,
        fullName: String?,
        profilePicture: String?
    ) {
        context?.let {
            popUpRatingUpdate(
                it,
                profilePicture,
                parentId,
                msgReview,
                id
            )
        }
    }

    /**
     * Opens CommentPopUp with the current text, the ids and the signed-in user's name, and passes
     * this fragment as its listener; nothing is shown if there is no activity.
     */
    private fun popUpRatingUpdate(
        context: Context,
        currentProfile: String?,
        parentId: String,
        msgReview: String,
        id: String?
    ) {
        val fragmentManager = activity?.supportFragmentManager
        val loadingDialog = CommentPopUp(
            context,
            currentProfile,
            Consts.logged_user_Name,
            msgReview,
            this,
            parentId,
            id
        )

        fragmentManager?.let {
            loadingDialog.show(it, "custom")
        }
    }

    /**
     * Sends the edited text with the user id and parentId, passing id both as the first argument
     * and inside the body, so id must be non-null.
     */
    override fun updateComment(editComment: String, parentId: String, id: String?) {
        reviewViewModel.editCommentReplay(
            id!!,
            ProductCommentBody(
                editComment,
                Consts.logged_user_id,
                parentId,
                id
            )
        ).observe(
            requireActivity(),
            Observer {
                when (it.status) {
                    Status.LOADING -> {
                        Timber.d("MTF Replay Loading")
                    }
                    Status.SUCCESS -> {
                        val snackResponse = it.data
                        Timber.d("MTF Replay ${snackResponse?.id}")
                        // As in deleteReview, the list reloads and then scrolls to the top if the
                        // view still exists.
                        reviewViewModel.refreshReview()
                        view?.findViewById<RecyclerView>(R.id.review_comment)?.layoutManager?.scrollToPosition(0)
                    }
                    Status.ERROR -> {
                        Log.e("ERROR", "updateComment: ", )
                        reviewViewModel.refreshReview()
                        Timber.d("MTF Replay ${it.message}")
                    }
                }
            }
        )
    }


}
