/*
 * Runs the app's opening path under Robolectric with native graphics and saves a picture of the
 * editor it reaches. On setup the launcher starts a picker. The test answers it with
 * EditingActivityTest's photo, takes the next intent the launcher starts as the editor's, builds
 * that screen and draws its window into a PNG.
 */
package com.velvofen.butterflyphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velvofen.butterflyphotoframes.activities.Editing_Activity;
import com.velvofen.butterflyphotoframes.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command, run only by name: starts the launcher under Robolectric, picks a
 * photo in its picker and writes the editor screen it opens to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        // Each getNextStartedActivity call takes one started intent, so this result must be
        // delivered before the next call, which expects the editor's intent.
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(EditingActivityTest.photo()));
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        Editing_Activity screen = Robolectric.buildActivity(Editing_Activity.class, editor).setup().get();
        // Runs the work posted to the main looper so the editor has settled before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View window = screen.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative, so the PNG lands in the test's working directory, whose full path
        // is printed below.
        FileOutputStream out = new FileOutputStream("start.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Wrote " + new java.io.File("start.png").getAbsolutePath());
    }
}
