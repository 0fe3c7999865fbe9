/*
 * Renders PolyActivity for the drawing named by the drawing system property, defaulting to the
 * bundled sample, on a 360x640 dp xxhdpi screen with native graphics, and saves the screen as a
 * PNG whose absolute path it prints. If the decor view still has no size after three seconds of
 * looper time, it is measured and laid out by hand so draw has something to paint.
 */
package com.no.poly.artbook.relax.draw.color;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts PolyActivity on a drawing (-Ddrawing=PATH) and writes the screen to target/poly.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPoly {
  @Test
  public void start() throws Exception {
    String f = new File(System.getProperty("drawing", "src/main/assets/sample.json")).getAbsolutePath();
    PolyActivity a = Robolectric.buildActivity(PolyActivity.class, new Intent().putExtra("FILE_NAME", f)).setup().get();
    // Three seconds of main-looper time let load animations finish before the capture.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    View v = a.getWindow().getDecorView();
    // The fallback size matches the qualifiers: 360 dp by 640 dp at xxhdpi's density of 3 is 1080
    // by 1920 px.
    if (v.getWidth() == 0) {
      v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      v.layout(0, 0, 1080, 1920);
    }
    Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    File out = new File("target/poly.png").getAbsoluteFile();
    try (FileOutputStream o = new FileOutputStream(out)) {
      // Quality 100 is ignored for PNG, which is lossless.
      b.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    System.out.println(out);
  }
}
