/*
 * Shows the comments of one product, identified by args.productId, in a list, and lets the user
 * post, edit and delete comments and pick images, videos or camera shots. onViewCreated sets
 * things up in order: the list and its observers, the empty-state text, the emoji keyboard, the
 * click listeners, and finally the send button in postComments. Each comment change goes through
 * CommentsViewModels and observes the LiveData returned for that one request; on success it calls
 * refresh. The comments observer in initCommentsList is the only place that updates the list, the
 * empty-state view and the toolbar count. Translated strings arrive as LiveData from
 * TranslateModel and are applied whenever they are emitted.
 */
package com.torlera.snb.appFeatures.appCore.comments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.databinding.FragmentCommentsBinding
import com.torlera.snb.mvvm.entities.SettingsEntity
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.CommentsViewModels
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.popUp.CommentPopUp
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.SendVideoAndImagePopUp
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import gun0912.tedimagepicker.builder.TedImagePicker
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import timber.log.Timber

/**
 * Also acts as the callback for the send-media popup (ViewSendImageOrVideo), for list item edit
 * and delete actions (ViewEditAndDelete), and for the edit-comment popup (EditCurrentComment).
 */
class CommentsView : Fragment(), ViewSendImageOrVideo,ViewEditAndDelete, EditCurrentComment {
    var binding: FragmentCommentsBinding by autoCleared()
    private val args: CommentsViewArgs by navArgs()
    /**
     * Resolved lazily on first use, in initCommentsList, once the fragment is in its navigation
     * host.
     */
    private val navController: NavController by lazy {
        findNavController()
    }
    /**
     * Scoped to the fragment rather than its view, so it is kept when the view is recreated. NONE
     * skips locking, which works because it is only touched on the main thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE)
    {
        ViewModelProvider(this).get(
            TranslateModel::class.java
        )
    }
    private val commentsViewModels: CommentsViewModels by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(CommentsViewModels::class.java)
    }
    // Created in onViewCreated for each new view, after the binding is set; using it before
    // onViewCreated would fail as it is not yet initialized.
    private lateinit var emojiIcon: EmojIconActions


    /**
     * Flipped by the image button and the send callbacks. toggle itself never reads it.
     */
    var show = false

    /**
     * Null until the first initActionBar call creates and observes the translated title; later
     * calls reuse it.
     */
    private var commentsTitle: MutableLiveData<String>? = null
    /**
     * Holds the latest list size so the title observer, created only once, always shows the
     * current count.
     */
    private var commentsTitleSize = 0


    /**
     * Changes no view itself. beginDelayedTransition only animates changes made to send_msg inside
     * frameLayout4 during the next frame, sliding from the bottom over 10 seconds.
     */
    private fun toggle(){
        val transition: Transition by lazy {
            Slide(Gravity.BOTTOM).apply {
                duration = 10000
                addTarget(R.id.send_msg)
            }
        }

        // If the view or frameLayout4 is missing, a null scene root is passed.
        TransitionManager.beginDelayedTransition(this.view?.findViewById(R.id.frameLayout4), transition)


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_comments, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        initCommentsList(binding = binding)
        val textView: TextView? = view.findViewById(R.id.comment_view)
        // The !! throws if the layout has no comment_view. The text is filled once the translation
        // emits.
        translatevariable("%NoCommentsYet%",textView!!)


        // Needs the binding from onCreateView, so it must run here and not earlier.
        emojiIcon = EmojIconActions(context, this.view?.findViewById<View>(R.id.frameLayout4), binding.commentMsgFieldView!!.findViewById<EmojiconEditText>(
            R.id.editText),binding.commentMsgFieldView!!.findViewById<ImageView>(R.id.emojibutton)  )
        emojiIcon.ShowEmojIcon()

        emojiIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.smiley)


        // When not signed in, only the input area is hidden; the listeners below are still
        // attached.
        if (!Consts.IS_AUTHENTICATED)
        {binding.commentMsgFieldView!!.visibility = View.GONE}

        binding.swiperefresh.setOnRefreshListener {
            // The spinner is stopped at once instead of waiting for the reload.
            binding.swiperefresh.isRefreshing = false
            commentsViewModels.refresh()
        }

        binding.commentMsgFieldView!!.findViewById<ImageView>(R.id.image_button).setOnClickListener{
            show = !show
            toggle()
        }

