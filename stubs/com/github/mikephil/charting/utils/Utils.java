/* Stand-in for MPAndroidChart 3's Utils: number formatting and a plain label draw. */
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /** Rounds to digitCount decimals (half up), with ',' thousands separators if asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(Float.toString(number)));
    }

    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        // Draws at (x, y) as given and ignores anchor and angleDegrees, whereas MPAndroidChart
        // shifts the text by the anchor and rotates it.
        c.drawText(text, x, y, paint);
    }
}
