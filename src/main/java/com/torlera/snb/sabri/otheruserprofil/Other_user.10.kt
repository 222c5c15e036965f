package com.torlera.snb.sabri.otheruserprofil

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.popUp.SendRateView

class Other_user : Fragment() , ViewEditAndDelete, SendRateView, ViewProductViewHolderAction,
	PopUpAddAddress {


	/**
	 * First step of the donation flow: the form, then the summary popup, then the payment option
	 * popup.
	 */
	private fun donationPopUp() {

		val PopUpView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
			.inflate(R.layout.donation_and_charity_pop_up, null)
		// The popup is focusable so the amount and comment fields can take keyboard input.
		// MATCH_PARENT on both sides makes it cover the whole window.
		val popupWindow = PopupWindow(PopUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
		popupWindow.showAtLocation(PopUpView, Gravity.CENTER, 0, 0)
		// If a translation is null or empty, the text from the layout stays. These observers are
		// tied to the fragment's view lifecycle, so they stop when the view is destroyed.
		getTranslateModel().getListTranslateString("%CharityTitle%").observe(viewLifecycleOwner) {
				if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
					PopUpView.findViewById<TextView>(R.id.title_sharity_pop_up).text = it.substitution

				}


			}



		getTranslateModel().getListTranslateString("%CharityMessage%").observe(viewLifecycleOwner) {
			if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
				PopUpView.findViewById<TextView>(R.id.des_text).text = it.substitution

			}


		}
		getTranslateModel().getListTranslateString("%Comment%").observe(viewLifecycleOwner) {
			if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
				PopUpView.findViewById<TextInputLayout>(R.id.comment_text_layout).hint = it.substitution

			}


		}

		getTranslateModel().getListTranslateString("%Amount%").observe(viewLifecycleOwner) {
			if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
				PopUpView.findViewById<TextInputLayout>(R.id.ammont_text_layout).hint = it.substitution

			}


		}

		PopUpView.findViewById<ImageView>(R.id.donation_close_popup).setOnClickListener {
			popupWindow.dismiss()

		}

		PopUpView.findViewById<MaterialCardView>(R.id.donation_button).setOnClickListener {
			val validationocation=UIValidators()
			val isValidUsername = validationocation.isNotEmpty(
				PopUpView.findViewById<TextInputLayout>(R.id.ammont_text_layout),
				PopUpView.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString(),
			)
			// Only the amount must be non-empty. The comment may be blank and is passed on as an
			// empty string.
			if (listOf(isValidUsername).isAllTrue()) {
				// The form is dismissed before the summary opens, so only one popup is shown at a
				// time.
				popupWindow.dismiss()

				popUpSmmary(PopUpView.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString(),
					PopUpView.findViewById<TextInputEditText>(R.id.comment_edit_text).text.toString())
			}
		}







	}

/**
 * Second step of the donation flow. It shows the entered amount and comment for confirmation
 * before a payment option is chosen.
 */
