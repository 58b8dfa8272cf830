/*
 * Holds the wallet screen's views, all found by id at construction: the card list, a horizontal
 * card pager with its dot indicator, the Cod, Paypal and Card rows (each with a selection icon and
 * a default label), and the add card controls. The WalletViewModel set under id 54 stays in a
 * public field. No listener is attached here, so the screen wires every click.
 */
package com.alrovik.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.R
import com.alrovik.ui.wallet.WalletViewModel
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/** Binding of res/layout/fragment_wallet.xml (written by hand: no data binding compiler here). */
class FragmentWalletBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    val lodingView: LottieAnimationView = root.findViewById(R.id.lodingView)
    val rvCards: RecyclerView = root.findViewById(R.id.rvCards)
    val vpHorizontalCards: ViewPager = root.findViewById(R.id.vpHorizontalCards)
    val dotsIndicator: ScrollingPagerIndicator = root.findViewById(R.id.dotsIndicator)
    val llCod: View = root.findViewById(R.id.llCod)
    val llPaypal: View = root.findViewById(R.id.llPaypal)
    val llCard: View = root.findViewById(R.id.llCard)
    /**
     * One selection icon per payment row, in the same order as the rows above: Cod, Paypal, Card.
     */
    val ivSelectCod: ImageView = root.findViewById(R.id.ivSelectCod)
    val ivSelectPaypal: ImageView = root.findViewById(R.id.ivSelectPaypal)
    val ivSelectCard: ImageView = root.findViewById(R.id.ivSelectCard)
    val tvCashDefault: TextView = root.findViewById(R.id.tvCashDefault)
    val tvCardDefault: TextView = root.findViewById(R.id.tvCardDefault)
    val tvPaypalDefault: TextView = root.findViewById(R.id.tvPaypalDefault)
    val ivAddCard: View = root.findViewById(R.id.ivAddCard)
    val ivAddFirstCard: View = root.findViewById(R.id.ivAddFirstCard)
    val tvCardsLabel: TextView = root.findViewById(R.id.tvCardsLabel)
    val rlCardLayout: View = root.findViewById(R.id.rlCardLayout)
    val rlFirstCardLayout: View = root.findViewById(R.id.rlFirstCardLayout)
    val tvSwipeRemove: View = root.findViewById(R.id.tvSwipeRemove)
    var viewModel: WalletViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Other ids return false, and a value that is not a WalletViewModel makes the cast throw.
        if (variableId != 54) return false
        viewModel = value as WalletViewModel?
        return true
    }
}
