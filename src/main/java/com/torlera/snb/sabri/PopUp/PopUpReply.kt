/*
 * Shows the replies under the item whose id arrives in the navigation arguments and lets a
 * signed-in user post a new one. onViewCreated sets up the toolbar and emoji panel, stores page
 * size and parent id in ReplyViewModel, binds the list to the view model's replay LiveData, then
 * wires swipe-to-refresh and the send button. Sending wraps the typed text, profile id and numeric
 * product id in CommentReplyBody and observes the result, clearing the input on success. The emoji
 * helper is cached per view and released in onDestroyView.
 */
package com.torlera.snb.sabri.popUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.enums.EnumReplay
import com.torlera.snb.sabri.replayAdapter.ReplyAdapter
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import timber.log.Timber

class PopUpReply : Fragment(), ViewEditAndDelete, EditCurrentComment {

    /**
     * Read from the fragment's arguments through PopUpReplyArgs.fromBundle on first access, which
     * throws if product_id or userprofile_id is missing.
     */
    private val args: PopUpReplyArgs by navArgs()

    /**
     * Scoped to this fragment, so its state survives configuration changes; NONE skips locking
     * because it is only read from lifecycle callbacks and listeners on the main thread.
     */
    private val replyViewModel: ReplyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReplyViewModel::class.java)
    }
    private var emojiIconHolder: EmojIconActions? = null
    /**
     * Built on first read and cached in emojiIconHolder; the input container is looked up with !!,
     * so this must not be read before onViewCreated or after onDestroyView.
     */
    private val emojiIcon: EmojIconActions
        get() = emojiIconHolder ?: EmojIconActions(
            context,
            view?.findViewById(R.id.frameLayout5),
            view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<EmojiconEditText>(R.id.editText),
            view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<ImageView>(R.id.emojibutton)
        ).also { emojiIconHolder = it }
    private var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_pop_up_reply, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's up listener reads navController only when tapped, so assigning it a few
        // lines later still takes effect.
        InitActionBar()
        emojiIcon.ShowEmojIcon()
        emojiIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.smiley)
        navController = findNavController()

        // Both values are set before the list starts observing replay; productId serves as the
        // parent id the replies are loaded under.
        replyViewModel.pageSize.value = 8
        replyViewModel.parentId.value = args.productId

        initCommentsRecyclerView()
        view?.findViewById<SwipeRefreshLayout>(R.id.swiperefreshpopupreplay)!!
            .setOnRefreshListener {
                // The spinner is cleared at once instead of waiting for the reload, so the gesture
                // only triggers refresh.
                view?.findViewById<SwipeRefreshLayout>(R.id.swiperefreshpopupreplay)!!.isRefreshing =
                    false
                replyViewModel.refresh()
            }
        // Guests see the list only; the send listener below is still attached, but to a hidden
        // view.
        if (!Consts.IS_AUTHENTICATED) {
            view?.findViewById<View>(R.id.popupreplaytextfiled)!!.visibility = View.GONE
        }

        // productId must hold a decimal integer, since toInt throws NumberFormatException
        // otherwise; for example "42" becomes 42.
        initCommentsReplayPost(args.userprofileId, args.productId.toInt(), activity)

    }

    private fun InitActionBar() {
        if (activity is AppCompatActivity) {
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(view?.findViewById(R.id.toolbar))
            activity.supportActionBar?.title = resources.getString(R.string.réplies)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
                navController?.navigateUp()
            }
        }
    }

    private fun initCommentsRecyclerView() {
        val commentAdapter = ReplyAdapter(
            navController,
            EnumReplay.POPUPREPLAY,
            activity,
            this
        )
        val recycler_view = view?.findViewById<RecyclerView>(R.id.comment_recycler_view)!!
        val layoutManager = LinearLayoutManager(activity)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = commentAdapter
        // Tied to viewLifecycleOwner so the observer goes away with the view; every emitted list
        // also scrolls back to position 0.
        replyViewModel.replay.observe(viewLifecycleOwner, Observer {
            commentAdapter.submitList(it)
            view?.findViewById<RecyclerView>(R.id.comment_recycler_view)!!.layoutManager?.scrollToPosition(
                0
            )
        })
    }


    private fun initCommentsReplayPost(
        userProFileId: String,
        idProduct: Int,
        activity: FragmentActivity?
    ) {
        view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<ImageView>(R.id.send_msg_btn)
            .setOnClickListener {
                // Whitespace-only input such as "  " trims to empty and posts nothing; the body
                // below still sends the text untrimmed.
                if (view?.findViewById<View>(R.id.popupreplaytextfiled)!!.findViewById<EmojiconEditText>(R.id.editText)?.text?.trim()
                        ?.isEmpty()!!
                ) {
                    return@setOnClickListener
                } else {
                    // Each tap returns a new LiveData with its own observer, which stays until the
                    // view is destroyed.
                    replyViewModel.postCommentReplay(
                        CommentReplyBody(
                            view?.findViewById<View>(R.id.popupreplaytextfiled)!!
                                .findViewById<EmojiconEditText>(R.id.editText)?.text.toString(),
                            userProFileId,
                            idProduct
                        )
                    ).observe(viewLifecycleOwner, Observer {
                        when (it.status) {
                            Status.SUCCESS -> {
                                val data = it.data
                                Timber.d("MTF Replay " + data?.id.toString())
                                // Only success clears the input; an error leaves the text in place
                                // and is just logged.
                                view?.findViewById<View>(R.id.popupreplaytextfiled)!!
                                    .findViewById<EmojiconEditText>(R.id.editText).setText("")
                            }
                            Status.ERROR -> {
                                Timber.d("MTF Replay " + it.message.toString())
                            }
                            Status.LOADING -> {
                                Timber.d("MTF Replay Loading")
                            }
                        }
                    })
                }
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the helper bound to the old views so the getter builds a new one for the next
        // view.
        emojiIconHolder = null
    }

    override fun deleteReview(id: String?) {
        TODO("not implemented")
    }

    override fun reviewEdit(rating: Float?, msgReview: String, fullName: String) {
        TODO("not implemented")
    }

    override fun commentEdit(
        msgReview: String,
        fullName: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
        TODO("not implemented")
    }

    override fun updateComment(editComment: String, parentId: String, id: String?) {
        TODO("not implemented")
    }

}
