/*
 * Shows a product conversation between the logged-in user and the other party, with live message
 * updates, media previews and shared links. onViewCreated asks ChatViewModel for the conversation
 * named by the navigation args. On success it decides whether the user is the seller and fills the
 * header. It then either prepares an empty list or loads the Firestore history at the returned
 * path through initConversation, which starts update and onChangeListener. Typed text goes through
 * postMessage and is shown at once, while images, videos and shared profiles or products go
 * straight to the adapter's addItem. chatList, the party names and ids, path and several Consts
 * fields are shared across these steps, and every snapshot listener is kept in
 * listenerRegistrations and removed in onDestroyView.
 */
package com.torlera.snb.appFeatures.appCore.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.chat.chatViewModel.ChatViewModel
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.popUp.SendVideoAndImagePopUp
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import com.torlera.snb.sabri.popUp.chatPopUp.PopUpSearch
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import gun0912.tedimagepicker.builder.TedImagePicker
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import java.net.URLConnection
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements ViewSendImageOrVideo so the preview popup opened from onActivityResult can hand the
 * chosen media back through sendImage and sendVideo.
 */
class Chat : Fragment(), ViewSendImageOrVideo {
    private var chatItemAdapter: ChatItemAdapter? = null
    private var navController: NavController? = null
    /**
     * Firestore collection path of the conversation's messages. It is set from viewConversation's
     * result or from the first postMessage success, and read by onChangeListener and by the send
     * button to decide whether a live listener still has to be attached.
     */
    private var path: String? = null
    private val args: ChatArgs by navArgs()
    /**
     * True only when the logged-in user id equals the conversation's seller id. This flag decides
     * whose name, photo, seen flag and Sender value count as "me" in every message mapping below.
     */
    private var isItMe: Boolean? = false
    private var chatUpdate: List<ChatItem> = arrayListOf()
    /**
     * Flipped by popUpSelect, sendImage and sendVideo; toggle reads it to show or hide popup_card.
     */
    var show = false
    private lateinit var productProfileViewModel: ProductProfileViewModel
    private var isKeyboardUP = false
    /**
     * Type attached to the shared item sent from the share card; getShareLink sets it to
     * ShareProfile or ShareProduct depending on which link marker matched.
     */
    var currentShareType = MsgTypeUser.ShareProduct
    /**
     * LazyThreadSafetyMode.NONE gives no synchronization, so this must only be touched from the
     * main thread.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TranslateModel::class.java) }

    // The fragment's root view; throws when the view is not created
    private val rootview: View
        get() = view!!

    private fun startShimmerEffect() {
        rootview.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_chat).startShimmer()
    }

    /**
     * Called on both SUCCESS and ERROR of viewConversation. It stops the shimmer, detaches it with
     * setShimmer(null) and clears the backgrounds of the header's product name and price fields.
     */
    private fun stopShimmerEffect() {
        rootview.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_chat).stopShimmer()
        rootview.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_chat).setShimmer(null)
        rootview.findViewById<AppBarLayout>(R.id.appBarLayout2).findViewById<View>(R.id.product_imperfection).findViewById<TextView>(R.id.name_product).setBackground(null)
        rootview.findViewById<AppBarLayout>(R.id.appBarLayout2).findViewById<View>(R.id.product_imperfection).findViewById<TextView>(R.id.price_product).setBackground(null)
    }

    /**
     * Built in onViewCreated for each new view; touching it before that throws as it is not yet
     * initialized.
     */
    private lateinit var emojiIcon: EmojIconActions

    /**
     * Lazily built UserProfileViewModel; getShareLink uses its getUserData to load a shared
     * profile. The context must be attached at first access, otherwise casting null to Application
     * throws.
     */
    private val productViewModel by lazy {
        ViewModelProvider(
            this, SavedStateViewModelFactory(
                context?.applicationContext as Application, this
            )
        ).get(UserProfileViewModel::class.java)
    }


    /**
     * Supplies viewConversation and postMessage; created on first use and scoped to this fragment.
     */
    private val chatViewModel by lazy {
        ViewModelProvider(this).get(ChatViewModel::class.java)
    }
    /**
     * Scans the available locales in order and returns the first whose currency code matches;
     * returns null when none does.
     */
    private fun getLocalFromISO(iso4217code: String): Locale? {
        for (locale in NumberFormat.getAvailableLocales()) {
            if (iso4217code == NumberFormat.getCurrencyInstance(locale).currency.currencyCode)
                return locale
        }
        return null
    }
    /**
     * Parses num as a Double, so "" or a non-numeric string throws NumberFormatException. "1500"
     * becomes 1500.0, formatted with the currency format of the first SEK locale found. The price
     * label in onViewCreated then drops the first "kr" from this result and puts
     * Consts.currencyStringName in front.
     */
    fun currencyFormatter(num: String):String {
        var _num = num.toDouble()
        val format = NumberFormat.getCurrencyInstance(getLocalFromISO("SEK"))
        return format.format(_num)
    }

    /**
     * Backing list of messages, handed to every ChatItemAdapter built in initChatRecyclerView.
     * initConversation fills it, onChangeListener rewrites its items, and chatList.size - 1 is the
     * scroll target used throughout.
     */
    private val chatList: MutableList<ChatItem> = mutableListOf()
    /**
     * Every snapshot listener this fragment attaches is added here. They are removed and the list
     * cleared in onDestroyView, so a new listener must also be added here or it outlives the view.
     */
    private val listenerRegistrations = mutableListOf<ListenerRegistration>()
    /**
     * Photo URL and id of the item being shared, filled asynchronously by getShareLink. The send
     * button's share branch adds an item only when both are non-null.
     */
    private var imageProductUrl: String? = null

    private var idShareProduct: String? = null
    var layoutManagerInfo: LinearLayoutManager? = null
    /**
     * Names and ids of both parties, filled when viewConversation succeeds. Until then they hold
     * "", and a null lookup result turns into the text "null" once toString() is applied in the
     * items built from them.
     */
    private var sellerName: String? = ""
    private var notSellerName: String? = ""
    private var sellerId: String? = ""
    /**
     * Photo of the other party: the buyer's when isItMe, the seller's otherwise.
     */
    private var otherUserPhoto: String? = null
    private var notSellerID: String? = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productProfileViewModel = ViewModelProvider(
            this, SavedStateViewModelFactory(
                context?.applicationContext as Application, this
            )
        ).get(ProductProfileViewModel::class.java)
        // Started before the conversation loads. Its observers are bound to viewLifecycleOwner, so
        // results arriving after the view is gone are dropped.
        getShareLink()

        navController = findNavController()
        // productData must hold at least three entries: indices 0, 1 and 2 go to viewConversation,
        // 1 and 2 to postMessage, and 2 to the product-profile destination. When it is null or
        // empty nothing is loaded, and the product card and send handlers throw on the !! access.
        if (!args.productData.isNullOrEmpty()) {
            chatViewModel.viewConversation(
                args.productData!![0], args.productData!![1], args.productData!![2], true
            ).observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        stopShimmerEffect()
                        sellerName = it.data?.seller?.fullName()
                        notSellerName = it.data?.buyer?.fullName()
                        sellerId = it.data?.seller?.id
                        notSellerID = it.data?.buyer?.id
                        // If seller.id equals the logged user id, isItMe becomes true, the other
                        // photo is the buyer's, and Consts.USER_Photo (the photo on own messages)
                        // is the seller's; otherwise the roles swap. A null photo becomes the text
                        // "null" through toString.
                        if (it.data?.seller?.id==Consts.logged_user_id){
                            isItMe = true
                            otherUserPhoto = it.data!!.buyer!!.profilePictureURL
                            Consts.USER_Photo = it.data!!.seller!!.profilePictureURL.toString()
                        }else{
                            otherUserPhoto = it.data?.seller?.profilePictureURL
                            Consts.USER_Photo = it.data?.buyer?.profilePictureURL.toString()
                        }


                        // No path means no messages exist yet, so the list is set up empty here to
                        // allow sending. With a path, initConversation builds the list after
                        // loading the history.
                        if (it.data?.path.isNullOrEmpty()){
                            initChatRecyclerView()
                        }
                        // The toolbar title is always the other party's full name.
                        if (isItMe==true){
                            initActionBar(it.data?.buyer?.fullName())
                        }else{
                            initActionBar(it.data?.seller?.fullName())
                        }
                        if (!it.data?.product?.productPhotoURL.isNullOrEmpty()) {
                            GlideApp.with(this)
                                    .load(it.data?.product?.productPhotoURL)
                                    .apply(RequestOptions().centerCrop())
                                    .into(rootview.findViewById<View>(R.id.product_imperfection).findViewById<ImageView>(R.id.image_product))
                        } else {
                            GlideApp.with(this).load(R.drawable.ic_requestimage)
                                    .into(rootview.findViewById<View>(R.id.product_imperfection).findViewById<ImageView>(R.id.image_product))
                        }

                        rootview.findViewById<View>(R.id.product_imperfection).findViewById<TextView>(R.id.name_product).text = it.data?.product?.name
                        // For example, a price of "250" is formatted, loses its first "kr" and is
                        // prefixed with Consts.currencyStringName. With a null price the template
                        // prints null after the currency name.
                        it.data?.product?.let { product ->
                            rootview.findViewById<View>(R.id.product_imperfection).findViewById<TextView>(R.id.price_product).text = "${Consts.currencyStringName} ${product.price?.let { it1 -> currencyFormatter(it1).replaceFirst("kr","") }}"
                        }
                        // path is stored before initConversation so that onChangeListener, run
                        // when the history load finishes, listens on the same collection.
                        if (!it.data?.path.isNullOrEmpty()) {
                            path = it.data?.path
                            initConversation(it.data?.path!!)
                        }
                    }
                    Status.ERROR -> {
                        stopShimmerEffect()
                    }
                }

            })

        }


        // Opens the product profile with productData[2].
        rootview.findViewById<View>(R.id.product_imperfection).setOnClickListener {
            navController?.navigate(ChatDirections.actionDestinationChatToDestinationProductProfile(args.productData!![2]))
        }
        // Binds the emoji keyboard to the message field inside the include bar, using rootview_1
        // as its container. ShowEmojIcon activates it and setIconsIds sets the two toggle
        // drawables.
        emojiIcon = EmojIconActions(
            context,
            rootview.findViewById(R.id.rootview_1),
            rootview.findViewById<View>(R.id.include).findViewById(R.id.editText),
            rootview.findViewById<View>(R.id.include).findViewById(R.id.emojibutton)
        )
        emojiIcon.ShowEmojIcon()
        emojiIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.ic_noun_emoji)
        rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).hint = resources.getString(R.string.texthintreplay)
        // Send has two paths. While a shared link is pending in Consts.current_Text, the share
        // card is hidden, a share item is added locally, the field is cleared, and nothing goes to
        // postMessage. Otherwise a trimmed, non-blank text is posted through postMessage.
        rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener {
            if (!Consts.current_Text.isNullOrEmpty()) {

                rootview.findViewById<MaterialCardView>(R.id.popup_card_share).visibility = View.GONE
                // Both values must already have been loaded by getShareLink. If either is still
                // null, no item is added but the field is still cleared.
                imageProductUrl?.let { it1 ->
                    idShareProduct?.let { it2 ->
                        chatItemAdapter?.addItem(
                                Consts.USER_Photo, Consts.current_full_Text, ChatUser.Me, notSellerName.toString(), getDate(), (false.toString()), currentShareType, it1, it2
                        )
                    }
                }
                rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).text.clear()
                return@setOnClickListener
            }
            if (rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).text.trim().isNotEmpty()) {
                // Observed with the fragment itself as owner, so this observer lives as long as
                // the fragment rather than its view.
                chatViewModel.postMessage(
                    Consts.logged_user_id, args.productData!![2], args.productData!![1], rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).text.trim().toString()
                ).observe(this) {
                    when (it.status) {
                        // On LOADING the text is read from the field for an immediate local item
                        // and only then cleared; swapping the two steps would add an empty bubble.
                        // The name passed is the sender's own: the buyer's when the user is not
                        // the seller, the seller's when the user is.
                        Status.LOADING -> {
                            if (isItMe==false){
                                chatItemAdapter?.addItem(
                                        Consts.USER_Photo, rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).text.toString(), ChatUser.Me, notSellerName.toString(), getDate(), false.toString()
                                )
                            }else{
                                chatItemAdapter?.addItem(
                                        Consts.USER_Photo, rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).text.toString(), ChatUser.Me, sellerName.toString(), getDate(), false.toString()
                                )
                            }

                            rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).setText("")

                        }
                        Status.SUCCESS -> {
                            // When the conversation had no path, the first successful post returns
                            // one. A listener is then attached to that collection, working like
                            // update(), except that lastTime starts at null so the first callback
                            // is compared against nothing.
                            if (path.isNullOrEmpty()) {
                                if (!it.data?.path.isNullOrEmpty()) {
                                    path = it.data?.path
                                    val db = FirebaseFirestore.getInstance()
                                    var lastTime: String? = null
                                    listenerRegistrations += db.collection(it.data?.path!!).addSnapshotListener { snapshots, e ->
                                        layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
                                        if (snapshots == null || snapshots.isEmpty) return@addSnapshotListener
                                        // The newest document's Time string is the duplicate key:
                                        // a callback whose last Time equals the previous one adds
                                        // nothing.
                                        val newTime = snapshots.documents[snapshots.documents.lastIndex]?.data?.get("Time").toString()
                                        if (newTime == lastTime) return@addSnapshotListener
                                        lastTime = newTime
                                        // Only the other party's messages are added here (Seller
                                        // when the user is the buyer, Buyer otherwise); own
                                        // messages were already added on LOADING.
                                        if (isItMe==false){
                                            // Reads only the last document of each snapshot; empty
                                            // snapshots are skipped above.
                                            snapshots?.documents?.get(snapshots.documents.lastIndex)?.get("Sender")?.equals("Seller")!!.let {
                                                if (it){
                                                    chatItemAdapter?.addItem(
                                                            otherUserPhoto.toString(), snapshots!!.documents[snapshots.documents.lastIndex]?.data?.get("Message").toString(), ChatUser.OtherUser1, sellerName.toString(), snapshots.documents[snapshots.documents.lastIndex]?.data?.get("Time").toString(), false.toString()
                                                    )
                                                }
                                            }

                                        }else{
                                            snapshots?.documents?.get(snapshots.documents.lastIndex)?.get("Sender")?.equals("Buyer")!!.let {
                                                if (it){
                                                    chatItemAdapter?.addItem(
                                                            otherUserPhoto.toString(), snapshots!!.documents[snapshots.documents.lastIndex]?.data?.get("Message").toString(), ChatUser.OtherUser1, notSellerName.toString(), snapshots.documents[snapshots.documents.lastIndex]?.data?.get("Time").toString(), false.toString()
                                                    )
                                                }
                                            }

                                        }

                                    }

                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            // Runs right after the click, before any post result arrives.
            layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
        }
        rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.image_button).setOnClickListener {
            // Gallery pickers: an image opens the preview popup with state 0, a video with state
            // 1.
            TedImagePicker.with(this@Chat.context!!).image().start { uri -> popUpSelect(uri, 0) }
        }
        rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.video_button)?.setOnClickListener {
            TedImagePicker.with(this@Chat.context!!).video().start { uri -> popUpSelect(uri, 1) }
        }

        rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.camera_button)?.setOnClickListener {
            // Camera capture; its result comes back through onActivityResult rather than through a
            // callback here.
            ImagePicker.with(this).compress(1024).cameraOnly().start()
        }

        // Restores a pending shared link. Consts.current_full_Text goes into the field and onto
        // the share card, and the card stays visible until send hides it.
        if (!Consts.current_Text.isNullOrEmpty()) {
            rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).setText(Consts.current_full_Text)
            rootview.findViewById<MaterialCardView>(R.id.popup_card_share).visibility = View.VISIBLE
            rootview.findViewById<TextView>(R.id.image_title_share).text = Consts.current_full_Text
        }
        // Brings the media buttons back without clearing the typed text.
        rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.arrow_back_item).setOnClickListener {
            rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.camera_button).visibility = View.VISIBLE
            rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.video_button).visibility = View.VISIBLE
            rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.image_button).visibility = View.VISIBLE
            rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.arrow_back_item).visibility = View.GONE
        }
        rootview.findViewById<View>(R.id.include).findViewById<EmojiconEditText>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, not the field length. Typing
                // "a" gives count 1 and hides the media buttons; a backspace gives count 0 and
                // shows them again even when text remains.
                if (count == 0) {


                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.camera_button).visibility = View.VISIBLE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.video_button).visibility = View.VISIBLE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.image_button).visibility = View.VISIBLE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.arrow_back_item).visibility = View.GONE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.send_msg_btn).setImageResource(R.drawable.ic_send_current_msg_idle)
                } else {

                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.camera_button).visibility = View.GONE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.video_button).visibility = View.GONE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.image_button).visibility = View.GONE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.arrow_back_item).visibility = View.VISIBLE
                    rootview.findViewById<View>(R.id.include).findViewById<ImageView>(R.id.send_msg_btn).setImageResource(R.drawable.btn_send)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Decides by file name extension only: "a.jpg" gives image/jpeg and true, "a.mp4" gives a
     * video type and false, and an unknown extension gives null and false.
     */
    private fun isImageFile(path: String): Boolean {
        val mimeType: String? = URLConnection.guessContentTypeFromName(path)
        return mimeType != null && mimeType.startsWith("image")
    }

    /**
     * Slides include_chat_item in from the bottom over 10000 ms while popup_card's visibility
     * follows show. beginDelayedTransition must run before the visibility change for that change
     * to be animated.
     */
    private fun toggle() {
        val transition = Slide(Gravity.BOTTOM)
        transition.duration = 10000
        transition.addTarget(R.id.include_chat_item)

        TransitionManager.beginDelayedTransition(rootview.findViewById<ViewGroup>(R.id.parent), transition)
        view?.findViewById<MaterialCardView>(R.id.popup_card)?.visibility = if (show) View.VISIBLE else View.GONE

    }

    /**
     * Opens a full-screen, focusable preview of the picked media. State 0 shows the image and 1
     * the video player; any other value leaves both views as inflated. The popup's own send button
     * closes it and adds an Image or Video item with the caption typed in the popup.
     */
    fun popUpSelect(uri: Uri, state: Int) {
        // The cast throws when the fragment has no context.
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = layoutInflater.inflate(R.layout.item_choice, null)
        val mPopupWindow = PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        )

        // Show the popup window at the center location
        mPopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0)
        when (state) {
            0 -> {
                customView.findViewById<ImageView>(R.id.image_user_holder)?.visibility = View.VISIBLE
                customView.findViewById<JCVideoPlayerStandard>(R.id.video_user_stream)?.visibility = View.GONE

                    GlideApp.with(context!!)
                        .load(uri)
                        .placeholder(R.drawable.unkown_profile)
                        .into(customView.findViewById<ImageView>(R.id.image_user_holder))

            }
            1 -> {
                customView.findViewById<ImageView>(R.id.image_user_holder)?.visibility = View.GONE
                customView.findViewById<JCVideoPlayerStandard>(R.id.video_user_stream)?.visibility = View.VISIBLE


                customView.findViewById<JCVideoPlayerStandard>(R.id.video_user_stream)?.setUp(
                    "https://www.radiantmediaplayer.com/media/big-buck-bunny-360p.mp4", 0, "Test ")
            }
        }
        customView.findViewById<View>(R.id.include_chat_item).findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener {
            mPopupWindow.dismiss()
            // Flips show without calling toggle.
            show = !show


            when (state) {
                0 -> {
                    layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
                    // The caption is trimmed, and the picked uri travels as a string with the
                    // item.
                    chatItemAdapter?.addItem(
                            Consts.USER_Photo, customView.findViewById<View>(R.id.include_chat_item).findViewById<EmojiconEditText>(R.id.editText).text.trim().toString(), ChatUser.Me, notSellerName.toString(), getDate(), false.toString(), MsgTypeUser.Image, uri.toString()
                    )
                }
                1 -> {
                    layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
                    chatItemAdapter?.addItem(
                            Consts.USER_Photo, customView.findViewById<View>(R.id.include_chat_item).findViewById<EmojiconEditText>(R.id.editText).text.trim().toString(), ChatUser.Me, notSellerName.toString(), getDate(), false.toString(), MsgTypeUser.Video, uri.toString()
                    )
                }
            }
        }

    }
    private fun onChangeListener(){
        val db = FirebaseFirestore.getInstance()
        // Attached only when path is known. initConversation calls this after the history load, by
        // which time path was set from viewConversation.
        if (!path.isNullOrEmpty()){
            // Any change to the "Index" document marks every loaded item as seen ("true") and
            // redraws the whole list; each item keeps its other fields, its media among them.
            listenerRegistrations += db.collection(path.toString()).document("Index").addSnapshotListener { value, e ->
                chatList.forEachIndexed{index,_ ->
                    chatList[index] = chatList[index].copy(vue = "true")
                }
                chatItemAdapter?.notifyDataSetChanged()

            }
        }

    }

    /**
     * The adapter receives the other party's id: the buyer's when the user is the seller, the
     * seller's otherwise. Each call builds a new adapter over the same chatList, replaces the
     * RecyclerView's layout manager and adapter, and registers one more global-layout listener on
     * rootview_1.
     */
    private fun initChatRecyclerView() {
        if (isItMe==true){
            chatItemAdapter = ChatItemAdapter(chatList,navController,notSellerID,activity)

        }else{
            chatItemAdapter = ChatItemAdapter(chatList,navController,sellerId,activity)
        }

        rootview.findViewById<RecyclerView>(R.id.chat_recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            layoutManagerInfo = layoutManager as LinearLayoutManager
            adapter = chatItemAdapter
        }
        rootview.findViewById<CoordinatorLayout>(R.id.rootview_1).viewTreeObserver.addOnGlobalLayoutListener {
            // The listener can run after the view is gone; the view?. check avoids rootview's
            // throwing getter.
            if (view?.findViewById<CoordinatorLayout>(R.id.rootview_1) != null) {
                if (rootview.findViewById<CoordinatorLayout>(R.id.rootview_1).rootView != null) {
                    // Difference between the window root height and the coordinator's height. A
                    // value above dp_200, in pixels, is treated as an open keyboard.
                    val heightDiff: Int = rootview.findViewById<CoordinatorLayout>(R.id.rootview_1).rootView.height - rootview.findViewById<CoordinatorLayout>(R.id.rootview_1).height
                    if (heightDiff > resources.getDimension(R.dimen.dp_200)) { // value should be less than keyboard's height
                        isKeyboardUP = true
                        if (isKeyboardUP) {
                            isKeyboardUP = false
                        }
                    } else {
                        isKeyboardUP = false
                    }
                }
            }
        }
    }

    /**
     * Loads the history once, ordered by Time, and maps each document by Sender relative to
     * isItMe. Own messages become ChatUser.Me with Consts.USER_Photo and the user's own name; the
     * other party's become OtherUser1 with otherUserPhoto. Any other Sender value is skipped, and
     * a missing Sender makes the !! throw. Each item keeps the seen flag named after its sender's
     * side.
     */
    fun initConversation(path: String) {
        // Cleared first so that a repeated SUCCESS does not duplicate the history.
        chatList.clear()

        val db = FirebaseFirestore.getInstance()
        db.collection(path).orderBy("Time").get().addOnSuccessListener { snapshots ->
            var storeTime = ""
            snapshots.forEach {
                storeTime = it.data["Time"].toString()
                if (isItMe==false){
                    if (it.data["Sender"]?.equals("Buyer")!!){
                        chatList.add(
                                ChatItem(Consts.USER_Photo, it.data["Message"].toString(), ChatUser.Me, notSellerName.toString(), it.data["Time"].toString(),it.data["SeenByBuyer"].toString())
                        )
                    }else if (it.data["Sender"]?.equals("Seller")!!){
                        chatList.add(
                            ChatItem(otherUserPhoto.toString(), it.data["Message"].toString(), ChatUser.OtherUser1, sellerName.toString(), it.data["Time"].toString(),it.data["SeenBySeller"].toString())
                        )
                    }
                }else{
                    if (it.data["Sender"]?.equals("Seller")!!){
                        chatList.add(
                            ChatItem(Consts.USER_Photo, it.data["Message"].toString(), ChatUser.Me, sellerName.toString(), it.data["Time"].toString(),it.data["SeenBySeller"].toString())
                        )
                    }else if (it.data["Sender"]?.equals("Buyer")!!){
                        chatList.add(
                            ChatItem(otherUserPhoto.toString(), it.data["Message"].toString(), ChatUser.OtherUser1, notSellerName.toString(), it.data["Time"].toString(),it.data["SeenByBuyer"].toString())
                        )
                    }
                }


                // Runs inside forEach, once per document; with no documents no adapter is built
                // here.
                initChatRecyclerView()
            }
            // Appends a ChatUser.System item once both translations arrive; the title becomes the
            // item's name field and the warning its message. Because the observers are nested,
            // each new title emission registers a further inner observer.
            translateModel.getListTranslateString("%TitleOfSecurityWarningMessage%")
                    .observe(viewLifecycleOwner, { entity1 ->
                        translateModel.getListTranslateString("%WarningMessageForSecurity%")
                            .observe(viewLifecycleOwner, {
                                Log.e("TAG", "initConversation: "+entity1.substitution )
                                Log.e("TAG", "initConversation: "+it.substitution )
                                if (entity1 != null && it != null) {
                                    chatList.add(
                                        ChatItem("", it.substitution, ChatUser.System, entity1.substitution, "", "")
                                    )
                                }
                            })
                    })
            // update must follow the load so that its lastTime starts at the loaded Time;
            // onChangeListener then marks items seen on Index changes.
            update(snapshots,storeTime)
            onChangeListener()
        }
    }

    /**
     * Attaches a listener to the same query as the loaded snapshot, so each callback carries the
     * whole collection ordered by Time. lastTime is held per listener, captured by the lambda.
     */
    fun update(documents: QuerySnapshot, time: String?) {
        var lastTime = time
        listenerRegistrations += documents.query.addSnapshotListener { snapshots, e ->
            layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
            // This checks the initial load, not the new snapshot: if the history was empty, this
            // listener never adds anything.
            if (!documents.isEmpty) {
                // Only the newest document is examined: a change whose last Time equals the last
                // one seen (first the one recorded during the initial load) is treated as already
                // shown, so the first callback, which repeats the loaded history, adds nothing.
                val newTime = snapshots?.documents?.get(snapshots.documents.lastIndex)?.data?.get("Time").toString()
                // A null snapshot makes newTime the text "null", which still differs from
                // lastTime, so the null check here is what skips it.
                if (lastTime != newTime && snapshots != null) {
                    lastTime = newTime

                    // Own messages are added locally when sent, so only the other side's Sender
                    // value is accepted here.
                    if (isItMe==false){
                        snapshots.documents[snapshots.documents.lastIndex]?.get("Sender")?.equals("Seller")!!.let {
                            if (it){
                                chatItemAdapter?.addItem(
                                    otherUserPhoto.toString(), snapshots.documents[snapshots.documents.lastIndex]?.data?.get("Message").toString(), ChatUser.OtherUser1, sellerName.toString(), snapshots.documents[snapshots.documents.lastIndex]?.data?.get("Time").toString(),  snapshots.documents[snapshots.documents.lastIndex]?.data?.get("SeenBySeller").toString()
                                )
                            }
                        }

                    }else{
                        snapshots.documents[snapshots.documents.lastIndex]?.get("Sender")?.equals("Buyer")!!.let {
                            if (it){
                                chatItemAdapter?.addItem(
                                    otherUserPhoto.toString(), snapshots.documents[snapshots.documents.lastIndex]?.data?.get("Message").toString(), ChatUser.OtherUser1, notSellerName.toString(), snapshots.documents[snapshots.documents.lastIndex]?.data?.get("Time").toString(),  snapshots.documents[snapshots.documents.lastIndex]?.data?.get("SeenByBuyer").toString()
                                )
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Sets the toolbar title to the given name and adds the chat options menu and a back arrow
     * that navigates up. Search opens PopUpSearch as a dialog, and delete only consumes the click.
     * Menu titles are replaced by their translations when these arrive.
     */
    fun initActionBar(fullName: String?) {

                rootview.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_user_chat_option)
                rootview.findViewById<Toolbar>(R.id.toolbar).navigationIcon = resources.getDrawable(R.drawable.ic_btn_back, null)
                rootview.findViewById<Toolbar>(R.id.toolbar).title = fullName

                rootview.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {

            navController?.navigateUp()
        }
        rootview.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            return@setOnMenuItemClickListener when (it.itemId) {
                R.id.search_chat -> {
                    val fragmentManager = activity?.supportFragmentManager
                    val popUpSearch = PopUpSearch()
                    if (fragmentManager != null) {
                        popUpSearch.show(fragmentManager, "custom")
                    }
                    return@setOnMenuItemClickListener true
                }
                R.id.delete_chat -> {
                    true
                }
                else -> false
            }
        }
        translatevariable("%keySearchInConversation%",R.string.deletfav).observe(requireActivity(),{
                    rootview.findViewById<Toolbar>(R.id.toolbar).menu?.findItem(R.id.search_chat)?.title = it.toString()
                })

        translatevariable("%keyDeleteConversation%",R.string.deletfav).observe(requireActivity(),{
                    rootview.findViewById<Toolbar>(R.id.toolbar).menu?.findItem(R.id.delete_chat)?.title = it.toString()
                })
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates fragment_chat without attaching it; onViewCreated then finds every view through
        // rootview.
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onDestroyView() {
        // Removes every snapshot listener before the view goes away, and clearing the list lets a
        // re-created view start fresh. The one-shot get in initConversation is not a listener and
        // is not cancelled here.
        listenerRegistrations.forEach { it.remove() }
        listenerRegistrations.clear()
        super.onDestroyView()
    }


    /**
     * Local timestamp as day/month/year and 24-hour time in the default locale. Items added
     * locally use it, while received items carry their Firestore Time string.
     */
    private fun getDate(): String {
        val sdf1 = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        return sdf1.format(Date())
    }

    /**
     * Callback from the preview popup that adds a Video item. show is flipped twice, so it ends
     * unchanged.
     */
    override fun sendVideo(text: String, uri: String) {
        show = !show
        layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
        chatItemAdapter?.addItem(
                Consts.USER_Photo, text, ChatUser.Me, notSellerName.toString(), getDate(), "false", MsgTypeUser.Video, uri.toString()
        )
        show = !show
    }

    /**
     * Works like sendVideo but adds an Image item and flips show only once.
     */
    override fun sendImage(text: String, uri: String) {
        show = !show
        layoutManagerInfo?.scrollToPositionWithOffset(chatList.size - 1, 20)
        chatItemAdapter?.addItem(
                Consts.USER_Photo, text, ChatUser.Me, notSellerName.toString(), getDate(), "false", MsgTypeUser.Image, uri.toString()
        )
    }

    /**
     * Resolves Consts.current_Text as a Firebase dynamic link. A profile link is recognised by the
     * percent-encoded idUser marker after the package name, which sets ShareProfile and loads the
     * user. A product link is recognised by the percent-encoded id marker, which loads the
     * product. Either result fills imageProductUrl, idShareProduct and the share card icon used by
     * the send button's share path.
     */
    fun getShareLink() {
        Log.e("ShareLinkData", "pendingDynamicLinkData uriFinal:" + Consts.current_Text)
        FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(Consts.current_Text))
                .addOnSuccessListener(activity!!, OnSuccessListener<PendingDynamicLinkData?> { pendingDynamicLinkData ->
                    var deepLink: Uri? = null
                    Log.e("getShareLink", "deepLinkFirst PendingDynamicLinkData:" + pendingDynamicLinkData)
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                        Log.e("ShareLink", "deepLinkFirst:" + deepLink)
                        // Size 1 means the plain idUser marker is absent, and only then is the
                        // encoded form tried. When neither form is present, split[1] throws and
                        // the catch drops the case without a trace.
                        if (deepLink.toString().split("torlera.snb&idUser=").size == 1) {
                            val split = deepLink.toString().split("torlera.snb%26idUser%3D")
                            try {
                                if (split.size > 1) {
                                    currentShareType = MsgTypeUser.ShareProfile
                                }
                                productViewModel.getUserData(split[1],Consts.logged_user_id)
                                        .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                                            imageProductUrl = it.data?.profilePictureURL
                                            idShareProduct = it.data?.id
                                            GlideApp.with(context!!)
                                                .load(it.data?.profilePictureURL)
                                                .placeholder(R.drawable.unkown_profile)
                                                .into(view!!.findViewById<ImageView>(R.id.icon_picture_item_share))
                                        })
                                Log.e("Debug", "Satrted !!")
                            } catch (e: IndexOutOfBoundsException) {
                            }
                        }

                        // For example, a link ending in the encoded id marker followed by ABC
                        // splits into two parts, so getCurrentProduct receives "ABC". A link with
                        // the plain marker loads nothing and only logs the id.
                        val split = deepLink.toString().split("torlera.snb&id=")
                        if (split.size == 1) {
                            val split = deepLink.toString().split("torlera.snb%26id%3D")
                            if (split.size > 1) {
                                productProfileViewModel.getCurrentProduct(split[1])
                                        .observe(viewLifecycleOwner) {
                                            Log.e("Debug", "data status:" + it.status)
                                            when (it.status) {
                                                Status.LOADING -> {
                                                    view
                                                }
                                                Status.SUCCESS -> {
                                                    currentShareType = MsgTypeUser.ShareProduct
                                                    // The first product photo becomes the shared item's
                                                    // image.
                                                    imageProductUrl = it.data?.productPhotoURLs?.get(0)?.url
                                                    idShareProduct = it.data?.id
                                                    GlideApp.with(context!!)
                                                        .load(it.data?.productPhotoURLs?.get(0)?.url)
                                                        .placeholder(R.drawable.unkown_profile)
                                                        .into(rootview.findViewById<ImageView>(R.id.icon_picture_item_share))
                                                }
                                                Status.ERROR -> {
                                                    view
                                                }
                                            }
                                        }
                            }

                        } else {
                            Log.e("ShareLink", "deepLinkSecond:" + split[1])
                        }
                    }
                })
                .addOnFailureListener {
                    Log.e("ShareLinkData", "FailureListener:" + it.localizedMessage)

                }
    }

    /**
     * Handles the camera picker's result. Any OK result, whatever the request code, opens
     * SendVideoAndImagePopUp with 0 and the returned uri, with this fragment as the
     * ViewSendImageOrVideo receiver.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // show popup window to preview
            val fragmentManager = activity?.supportFragmentManager
            val popUp = SendVideoAndImagePopUp(
                    0, data?.data.toString(), this@Chat.context!!, this
            )
            if (fragmentManager != null) {
                popUp.show(fragmentManager, "custom")
            }
        }

    }

    /**
     * Returns a new LiveData that receives the translation's substitution each time the lookup
     * emits, and callers observe it. The inner observer is bound to viewLifecycleOwner, so this
     * must be called while the view exists.
     */
    fun translatevariable(id: String, localID: Int):MutableLiveData<String>{
        val _id = MutableLiveData<String>()

        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, {
                Log.e("Debug", "substitution:"+it.substitution )
                _id.value = it.substitution
            })
        return _id
    }

}
