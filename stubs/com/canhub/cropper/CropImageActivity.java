// Stand-in for com.canhub.cropper's crop screen (see CropImage). With no hand-drawn crop window it
// crops to the window the library starts with, 10% in from each side, writes that as a JPEG in the
// app's cache and returns its content uri; an image it cannot read comes back as the error code.
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            if (image == null) {
                throw new IOException("Cannot read the image " + getIntent().getData());
            }
            int left = image.getWidth() / 10, top = image.getHeight() / 10;
            Bitmap cropped = Bitmap.createBitmap(image, left, top, image.getWidth() - 2 * left, image.getHeight() - 2 * top);
            File file = File.createTempFile("crop", ".jpg", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, result.setData(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)));
        } catch (IOException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, e));
        }
        // Finishes inside onCreate without showing anything, whereas the library's crop screen
        // stays open until the user confirms a crop.
        finish();
    }
}