private	fun popUpSmmary(ammont:String, comment:String){
	val PopUpView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
		.inflate(R.layout.update_up_pop_up_alert_title, null)
	val popupWindow = PopupWindow(PopUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
	popupWindow.showAtLocation(PopUpView, Gravity.CENTER, 0, 0)

	// These observers use the activity as lifecycle owner, so they stay registered after this
	// fragment's view is gone.
	translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) {
		PopUpView.findViewById<TextView>(R.id.cancel_text).text = it.toString() }

	translatevariable("%Continue%", R.string.deletfav).observe(requireActivity()) {
		PopUpView.findViewById<TextView>(R.id.set_text).text = it.toString() }

	// The summary text is built from three translated parts around the amount and the comment.
	translatevariable("%CharityDonationSammuryTextPart1%", R.string.deletfav).observe(requireActivity()) {
		val text1=it
		translatevariable("%CharityDonationSammuryTextPart2%", R.string.deletfav).observe(requireActivity()) {
			val text2=it
			translatevariable("%CharityDonationSammuryTextPart3%", R.string.deletfav).observe(requireActivity()) {
			val text3=it
				// The amount is followed by a literal "$", and the "<<" and ">>" markers are plain
				// text around the green bold spans, so the amount and comment appear inline inside
				// the translated sentence.
				val formattedText= "$text1 << <font color='green' style='font-size:21px'> <bold>$ammont $ </bold></font> >> $text2 << " +
						"<font color='green' style='font-size:21px'><bold>$comment</bold></font> >> $text3"
				// The flags overload of Html.fromHtml exists from API 24 (N) on; older devices use
				// the single-argument form, which behaves like FROM_HTML_MODE_LEGACY.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					PopUpView.findViewById<TextView>(R.id.text_update_description)
						.text = Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY)
				} else {
					PopUpView.findViewById<TextView>(R.id.text_update_description)
						.text = Html.fromHtml(formattedText)
				}

			}


		}


	}




	translatevariable("%CharityDonationSammuryTitle%", R.string.deletfav).observe(requireActivity()) {
		PopUpView.findViewById<TextView>(R.id.title_alert_popup).text = it.toString() }


	// Closing or cancelling the summary returns to a newly inflated form, so the user has to enter
	// the amount and comment again.
	PopUpView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
		popupWindow.dismiss()
		donationPopUp()
	}

	PopUpView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
		popupWindow.dismiss()

		donationPopUp()

	}

	// Confirming opens the payment options with the same amount and comment strings, unparsed.
	PopUpView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {

		popupWindow.dismiss()

		setPaymentOption(ammont,comment)
	}


}

	/**
	 * Third step of the donation flow. Each label falls back to R.string.no_badge when
	 * translatevariable supplies no text.
	 */
	fun setPaymentOption(ammount: String,comment:String) {

		val PopUpView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
			.inflate(R.layout.select_sayment_option, null)
		val popupWindow = PopupWindow(PopUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

		GlideApp.with(requireContext()).load(R.drawable.mobile_payment_image).into(PopUpView.findViewById<ImageView>(R.id.mobile_view_image))
		GlideApp.with(requireContext()).load(R.drawable.mobile_payment_image).into(PopUpView.findViewById<ImageView>(R.id.mobile_view_image_uplay))
		translatevariable("%MobileMoneyUBPay%", R.string.no_badge).observe(requireContext() as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.mobile_view_title_uplay).text = it }

		translatevariable("%MobileMoneyMaxiCash%", R.string.no_badge).observe(requireContext() as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.mobile_view_title).text = it }
		translatevariable("%BoostedProductsDescription%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.title_desc)?.text = it }
		PopUpView.findViewById<TextView>(R.id.mobile_view_title).text = "Mobile payments"
		translatevariable("%priceHours%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.textView22)?.text = it }
		translatevariable("%Back%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.cancel_text)?.text = it }
		translatevariable("%CardPayments%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.card_view_title)?.text = it }
		translatevariable("%Next%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.set_text)?.text = it }
		GlideApp.with(requireContext()).load(R.drawable.card_payment_image).into(PopUpView.findViewById<ImageView>(R.id.card_view_image))
		PopUpView.findViewById<TextView>(R.id.card_view_title).text = "Card payments"
		// The popup is shown only after the images and label observers are set up.
		popupWindow.showAtLocation(PopUpView, Gravity.CENTER, 0, 0)

		PopUpView.findViewById<MaterialCardView>(R.id.parent_card_view).setOnClickListener {

		popUpBoostsPayments(ammount,comment)
		}

		PopUpView.findViewById<MaterialCardView>(R.id.parent_mobile_view_uplay).setOnClickListener {



			// This popup stays open while the request runs. When the response holds data, its url
			// is opened with ACTION_VIEW. With no data, nothing happens.
			getPaymentsCards().setCharityPurchaseUbPay(Consts.logged_user_id,comment,ammount).observe(viewLifecycleOwner){
				it.data?.let {
					startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
				}
			}

		}


		PopUpView.findViewById<MaterialCardView>(R.id.parent_mobile_view).setOnClickListener {
			popupWindow.dismiss()
			popUpBoostsPayments(comment,ammount)
		}

		// Going back from the payment options returns to an empty donation form.
		PopUpView.findViewById<MaterialCardView>(R.id.cancel_select).setOnClickListener {
			popupWindow.dismiss()
			donationPopUp()
		}

		PopUpView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
			popupWindow.dismiss()
			donationPopUp()
		}

	}
}
