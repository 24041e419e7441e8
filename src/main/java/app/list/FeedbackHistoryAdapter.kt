/*
 * Shows the feedback conversation as chat rows. The stored history is loaded when the adapter is
 * built, and messages the user sends are appended to it. Each row is laid out either as a support
 * reply or as the user's own message.
 */
package app.list

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralterix.lib.base.BaseRecycleAdapter
import com.ralterix.lib.base.BaseViewHolder
import com.beltelix.app.wedevotebible.model.FeedbackHistoryEntity
import com.pelnetec.R

class FeedbackHistoryAdapter : BaseRecycleAdapter<FeedbackHistoryEntity, FeedbackHistoryAdapter.FeedbackViewHolder>() {

    init {
        // Reads the whole history once at construction into a mutable list, so later addItem calls
        // can append to it.
        setDataList(Services.feedbackHistoryDao().loadAll().toMutableList())
    }

    fun sendFeedback(sendString: String) {
        // Only adds the row to the adapter's list. Time is kept in seconds: 5,432 ms becomes 5,
        // and binding multiplies back to 5,000 ms, dropping the sub-second part.
        addItem(FeedbackHistoryEntity(id = 0, fromUser = true, time = System.currentTimeMillis() / 1000, content = sendString))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        return FeedbackViewHolder(parent)
    }

    class FeedbackViewHolder(viewGroup: ViewGroup) : BaseViewHolder(viewGroup, R.layout.feedback_item) {
        private val timeView = itemView.findViewById(R.id.feedback_item_time_TextView) as TextView
        private val nameView = itemView.findViewById(R.id.feedback_item_name_TextView) as TextView
        private val messageView = itemView.findViewById(R.id.feedback_item_message_TextView) as TextView
        private val feedbackView = itemView.findViewById(R.id.feedback_item_feedback_TextView) as TextView
        private val clientAvatar = itemView.findViewById(R.id.feedback_item_client_imageView) as ImageView
        private val serverAvatar = itemView.findViewById(R.id.feedback_item_server_imageView) as ImageView
        override fun <T> bindData(message: T) {
            message as FeedbackHistoryEntity
            nameView.text = Strings.supportName()

            // Each branch sets every view's visibility because rows are reused, so a recycled row
            // must not keep the other side's layout. Support replies are read as HTML.
            if (!message.fromUser) {
                nameView.visibility = View.VISIBLE
                messageView.visibility = View.GONE
                feedbackView.visibility = View.VISIBLE
                feedbackView.text = Html.fromHtml(message.content)

                clientAvatar.visibility = View.GONE
                serverAvatar.visibility = View.VISIBLE

            } else {
                nameView.visibility = View.GONE
                messageView.visibility = View.VISIBLE

                // The user's own text is shown as typed, not read as markup.
                messageView.text = message.content
                feedbackView.visibility = View.GONE

                clientAvatar.visibility = View.VISIBLE

                ImageLoadUtil.loadImage(clientAvatar, AvatarUrls.userAvatarUrl(), R.drawable.ic_default_avatar)

                serverAvatar.visibility = View.GONE
            }

            timeView.text = DateFormatUtils.formatDateTime(message.time * 1000)

            // Zero is a transparent color, so in day mode the time label's background is cleared.
            // In night mode the layout's background stays.
            if (!ThemeUtil.isNightMode()) {
                timeView.setBackgroundColor(0)
            }

        }
    }

}
