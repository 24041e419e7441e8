/*
 * A plain dialog whose content is a scrollable TextView made in the constructor, so long summaries
 * scroll. setSummary replaces the text and works both before and after the dialog is shown.
 */
package common;

import android.app.Dialog;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnetec.R;

/** Shows a video's summary text. */
public class VideoSummaryDialog extends Dialog {
    private final TextView summaryView;

    public VideoSummaryDialog(Context context) {
        super(context);
        summaryView = new TextView(context);
        summaryView.setId(R.id.video_summary_TextView);
        summaryView.setPadding(40, 40, 40, 40);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(summaryView);
        setContentView(scroll);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
    }
}
