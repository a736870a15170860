/*
 * Holds the path, paints and colours used to draw shadows. setBaseColor derives three alpha levels
 * of one colour and puts the strongest on shadowPaint. The static stop arrays pair with
 * zero-filled colour arrays of the same lengths.
 */
package app.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
   public static final float[] ambientStops;
   public static final int[] ambientColors;
   public static final float[] spotStops;
   public static final int[] spotColors;
   public int shadowColor;
   public int penumbraColor;
   public int transparentColor;
   public final Path path = new Path();
   public final Paint clearPaint = new Paint();
   public final Paint shadowPaint = new Paint();
   public final Paint blurPaint;
   public final Paint blurPaintCopy;

   public ShadowPainter() {
      // -16777216 is opaque black, 0xFF000000.
      this.setBaseColor(-16777216);
      this.clearPaint.setColor(0);
      // Flag 4 is Paint.DITHER_FLAG.
      Paint paint = new Paint(4);
      paint.setStyle(Paint.Style.FILL);
      this.blurPaint = paint;
      // The copy is made after the FILL style is set, so it starts with the same settings.
      this.blurPaintCopy = new Paint(paint);
   }

   public final void setBaseColor(int color) {
      // Only the alpha changes: black gives 0x44000000 here, 0x14000000 for the penumbra and full
      // transparency last.
      this.shadowColor = ColorUtils.setAlphaComponent(color, 68);
      this.penumbraColor = ColorUtils.setAlphaComponent(color, 20);
      this.transparentColor = ColorUtils.setAlphaComponent(color, 0);
      this.shadowPaint.setColor(this.shadowColor);
   }

   static {
      // Colour arrays start at 0, which is transparent, with one slot per stop: three for ambient
      // and four for spot.
      int[] ambient = new int[3];
      ambientColors = ambient;
      ambientStops = new float[]{0.0F, 0.5F, 1.0F};
      int[] spot = new int[4];
      spotColors = spot;
      spotStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
   }
}
