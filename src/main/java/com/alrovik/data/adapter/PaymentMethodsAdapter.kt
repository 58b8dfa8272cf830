/*
 * Shows a list of payment methods as rows. Each row gets a check mark when it matches the
 * companion-level selectedPaymentMethod, and every adapter instance shares that selection. Rows
 * whose type is "add" are drawn as a navigation entry with no logo. A tap on a whole row goes to
 * recyclerViewItemClickListener, and a tap on tvSelect goes to saveDefaultItemClickListener. A
 * bind can also fire the row listener when the selected Stripe card equals the default stored in
 * preferences.
 */
package com.alrovik.data.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.PaymentMethod
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.utils.paymentMethodLogo

class PaymentMethodsAdapter constructor(
    private val activity: Activity,
    private var paymentMethods: ArrayList<PaymentMethod>,
    private val showDefault: Boolean,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?,
    private val saveDefaultItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<PaymentMethodsAdapter.PaymentMethodViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.payment_method_item, parent, false)

        return PaymentMethodViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {

        // Read from preferences on every bind, and null when Application.myPreferences is null.
        val defaultPaymentMethod = Application.myPreferences?.getDefaultPaymentMethod()
        val method = paymentMethods[position]

        // The match ignores case, so "Add" and "ADD" also become the navigation row that shows a
        // chevron.
        if (method.type.equals("add", true)) {
            holder.tvSelect.visibility = View.GONE
            holder.ivSelect.setImageResource(R.drawable.ic_baseline_navigate_next_24_black)
            holder.ivMethod.visibility = View.GONE
        } else {
            // Visibility and icon are reset on every path because recycled holders keep the state
            // of the row they showed before.
            holder.ivMethod.visibility = View.VISIBLE
            holder.tvSelect.visibility = View.VISIBLE
            holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)

            if (showDefault)
                holder.tvSelect.visibility = View.VISIBLE
            else
                holder.tvSelect.visibility = View.GONE

            // A row can only be checked when its type equals the selected type, ignoring case.
            // Stripe rows then compare stripe_token_id and the other rows compare title, so two
            // Stripe cards are told apart by token, not by name.
            if (selectedPaymentMethod != null && !Validators.isNullOrEmpty(selectedPaymentMethod!!.type) &&
                selectedPaymentMethod!!.type.equals(method.type, true)
            ) {

                if (method.type.equals("stripe", true)) {
                    if (method.stripe_token_id.equals(
                            selectedPaymentMethod!!.stripe_token_id,
                            true
                        )
                    ) {
                        holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
                        holder.tvSelect.visibility = View.GONE
                        // the selected card is also the saved default: report it as clicked
                        if (defaultPaymentMethod != null) {
                            if (selectedPaymentMethod!!.stripe_token_id.equals(
                                    defaultPaymentMethod.stripe_token_id,
                                    true
                                )
                            )
                                // This runs during binding, not on a tap, so it fires again each
                                // time this row is rebound while the condition holds.
                                recyclerViewItemClickListener?.onItemClick(
                                    position,
                                    paymentMethods[position]
                                )
                        }
                    }
                } else {
                    if (method.title.equals(selectedPaymentMethod!!.title, true)) {
                        holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
                        holder.tvSelect.visibility = View.GONE
                    }
                }
            } else {
                // A row whose type differs from the selection, or any row when nothing is
                // selected, falls back to the grey dot.
                holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
            }
        }
        holder.tvTitle.text = method.title
        holder.tvSubtitle.text = method.subtitle
        holder.ivMethod.setImageResource(paymentMethodLogo(method))
        if (Validators.isNullOrEmpty(method.subtitle))
            holder.tvSubtitle.visibility = View.GONE
        else
            holder.tvSubtitle.visibility = View.VISIBLE

        // The lambda captures position at bind time, unlike the row click, which reads
        // layoutPosition when the tap happens.
        holder.tvSelect.setOnClickListener {
            saveDefaultItemClickListener?.onItemClick(position, method)
        }
    }

    override fun getItemCount() = paymentMethods.size


    inner class PaymentMethodViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val rbTitle: RadioButton? = null
        val tvSelect: TextView = itemView.findViewById(R.id.tvSelect)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        val ivMethod: ImageView = itemView.findViewById(R.id.ivMethod)

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so it reflects the row's current place in
                // the laid-out list.
                recyclerViewItemClickListener?.onItemClick(layoutPosition, paymentMethods[layoutPosition])
            }
        }

    }

    companion object {
        /**
         * Shared by all adapters. Changing it has no visible effect until rows are bound again.
         */
        var selectedPaymentMethod: PaymentMethod? = null
    }

}
