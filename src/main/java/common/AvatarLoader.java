package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Pictures: avatars and images from URLs, QR codes, snapshots of views. */
public final class AvatarLoader {
    private AvatarLoader() {
    }

    /** The view as it is drawn now, over the background colour; null when it has no size yet. */
    public static Bitmap captureView(View view, int backgroundColor) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        view.draw(canvas);
        return bitmap;
    }
}
