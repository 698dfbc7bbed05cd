/*
 * Shows and shares one saved image. A content uri extra is used when present; otherwise a file
 * path extra is wrapped in a FileProvider uri under the package's ".fileprovider" authority. The
 * resolved imageUri is kept in a field so the share button sends exactly what is displayed.
 */
package com.velvofen.butterflyphotoframes.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velvofen.butterflyphotoframes.R;

import java.io.File;

/**
 * Shows the image the editor saved and shares it with an ACTION_SEND chooser.
 */
public class Share_Activity extends AppCompatActivity {
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        // Checked first; the path extra is read only when this is absent.
        imageUri = getIntent().getParcelableExtra("final_image_uri");
        if (imageUri == null) {
            // Before Q the editor hands on a file path, which is shared through the FileProvider.
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    new File(getIntent().getStringExtra("final_image_path")));
        }
        ((ImageView) findViewById(R.id.share_image_view)).setImageURI(imageUri);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                // Always declared as JPEG, whatever the source.
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Lets the receiving app read a content uri that belongs to this app.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser asks every time instead of using a remembered default app.
                startActivity(Intent.createChooser(send, "Share image"));
            }
        });
    }
}
