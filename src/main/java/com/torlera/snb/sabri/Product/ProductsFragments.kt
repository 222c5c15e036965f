/*
 * Shows a fixed, in-memory list of products in a two-column grid and makes the fragment's toolbar
 * the host activity's action bar. onCreateView only inflates the layout. onViewCreated then runs
 * the two setup helpers. Both helpers find their views through the fragment's view, so they can
 * only work once inflation has finished.
 */
package com.torlera.snb.sabri.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.sabri.product.productRecyclerView.ProductItemRecyclerView
import com.torlera.snb.sabri.product.productRecyclerView.utils.ProductItemList

class ProductsFragments : Fragment(){

    /**
     * Nine identical entries, built once per fragment instance and handed unchanged to the
     * adapter. Nothing in this class fetches, adds to or refreshes the list.
     */
    private val productItemList  = listOf(
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200),
        ProductItemList(
            "https://images-na.ssl-images-amazon.com/images/I/71p0xSyQcKL._SX425_.jpg", "Anonymous mask", "465.000 TND",  "contact me please!!", 167,200)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return  inflater.inflate(R.layout.fragment_products_fragments,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called here rather than in onCreateView because both helpers read the fragment's view,
        // which is only set once onCreateView has returned.
        InitFollowerssRecyclerView()
        initActionBar()


    }


    private fun InitFollowerssRecyclerView() {
        // The layout must contain this RecyclerView id; if the lookup returns null, the non-null
        // assertion throws NullPointerException.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycleviewproduct)!!
        // With a span count of 2, the nine entries fill four full rows and leave one item alone in
        // a fifth row.
        recyclerView.layoutManager =
            GridLayoutManager(activity, 2)
        val downloadAdapter =
            ProductItemRecyclerView(productItemList)
        recyclerView.adapter = downloadAdapter
    }


    fun initActionBar(){
         // The action bar is only configured when the host is an AppCompatActivity; with any other
         // host this method does nothing. The up arrow is enabled here, but its click is not
         // handled in this class.
         when (activity) {
            is AppCompatActivity ->{
                (activity as AppCompatActivity).setSupportActionBar(view?.findViewById<Toolbar>(
                    R.id.toolbar))
                (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_product)
                (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
                (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)


            }
        }




    }

}
