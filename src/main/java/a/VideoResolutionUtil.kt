/*
 * Lists a video's files sorted by dimension, picks the best fit for a wanted resolution, and
 * builds a plain dialog of all resolutions. Both paths read the files again from the video
 * business layer on each call, so the dialog's order matches the order selectFile searches.
 */
package a

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.beltelix.app.lib.businesslayer.VideoEntity
import com.beltelix.app.lib.businesslayer.VideoFileEntity
import com.pelnetec.R
import common.AppServices

/** A video's files by resolution, and the dialog to pick one. */
object VideoResolutionUtil {
    /**
     * The files are sorted ascending by dimensions. Both selectFile's search and the dialog's
     * order depend on this.
     */
    private fun files(entity: VideoEntity): List<VideoFileEntity> =
        AppServices.videoBl().getVideoDetailEntity(entity.videoId).files.sortedBy { it.dimensions }

    /** The file of that dimension, else the largest below it, else the smallest; null when the video has no file. */
    fun selectFile(entity: VideoEntity, dimension: Int): VideoFileEntity? {
        val files = files(entity)
        // With files of 360, 720 and 1080, asking for 900 gives 720, and asking for 240 falls back
        // to the smallest, 360.
        return files.lastOrNull { it.dimensions <= dimension } ?: files.firstOrNull()
    }

    /** Shows the resolutions, the current one marked; a tap gives the listener a VideoResolutionEntity. */
    fun showResolutionDialog(context: Context, entity: VideoEntity, current: Int, isFullScreen: Boolean,
                             onClick: (View, String, Any?) -> Unit, onDismiss: () -> Unit): Dialog? {
        val dialog = Dialog(context)
        // The padding values are raw pixels, not dp.
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(40, 30, 40, 30) }
        // The index given to each entry is its place in the ascending list.
        files(entity).forEachIndexed { i, file ->
            val resolution = VideoResolutionEntity(i, file)
            list.addView(TextView(context).apply {
                text = resolution.resolutionDesc()
                setPadding(0, 24, 0, 24)
                // An entry is marked when its dimension equals current, so current is a dimension,
                // not a list index.
                isSelected = file.dimensions == current
                setTextColor(context.getColor(if (isSelected) R.color.video_item_selected else R.color.video_item_text))
                setOnClickListener { v ->
                    dialog.dismiss()
                    onClick(v, "resolution", resolution)
                }
            })
        }
        dialog.setContentView(list)
        dialog.setOnDismissListener { onDismiss() }
        dialog.show()
        // The dialog is already showing when it is returned. The caller can keep it to dismiss it
        // later.
        return dialog
    }
}
