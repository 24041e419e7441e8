/*
 * Builds an episode list dialog in code. The builder collects the context, listener, videos,
 * selected index and title, and build lays them out as a title TextView above one TextView per
 * video inside a ScrollView. The entry at the selected index is marked selected and drawn in the
 * highlight colour. Tapping any entry closes the dialog first, then passes that VideoEntity to the
 * listener with the tag "video".
 */
package common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.VideoEntity;
import com.pelnetec.R;
import com.ralterix.lib.base.OnViewClickListener;

import java.util.ArrayList;

/** The episode picker: the series title and its videos; a tap hands the video to the listener and closes. */
public class VideoSelectDialog extends Dialog {
    private VideoSelectDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnViewClickListener listener;
        /**
         * An empty list gives a dialog with only the title.
         */
        private ArrayList<VideoEntity> items = new ArrayList<>();
        /**
         * Defaults to 0, so the first video is highlighted unless another index is set. An index
         * outside the list highlights nothing.
         */
        private int selectedIndex;
        private String title = "";

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setItems(ArrayList<VideoEntity> items) {
            // The caller's list is kept as it is, not copied, and is read only when build runs.
            this.items = items;
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Dialog build() {
            VideoSelectDialog dialog = new VideoSelectDialog(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setId(R.id.video_select_title_TextView);
            titleView.setText(title);
            titleView.setPadding(40, 30, 40, 20);
            titleView.setTextSize(18);
            list.addView(titleView);
            for (int i = 0; i < items.size(); i++) {
                VideoEntity entity = items.get(i);
                TextView item = new TextView(context);
                item.setText(entity.getVideoTitle());
                item.setPadding(40, 24, 40, 24);
                item.setSelected(i == selectedIndex);
                item.setTextColor(context.getColor(i == selectedIndex ? R.color.video_item_selected : R.color.video_item_text));
                // Each iteration captures its own entity, so every entry hands over its own video.
                // A missing listener just closes the dialog.
                item.setOnClickListener((View v) -> {
                    dialog.dismiss();
                    if (listener != null) listener.onClickAction(v, "video", entity);
                });
                list.addView(item);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            dialog.setContentView(scroll);
            return dialog;
        }
    }
}
