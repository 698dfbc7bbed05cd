/*
 * Runs a one-shot gallery pick and forwards the chosen image to the editor. The picked uri goes as
 * a string extra together with frame position 0. The activity finishes after any result, picked or
 * cancelled.
 */
package com.velvofen.butterflyphotoframes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: lets the user pick a photo and opens it in Editing_Activity under the first frame.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that matches the pick's result back to it in onActivityResult.
     */
    private int pickPhoto = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated activity does not start a second picker while the
        // first is still pending.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickPhoto);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == pickPhoto && resultCode == RESULT_OK) {
            Intent editor = new Intent(this, Editing_Activity.class);
            // Sent as a string under "imageUri", the key the editor reads.
            editor.putExtra("imageUri", intent.getData().toString());
            editor.putExtra("selectedFramePosition", 0);
            startActivity(editor);
        }
        // Also runs on cancel, so backing out of the picker closes the app's launcher screen.
        finish();
    }
}
