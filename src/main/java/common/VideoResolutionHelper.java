/*
 * Opens the resolution dialog for a video looked up by its id, and adapts the Java
 * OnViewClickListener to the Kotlin function types the dialog takes.
 */
package common;

import android.app.Activity;

import com.ralterix.lib.base.OnViewClickListener;

import a.VideoResolutionUtil;
import kotlin.Unit;

/** Lets the user pick one of a video's resolutions; the listener gets the VideoResolutionEntity. */
public final class VideoResolutionHelper {
    private VideoResolutionHelper() {
    }

    public static void showResolutionSelector(Activity activity, long videoId, OnViewClickListener listener) {
        VideoResolutionUtil.INSTANCE.showResolutionDialog(activity, AppServices.videoBl().getVideoEntity(videoId), -1, false,
                (v, tag, data) -> {
                    listener.onClickAction(v, tag, data);
                    // Kotlin function types expect a Unit result, so each Java lambda returns
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }, () -> Unit.INSTANCE);
    }
}