        binding.commentMsgFieldView!!.findViewById<EmojiconEditText>(R.id.editText).hint =
            this.resources.getString(R.string.texthintreplay)
        // A view holds one click listener, so this one replaces the toggle listener set just
        // above. Tapping image_button opens the image picker.
        binding.commentMsgFieldView!!.findViewById<ImageView>(R.id.image_button).setOnClickListener{
            TedImagePicker.with(this.requireContext())
                .image()
                .start {
                    val manager = this.activity?.supportFragmentManager
                    val media :String = it.toString()
                    // Type 0 marks an image and type 1 (in the video picker below) marks a video.
                    // this is passed so the popup can call sendImage or sendVideo.
                    val popupCurrentImage = SendVideoAndImagePopUp(0, media, requireContext(), this)
                    manager?.let { it1 -> popupCurrentImage.show(it1, "custom") }
                }
        }
        binding.commentMsgFieldView!!.findViewById<ImageView>(R.id.video_button)?.setOnClickListener{
            TedImagePicker.with(this.requireContext())
                .video()
                .start {
                    val manager = this.activity?.supportFragmentManager
                    val media :String = it.toString()
                    val popupCurrentImage = SendVideoAndImagePopUp(1, media, requireContext(), this)
                    manager?.let { it1 -> popupCurrentImage.show(it1, "custom") }
                }
        }
        binding.commentMsgFieldView!!.findViewById<ImageView>(R.id.camera_button)?.setOnClickListener{
                // Its result comes back through onActivityResult.
                ImagePicker.with(this)
                    .compress(1024)         //Final image size will be less than 1 MB
                    .cameraOnly()
                    .start()
        }
        postComments()
    }

    fun postComments()
    {


        // The button is wired only once, at the end of onViewCreated.
        binding.commentMsgFieldView!!.findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener{

            val comment = binding.commentMsgFieldView!!.findViewById<EmojiconEditText>(R.id.editText)?.text.toString()
            // The body is built before the blank check, so it is created even when nothing will be
            // sent.
            val commentBody = ProductCommentBody(comment, Consts.logged_user_id, args.productId)
            commentBody.getProductComment()

            // Text that is empty or only whitespace is not posted, for example "   ".
            if (!binding.commentMsgFieldView!!.findViewById<EmojiconEditText>(R.id.editText).text!!.trim().isEmpty())
            {
                // Each click observes a new LiveData. The field is cleared on LOADING, after the
                // text was already read above, and a successful post reloads the list.
                commentsViewModels.postComment(commentBody).observe(viewLifecycleOwner,  {
                    when (it.status) {
                        Status.SUCCESS -> {
                            Timber.d("MTF Comment ${it?.data?.id}")
                            commentsViewModels.refresh()
                        }
                        Status.ERROR -> {
                            Timber.d("MTF Comment ${it.message}")
                            commentsViewModels.retry()
                        }
                        Status.LOADING -> {
                            Timber.d("MTF Comment Loading")
                            binding.commentMsgFieldView!!.findViewById<EmojiconEditText>(R.id.editText)?.setText("")
                        }
                    }
                })
            }



        }
    }

    private fun initCommentsList(binding: FragmentCommentsBinding) {
        val adapter =
            CommentAdapter(navController, NavigationEnum.ReviewNavigationAction, this.activity,this)
        binding.commentRecyclerView.layoutManager = LinearLayoutManager(this.activity)
        binding.commentRecyclerView.adapter = adapter
        // Default batch of 8. The server setting below replaces it when it is present and
        // non-empty.
        commentsViewModels.pageSize.value =8



        translateModel.getParameterValue("Android_ProductProfileAllCommentDisplayedBatch").observe(viewLifecycleOwner, Observer { entity: SettingsEntity ->
            var value = entity.value.value
            if (!value.isNullOrEmpty()) {

                // A value that is not a number makes parseInt throw NumberFormatException.
                commentsViewModels.pageSize.value =Integer.parseInt(value)
            }


        })

        // parentId ties the list to this product.
        commentsViewModels.maxPage.value = true
        commentsViewModels.parentId.value = args.productId

        commentsViewModels.comments.observe(viewLifecycleOwner, {

            // Called on every list update; each call sets the support action bar again and
            // updates the count in the translated title.
            this.initActionBar(it.size)

            if (it.isEmpty())
            {
                view?.findViewById<TextView>(R.id.comment_view)?.visibility = View.VISIBLE
            }else
            {
                view?.findViewById<TextView>(R.id.comment_view)?.visibility = View.GONE
            }
            // Every update scrolls back to the top, so the newest state is shown from the first
            // item.
            adapter.submitList(it)
            binding.commentRecyclerView.layoutManager?.scrollToPosition(0)
        })


    }

    /**
     * Called on every list update. The toolbar is set as the support action bar each time, and its
     * navigation button goes back with navigateUp.
     */
    fun initActionBar(size: Int) {
        val activity = this.activity
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(this.view?.findViewById(R.id.toolbar))
            // The translated title is observed once for the fragment; the title is formatted as
            // "<translation> (<size>)", for example "Comments (3)".
            commentsTitleSize = size
            val title = commentsTitle ?: translatevariable("%Comments%").also { created ->
                commentsTitle = created
                created.observe(this) {
                    (this.activity as? AppCompatActivity)?.supportActionBar?.title = "$it ($commentsTitleSize)"
                }
            }
            // If the translation has already arrived, the new count is shown at once instead of
            // waiting for the next emission.
            title.value?.let { activity.supportActionBar?.title = "$it ($size)" }
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            navController.navigateUp()
        }
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    fun translatevariable(id: String, textView: TextView)
    {

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner,
            Observer<TranslateListEntity> { entity ->

                textView.text = entity.substitution

            })
    }

    /**
     * Both send callbacks only flip show and run toggle. Their text and uri are not used here.
     */
    override fun sendVideo(text: String, uri: String) {
        show = !show
        toggle()
    }

    override fun sendImage(text: String, uri: String) {
        show = !show
        toggle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any OK result is treated as an image (type 0). The popup gets the Intent's data URI as a
        // string, or "null" when there is none.
        if (resultCode == Activity.RESULT_OK) {
            val manager = this.activity?.supportFragmentManager
            val media :String = data?.data.toString()
            val popupCurrentImage = SendVideoAndImagePopUp(0, media, requireContext(), this)
            manager?.let { it1 -> popupCurrentImage.show(it1, "custom") }
        }
    }

    /**
     * Returns the LiveData at once, empty until the translation emits. The observer is tied to the
     * host activity's lifecycle, and the cast throws if the fragment has no context.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        var finalstring = MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(this.context as FragmentActivity,
            Observer<TranslateListEntity> { entity ->
                finalstring.value = entity.substitution
            })

        return finalstring
    }

    /**
     * A null id does nothing. A successful delete reloads the list; an error is only logged.
     */
    override fun deleteReview(id: String?) {
        id?.let { commentsViewModels.deleteProductComment(it).observe(requireActivity(),  {
            when (it.status) {
                Status.SUCCESS -> {
                    Timber.d("MTF Replay ${it?.data?.id}")
                    commentsViewModels.refresh()


                }
                Status.ERROR -> {
                    Timber.d("MTF Replay ${it.message}")

                }
                Status.LOADING -> {
                    Timber.d("MTF Replay Loading")

                }
            }
        })
        }
    }

    override fun reviewEdit(
        rating: Float?,
        msgReview: String,
        fullName: String
    ) {
        TODO("not implemented")
    }

    override fun commentEdit(
        msgReview: String,
        parentId: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
        // Nothing happens when the fragment has no context.
        this.context?.let { popUpRatingUpdate(it,profilePicture,parentId,msgReview,id) }

    }
    /**
     * Opens CommentPopUp under the signed-in user's name, with this as its EditCurrentComment
     * callback. The popup is not shown if there is no activity.
     */
    private fun popUpRatingUpdate(context: Context, currentUserImages: String?, parentId: String, msgReview: String,id: String?) {
        val manager = this.activity?.supportFragmentManager
        val popupCurrentImage = CommentPopUp(context, currentUserImages, Consts.logged_user_Name,msgReview,this,parentId,id)
        manager?.let { it1 -> popupCurrentImage.show(it1, "custom") }

    }

    /**
     * The !! throws when id is null. The body carries the comment id so the edit targets that
     * comment. Both success and error reload the list, and success also scrolls it to the top.
     */
    override fun updateComment(editComment: String, parentId: String, id: String?) {
        commentsViewModels.editComment(id!!,
            ProductCommentBody(editComment,
                Consts.logged_user_id,args.productId,id)
        ).observe(requireActivity(),  {
            when (it.status) {
                Status.SUCCESS -> {
                    Timber.d("MTF Replay ${it?.data?.id}")
                    commentsViewModels.refresh()
                    view?.findViewById<RecyclerView>(R.id.comment_recycler_view)?.
                    layoutManager?.scrollToPosition(0)
                }
                Status.ERROR -> {
                    Log.e("ERROR", "updateComment: " )
                    commentsViewModels.refresh()
                    Timber.d("MTF Replay ${it.message}")

                }
                Status.LOADING -> {
                    Timber.d("MTF Replay Loading")

                }
            }
        })
    }
}
