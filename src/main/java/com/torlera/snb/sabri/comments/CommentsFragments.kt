/*
 * Shows a fixed list of ten sample reviews in a vertical RecyclerView and fills a text view with a
 * translated string taken from a ViewModel. Setup happens in onViewCreated in a set order: the nav
 * controller is stored first, then the list adapter is built with it, then the translation
 * LiveData is observed. Views are looked up through requireView(), so that work is only valid
 * while the fragment's view exists.
 */
package com.torlera.snb.sabri.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.review.ReviewRecyclerView
import com.torlera.snb.sabri.review.Utlits.ReviewList
import kotlin.LazyThreadSafetyMode

class CommentsFragments : Fragment() {
    /**
     * Stays null until onViewCreated; InitProductsRecyclerView reads the current value, so it must
     * run after the assignment.
     */
    private var navController: NavController? = null
    /**
     * Ten hard-coded entries that share one image URL and one text and differ only by name; the
     * list is built once per fragment instance.
     */
    private val reviewList: List<ReviewList> = listOf<ReviewList>(
        ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Alice",
            "contact me please!!"
        ),   ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Bruno",
            "contact me please!!"),   ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Carla",
            "contact me please!!"), ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Dario",
            "contact me please!!"),  ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Elena",
            "contact me please!!"), ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Felix",
            "contact me please!!"),   ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Greta",
            "contact me please!!"), ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Hugo",
            "contact me please!!"),   ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Irene",
            "contact me please!!"),   ReviewList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg",
            "Jonas",
            "contact me please!!"),

    )


    /**
     * Created on first access and scoped to this fragment by ViewModelProvider(this), so it
     * outlives configuration changes. NONE skips locking, so every access must stay on one thread.
     */
    private val translateModel: TranslateModel by lazy(
        LazyThreadSafetyMode.NONE,
        { ViewModelProvider(this).get(TranslateModel::class.java) }
    )

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_comments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the adapter is built: the adapter receives this value, and swapping the
        // two lines would give it null and turn off reply navigation.
        navController = findNavController()


        InitProductsRecyclerView()
        // The key, percent signs included, is handed to the ViewModel unchanged; the found view is
        // used as a TextView, so R.id.comment_view must be one.
        translatevariable("%NoCommentsYet%",requireView().findViewById(R.id.comment_view))
    }

    private fun InitProductsRecyclerView() {
        // A new adapter and layout manager are set on each onViewCreated, so a recreated view
        // starts with a fresh list.
        requireView().findViewById<RecyclerView>(R.id.recycleviewreview).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ReviewRecyclerView(
                reviewList,navController
            )


        }
    }

    /**
     * The framework calls this only when the fragment has opted in with setHasOptionsMenu(true);
     * the inflated items are added to the menu it passes in.
     */
    override  fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_review, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Observes with viewLifecycleOwner so the observer goes away with the view; each call adds
     * another observer, and every emission overwrites the text with its substitution field.
     * Calling it before onCreateView returns would throw, because viewLifecycleOwner is not yet
     * available.
     */
    fun translatevariable(id: String, textView: TextView) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, Observer() {

                textView.text=it.substitution
            })
    }

}
