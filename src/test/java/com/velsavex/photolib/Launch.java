/*
 * Renders the running activity's window offscreen and saves it as an image, without a device. The
 * activity is driven to its resumed state, its decor view is drawn into a bitmap of the same size,
 * and that bitmap is encoded as PNG.
 */
package com.velsavex.photolib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app at MainActivity and writes its window to target/MainActivity.png (mvn test -Dtest=Launch). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void start() throws Exception {
        // setupActivity runs the activity through its startup lifecycle, so the decor view is laid
        // out and sized from the w360dp-h640dp qualifier.
        View window = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        // Zero width or height here would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Relative to the working directory, and target must already exist or the stream
        // constructor throws.
        File out = new File("target/MainActivity.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println(out.getAbsolutePath());
    }
}
