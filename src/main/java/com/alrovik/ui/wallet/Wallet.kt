/*
 * Shows the user's saved payment cards in a vertical list and a horizontal pager, and lets the
 * user pick cash, PayPal or a card as the default payment method kept in preferences. setupUI
 * reads the user, the restaurant and the stored default, builds the views, requests the cards and
 * listens for the add-card result. Card data comes back through the view model's lvGetCards live
 * data, whose observer refills the one savedCards list that both adapters share. A delete goes
 * through a confirmation dialog, the view model's delete call and the lvDeleteCards observer,
 * which clears a matching card default and fetches the cards again. Each selection writes
 * preferences first, and then updateDefaultPaymentMethods redraws the ticks and labels from them.
 */
package com.alrovik.ui.wallet

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaAndScalePageTransformer
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.SaveCardsUIViewPagerAdapter
import com.alrovik.data.adapter.SavedCardsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentWalletBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Wallet : Hilt_Wallet<FragmentWalletBinding, WalletViewModel>(), WalletNavigator {

    /**
     * Resolved lazily through Hilt's view-model support, so every call to getViewModel returns the
     * same instance for this fragment.
     */
    private val walletViewModel: WalletViewModel by viewModels()
    override fun getViewModel(): WalletViewModel {
        // The navigator is set again on every call, so the view model always holds this fragment
        // as its navigator once the base class has asked for it.
        walletViewModel.setNavigator(this)
        return walletViewModel
    }

    override fun getBindingVariable(): Int {
        return 54
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    /**
     * Assigned only in setupUI; the other methods read the default from myPreferences each time
     * instead of from this field.
     */
    private var defaultPaymentMethod: PaymentMethod? = null
    private var saveCardsUIViewPagerAdapter: SaveCardsUIViewPagerAdapter? = null
    private var savedCardsAdapter: SavedCardsAdapter? = null
    /**
     * Both adapters hold this same list, so it is refilled in place with clear and addAll and
     * never replaced, which keeps their references valid.
     */
    private val savedCards = ArrayList<SavedCard>()
    private var loggedInUser: UserDetails? = null
    private var restaurant: BusinessRestaurant? = null
    /**
     * Holds the id confirmed in the delete dialog, so the delete-success observer can compare the
     * stored default card against it.
     */
    private var cardId = 0

    /**
     * setViews creates the adapters that the observers and click handlers dereference with !!, so
     * it runs before fetchCards starts a request whose result notifies them.
     */
    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails
        restaurant = myPreferences.currentRestaurantDetail
        defaultPaymentMethod = myPreferences.defaultPaymentMethod
        updateDefaultPaymentMethods()
        setViews()
        fetchCards()
        setListener()
        getDialogResult()
    }

    private fun getDialogResult(){
        // Registered on the activity's fragment manager under the key add_card and bound to the
        // view lifecycle, so it is removed when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("add_card", viewLifecycleOwner) { requestKey, result ->
            if(result.getString("saved_card")!=null){
                // The saved_card value is a JSON SavedCard; when it is present the new card
                // becomes the stored default as a Stripe method.
                val savedCard = Gson().fromJson(result.getString("saved_card")
                    .toString(), SavedCard::class.java)
                // This mapping matches the one in the list's select handler; the two must stay in
                // step so a default stored either way looks the same.
                val paymentMethod = PaymentMethod()
                paymentMethod.type = "Stripe"
                // A card_number of 4242 gives the title **** 4242.
                paymentMethod.title = "**** ${savedCard.card_number}"
                paymentMethod.card_number = savedCard.card_number
                paymentMethod.card_id = savedCard.id
                paymentMethod.stripe_customer_id = savedCard.stripe_customer_id
                paymentMethod.stripe_token_id = savedCard.stripe_token_id
                paymentMethod.card_brand = savedCard.card_brand
                paymentMethod.exp_month = savedCard.exp_month
                paymentMethod.exp_year = savedCard.exp_year
                paymentMethod.method_logo = R.drawable.icon_visa
                myPreferences.saveDefaultPaymentMethod(paymentMethod)
            }
            // Runs whether or not a card came back, so the list reflects whatever the add-card
            // screen did.
            fetchCards()
        }
    }

    /**
     * loggedInUser!! throws if preferences hold no logged-in user; the user id is sent as a
     * string.
     */
    private fun fetchCards(){
        walletViewModel.executeGetCards(
            loggedInUser!!.id.toString(),
            "1"
        )
    }

    private fun setViews(){
        // Tint the loading animation with the restaurant's primary colour
        viewDataBinding.lodingView.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP
            )
        }
        viewDataBinding.rvCards.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

        // The list adapter takes two listeners: the first selects a card as default, the second
        // asks to delete it.
        savedCardsAdapter = SavedCardsAdapter(savedCards, 0,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // Builds a Stripe payment method from the tapped card and stores it as the
                    // default, then redraws the rows.
                    if (data is SavedCard) {
                        val paymentMethod = PaymentMethod()
                        paymentMethod.type = "Stripe"
                        paymentMethod.title = "**** ${data.card_number}"
                        paymentMethod.card_number = data.card_number
                        paymentMethod.card_id = data.id
                        paymentMethod.stripe_customer_id = data.stripe_customer_id
                        paymentMethod.stripe_token_id = data.stripe_token_id
                        paymentMethod.card_brand = data.card_brand
                        paymentMethod.exp_month = data.exp_month
                        paymentMethod.exp_year = data.exp_year
                        paymentMethod.method_logo = R.drawable.icon_visa
                        myPreferences.saveDefaultPaymentMethod(paymentMethod)
                        savedCardsAdapter!!.notifyDataSetChanged()
                    }
                    // Runs even when data is not a SavedCard, so the ticks are redrawn from
                    // preferences either way.
                    updateDefaultPaymentMethods()
                }
            },
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    if (data is SavedCard)
                        deleteConfirmation(data.id)
                }
            })
        viewDataBinding.rvCards.adapter = savedCardsAdapter

        // The pager adapter gets only a delete listener, so tapping a pager card never changes the
        // default.
        saveCardsUIViewPagerAdapter =
            SaveCardsUIViewPagerAdapter(
                requireActivity(),
                savedCards,
                0,
                object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        if (data is SavedCard)
                            deleteConfirmation(data.id)
                    }
                }
            )
        // Keeps up to three pages on each side alive; with at most three cards, no page is rebuilt
        // while swiping.
        viewDataBinding.vpHorizontalCards.offscreenPageLimit = 3
        // ViewPager takes this margin in pixels, not dp.
        viewDataBinding.vpHorizontalCards.pageMargin = 8;
        viewDataBinding.vpHorizontalCards.adapter = saveCardsUIViewPagerAdapter
        // The true argument makes the pager draw its pages in reverse order while the transformer
        // fades and scales them.
        viewDataBinding.vpHorizontalCards.setPageTransformer(
            true,
            AlphaAndScalePageTransformer()
        )
        viewDataBinding.dotsIndicator.attachToPager( viewDataBinding.vpHorizontalCards)

        // The PayPal row is shown only when the restaurant lists a paypal method whose
        // android_status is y, in any case; without such an entry its visibility stays as the
        // layout sets it.
        if (restaurant?.payment_methods != null){
            for (paymentMethod in restaurant!!.payment_methods!!){
                if (paymentMethod.payment_method_name
                    .equals("paypal", ignoreCase = true)) {
                    if (paymentMethod.android_status.equals("y", ignoreCase = true)) {
                        viewDataBinding.llPaypal.visibility = View.VISIBLE
                    } else {
                        viewDataBinding.llPaypal.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Maps the stored default's type (cod, stripe or paypal, in any case) to one tick and one
     * default label; a type that matches none of these leaves the views as they were.
     */
    private fun updateDefaultPaymentMethods(){
        if (myPreferences.defaultPaymentMethod != null) {
            val paymentMethod = myPreferences.defaultPaymentMethod
            if (paymentMethod != null) {
                if (paymentMethod.type.equals("cod", ignoreCase = true)) {
                    viewDataBinding.ivSelectCod.setImageResource(R.drawable.ic_baseline_done_24_contrast_color)
                   viewDataBinding. ivSelectPaypal.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)

                    viewDataBinding.tvCashDefault.visibility = View.VISIBLE
                    viewDataBinding.tvCardDefault.visibility = View.GONE
                    viewDataBinding.tvPaypalDefault.visibility = View.GONE
                }
                if (paymentMethod.type.equals("stripe", ignoreCase = true)) {
                    viewDataBinding.ivSelectCard.setImageResource(R.drawable.ic_baseline_done_24_contrast_color)
                    viewDataBinding.ivSelectPaypal.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding.ivSelectCod.setImageResource(R.drawable.dot_contrast_circle)

                    viewDataBinding.tvCardDefault.visibility = View.VISIBLE
                    viewDataBinding.tvCashDefault.visibility = View.GONE
                    viewDataBinding.tvPaypalDefault.visibility = View.GONE
                }
                if (paymentMethod.type.equals("paypal", ignoreCase = true)) {
                    viewDataBinding.ivSelectPaypal.setImageResource(R.drawable.ic_baseline_done_24_contrast_color)
                    viewDataBinding.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding.ivSelectCod.setImageResource(R.drawable.dot_contrast_circle)

                    viewDataBinding.tvPaypalDefault.visibility = View.VISIBLE
                    viewDataBinding.tvCashDefault.visibility = View.GONE
                    viewDataBinding.tvCardDefault.visibility = View.GONE
                }
            } else {
                // Reached only when the second read of the default returns null after the first
                // one did not; cash is then shown as the default.
                viewDataBinding.ivSelectCod.setImageResource(R.drawable.ic_baseline_done_24)
                viewDataBinding.ivSelectPaypal.setImageResource(R.drawable.dot_contrast_circle)
                viewDataBinding.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)

                viewDataBinding.tvCardDefault.visibility = View.GONE
                viewDataBinding.tvPaypalDefault.visibility = View.GONE
                viewDataBinding.tvCashDefault.visibility = View.VISIBLE
            }
        }
        // With no cards the card tick is cleared even if a Stripe default is still stored; the
        // card label is left as it was.
        if(savedCards.size == 0) {
            viewDataBinding.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)
        }
    }

    private fun setListener() {
        viewDataBinding.ivAddCard.setOnClickListener {
            try {
                // Caps the saved cards at three: with 0 to 2 cards it opens the add-card screen,
                // and with 3 it shows a toast.
                if (savedCards.size < 3) {
                    findNavController().navigate(
                        WalletDirections.actionWalletToAddcard(
                            false)
                    )
                } else {
                    showToast(
                        "You can add maximum 3 card, Please remove a card to add new one",
                        requireActivity()
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Stores cash on delivery as the default, then redraws the ticks and the card rows.
        viewDataBinding.llCod.setOnClickListener {
            val paymentMethod = PaymentMethod()
            paymentMethod.type = "cod"
            paymentMethod.title = "Cash on delivery"
            paymentMethod.method_logo = R.drawable.icon_cod
            myPreferences.saveDefaultPaymentMethod(paymentMethod)
            updateDefaultPaymentMethods()
            savedCardsAdapter!!.notifyDataSetChanged()
        }
        // Same as the cash row but stores a paypal type.
        viewDataBinding.llPaypal.setOnClickListener {
            val paymentMethod = PaymentMethod()
            paymentMethod.type = "paypal"
            paymentMethod.title = "PayPal"
            paymentMethod.method_logo = R.drawable.icon_cod
            myPreferences.saveDefaultPaymentMethod(paymentMethod)
            updateDefaultPaymentMethods()
            savedCardsAdapter!!.notifyDataSetChanged()
        }

        viewDataBinding.ivAddFirstCard.setOnClickListener {
            // Goes through ivAddCard's handler, so the three-card limit applies to this button
            // too.
            viewDataBinding.ivAddCard.performClick()
        }
        viewDataBinding.llCard.setOnClickListener {
            // The card row itself selects nothing; a card is chosen by tapping it in the list.
            showToast("Please select card from below list",
                requireActivity())
        }
    }

    private fun deleteConfirmation(id: Int) {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        // The transparent window background lets the shape of the inflated layout show instead of
        // the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, because the dialog gives it a parent through setView.
        val dialogLayout = inflater.inflate(R.layout.dialog_remove_card, null)
        val tvCancel = dialogLayout.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogLayout.findViewById<TextView>(R.id.tvConfirm)

        tvConfirm.setOnClickListener {
            // Stored before the request, so the delete observer can tell whether the removed card
            // was the default.
            cardId = id
            deleteCard(id)
            dialog.dismiss()
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setView(dialogLayout)
        // Not cancelable, so only the two buttons can close the dialog.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun deleteCard(cardId: Int) {
        walletViewModel.executeDeleteCards(cardId.toString())
    }

    override fun setupObserver() {
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is at
        // least started.
        walletViewModel.lvGetCards.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    viewDataBinding.tvCardsLabel.text = "Cards"
                    savedCards.clear()
                    // it.data!! throws if a success carries no list.
                    savedCards.addAll(it.data!!)
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding.rvCards.visibility = View.VISIBLE
                            saveCardsUIViewPagerAdapter!!.notifyDataSetChanged()
                            viewDataBinding.rlCardLayout.visibility = View.VISIBLE
                            viewDataBinding.rlFirstCardLayout.visibility = View.GONE
                            viewDataBinding.tvSwipeRemove.visibility = View.VISIBLE
                            // Runs after the list is filled, so the card tick is not cleared by
                            // the empty-list check.
                            updateDefaultPaymentMethods()
                            savedCardsAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding.tvCardsLabel.text = "No cards added"
                            savedCards.clear()
                            viewDataBinding.rvCards.visibility = View.GONE
                            saveCardsUIViewPagerAdapter!!.notifyDataSetChanged()
                            viewDataBinding.rlCardLayout.visibility = View.GONE
                            viewDataBinding.rlFirstCardLayout.visibility = View.VISIBLE
                            viewDataBinding.tvSwipeRemove.visibility = View.GONE
                        }
                    }
                    // A failed card fetch also clears a stored card default, so after an error the
                    // screen falls back to the no-default state; cash or PayPal stays the default.
                    if (myPreferences.defaultPaymentMethod?.type.equals("stripe", ignoreCase = true))
                        myPreferences.saveDefaultPaymentMethod(null)
                    updateDefaultPaymentMethods()
                    if (!CommonFunctions.isConnected(activity))
                        // When offline, the no-internet prompt is shown on top of the empty-card
                        // state.
                        noInternet(activity)
                }
                else -> {
                }
            }
        }
        // Handles the result of executeDeleteCards started from the confirmation dialog.
        walletViewModel.lvDeleteCards.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showToast("Card removed successfully",
                        requireActivity())
                    // The stored default is checked against cardId before the refetch, so a
                    // deleted default card is dropped first.
                    checkDefaultMethod(cardId)
                    fetchCards()
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding.tvCardsLabel.text = "No cards added"
                            savedCards.clear()
                            viewDataBinding.rvCards.visibility = View.GONE
                            saveCardsUIViewPagerAdapter!!.notifyDataSetChanged()
                            viewDataBinding.rlCardLayout.visibility = View.GONE
                            viewDataBinding.rlFirstCardLayout.visibility = View.VISIBLE
                            viewDataBinding.tvSwipeRemove.visibility = View.GONE
                        }
                    }
                    // A failed delete leaves the cards on the server: with a connection they are
                    // fetched again and shown with the stored default, which stays as it was.
                    if (!CommonFunctions.isConnected(activity))
                        noInternet(activity)
                    else fetchCards()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Clears the default only when it is a Stripe method for the deleted card; with a stored
     * card_id of 12, deleting card 12 clears it while deleting card 7 keeps it.
     */
    private fun checkDefaultMethod(cardId: Int) {
        if (myPreferences!!.defaultPaymentMethod != null) {
            val paymentMethod = myPreferences!!.defaultPaymentMethod
            if (paymentMethod != null) {
                if (paymentMethod.type.equals("stripe", ignoreCase = true)) {
                    if (paymentMethod.card_id == cardId) {
                        myPreferences!!.saveDefaultPaymentMethod(null)
                        // Redraws at once so the card tick disappears before the refetched list
                        // arrives.
                        updateDefaultPaymentMethods()
                    }
                }
            }
        }
    }
}
