/*
 * Turns views, URLs and text into pictures: a snapshot of a view as a bitmap, an image or avatar
 * loaded into an ImageView through Glide with a placeholder, and a QR code drawn pixel by pixel
 * from a ZXing bit matrix. The methods are static and share no state.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelnetec.R;

import java.util.Collections;

/** Pictures: avatars and images from URLs, QR codes, snapshots of views. */
public final class AvatarLoader {
    private AvatarLoader() {
    }

    /** The view as it is drawn now, over the background colour; null when it has no size yet. */
    public static Bitmap captureView(View view, int backgroundColor) {
        // A view that has not been laid out yet has zero width or height, and a bitmap of that
        // size cannot be created.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first so that transparent parts of the view come out in this
        // colour rather than clear.
        canvas.drawColor(backgroundColor);
        view.draw(canvas);
        return bitmap;
    }

    public static void loadAvatar(ImageView view, String url) {
        loadImage(view, url, R.drawable.ic_default_avatar);
    }

    /** The image at url, or the placeholder while loading and when there is none. */
    public static void loadImage(ImageView view, String url, int placeholderRes) {
        // A null or empty URL skips Glide and shows the placeholder at once.
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholderRes);
        } else {
            Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
        }
    }

    /** A black-on-white QR code of the text, with the standard quiet zone when margin is set; null if it cannot be made. */
    public static Bitmap createQrCode(String text, int width, int height, boolean margin) {
        try {
            // A margin of 4 modules is the standard quiet zone, and 0 lets the code fill the whole
            // bitmap.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.MARGIN, margin ? 4 : 0));
            int[] pixels = new int[width * height];
            // The pixels run row by row: with width 3, the module at x 1, y 2 lands in pixels[7].
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++) pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // ZXing rejects empty text with an IllegalArgumentException, so empty text also gives
            // null.
            return null;
        }
    }
}
