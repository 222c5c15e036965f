package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.OnMapReadyCallback
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.payments.PopupClass
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import com.torlera.snb.sabri.shareUtils.ShareUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductProfile : Fragment(), OnMapReadyCallback, ViewSendImageOrVideo, ViewEditAndDelete, EditCurrentComment, ViewProductViewHolderAction, PopUpAddAddressProductProfile {

    private lateinit var productProfileViewModel: ProductProfileViewModel
    private var navController: NavController? = null
    private var pDialog: SweetAlertDialog? = null
    private var show = false

    private fun navigateToSellerProfileFromAvatar(data: ProductsEntity, view: View) {
        // The seller id is asserted non-null; a product without a user throws here.
        this.navController?.navigate(
            ProductProfileDirections.actionDestinationProductProfileToOtherUser(data.user!!.id)
        )
    }

    private fun navigateToSellerProfileFromName(data: ProductsEntity, view: View) {
        this.navController?.navigate(
            ProductProfileDirections.actionDestinationProductProfileToOtherUser(data.user!!.id)
        )


    }

    private fun onShareClicked(shareUtils: ShareUtils, data: ProductsEntity, view: View) {
        // Sharing is only for signed-in users; others are sent to the login prompt instead.
        if (Consts.IS_AUTHENTICATED) {
            // The share is recorded for the logged-in user before the share sheet is opened.
            getReviewModel().shareItem(Consts.logged_user_id, getArgs().productId)
            // retry the share without the image details if the first attempt fails
            try {
                // The share runs on the main dispatcher because it needs the activity as its
                // context.
                CoroutineScope(Dispatchers.Main).launch {
                    shareUtils.shareTextUrl(
                        context = requireActivity(),
                        imagePath = data.videoPath,
                        shareMessage = data.firstImage,
                        imageEntity = data.firstImage
                    )
                }
            } catch (e: IndexOutOfBoundsException) {
                CoroutineScope(Dispatchers.Main).launch {
                    shareUtils.shareTextUrl(
                        context = requireActivity(),
                        imagePath = data.videoPath
                    )
                }
            }

        } else {
            this.navController?.let { showPlzLogin(it) }
        }

    }

    /**
     * The view must exist when this is called; the non-null assertion throws once the fragment's
     * view has been destroyed. Menu positions are fixed indices into the toolbar menu.
     */
    private fun setMenuItem3Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(3)?.apply {
                title = data.toString()
            }
        }
    }

    /**
     * Position 2 holds the favorite entry in the owner menu, which the favorite result handlers
     * retitle.
     */
    private fun setMenuItem2Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = data.toString()
            }
        }
    }

    private fun setMenuItem2TitleB(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = data.toString()
            }
        }
    }

    private fun setMenuItem4Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(4)?.apply {
                title = data.toString()
            }
        }
    }

    private fun setMenuItem5Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(5)?.apply {
                title = data.toString()
            }
        }
    }

    /**
     * Menu handler for the product owner's toolbar. It returns false for ids it does not handle,
     * so the click can be processed elsewhere.
     */
    private fun onMenuItemClickedFirst(profile: ProductsEntity, item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.delete -> {
                // The translated text arrives through an observer tied to the activity, so the
                // dialog is shown once the lookup emits rather than immediately.
                translatevariable("%DeleteCurrentProductMsg%", R.string.deleteCurrentproduct).observe(requireActivity(), {
                    showDeleteAlert(it)
                })
            }
            R.id.boosts_product -> {
                // Boosts are handled by the popup class, which receives this fragment's view
                // model, dialog holder and view lifecycle owner.
                PopupClass(activity, pDialog, productProfileViewModel, getArgs().productId, viewLifecycleOwner).popUpBoosts()
            }
            R.id.edit_product -> {
                navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToEditProductFirstFragment(getArgs().productId))
            }
            R.id.share -> {
                val shareUtils = ShareUtils()
                CoroutineScope(Dispatchers.Main).launch {
                    shareUtils.shareTextUrl(
                        context = requireActivity(),
                        imagePath = profile.videoPath,
                        shareMessage = profile.firstImage,
                        imageEntity = profile.firstImage
                    )
                }
            }
            R.id.favorie -> {
                // isFavored is flipped locally as soon as the request is issued, not when the
                // result arrives. The next tap therefore sends the opposite request even if this
                // one has not finished.
                if (profile.isFavored == 1) {
                    // Results are observed with the view lifecycle owner, so they stop being
                    // delivered once the view is destroyed.
                    getReviewModel().setToUnFavorite(Consts.logged_user_id, getArgs().productId).observe(viewLifecycleOwner, {
                        onUnfavoriteResource(it)
                    })
                    profile.isFavored = 0
                } else {
                    getReviewModel().addUserToFavorite(Consts.logged_user_id, getArgs().productId).observe(viewLifecycleOwner, {
                        onFavoriteResource(it)
                    })
                    profile.isFavored = 1
                }
            }
            R.id.sold -> {
                // The sold confirmation text is resolved first, and the dialog is opened with it
                // together with the current profile.
                translatevariable("%UpdatingCurrentProductAvailabilityWariningMsg%", R.string.fav).observe(requireActivity(), {
                    showSoldMessage(it, profile)
                })
            }
            else -> return false
        }
        // Reached only for the matched ids listed above.
        return true
    }

    private fun showSoldMessage(it: String, profile: ProductsEntity) {
        SweetDialogAlertSold(it, profile)
    }

    /**
     * Only SUCCESS changes the UI; loading and error states are ignored here, so a failed
     * unfavorite shows nothing to the user.
     */
    private fun onUnfavoriteResource(it: Resource<*>) {

        Log.e("TAG", "updateProductProfileUI: ${it.status}")
        when (it.status) {
            Status.SUCCESS -> {
                // The title and the popup use separate translation keys, so two lookups are
                // observed independently.
                translatevariable("%DeleteFromFavorite%", R.string.deletfav).observe(requireActivity(), {
                    setMenuItem2TitleC(it)
                })
                Toast.makeText(requireContext(), "Start", Toast.LENGTH_LONG).show()
                translatevariable("%RemovedToFavoritePopup%", R.string.deletfav).observe(requireActivity(), {
                    showFavoriteRemovedAlert(it)
                })
            }

            else -> {
            }

        }
    }

    private fun setMenuItem2TitleC(it: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = it.toString()
            }
        }
    }

    private fun showFavoriteRemovedAlert(it: String) {
        SweetDialogAlert(it, 2)
    }

    private fun onFavoriteResource(it: Resource<*>) {
        when (it.status) {
            Status.SUCCESS -> {
                // After a successful add, the title and the popup text come from two separate
                // lookups.
                translatevariable("%AddToFavorite%", R.string.deletfav).observe(requireActivity(), {
                    setMenuItem2TitleD(it)
                })
                translatevariable("%AddedToFavoritePopup%", R.string.deletfav).observe(requireActivity(), {
                    showFavoriteAddedAlert(it)
                })
            }

            else -> {
            }

        }
    }

    private fun setMenuItem2TitleD(it: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = it.toString()
            }
        }
    }

    private fun showFavoriteAddedAlert(it: String) {
        SweetDialogAlert(it, 2)
    }

    private fun showDeleteAlert(it: String) {
        SweetDialogAlertDelete(it)
    }

    /**
     * Position 1 holds the favorite entry in the non-owner menu, which the favorite result
     * handlers retitle.
     */
    private fun setMenuItem1Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(1)?.apply {
                title = data
            }
        }
    }

    private fun setMenuItem1TitleB(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(1)?.apply {
                title = data
            }
        }
    }

    /**
     * Menu handler for other users' products. It always returns true, including for ids it does
     * not match.
     */
    private fun onMenuItemClicked(profile: ProductsEntity, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                val shareUtils = ShareUtils()
                // retry the share without the image details if the first attempt fails
                try {
                    CoroutineScope(Dispatchers.Main).launch {
                        shareUtils.shareTextUrl(
                            context = requireActivity(),
                            imagePath = profile.videoPath,
                            shareMessage = profile.firstImage,
                            imageEntity = profile.firstImage
                        )
                    }
                } catch (e: IndexOutOfBoundsException) {
                    CoroutineScope(Dispatchers.Main).launch {
                        shareUtils.shareTextUrl(
                            context = requireActivity(),
                            imagePath = profile.videoPath
                        )
                    }
                }
            }
            R.id.report -> {
                this.context?.let { showReportPoup(it, getArgs().productId) }
            }
            R.id.favorie -> {
                // Same local flip as in the owner menu. The favored state changes before the
                // server confirms it.
                if (profile.isFavored == 1) {
                    getReviewModel().setToUnFavorite(Consts.logged_user_id, getArgs().productId).observe(viewLifecycleOwner, {
                        onFavoriteToggleResource(it)
                    })
                    profile.isFavored = 0
                } else {
                    getReviewModel().addUserToFavorite(Consts.logged_user_id, getArgs().productId).observe(viewLifecycleOwner, {
                        onFavoriteResourceFromMenu(it)
                    })
                    profile.isFavored = 1
                }
            }
        }
        // True even for unmatched items, which marks every click as consumed.
        return true
    }

    /**
     * Handles the remove-favorite result from the non-owner menu. LOADING shows a blocking
     * progress dialog, and SUCCESS dismisses it before updating the title and showing the popup.
     */
    private fun onFavoriteToggleResource(it: Resource<*>) {
        when (it.status) {
            Status.SUCCESS -> {
                pDialog?.dismiss()
                // After a successful removal the item is retitled with the "add" label, so it
                // offers the next action.
                translatevariable("%AddToFavorite%", R.string.fav).observe(requireActivity(), {
                    setMenuItem1TitleC(it)
                })
                translatevariable("%RemovedToFavoritePopup%", R.string.deletfav).observe(requireActivity(), {
                    showRemovedFavoriteAlert(it)
                })
            }
            Status.LOADING -> {
                // A new progress dialog is built on each LOADING emission and stored in pDialog,
                // so SUCCESS dismisses only the most recent one.
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor = ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                // Not cancelable, so the user cannot leave the progress state until a result
                // dismisses it.
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
            }

            // ERROR shows the alert without dismissing the progress dialog.
            Status.ERROR -> {
                SweetDialogAlert(getString(R.string.error_found), 2)
            }
        }
    }

    private fun setMenuItem1TitleC(it: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(1)?.apply {
                title = it
            }
        }
    }

    private fun showRemovedFavoriteAlert(it: String) {
        SweetDialogAlert(it, 2)
    }

}
