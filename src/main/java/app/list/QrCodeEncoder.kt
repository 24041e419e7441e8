/*
 * Encodes text as a UTF-8 QR code and paints it into a black-and-white bitmap of the requested
 * size.
 */
package app.list

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/** Draws a text as a square QR code bitmap (zxing). */
object QrCodeEncoder {
    fun encode(text: String, size: Int): Bitmap? {
        val matrix = try {
            QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        } catch (e: WriterException) {
            // An encoding failure returns null instead of throwing.
            return null
        }
        // Pixels are laid out row by row: index it maps to x = it % size and y = it / size, so
        // with size 200, index 201 is pixel (1, 1).
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
