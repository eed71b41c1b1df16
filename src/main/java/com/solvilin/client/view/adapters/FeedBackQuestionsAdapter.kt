/*
 * Builds a feedback form from question records, rebuilding each row's controls whenever it is
 * bound. Stars and text edits both go through answer. The comments text is held in a private field
 * and every other value in the shared answers map. Both are then passed to the view model, so the
 * map the caller owns always holds the latest answers.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.viewmodel.more.FeedBackViewModel

/**
 * The rating questions of a visit: a "rating" question gets 1 to 5 stars, any other a text field.
 * The question "comments" fills the comments; every other answer goes into answers under its
 * fieldID. Each change is handed to the view model, which enables Send.
 */
class FeedBackQuestionsAdapter(
    val context: Context,
    private val questions: ArrayList<GetFeedBackQuestionsResponse>,
    private val answers: HashMap<String, String>,
    private val viewModel: FeedBackViewModel?
) : RecyclerView.Adapter<FeedBackQuestionsAdapter.ViewHolder>() {
    /**
     * Kept outside answers, so the map never holds a "comments" entry from this adapter.
     */
    private var comments = ""

    class ViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        })

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = questions[position]
        // Row contents are rebuilt on every bind, which drops the listeners of the views a
        // recycled row showed before.
        holder.row.removeAllViews()
        holder.row.addView(TextView(context).apply { text = question.fieldLabel })
        if (question.fieldType == "rating") {
            holder.row.addView(RatingBar(context).apply {
                numStars = 5
                stepSize = 1f
                layoutParams = LinearLayout.LayoutParams(-2, -2)
                // Restores the stored answer; a missing or non-numeric value shows zero stars.
                rating = answers[question.fieldID]?.toFloatOrNull() ?: 0f
                // Whole stars are stored as text, for example 4.0 becomes "4". Clearing to zero
                // stores "", which counts as unanswered.
                setOnRatingBarChangeListener { _, value, _ ->
                    answer(question.fieldID, if (value > 0) value.toInt().toString() else "")
                }
            })
        } else {
            holder.row.addView(EditText(context).apply {
                // A text field restores its value from comments or from answers, depending on the
                // field.
                setText(if (question.fieldID == "comments") comments else answers[question.fieldID])
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    // Fires on every keystroke, so the view model is updated continuously, not on
                    // focus loss.
                    override fun afterTextChanged(s: Editable?) {
                        answer(question.fieldID, s.toString())
                    }
                })
            })
        }
    }

    private fun answer(fieldID: String, value: String) {
        if (fieldID == "comments") comments = value else answers[fieldID] = value
        // With a null view model the answers are still recorded, but nothing is notified.
        viewModel?.feedBackAnswered(answers, comments)
    }
}
