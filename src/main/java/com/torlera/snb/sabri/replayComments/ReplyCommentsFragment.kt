/*
 * Shows one comment with its thread of replies, and lets a signed-in user post, edit and delete
 * replies. onViewCreated fills the header from the mainComment navigation argument, then sets up
 * the toolbar, the emoji input and the reply list. It then gives ReplyViewModel the page size and
 * parent id. The list follows replyViewModel.replay, and each post, edit or delete call returns
 * LiveData that is observed with viewLifecycleOwner. On success those calls trigger
 * replyViewModel.refresh(), which is how changes reach the list.
 */
package com.torlera.snb.sabri.replayComments

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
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
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.databinding.FragmentReplyCommentsBinding
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.enums.EnumReplay
import com.torlera.snb.sabri.popUp.CommentPopUp
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ReplyViewModel
import com.torlera.snb.sabri.replayAdapter.ReplyAdapter
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import kotlin.LazyThreadSafetyMode.NONE
import timber.log.Timber

/**
 * Passes itself as the callback target to ReplyAdapter and CommentPopUp, which is how delete and
 * edit requests from list rows and the edit dialog come back here.
 */
class ReplyCommentsFragment : Fragment() , ViewEditAndDelete , EditCurrentComment {
    /**
     * Scoped to this fragment instance, so the reply state lives only as long as the fragment.
     * lazy(NONE) skips locking because it is only touched from main-thread callbacks.
     */
    private val replyViewModel: ReplyViewModel by lazy(NONE) {
        ViewModelProvider(this).get(ReplyViewModel::class.java)
    }

    private val args: ReplyCommentsFragmentArgs by navArgs()
    private var navController: NavController? = null
    /**
     * The first access must happen while the fragment is attached, because a null context cannot
     * be cast to Application.
     */
    private val productViewModel by lazy {
        val appContext = context?.applicationContext
        ViewModelProvider(this, SavedStateViewModelFactory(appContext as Application, this))
            .get(UserProfileViewModel::class.java)
    }


