/*
 * Starts the main screen under Robolectric with native graphics, so drawing yields real pixels,
 * and prints the class of the shown activity and of each support fragment with its tag. It then
 * draws the decor view into a bitmap and saves that as a PNG.
 */
package com.galdador.live360;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the device would: the launcher intent of the manifest on a supported Acer model,
 * with camera and microphone granted by the user. Prints the activity that shows and its fragments,
 * and writes a screenshot to target/live360.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity activity = Screens.startMain().get();

        System.out.println("Shown activity: " + activity.getClass().getName());
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            System.out.println("  fragment: " + fragment.getClass().getName() + " tag " + fragment.getTag());
        }

        View root = activity.getWindow().getDecorView();
        // Sized by the decor view's laid-out width and height; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/live360.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/live360.png");
    }
}
