/*
 * Lists challenges as one-line text rows naming their packages. Each row is a plain list-item
 * TextView wrapped in a ViewBinding lambda. A single-click listener on the row invokes a
 * BindChallengeAction built from this adapter, the holder and the challenge; buttonClick forwards
 * the challenge to the onButtonClick the owner passed in.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * One row per challenge, naming the packages that take part in it; tapping a row runs
 * BindChallengeAction, which calls buttonClick.
 */
class ActivateChallengesRowAdapter(
    val mContext: Context,
    private val challenges: ArrayList<BuyChallengesInfo>,
    private val onButtonClick: (BuyChallengesInfo) -> Unit
) : RecyclerView.Adapter<ActivateChallengesRowAdapter.ChildViewHolder>() {

    class ChildViewHolder(val activateChallengesRowAdapter: ViewBinding) :
        RecyclerView.ViewHolder(activateChallengesRowAdapter.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val row = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false)
        /**
         * ViewBinding has a single method, so the lambda serves as its root getter and returns the
         * inflated row.
         */
        return ChildViewHolder { row }
    }

    override fun getItemCount(): Int = challenges.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        // A challenge with no packageName list shows an empty row.
        val challenge = challenges[position]
        (holder.activateChallengesRowAdapter.root as TextView).text = challenge.packageName?.joinToString(", ")
        holder.activateChallengesRowAdapter.root.setOnSingleClickListener { BindChallengeAction(this, holder, challenge)() }
    }

    /**
     * The binding argument is ignored; only the challenge reaches the owner.
     */
    fun buttonClick(binding: ViewBinding, buyChallengeInfo: BuyChallengesInfo) = onButtonClick(buyChallengeInfo)
}
