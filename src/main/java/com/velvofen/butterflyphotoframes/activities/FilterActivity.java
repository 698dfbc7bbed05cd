/*
 * Previews a colour matrix on a decoded photo, then applies the same matrix for real. Each effect
 * button replaces the field effect and sets it only as the ImageView's display filter, so photo
 * stays unchanged. Done draws photo through effect onto a new bitmap and writes it as a JPEG in
 * the cache dir. It returns that file as a content uri built with the package's ".fileprovider"
 * authority, so the caller can read a file it does not own.
 */
package com.velvofen.butterflyphotoframes.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velvofen.butterflyphotoframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo from the intent's data with a colour effect; Done writes the result to a JPEG in
 * the cache and returns its content uri with result code 3, which Editing_Activity reads.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView filterImageView;
    private Bitmap photo;
    /**
     * Starts as the identity, so pressing Done without choosing an effect saves the photo with its
     * colours unchanged.
     */
    private ColorMatrix effect = new ColorMatrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        filterImageView = findViewById(R.id.filter_image_view);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            photo = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        filterImageView.setImageBitmap(photo);
        findViewById(R.id.filter_none).setOnClickListener(this);
        findViewById(R.id.filter_grey).setOnClickListener(this);
        findViewById(R.id.filter_sepia).setOnClickListener(this);
        findViewById(R.id.filter_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filter_done) {
            saveAndFinish();
            return;
        }
        // A fresh matrix on every press keeps effects from stacking, and the none button leaves it
        // as the identity, which undoes an earlier effect.
        effect = new ColorMatrix();
        if (v.getId() == R.id.filter_grey) {
            // Saturation 0 maps every channel to the same weighted sum of red, green and blue,
            // giving grey.
            effect.setSaturation(0);
        } else if (v.getId() == R.id.filter_sepia) {
            // Grey first, then warmed by taking some blue and a little green away.
            effect.setSaturation(0);
            ColorMatrix warm = new ColorMatrix();
            // Scales red by 1, green by 0.9, blue by 0.7 and alpha by 1, so a grey of 100 becomes
            // (100, 90, 70).
            warm.setScale(1f, 0.9f, 0.7f, 1f);
            // postConcat applies warm after the greying already in effect, so the warm tint is not
            // washed out by the saturation step.
            effect.postConcat(warm);
        }
        filterImageView.setColorFilter(new ColorMatrixColorFilter(effect));
    }

    private void saveAndFinish() {
        // A new full-size bitmap is needed because the view's colour filter changes only what is
        // displayed, never photo's pixels.
        Bitmap filtered = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(effect));
        new Canvas(filtered).drawBitmap(photo, 0, 0, paint);
        try {
            // createTempFile picks a new unique name on each call, so repeated saves never
            // overwrite one another.
            File file = File.createTempFile("effect", ".jpg", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 at the JPEG step; JPEG keeps no alpha channel.
            filtered.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Editing_Activity takes the new photo from result code 3.
            setResult(3, new Intent().setData(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Finishes even when writing failed; no result was set in that case, so the caller
        // receives the default RESULT_CANCELED.
        finish();
    }
}
