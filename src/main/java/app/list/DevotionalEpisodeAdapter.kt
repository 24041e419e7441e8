/*
 * Shows a channel's devotional episodes as rows with cover, duration, title and date, and sends
 * clicks either to an external OnViewClickListener or to a per-row options dialog. setEpisodes
 * fills position-indexed state lists alongside the data list. EpisodeViewHolder reads the
 * adapter's shared settings (moreVisible, selectedPosition, themeMode) at bind time, so a change
 * to them shows only on rows bound afterwards. Options picked in the dialog either toggle the
 * episode's favourite flag or hand the episode to the DevotionManager singleton for download or
 * sharing.
 */
package app.list

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralterix.lib.base.BaseRecycleAdapter
import com.ralterix.lib.base.BaseViewHolder
import com.ralterix.lib.base.OnViewClickListener
import com.beltelix.app.wedevotebible.constants.DownloadStatus
import com.beltelix.app.wedevotebible.devotion.DevotionManager
import com.beltelix.app.wedevotebible.model.DevotionalChannelEntity
import com.beltelix.app.wedevotebible.model.DevotionalEpisodeEntity
import com.pelnetec.R

class DevotionalEpisodeAdapter(val activity: Activity, val channel: DevotionalChannelEntity) : BaseRecycleAdapter<DevotionalEpisodeEntity, BaseViewHolder>() {

    var listener: OnViewClickListener? = null
        private set

    private val devotionManager = DevotionManager.getInstance()



    /**
     * This list and the two below hold one entry per episode, indexed by adapter position. They
     * are filled only by setEpisodes, so they line up with the data list only when items are set
     * through that method.
     */
    private var checkedStates: ArrayList<Boolean> = arrayListOf()

    private var progresses: ArrayList<Int> = arrayListOf()

    private var downloadStatuses: ArrayList<DownloadStatus> = arrayListOf()

    /**
     * Read at bind time, so hideMore only affects rows bound after the call.
     */
    private var moreVisible = true

    fun hideMore() {
        moreVisible = false
    }


    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseViewHolder {
        return EpisodeViewHolder(parent)
    }

    fun setListener(l: OnViewClickListener?): DevotionalEpisodeAdapter {
        this.listener = l
        return this
    }

