package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.ChatSubQuestion
import com.alrovik.interfaces.RecyclerViewItemClickListener

open class ChatDefaultQuestionsAdapter(
    var objects: ArrayList<Any>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate the type
     * directly. Items that are not ChatSubQuestion fall back to the default type 0, which has no
     * layout and gets an empty view.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            objects[position] is ChatSubQuestion -> {
                R.layout.item_default_questions_item
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = if (viewType == 0) View(parent.context) else LayoutInflater.from(parent.context).inflate(
            viewType,
            parent, false
        )

        return when (viewType) {
            R.layout.item_default_questions_item -> {
                ChatQuestionViewHolder(itemView)
            }

            else -> {
                // Any view type other than the question layout ends up here, including the default
                // type 0 with its empty view.
                EmptyViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == R.layout.item_default_questions_item) {
            val questionHolder = holder as ChatQuestionViewHolder
            val question = objects[position] as ChatSubQuestion
            questionHolder.tvTitle.text = question.question
            questionHolder.itemView.setOnClickListener {
                // The position is captured at bind time and is not re-read when the click happens,
                // so it can go stale if items move without a rebind.
                recyclerViewItemClickListener?.onItemClick(position, question)
            }
        }
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    protected class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    protected class ChatQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
