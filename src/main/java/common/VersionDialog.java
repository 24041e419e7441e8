/*
 * An update prompt that first shows placeholder text and is filled in once version information
 * arrives through setVersionEntity. That call stores the entity and rewrites the title and
 * message. The update button opens the entity's URL only after an entity is set. Both buttons
 * close the dialog, because AlertDialog buttons dismiss it on click.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.beltelix.app.lib.businesslayer.VersionEntity;
import com.beltelix.app.wedevotebible.R;

/** Offers a newer version: its name and notes; update opens its download address. */
public class VersionDialog extends AlertDialog {
    private VersionEntity entity;

    public VersionDialog(final Activity activity) {
        super(activity);
        setTitle(activity.getString(R.string.new_version_found));
        setMessage(activity.getString(R.string.getting_version_info));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.update_now), (dialog, which) -> {
            if (entity != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getUrl())));
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.update_later), (dialog, which) -> { });
    }

    public void setVersionEntity(VersionEntity entity) {
        this.entity = entity;
        // The version name is appended after a space to the found-version text.
        setTitle(getContext().getString(R.string.new_version_found) + " " + entity.getVersionName());
        setMessage(entity.getDescription());
    }
}
