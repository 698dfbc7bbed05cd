/*
 * Turns the user's text into a bitmap that the caller picks up from a static field. The result
 * intent carries nothing, so Editing_Activity.clipArtBitmap is the only channel and is set before
 * the activity finishes. Empty input leaves that field untouched.
 */
package com.velvofen.butterflyphotoframes.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvofen.butterflyphotoframes.R;

/**
 * The user types a text; OK draws it into Editing_Activity.clipArtBitmap and returns RESULT_OK.
 */
public class AddTextActivity extends AppCompatActivity {
    private EditText textEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        textEdit = findViewById(R.id.add_text_edit);
        findViewById(R.id.add_text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "   " shows the toast,
                // keeps the screen open and never overwrites clipArtBitmap.
                String text = textEdit.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Type a text first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before setResult and finish, so the bitmap is in place by the time the
                // caller handles RESULT_OK.
                Editing_Activity.clipArtBitmap = textToBitmap(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * One line of black text on a clear bitmap just large enough to hold it.
     */
    private Bitmap textToBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text's advance rounded up. Ascent is negative, so descent - ascent is the
        // full line height: for example, ascent -60 and descent 16 give a height of 76.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent, so the tallest glyph starts at y = 0 and descenders end at
        // the bottom edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
