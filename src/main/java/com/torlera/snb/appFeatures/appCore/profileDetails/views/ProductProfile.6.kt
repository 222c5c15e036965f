package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.profileDetails.adapters.ImageSliderPagerAdapter
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.others.Utils
import com.torlera.snb.others.extentions.ifToDay
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import com.torlera.snb.sabri.shareUtils.ShareUtils
import com.torlera.snb.sabri.tags.TagsAdapter
import java.io.IOException
import kotlinx.android.synthetic.main.fragment_product_profile.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Fragment that shows one product.
class ProductProfile : Fragment(), OnMapReadyCallback, ViewSendImageOrVideo, ViewEditAndDelete,
    EditCurrentComment, ViewProductViewHolderAction, PopUpAddAddressProductProfile {

    private lateinit var imageSliderPagerAdapter: ImageSliderPagerAdapter
    private var productId: String? = null

    private lateinit var coordinates: Coordinate
    private var userProductId: String? = null
    private var phoneNumber: String? = null
    private var liked: Boolean = false
    private val tagsAdapter = TagsAdapter()

    /**
     * Binds one loaded product to every view of the screen and wires all click and menu handlers;
     * called with the entity after it is fetched, so views must already be inflated.
     */
    private fun updateProductProfileUI(data: ProductsEntity) {
        userProductId = data.user?.id
        toolbar.title = data.name

        vue_Number_btn.setOnClickListener {
            findNavController().navigate(ProductProfileDirections.productToStat(productId!!))
        }

        // Owner-only stats: view count and remaining seconds are shown only for the logged-in
        // owner and only when both values are present; otherwise the stats panel is hidden.
        if (data.user?.id == Consts.logged_user_id) {
            vue_Number_btn.visibility = View.VISIBLE
            translateModel.getListTranslateString("%NumberOfClicksOrOpenings%")
                .observe(viewLifecycleOwner, {
                    vue_number_txt.text = "$it : ${data.viewCount}"
                })
            include2.visibility = View.VISIBLE
            if (data.viewCount != null && data.remainingSecondes != null) {
                translateModel.getListTranslateString("%Views%")
                    .observe(viewLifecycleOwner, {
                        view_number_span.text = "${data.viewCount} $it  "
                    })
                translateModel.getListTranslateString("%Secondes%")
                    .observe(viewLifecycleOwner, {
                        view_timer_span.text = "${data.remainingSecondes} $it"
                    })


            } else {
                include2.visibility = View.GONE
            }
        } else {
            include2.visibility = View.GONE
        }

        // Guests always see the purchase buttons so tapping them leads to login; signed-in users
        // see them only when the seller can receive payment, and a null flag leaves visibility
        // unchanged.
        if (Consts.IS_AUTHENTICATED) {
            data.user?.ableToRecivePayment?.let { ableToRecivePayment ->
                if (ableToRecivePayment) {
                    purchase_btn.visibility = View.VISIBLE
                    purchase_btn_second.visibility = View.VISIBLE
                } else {
                    purchase_btn.visibility = View.GONE
                    purchase_btn_second.visibility = View.GONE
                }
            }
        } else {
            purchase_btn.visibility = View.VISIBLE
            purchase_btn_second.visibility = View.VISIBLE
        }
        purchase_btn_second.setOnClickListener {

            // Visibility "0", "1" and "2" all open the chat; any other value does nothing for a
            // signed-in user. Guests who may chat are sent to login with code 3 and the product so
            // they can return to it.
            if (Utils.canChat()) {

                if (Consts.IS_AUTHENTICATED) {

                    if (data.visibility == "0") {
                        createMemoryChat(data)
                        findNavController().navigate(ProductProfileDirections.productToMessageDetail(data))
                        return@setOnClickListener
                    }

                    if (data.visibility == "1") {

                        createMemoryChat(data)
                        findNavController().navigate(ProductProfileDirections.productToMessageDetail(data))
                        return@setOnClickListener
                    }

                    if (data.visibility == "2") {
                        createMemoryChat(data)
                        findNavController().navigate(ProductProfileDirections.productToMessageDetail(data))
                        return@setOnClickListener
                    }
                    return@setOnClickListener
                }

                findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(3,data))
                    return@setOnClickListener

            }

            // Reached only when chatting is not allowed: signed-in users get a notice, guests go
            // to login with code 0 and no product.
            if (Consts.IS_AUTHENTICATED) {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle("Delete")
                    .setMessage("You must add a payment method first!")
                    .setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->

                    }.show()
            } else {
                findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(0,null))
            }

        }
        purchase_btn.setOnClickListener {

            if (Utils.canChat()) {

                if (Consts.IS_AUTHENTICATED) {

                    if (data.visibility == "0") {
                        createMemoryChat(data)
                        findNavController().navigate(ProductProfileDirections.productToMessageDetail(data))
                        return@setOnClickListener
                    }

                    if (data.visibility == "1") {

                        createMemoryChat(data)
                        findNavController().navigate(ProductProfileDirections.productToMessageDetail(data))
                        return@setOnClickListener
                    }

                    if (data.visibility == "2") {
                        createMemoryChat(data)
                        findNavController().navigate(ProductProfileDirections.productToMessageDetail(data))
                        return@setOnClickListener
                    }
                    return@setOnClickListener
                }

                findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(3,data))
                return@setOnClickListener

            }

            if (Consts.IS_AUTHENTICATED) {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle("Delete")
                    .setMessage("You must add a payment method first!")
                    .setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->

                    }.show()
            } else {
                findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(0,null))
            }

        }
        // The category path is joined with arrows, e.g. ["Home", "Chairs"] becomes "Home →
        // Chairs"; a null or empty path hides the view.
        if (data.path.isNullOrEmpty()) textView41.visibility = View.GONE
        else {
            textView41.visibility = View.VISIBLE
            data.path?.also {
                textView41.text = TextUtils.join(" → ", it)
            }
        }

        share_number_product_profil.text = data.shares

        textView70.text = data.likes.toString()

        if (data.isRequest == true) {
            is_request_desc.visibility = View.VISIBLE
        } else {
            is_request_desc.visibility = View.GONE
        }

        // Observed with the activity as owner, so the callback can outlive this fragment's view.
        translatevariable("%Request%", R.string.deletfav)
            .observe(requireActivity(), {
                is_request_desc.text = it
            })

        tagsAdapter.listOfTags(data.tags)

        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_btn_back, null)
        toolbar.setNavigationOnClickListener {

            // A product opened from a shared link has no screen to return to, so back goes to Home
            // instead of popping the stack.
            val isFromShared = requireArguments().getBoolean("is_from_shared")

            if (isFromShared) {
                findNavController().navigate(ProductProfileDirections.productProfileBackToHome(null))
            } else {
                navigationBack()
            }

        }

        owner_name.text = data.user?.fullName()

        // The formatter's "kr" prefix is stripped once so the product's own currency name, or the
        // default one, can stand in front of the number.
        if (data.currency != null) {
            "${data.currency?.currencyName} ${
                currencyFormatter(data.price.toString()).replaceFirst("kr", "")
            }".also { price_txt?.text = it }
        } else {
            "${Consts.currencyStringName} ${
                currencyFormatter(data.price.toString()).replaceFirst("kr", "")
            }".also { price_txt?.text = it }
        }

        "(${data.user?.ratingCount})".also { raiting_account.text = it }

        if (data.productPhotoURLs.isNullOrEmpty()) {
            no_images.visibility = View.VISIBLE
        } else {
            no_images.visibility = View.GONE
        }

        if (data.description.isNullOrEmpty()) {
            desc_title.visibility = View.GONE
            description_txt.visibility = View.GONE
        }
        // The literal text "null" is treated like a missing description and hides the section.
        if (data.description == "null") {
            desc_title.visibility = View.GONE
            description_txt.visibility = View.GONE
        }
        if (data.imperfections.isNullOrEmpty()) {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        } else {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        }
        Log.e("TAG", "updateProductProfileUI: " + data.imperfections)
        if (data.imperfections == "null") {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        } else {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        }
        // Only values 1 and -1 change the heart; any other value keeps the previous icon and liked
        // flag.
        if (data.isLiked == 1) {
            heart_item_button?.setImageResource(R.drawable.btn_like_blue)
            liked = true
        } else if (data.isLiked == 1) {
            heart_item_button?.setImageResource(R.drawable.btn_like_white)
            liked = false
        } else if (data.isLiked == -1) {
            heart_item_button?.setImageResource(R.drawable.btn_like_white)
            liked = false
        }


        parent_fav?.setOnLongClickListener {

            findNavController().navigate(ProductProfileDirections.dialogFavorite(data))

            return@setOnLongClickListener true
        }



        // Like toggle updates icon, counter and flag at once and then calls the server; the local
        // count is not rolled back if the request fails.
        parent_fav.setOnClickListener {

            if (!Consts.IS_AUTHENTICATED) {

                findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(0,null))
                return@setOnClickListener
            } else
                if (liked) {

                    heart_item_button.setImageResource(R.drawable.btn_like_white)
                    liked = false
                    data.likes--
                    data.isFavored = null
                    textView70.text = data.likes.toString()

                    productViewModel.removFavored(data.id).observe(requireActivity(), {
                        if (it.isEmpty()) {
                        }
                    })


                } else {

                    heart_item_button.setImageResource(R.drawable.btn_like_blue)
                    liked = true
                    data.likes++
                    textView70.text = data.likes.toString()
                    data.isFavored = 1

                    productViewModel.addFavored(data.id).observe(requireActivity(), {
                        if (it.isEmpty()) {
                        }
                    })

                }


        }
        if (data.condition == null) {
            condition_txt?.visibility = View.GONE
        } else {
            condition_txt?.visibility = View.VISIBLE
            condition_txt?.text = data.condition
        }

        // Throws when currentDiscountRate is null; a rate of 0 or less leaves the discount views
        // in their layout state. A rate of 15 shows "15% off".
        if (data.currentDiscountRate!! > 0) {
            discount_icon.visibility = View.VISIBLE
            discount_text.visibility = View.VISIBLE
            discount_text.text = "${data.currentDiscountRate}% off"

        }

        initCommentsRecyclerView()
        if (data.productComments.isNullOrEmpty()) no_comment_yet.visibility = View.VISIBLE


        profile_pic_parent.setOnClickListener {
            // Throws if the product has no user; both the picture and the name open the same owner
            // profile.
            findNavController().navigate(ProductProfileDirections.navigateProfileFragment("product",data.user!!.id,null,null))
        }
        owner_name.setOnClickListener {
            findNavController().navigate(ProductProfileDirections.navigateProfileFragment("product",data.user!!.id,null,null))
        }

        phoneNumber = data.user?.phone

        val shareUtils = ShareUtils()
        parent_share.setOnClickListener {

            shareUtils.showShareDialog(requireActivity(), data,productViewModel)
        }


        if (data.productComments.isNullOrEmpty()) {
            view_all?.visibility = View.GONE
            no_comment_yet?.visibility = View.VISIBLE
        }
        if (Consts.logged_user_id == data.user?.id) {
            btn_blue.setImageResource(R.drawable.ic_boost)
            btn_grey.setImageResource(R.drawable.ic_edit)

            // Cleared first so repeated calls do not stack a second copy of the owner items on top
            // of the old ones.
            if (toolbar.menu != null) {
                toolbar.menu.clear()
            }


            translatevariable("%Delete%", R.string.deletfav)
                .observe(requireActivity(), {
                    toolbar.menu.add(0, R.id.delete, 0, it)
                })


            toolbar.inflateMenu(R.menu.menu_product_card_owner)
            toolbar.menu.apply {
                changeMenuActiveSatate(this, 0, data, false)

            }

            if (data.isFavored == null || data.isFavored != 1) {
                translatevariable("%AddToFavorite%", R.string.deletfav)
                    .observe(requireActivity(), {
                        // Item indices here assume the order produced by clearing the menu, adding
                        // Delete, then inflating the owner menu; changing the menu resource shifts
                        // which item gets which title.
                        toolbar.menu.getItem(1).title = it
                    })
            } else {

                translatevariable("%DeleteFromFavorite%", R.string.deletfav)
                    .observe(requireActivity(), {
                        toolbar.menu.getItem(1).title = it

                    })
            }

            translatevariable("%EditThisProductButton%", R.string.deletfav)
                .observe(requireActivity(), {
                    toolbar.menu.getItem(2).title = it
                })
            translatevariable("%BoostThisProductButton%", R.string.deletfav)
                .observe(requireActivity(), {
                    toolbar.menu.getItem(3).title = it
                })
            toolbar.setOnMenuItemClickListener { item ->
                return@setOnMenuItemClickListener when (item.itemId) {

                    R.id.action_active -> {

                        showDialogChangeProductState(data, true)


                        return@setOnMenuItemClickListener true
                    }

                    R.id.action_desactive -> {

                        showDialogChangeProductState(data, false)


                        return@setOnMenuItemClickListener true
                    }
                    R.id.delete -> {
                        AlertDialog.Builder(requireActivity())
                            .setPositiveButton(
                                R.string.confirmManager
                            ) { _: DialogInterface?, _: Int ->
                                deleteProduct(productId!!)
                            }
                            .setNegativeButton(
                                getString(R.string.cancel_dialog)
                            ) { _: DialogInterface?, _: Int ->
                            }.setMessage(
                                getString(R.string.deleteprodctmessage)
                            ).show()

                        return@setOnMenuItemClickListener true

                    }
                    R.id.action_edit -> {
                        showDialogEditCurrentProduct(data)
                        return@setOnMenuItemClickListener true
                    }
                    R.id.friend -> {

                        // Owner menu decides by data.isFavored and flips it only after the server
                        // answers with a non-empty result, keeping the flag and the title in step.
                        if (data.isFavored != 1) {
                            productViewModel.addFavored(productId!!)
                                .observe(requireActivity(), {
                                    if (it.isNotEmpty()) {
                                        translateModel.getListTranslateString("%DeleteFromFavorite%")
                                            .observe(requireActivity(), {
                                                toolbar.menu.getItem(1).title = it

                                            })
                                        data.isFavored = 1
                                    }

                                })
                        } else {

                            productViewModel.removFavored(productId!!)
                                .observe(requireActivity(), {
                                    if (it.isNotEmpty()) {
                                        translateModel.getListTranslateString("%AddToFavorite%")
                                            .observe(requireActivity(), {
                                                toolbar.menu.getItem(1).title = it
                                            })
                                        data.isFavored = null
                                    }

                                })
                        }


                        return@setOnMenuItemClickListener true
                    }
                    else -> {
                        return@setOnMenuItemClickListener true
                    }
                }
            }


        } else if (Consts.IS_AUTHENTICATED) {
            toolbar.inflateMenu(R.menu.menu_product_other)


            toolbar.menu.apply {
                changeMenuActiveSatate(this, 0, data, false)
            }

            if (data.isFavored == null || data.isFavored != 1) {

                translatevariable("%AddToFavorite%", R.string.deletfav)
                    .observe(requireActivity(), {
                        toolbar.menu.getItem(0).title = it
                    })
            } else {

                translatevariable("%DeleteFromFavorite%", R.string.deletfav)
                    .observe(requireActivity(), {
                        toolbar.menu.getItem(0).title = it
                    })
            }
            toolbar.setOnMenuItemClickListener {

                return@setOnMenuItemClickListener when (it.itemId) {
                    R.id.friend -> {

                        if (!Consts.IS_AUTHENTICATED) {

                            findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(0,null))
                            return@setOnMenuItemClickListener true
                        }
                        // Chooses add or remove by comparing the item title with the
                        // add_to_favorite string, so the choice works only while the translated
                        // title matches that resource text.
                        if (toolbar.menu.getItem(0).title == getString(R.string.add_to_favorite)) {
                            productViewModel.addFavored(productId!!)
                                .observe(requireActivity(), {
                                    if (it.isNotEmpty()) {
                                        translateModel.getListTranslateString("%DeleteFromFavorite%")
                                            .observe(requireActivity(), {
                                                toolbar.menu.getItem(0).title = it
                                            })
                                        data.isFavored = 1
                                    }

                                })
                        } else {

                            productViewModel.removFavored(productId!!)
                                .observe(requireActivity(), {
                                    if (it.isNotEmpty()) {
                                        translateModel.getListTranslateString("%AddToFavorite%")
                                            .observe(requireActivity(), {
                                                toolbar.menu.getItem(0).title = it

                                            })
                                        data.isFavored = null
                                    }

                                })
                        }


                        return@setOnMenuItemClickListener true
                    }
                    else -> {
                        return@setOnMenuItemClickListener true
                    }

                }

            }
        }


        btn_blue.setOnClickListener {

            if (!Consts.IS_AUTHENTICATED) {

                findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(0,null))
                return@setOnClickListener
            }

            // Users without publishing rights are sent to the price table instead of the boost
            // flow.
            if (!Utils.canPublish()) {
                Utils.navigateToPriceTable(requireActivity())
                return@setOnClickListener
            }


            val bundle = Bundle()
            bundle.putBoolean("isFromCreate", true)
            // Opens the publish screen in boost mode for this product; throws if productId was
            // never set.
            bundle.putString("productId", productId!!)

            findNavController().navigate(R.id.publish_fragement, bundle)

        }
        btn_grey.setOnClickListener {

            if (!Consts.IS_AUTHENTICATED) {

                findNavController().navigate(ProductProfileDirections.navigateToLoginFragment(0,null))
                return@setOnClickListener
            }


            findNavController().navigate(ProductProfileDirections.navigateToEditPostFragment(data))

        }
        // With a city name the address is built at once; otherwise the name is looked up from the
        // coordinates on the main dispatcher, and a failed lookup leaves the previous address
        // text.
        if (data.cityName != null) {
            address_txt.text = ""
                .plus(data.cityName)
                .plus(". ")
                .plus(data.createdAt?.ifToDay())
                .plus(" (")
                .plus(data.createdAtHumanized)
                .plus(")")

        } else {
            CoroutineScope(Dispatchers.Main).launch {

                try {

                    address_txt?.text = ""
                        .plus(getLocation(data.coordinates?.lat, data.coordinates?.long))
                        .plus(" . ")
                        .plus(data.createdAt?.ifToDay())
                        .plus(" (")
                        .plus(data.createdAtHumanized)
                        .plus(")")

                } catch (e: IOException) {
                    // address text stays unchanged when the location lookup fails
                }
            }

        }


        if (data.boostCategory != null) {
            boost_icon.visibility = View.VISIBLE
        } else {
            boost_icon.visibility = View.GONE
        }
        // Throws if user or isVerified is null, so every product reaching this point must carry a
        // user with a verification flag.
        if (data.user?.isVerified!!.not()) {

            verified_icon.visibility = View.GONE
            owner_name.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_black))
            profile_pic_parent.borderWidth = 0F

        } else {
            verified_icon.visibility = View.VISIBLE
            owner_name.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_light_blue))

            profile_pic_parent.borderWidth =
                context?.resources?.getDimension(R.dimen.profile_pic_shape_roundRect_borderWidth)!!
        }

        translateModel.getListTranslateString("%ViewAll%")
            .observe(viewLifecycleOwner, { it ->
                view_all.text = "$it (${data.productCommentsCount})"
            })

        // A count of "0" hides "view all" even when the comment list is not empty.
        if (data.productComments.isNullOrEmpty() || data.productCommentsCount == "0") {
            view_all?.visibility = View.GONE
            no_comment_yet?.visibility = View.VISIBLE
        }

        initAttributesRecyclerView(data.productAttributes)
        manageComments(data.productComments)
        initTagsRecyclerView()


        // Falls back to the unknown-profile image while loading.
        GlideApp.with(requireContext())
            .load(data.user.correctedProfilePictureUrl())
            .centerCrop()
            .placeholder(R.drawable.unkown_profile)
            .into(profile_pic)

        data.productPhotoURLs?.also {
            imageSliderPagerAdapter.setProductsImages(it)
        }

        data.description?.also {
            descriptionView(description_txt, read_more_view, it.trim())
        }
        imerfiction_des?.text = data.imperfections



        // The badge name is cut to 7 characters here, but the later unconditional assignments
        // replace this text.
        if ((badge_txt.text.isNotEmpty())) {
            if (badge_txt.text != "null") {
                var x: String? = data.user.badge?.name
                badge_txt.text = x?.limitToMaxCharacter(7)
            } else {
                badge_txt.text = getString(R.string.no_badge)
            }

        } else {
            badge_txt.text = getString(R.string.no_badge)
        }

        // Overwrites whatever the preceding branch set, so the visible badge text is decided only
        // by the badge checks further below.
        badge_txt.text = "No Badge"

        // The silver icon is shown both while loading and when the badge URL is missing or fails.
        GlideApp.with(this)
            .load(data.user.badge?.iconURL)
            .placeholder(R.drawable.icon_badge_silver)
            .error(R.drawable.icon_badge_silver)
            .into(badge_icon)

        // A rating of -1.0 is treated as "no rating", leaving the bar at its current value.
        if (data.user.rating != -1.0f) {

            ratingBar.rating = data.user.rating!!
        }
        // Final badge decision: a badge with a non-empty name shows that name; a null badge or an
        // empty name shows the translated "%NoBadge%" text once it arrives.
        if (data.user?.badge != null) {
            badge_txt.text = data.user.badge!!.name
            if (data.user.badge!!.name.isNullOrEmpty())
                translatevariable("%NoBadge%", R.string.no_badge)
                    .observe(requireActivity(), {
                        badge_txt?.text = it
                    })

        } else {
            translatevariable("%NoBadge%", R.string.no_badge)
                .observe(requireActivity(), {
                    badge_txt?.text = it
                })
        }

        // Releases the postponed enter transition only after the views are filled, so the
        // transition does not animate an empty layout.
        startPostponedEnterTransition()

        initCommentsPost(data.id)

        // Coordinates are lateinit, so this must run before configMap; a product without
        // coordinates falls back to lat 0.0, long 0.0 rather than leaving the property
        // uninitialised.
        data.coordinates?.also {
            coordinates = it
        } ?: run {
            coordinates = Coordinate(lat = 0.0, long = 0.0)
        }

        // Depends on coordinates having been assigned just above; moving this earlier would read
        // an uninitialised lateinit property.
        configMap()

        stopShimmerEffect()
    }

}