    /**
     * Clears and rebuilds the state lists before calling setDataList, so all of them have the same
     * length. Each episode starts unchecked with progress 0.
     */
    fun setEpisodes(episodes: List<DevotionalEpisodeEntity>) {
        checkedStates.clear()
        progresses.clear()
        downloadStatuses.clear()
        for (ve in episodes) {
            checkedStates.add(false)
            progresses.add(0)
            // An episode without a video gets Pending. With a video, it gets Succeed if any file's
            // download info has status Succeed, else Unknown, and files with null info are
            // skipped. For example, files with [no info, Paused, Succeed] give Succeed, and [no
            // info, Paused] give Unknown.
            if(ve.video!=null){
                var downloaded = DownloadStatus.Unknown
                ve.video!!.files.orEmpty().forEach { file ->
                    run {
                        if (file.downloadInfoEntity == null) {
                            return@run
                        }
                        if (file.downloadInfoEntity!!.downloadStatus == DownloadStatus.Succeed) {
                            downloaded = DownloadStatus.Succeed
                            // This label only ends the lambda for this file. The loop goes on, but
                            // the status stays Succeed because no later step resets it.
                            return@forEach
                        }
                    }
                }
                downloadStatuses.add(downloaded)
            }else{
                downloadStatuses.add(DownloadStatus.Pending)
            }
        }
        setDataList(episodes)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class EpisodeViewHolder(parent: ViewGroup?) :
        BaseViewHolder(parent!!, R.layout.article_video_list_item_layout), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        lateinit var data: DevotionalEpisodeEntity

        /**
         * Set in bindDataAt. Used on click to look up the episode and the per-position state.
         */
        var itemPosition = 0

        val itemRoot = itemView.findViewById(R.id.article_video_item_root_LinerLayout) as View

        val moreLayout = itemView.findViewById(R.id.article_video_item_more_RelativeLayout) as RelativeLayout

        val titleView = itemView.findViewById(R.id.article_video_item_title_TextView) as TextView

        val dateView = itemView.findViewById(R.id.article_video_item_date_TextView) as TextView

        val coverLayout = itemView.findViewById(R.id.article_video_item_cover_layout) as View

        val coverImage = itemView.findViewById(R.id.article_video_item_cover_ImageView) as ImageView

        val coverText = itemView.findViewById(R.id.article_video_item_cover_TextView) as TextView

        val progressBar = itemView.findViewById(R.id.article_video_item_progressbar) as ProgressBar

        private fun showOptionsDialog() {
            val options = EpisodeOptionsDialog(activity, data, channel)
            // Passes this holder, so the option acts on whatever episode the holder has bound when
            // the option is picked.
            options.setOnOptionSelectedListener { onOptionSelected(this, it) }
            options.show()
        }

        /**
         * Checks the index against each option in turn and ignores an index that matches none. The
         * share branches pass the option index itself as the kind of share.
         */
        private fun onOptionSelected(holder: EpisodeViewHolder, optionIndex: Int) {
            val options = EpisodeOptionsDialog
            if (optionIndex == options.favouriteOption()) {
                // Flips the in-memory value between 0 and 1. Any nonzero value, not only 1,
                // becomes 0.
                if(holder.data.favouriteStatus == 0L) {
                    holder.data.favouriteStatus = 1L
                } else {
                    holder.data.favouriteStatus = 0L
                }
            }
            else if (optionIndex == options.downloadOption()) {
                devotionManager.downloadEpisode(holder.data, activity, true)
            }
            else if (optionIndex == options.shareFriendOption()) {
                devotionManager.shareEpisode(holder.data, activity, options.shareFriendOption())
            }
            else if (optionIndex == options.shareMomentsOption()) {
                devotionManager.shareEpisode(holder.data, activity, options.shareMomentsOption())
            }
            else if (optionIndex == options.shareLinkOption()) {
                devotionManager.shareEpisode(holder.data, activity, options.shareLinkOption())
            }
        }

        /**
         * One listener serves all these views, and onClick tells them apart by identity. No branch
         * compares against itemRoot, so its clicks act only if it is the same view as itemView.
         */
        init {
            itemRoot.setOnClickListener(this)
            moreLayout.setOnClickListener(this)
            coverLayout.setOnClickListener(this)
            itemView.setOnClickListener(this)

        }

        @SuppressLint("ResourceType")
        override fun <T> bindDataAt(t: T, position: Int) {

            this.itemPosition = position
            data = t as DevotionalEpisodeEntity
            coverText.text = data.video?.duration
            ImageLoadUtil.loadImage(coverImage, data.imgPath, R.drawable.default_img_rectangle, cornerRadius = 8)
            // With the default selectedPosition of -1, no row matches, so nothing is highlighted.
            setTitlesSelected(selectedPosition == position)

            progressBar.visibility = View.GONE

            if (moreVisible) {
                moreLayout.visibility = View.VISIBLE
            } else {
                moreLayout.visibility = View.GONE
            }

            titleView.text = data.title
            // A year of 0 means no year is shown. Year 0, month 3, day 14 goes to
            // formatMonthDay(3, 14), and any other year goes to formatDate.
            val dateStr = if (data.year == 0L) {
                DateFormatUtils.formatMonthDay(data.month.toInt(), data.day.toInt())
            } else {
                DateFormatUtils.formatDate(data.year!!.toInt(), data.month.toInt(), data.day.toInt())
            }
            dateView.text = dateStr

            // theme mode 1 uses the night text color selector
            if(themeMode == 1){
                // Colors are set only in this branch. Other modes keep whatever color the view
                // already has, including one set by an earlier bind.
                titleView.setTextColor(activity.resources.getColorStateList(R.drawable.selector_text_color_white_and_red_night))
                dateView.setTextColor(activity.resources.getColorStateList(R.drawable.selector_text_color_white_and_red_night))
            }
        }

        fun setTitlesSelected(isSelected: Boolean) {
            titleView.isSelected = isSelected

            dateView.isSelected = isSelected
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            checkedStates[itemPosition] = isChecked
        }

        /**
         * The more button opens the dialog and returns early. itemView and coverLayout both pass
         * the episode at itemPosition to the listener with an empty action string. Nothing happens
         * when no listener is set.
         */
        override fun onClick(v: View) {
            if (v == moreLayout) {
                showOptionsDialog()
                return
            }
            if (v == itemView) {
                if (listener != null) {
                    listener!!.onClickAction(v, "", getDataList()?.get(itemPosition))
                }
            } else if (v == coverLayout) {
                if (listener != null) {
                    listener!!.onClickAction(v, "", getDataList()?.get(itemPosition))
                }
            } else if (v == progressBar) {
                if (downloadStatuses[itemPosition] === DownloadStatus.Downloading) {
                    devotionManager.pauseDownload(data.audio!!.fileId)
                } else if (downloadStatuses[itemPosition] === DownloadStatus.Paused) {
                    devotionManager.resumeDownload(data.audio!!.fileId, activity)
                }
            }
        }
    }

    var selectedPosition = -1

    /**
     * Defaults to 1, so rows use the night text colors unless this is changed before binding.
     */
    var themeMode = 1
}
