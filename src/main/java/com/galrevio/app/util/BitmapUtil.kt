/*
 * Draws a drawable resource into a new ARGB_8888 bitmap whose size comes from fixed scale factors.
 */
package com.galrevio.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class BitmapUtil {
    companion object {
        fun vectorToBitmapWithHeight(context: Context, @DrawableRes resId: Int, height: Int): Bitmap {
            val vectorDrawable = ContextCompat.getDrawable(context, resId)
            // Width is 26% of the drawable's intrinsic width and height is 70% of the given
            // height; e.g. 100 and 50 give a 26 by 35 bitmap. A missing drawable gives width 0,
            // which createBitmap rejects.
            val image = Bitmap.createBitmap(((vectorDrawable?.intrinsicWidth ?: 0) * 0.26).roundToInt(), (height * 0.7).roundToInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)
            vectorDrawable?.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable?.draw(canvas)
            return image
        }
    }
}
