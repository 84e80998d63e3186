/*
 * One test that launches the main screen at a fixed 360 by 640 dp extra-high-density configuration
 * with native graphics, draws its decor view into a bitmap and prints where the image went.
 */
package com.talnedex.rabindranathtagore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talnedex.rabindranathtagore.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Starts the app under Robolectric, its host here, and writes its first screen to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the relative path resolves
            // against the working directory, and FileOutputStream throws if the target folder is
            // absent.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen: " + file.getAbsolutePath());
    }
}
