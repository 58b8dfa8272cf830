/*
 * Builds each page by hand from item_saved_card. instantiateItem inflates the view, fills it
 * through bindSavedCard, adds it to the container and returns that same view as the page key.
 * isViewFromObject and destroyItem rely on that key.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.alrovik.R
import com.alrovik.data.model.SavedCard
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** The saved cards as pages of a pager, each with its remove button (reported to [deleteListener]). */
class SaveCardsUIViewPagerAdapter(
    private val activity: Activity,
    private val cards: ArrayList<SavedCard>,
    from: Int,
    private val deleteListener: RecyclerViewItemClickListener
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = activity.layoutInflater.inflate(R.layout.item_saved_card, container, false)
        val card = cards[position]
        bindSavedCard(view, card)
        // The position is fixed when the page is built. Because every page is rebuilt after a list
        // change, it stays current.
        view.findViewById<TextView>(R.id.tvRemove).setOnClickListener { deleteListener.onItemClick(position, card) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removing the view undoes the addView done in instantiateItem.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun getCount() = cards.size

    /** Pages are rebuilt on every change of the list. */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