    /**
     * Assigned in onCreateView; every other use is in view callbacks or observers tied to the view
     * lifecycle.
     */
    var binding by autoCleared<FragmentReplyCommentsBinding>()



    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager;
        // returning an attached view would add it twice.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_reply_comments, container, false
        )

        return binding.root
    }
    /**
     * Looks up views in the fragment's view, so it is built in onViewCreated for each new view.
     * The !! calls throw if the composer layout is missing.
     */
    private lateinit var emojiIcon : EmojIconActions

    /**
     * Scoped to the hosting activity, so translations are shared with other fragments of that
     * activity; the first use needs an attached context.
     */
    private val translateModel: TranslateModel by lazy(NONE){
        ViewModelProvider(context as FragmentActivity).get(TranslateModel::class.java)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mainComment: [0] comment id, [1] owner name, [2] message, [3] owner picture,
        // [4] time, [5] owner user id, [6] verified flag
        GlideApp.with(this).load(args.mainComment[3]).placeholder(R.drawable.unkown_profile).
        into(binding.itemReplay.findViewById<ImageView>(R.id.comment_owner_profile_pic))
        // Tapping the header opens the profile of the comment owner, whose user id is at index 5.
        binding.itemReplay.setOnClickListener {
            navController?.navigate(ReplyCommentsFragmentDirections.actionReplayCommentsFragmentToOtherUser(args.mainComment[5]))
        }
        binding.itemReplay.findViewById<TextView>(R.id.comment_owner_name).text = args.mainComment[1]
        binding.itemReplay.findViewById<TextView>(R.id.comment_message).text = args.mainComment[2]
        binding.itemReplay.findViewById<TextView>(R.id.time).text = args.mainComment[4]
         // The header reuses the comment item layout, so its reply link and menu are hidden to
         // keep the parent comment from being answered or edited here.
         binding.itemReplay.findViewById<TextView>(R.id.replay_text).visibility = View.GONE
        binding.itemReplay.findViewById<ImageView>(R.id.btn_menu).visibility = View.GONE

        // Only the exact string "true" shows the badge; any other value, such as "True" or "1",
        // hides it.
        if (args.mainComment[6]=="true"){
            binding.itemReplay.findViewById<ImageView>(R.id.verified_icon) .visibility = View.VISIBLE
        }
        else{
            binding.itemReplay.findViewById<ImageView>(R.id.verified_icon) .visibility = View.GONE
        }


        // Runs before navController is assigned, which works because the toolbar click listener
        // reads navController only at click time.
        InitActionBar()
        emojiIcon = EmojIconActions(
            context,
            view?.findViewById<View>(R.id.replaylayout),
            view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById(R.id.editText),
            view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById(R.id.emojibutton)
        )
        emojiIcon.ShowEmojIcon()
        emojiIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.smiley)
        // Must be set before initCommentsRecyclerView, because ReplyAdapter receives the value
        // navController holds at construction time.
        navController = findNavController()
        initCommentsRecyclerView()
        view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<EmojiconEditText>(R.id.editText).hint = resources.getString(R.string.texthintreplay)

        // Set after the list observer is attached. parentId is the parent comment id taken from
        // index 0 of mainComment.
        replyViewModel.pageSize.value = 8
        replyViewModel.parentId.value = args.mainComment[0]

        // Pull to refresh.
        binding.swiperefresh.setOnRefreshListener {

            // The spinner is cleared at once rather than when the reload finishes.
            binding.swiperefresh.isRefreshing = false
            replyViewModel.refresh()
        }

        // The composer is only shown to signed-in users. The send listener below is still
        // attached, but a gone view cannot be tapped.
        if (Consts.IS_AUTHENTICATED) {
            view?.findViewById<View>(R.id.popupreplaytextfiled)!!.setVisibility(View.VISIBLE)

            // Loads the signed-in user's profile only to show their picture beside the input;
            // loading and error results are ignored.
            productViewModel.getUserData(Consts.logged_user_id, null).observe(viewLifecycleOwner, { result ->
                if (result != null) {
                    when (result.status) {

                        Status.SUCCESS -> {
                            GlideApp.with(this)
                                    .load(result.data?.profilePictureURL)
                                    .placeholder(R.drawable.unkown_profile)
                                    .into(binding.popupreplaytextfiled.findViewById<RoundRectView>(R.id.profile_pic_parent_ui).
                                    findViewById<ImageView>(R.id.comment_owner_profile_pic))

                        }
                        else->{

                        }
                    }
                }
            })
        } else {
            view?.findViewById<View>(R.id.popupreplaytextfiled)!!.setVisibility(View.GONE)
        }


        initReplayPost(args.mainComment[0])




    }
    /**
     * Wires the send button for the comment with id idComments. That id is parsed with
     * Integer.parseInt on each send, so a non-numeric id throws NumberFormatException there.
     */
    private fun initReplayPost(idComments :String) {

        view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener {
            // Text that is empty or only whitespace sends nothing.
            if (!getView()?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<EmojiconEditText>(R.id.editText)?.text?.trim()?.isEmpty()!!) {
                val emojicon =
                    getView()?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<EmojiconEditText>(R.id.editText)
                // Every tap creates a new request and a new observer, so two quick taps post
                // twice.
                replyViewModel.postCommentReplay(
                    CommentReplyBody(
                        emojicon?.text.toString(),
                        userID = Consts.logged_user_id,
                        Integer.parseInt(idComments)
                    )
                ).observe(viewLifecycleOwner, {
                    when (it.status) {
                        Status.SUCCESS -> {
                            Timber.d("MTF Replay ${it.data?.id}")
                            replyViewModel.refresh()

                        }
                        Status.LOADING -> {
                            Timber.d("MTF Replay Loading")
                            // The input is cleared when the request starts, so the typed text is
                            // already gone if the request then fails.
                            getView()?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<EmojiconEditText>(R.id.editText)
                                .setText("")
                        }
                        Status.ERROR -> {
                            Timber.d("MTF Replay ${it.message}")
                            // On failure the view model's retry is asked to repeat the work; the
                            // input is not restored.
                            replyViewModel.retry()
                        }
                    }
                })
            }
        }
    }


    /**
     * Only acts when the host is an AppCompatActivity. The title comes from the "%Replies%"
     * translation, and the observer is bound to the activity lifecycle.
     */
    private fun InitActionBar(){
        //ActionBar
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).apply {
                setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
                this@ReplyCommentsFragment.translatevariable("%Replies%").observe(requireActivity(), Observer {
                    supportActionBar?.title = it

                })
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)


                binding.toolbar.setNavigationOnClickListener {
                    navController?.navigateUp()
                }

            }
        }
    }


    private fun initCommentsRecyclerView() {

        // EnumReplay.REPLAYCOMMENT selects the adapter's reply mode, and this fragment is passed
        // in to receive row actions.
        val adapter = ReplyAdapter(navController, EnumReplay.REPLAYCOMMENT, activity , this)
        binding.replayPrincipaleName.apply {
            layoutManager = LinearLayoutManager(activity)
            setAdapter(adapter)
        }

        // Each new list is submitted and the view jumps back to the first item, so after a reload
        // the user sees the top of the thread.
        replyViewModel.replay.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            binding.replayPrincipaleName.layoutManager?.scrollToPosition(0)
        }


    }
    /**
     * Returns a fresh LiveData that stays empty until the translation emits, then copies each
     * substitution into it. The inner observer is tied to the activity, so it outlives this
     * fragment's view.
     */
    fun translatevariable(id : String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        val listTranslate = translateModel.getListTranslateString(id)
        listTranslate.observe(context as FragmentActivity, Observer {
            finalString.value = it.substitution
        })

        return finalString
    }

    /**
     * A null id is ignored. The list is refreshed on both success and error, so it shows the
     * server's state either way.
     */
    override fun deleteReview(id: String?) {

        id?.let {id->
            replyViewModel.deleteCommentReplay(id).observe(viewLifecycleOwner, {
                when (it.status) {
                    Status.SUCCESS -> {
                        Timber.d("MTF Replay ${it.data?.id}")
                        replyViewModel.refresh()
                        binding.replayPrincipaleName.layoutManager?.scrollToPosition(0)

                    }
                    Status.LOADING -> {
                        Timber.d("MTF Replay Loading")

                    }
                    Status.ERROR -> {
                        Log.e("ERROR", "updateComment: " )
                        replyViewModel.refresh()
                        Timber.d("MTF Replay ${it.message}")


                    }
                }
            })
        }

    }

    override fun reviewEdit(rating: Float?, msgReview: String , fullName : String) {
        TODO("not implemented")
    }




    /**
     * The dialog opens only while the fragment is attached to a context.
     */
    override fun commentEdit(msgReview: String, parentId: String, id: String?, fullName1 :String? , profilePicture : String?) {
        // The argument order changes here: profilePicture becomes currentUserImages, and fullName1
        // is not passed on.
        this.context?.let {
            popUpRatingUpdate(
                it,
                profilePicture, parentId, msgReview, id
            )
        }

    }


    /**
     * Builds the edit dialog with the signed-in user's name and this fragment as its callback. It
     * shows the dialog on the activity's fragment manager with tag "custom", and shows nothing if
     * the activity is gone.
     */
    private fun popUpRatingUpdate(
        context: Context,
        currentUserImages: String?,
        parentId: String,
        msgReview: String,
        id: String?
    ) {
        val manager = this.activity?.supportFragmentManager
        val up = CommentPopUp(
            context,
            currentUserImages,
            Consts.logged_user_Name,
            msgReview,
            this,
            parentId,
            id

        )

         manager?.let { up.show(it, "custom") }


    }

    override fun updateComment(editComment: String, parentId: String, id: String?) {
        // id!! throws if the dialog returns a null id. The body carries the new text, the user id,
        // the parent id and the reply id, and it is handled like a delete: refresh on success or
        // error, and scroll to the top on success.
        replyViewModel.editCommentReplay(id!!, ProductCommentBody(editComment, Consts.logged_user_id, parentId, id)).observe(viewLifecycleOwner,{
            when (it.status) {
                Status.SUCCESS -> {
                    Timber.d("MTF Replay ${it.data?.id}")
                    replyViewModel.refresh()
                    binding.replayPrincipaleName.layoutManager?.scrollToPosition(0)

                }
                Status.LOADING -> {
                    Timber.d("MTF Replay Loading")

                }
                Status.ERROR -> {
                    Log.e("ERROR", "updateComment: " )
                    replyViewModel.refresh()
                    Timber.d("MTF Replay ${it.message}")


                }
            }
        })

    }


}
