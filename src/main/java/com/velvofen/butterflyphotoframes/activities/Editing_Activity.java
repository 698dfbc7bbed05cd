/*
 * Runs the photo-frame editing screen. A user photo sits beneath a chosen frame drawable inside
 * imageLayout. The user can drag, pinch-scale and rotate the photo, swap frames from a horizontal
 * list, replace and crop the photo, send it to a filter screen and stack clip art returned from a
 * text screen. Child screens are started for results: 212 for the gallery pick, the crop library's
 * own code, 100 for clip art and 3 for the filter, and onActivityResult routes each reply back
 * into userBmp, uri or a new ClipArt view. The done menu item flattens imageLayout into a JPEG,
 * stored through MediaStore on Android Q and later or as a file in the public Pictures folder
 * before that, then opens Share_Activity, showing an interstitial first when one has loaded.
 */
package com.velvofen.butterflyphotoframes.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvofen.butterflyphotoframes.R;
import com.velvofen.butterflyphotoframes.classes.ButterflyPhotoFrames;
import com.velvofen.butterflyphotoframes.classes.ClipArt;
import com.velvofen.butterflyphotoframes.classes.FrameIds;
import com.velvofen.butterflyphotoframes.classes.InternetConnectionChecker;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import editor.app.ui.adapter.FrameAdapter;
import editor.app.ui.listener.ClickListener;
import editor.app.ui.listener.RecyclerTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the four bottom icon layouts registered in
 * setupClickListeners all route into the single onClick switch below.
 */
public class Editing_Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView frameImageView, userImageView, effectButton, frameButton, textButton, picButton;
    private TextView effectTxt, frameTxt, textTxt, picTxt;
    private RelativeLayout imageLayout, recyclerLayout;
    /**
     * Display size in pixels, captured in onCreate; most layout sizes below are fractions of
     * these, so they must be set before initIconViews and setupClickListeners run.
     */
    private int screenWidth, screenHeight;
    /**
     * Source of the current photo: set from the launching intent, replaced by each successful
     * crop, and passed to FilterActivity as its data.
     */
    private Uri uri;
    /**
     * Index into frameColorList taken from the intent extra selectedFramePosition; valid values
     * run from 0 to 15.
     */
    private int pos;
    private InternetConnectionChecker icc;
    private SharedPreferences preferences;
    private FrameAdapter frameAdapter;
    private RecyclerView frameRecyclerView;
    /**
     * Decoded photo shown in userImageView; if decoding throws, it keeps its previous value, which
     * is null at start-up.
     */
    private Bitmap userBmp;

    private Context mContext;

    /**
     * saveDir is the target folder for the pre-Q save branch; savedFile is the written JPEG before
     * Q, or a File built from the MediaStore uri path on Q and later.
     */
    private File savedFile, saveDir;
    private String fileName;
    private String localPath;
    private ProgressDialog progressDialog;
    /**
     * Sixteen frame drawables; the same array backs the frame list adapter, so both a list
     * position and pos index it directly.
     */
    private int[] frameColorList = {
            R.drawable.frames_1,
            R.drawable.frames_2,
            R.drawable.frames_3,
            R.drawable.frames_4,
            R.drawable.frames_5,
            R.drawable.frames_6,
            R.drawable.frames_7,
            R.drawable.frames_8,
            R.drawable.frames_9,
            R.drawable.frames_10,
            R.drawable.frames_11,
            R.drawable.frames_12,
            R.drawable.frames_13,
            R.drawable.frames_14,
            R.drawable.frames_15,
            R.drawable.frames_16
    };
    private int selectedColor = Color.parseColor("#b11b04");
    private int unselectedColor = Color.parseColor("#858585");
    /**
     * Being static, it is shared across instances; onActivityResult wraps it in a new ClipArt when
     * request 100 returns RESULT_OK, so it must hold a bitmap by then.
     */
    public static Bitmap clipArtBitmap;

    /**
     * Request code for the gallery pick; its result goes to the cropper rather than straight onto
     * the screen.
     */
    private int pickImageRequest = 212;

    /**
     * Registers a file written by the pre-Q branch of saveImage with the MediaStore by its
     * absolute path, so gallery apps can list it; DATE_TAKEN is in milliseconds.
     */
    private void addImageToGallery ( final String filePath, final Context context )
    {
        ContentValues values = new ContentValues();

        values.put( MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis( ) );
        values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );
        values.put( MediaStore.Images.Media.DATA, filePath );

        context.getContentResolver ().insert ( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
    }

    /**
     * The cropper replies through onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, where the cropped uri replaces both uri and
     * userBmp.
     */
    private void startCropping(Uri uri) {
        // start cropping activity for pre-acquired image saved on the device
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Content uri of the image inserted on Android Q and later; the ad dismissal callback reads
     * it, so saveImage sets it before it shows the ad.
     */
    private Uri savedImageUri;

    /**
     * Each icon is sized to a twelfth of the screen width, so a 1080 px wide screen gives 90 by 90
     * px icons, and every icon and label starts in the gray unselected color.
     */
    private void initIconViews() {
        picTxt = findViewById(R.id.pic_txt);
        frameTxt = findViewById(R.id.frame_txt);
        textTxt = findViewById(R.id.text_txt);
        effectTxt = findViewById(R.id.effect_txt);

        picButton = findViewById(R.id.pic_button);
        picButton.getLayoutParams().height = ( screenWidth / 12 );
        picButton.getLayoutParams().width = ( screenWidth / 12 );

        frameButton = findViewById(R.id.frame_button);
        frameButton.getLayoutParams().height = ( screenWidth / 12 );
        frameButton.getLayoutParams().width = ( screenWidth / 12 );

        textButton = findViewById(R.id.text_button);
        textButton.getLayoutParams().height = ( screenWidth / 12 );
        textButton.getLayoutParams().width = ( screenWidth / 12 );

        effectButton = findViewById(R.id.effect_button);
        effectButton.getLayoutParams().height = ( screenWidth / 12 );
        effectButton.getLayoutParams().width = ( screenWidth / 12 );

        frameButton.setColorFilter(unselectedColor);
        frameTxt.setTextColor(unselectedColor);

        effectButton.setColorFilter(unselectedColor);
        effectTxt.setTextColor(unselectedColor);

        textButton.setColorFilter(unselectedColor);
        textTxt.setTextColor(unselectedColor);

        picButton.setColorFilter(unselectedColor);
        picTxt.setTextColor(unselectedColor);
    }

    /**
     * All four icon layouts share this activity as their listener; the frame list panel is set to
     * a quarter of the screen height, so 1920 px gives 480 px, with a background alpha of 220 out
     * of 255.
     */
    private void setupClickListeners() {
        findViewById(R.id.pic_layout).setOnClickListener(this);
        findViewById(R.id.frame_layout).setOnClickListener(this);
        findViewById(R.id.text_layout).setOnClickListener(this);
        findViewById(R.id.effect_layout).setOnClickListener(this);

        recyclerLayout = findViewById(R.id.recycler_view_lay_out);
        recyclerLayout.getLayoutParams().height = ( screenHeight * 25 / 100 );
        recyclerLayout.getBackground().setAlpha(220);
    }

    /**
     * Null until loading succeeds and again after the ad is dismissed; saveImage checks it to
     * choose between showing the ad and going straight to sharing.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Starts one asynchronous ad load when the activity is created; on failure mInterstitialAd
     * stays null and saves go directly to sharing.
     */
    private void loadInterstitialAd() {
        Log.e("msg2", "");
        InterstitialAd.load(this, getString(R.string.interstitial_Ad_id_save),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error

                        super.onAdFailedToLoad( loadAdError );

                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded( interstitialAd );
                        // Kept so saveImage can show it; moving on to sharing is deferred to the
                        // dismissal callback below, because the ad covers the screen until then.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback( new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                // Cleared because an interstitial can be shown only once, so any
                                // later save opens sharing directly.
                                mInterstitialAd = null;

                                Intent intent;
                                // The same split as saveImage: from Q the image exists only
                                // as savedImageUri, before Q as savedFile.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    intent = new Intent( mContext, Share_Activity.class );

                                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

                                    intent.putExtra("final_image_uri", savedImageUri);

                                } else {
                                    intent = new Intent( mContext, Share_Activity.class );

                                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

                                    intent.putExtra( "final_image_path", savedFile.getAbsolutePath() );

                                }

                                startActivity( intent );

                            }
                        });
                    }
                });

    }

    /**
     * Renders imageLayout with every child view it draws, including added clip art, into one
     * bitmap and writes it as a JPEG, then moves on to Share_Activity either directly or after the
     * interstitial closes.
     */
    private void saveImage() {

        Bitmap returnedBitmap = getBitmapFromView(imageLayout);

        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy_HHmmss", Locale.UK);
        // The name uses two digits each for day, month and year, an underscore, then hours,
        // minutes and seconds in 24-hour form, so two saves within the same second share a name.
        fileName = "Image-" + dateFormat.format(Calendar.getInstance().getTime()) + ".jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues values = new ContentValues();
            // RELATIVE_PATH places the entry under Pictures/<app name>, so no directory has to be
            // created on this branch.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
            values.put(MediaStore.Images.Media.TITLE, fileName.replace(".jpg", ""));
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_ADDED is stored in seconds, hence the division, while DATE_TAKEN uses
            // milliseconds.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

            // The returned uri is opened for writing below, and the JPEG bytes go straight into
            // this new entry.
            savedImageUri = getContentResolver().insert(MediaStore.Images.Media.getContentUri("external"), values);


            //If model version is Android Q and above
            try {
                OutputStream output = getContentResolver().openOutputStream(savedImageUri);
                // Any transparency in the rendered ARGB bitmap is lost here, since JPEG has no
                // alpha channel.
                returnedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

                /* 100 to keep full quality of the image */

                output.close();
                savedFile = new File(savedImageUri.getPath());


                // With an ad loaded, sharing starts from the dismissal callback in
                // loadInterstitialAd; otherwise it starts right here with the uri.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Editing_Activity.this);


                } else {

                    Intent intent = new Intent( mContext, Share_Activity.class );
                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

                    intent.putExtra( "final_image_uri", savedImageUri );

                    startActivity( intent );

                }

            } catch (Exception e) {
                // An exception while writing or navigating is only printed, and the user stays on
                // this screen.
                e.printStackTrace();
            }

        } else {
            // Before Q the JPEG goes into saveDir, created in onCreate, under the timestamped
            // name.
            savedFile = new File(saveDir, fileName);

            // A file already holding this name, as from a save in the same second, is deleted so
            // the new image replaces it.
            if (savedFile.exists()) {

                savedFile.delete();
                Log.e("msg", "if statement");
            }
            try {
                savedFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();

            }

            Log.e("msg", "else statement");
            // try-with-resources closes the stream even if compress or the later calls throw.
            try (FileOutputStream out = new FileOutputStream(savedFile)) {
                Log.e("msg", "try statement");
                returnedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                Toast.makeText(this, "Image saved successfully", Toast.LENGTH_SHORT).show();

                out.flush();

                imageLayout.setDrawingCacheEnabled(false);

                // The gallery is told about the file only after the bytes are written and flushed,
                // so its row points at a complete image.
                addImageToGallery(savedFile.getAbsolutePath(), mContext);

                // Same choice as the Q branch, except that this intent carries the file path
                // instead of a uri.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Editing_Activity.this);
                } else {
                    Intent intent = new Intent(Editing_Activity.this, Share_Activity.class);
                    intent.putExtra("final_image_path", savedFile.getAbsolutePath());
                    startActivity(intent);

                }
                Log.e("msg", "try intent statement");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Handles results from the four child screens; the checks are separate ifs rather than an else
     * chain, so each result is tested against all of them in turn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A successful gallery pick does not replace the photo yet; the chosen uri goes to the
        // cropper first.
        if (resultCode == RESULT_OK && requestCode == pickImageRequest) {
            // handle the result of the picker call
            startCropping(intent.getData());

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // The crop result is read for any result code, but only RESULT_OK replaces uri and the
            // bitmap, so later filter runs receive the cropped image.
            CropImageView.CropResult result = CropImage.getActivityResult(intent);

            if (resultCode == RESULT_OK) {
                uri = result.getUriContent();
                try {
                    userBmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                userImageView.setImageBitmap(userBmp);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the current photo and uri stay unchanged.
                result.getError();

            }

        }

        if (resultCode == RESULT_OK) {
            // Request 100 comes from startAddTextActivity; each success stacks one more ClipArt
            // view on imageLayout, built with the screen dimensions.
            if (requestCode == 100) {

                final ClipArt clipArt = new ClipArt(Editing_Activity.this, clipArtBitmap, screenWidth, screenHeight);
                // Existing clip arts are deactivated before the new one is added, and a tap on the
                // new one calls disableall again, which reaches every ClipArt child including
                // itself.
                disableall();
                clipArt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        disableall();

                    }
                });

                imageLayout.addView(clipArt);

            }

        }

        // Matched on result code 3: the image uri arrives as the intent data and replaces userBmp,
        // while uri keeps its earlier value, so a later filter run starts from that earlier image.
        if (resultCode == 3) {

            Uri selectedImage = intent.getData();

            try {
                userBmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }

            userImageView.setImageBitmap(userBmp);

        }
    }

    /**
     * Back goes through the same confirmation as the toolbar's up arrow, so the screen never
     * closes without the prompt.
     */
    @Override
    public void onBackPressed() {
        exit_alert();
    }


    /**
     * Walks the direct children of imageLayout and calls disableAll on each ClipArt; children of
     * any other type are skipped.
     */
    public void disableall() {// to disable clip arts

        for (int i = 0; i < imageLayout.getChildCount(); i++) {
            if (imageLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) imageLayout.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * Yes finishes the activity and drops the unsaved edit; No only closes the dialog and leaves
     * the editor as it was.
     */
    public void exit_alert() { // if the user is exit before saving

        AlertDialog.Builder builder = new AlertDialog.Builder(Editing_Activity.this, R.style.AlertDialogCustom);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Changes Not Saved");
        builder.setMessage("Do you really want to close?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap at four bytes per
     * pixel, so an 864 by 1536 px layout takes about 5.3 MB; the view must already be measured,
     * since a zero width or height makes createBitmap throw.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Keeps a mode (0 idle, 1 one-finger drag, 2 two-finger pinch and rotate) and rebuilds
     * moveMatrix from a snapshot taken when the gesture began, so each move applies the total
     * change since touch-down rather than adding small steps.
     */
    public class ImageTouchListener implements View.OnTouchListener {

        /**
         * downMatrix is the snapshot taken at gesture start; moveMatrix is the matrix applied to
         * the image after every event.
         */
        Matrix downMatrix = new Matrix();
        Matrix moveMatrix = new Matrix();

        int mode = 0;

        PointF downPoint = new PointF();
        PointF midPoint = new PointF();
        /**
         * Finger spacing at the second finger's down, used as the divisor for the pinch scale; it
         * starts at 1 rather than 0.
         */
        float oldDistance = 1f;

        /**
         * Pointer coordinates captured at the second finger's down; only whether it is non-null is
         * checked, and that check gates rotation.
         */
        float eventArr[] = null;

        /**
         * oldAngle is the angle, in degrees, of the line between the two fingers when the second
         * finger went down.
         */
        float oldAngle = 0f;
        float newRotation = 0f;

        /**
         * Resets and returns the same moveMatrix instance the listener keeps editing, so onCreate
         * can start the image at the identity matrix.
         */
        public Matrix getMatrix() {
            this.moveMatrix.reset();
            return this.moveMatrix;
        }

        /**
         * Builds a text description of the event: the action name, the pointer id for pointer down
         * or up, then each pointer's id and whole-pixel coordinates; masking with ACTION_MASK
         * strips the pointer bits before the action code indexes names.
         */
        private void logTouchEvent(MotionEvent motionEvent) {
            String names[] = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
                    "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};

            StringBuilder stringBuilder = new StringBuilder();
            int action = motionEvent.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;

            stringBuilder.append("event ACTION_").append(names[actionCode]);

            if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
                // For pointer down and up, the pointer index sits in the action's upper bits, and
                // shifting right by ACTION_POINTER_ID_SHIFT brings it down.
                stringBuilder.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
                stringBuilder.append(")");
            }

            stringBuilder.append("[");

            for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                stringBuilder.append("#").append(i).append("(pid ").append(
                        motionEvent.getPointerId(i));
                stringBuilder.append(")=").append((int) motionEvent.getX(i));
                stringBuilder.append(",").append((int) motionEvent.getY(i));
                if (i + 1 < motionEvent.getPointerCount()) {
                    stringBuilder.append(";");
                }
            }

            stringBuilder.append("]");
        }

        /**
         * Midpoint of the first two pointers, the fixed point for pinch scaling; fingers at
         * (100,200) and (300,400) give (200,300).
         */
        private void computeMidPoint(PointF pointF, MotionEvent motionEvent) {
            float x = motionEvent.getX(0) + motionEvent.getX(1);
            float y = motionEvent.getY(0) + motionEvent.getY(1);

            pointF.set(x / 2, y / 2);
        }

        /**
         * Angle from atan2 of the difference pointer 0 minus pointer 1, in degrees from -180 to
         * 180; a difference of (100,0) gives 0 and one of (0,100) gives 90.
         */
        private float computeAngle(MotionEvent motionEvent) {
            double delta_x = motionEvent.getX(0) - motionEvent.getX(1);
            double delta_y = motionEvent.getY(0) - motionEvent.getY(1);
            double radians = Math.atan2(delta_y, delta_x);

            return (float) Math.toDegrees(radians);
        }

        /**
         * Straight-line distance between the first two pointers; fingers at (0,0) and (30,40) are
         * 50 px apart.
         */
        @SuppressLint("FloatMath")
        private float computeSpacing(MotionEvent motionEvent) {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Returns true for every event so that the move and up events of the gesture keep arriving
         * here, and applies moveMatrix to the image at the end of each event.
         */
        @Override
        public boolean onTouch(View userImageView, MotionEvent motionEvent) {
            float scale;

            ImageView imageView = (ImageView) userImageView;

            // ImageView only honors the image matrix in MATRIX scale type, so that type is set
            // before setImageMatrix below.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            logTouchEvent(motionEvent);

            // Any touch on the photo deactivates all clip art first.
            disableall();
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:

                    oldDistance = computeSpacing(motionEvent);
                    // Pinch mode starts only when the fingers are more than 10 px apart, so
                    // scaling begins with a usable divisor; the angle capture below runs either
                    // way.
                    if (oldDistance > 10f) {
                        this.downMatrix.set(this.moveMatrix);
                        computeMidPoint(midPoint, motionEvent);
                        this.mode = 2;
                    }

                    this.eventArr = new float[4];

                    this.eventArr[0] = motionEvent.getX(0);
                    this.eventArr[1] = motionEvent.getX(1);
                    this.eventArr[2] = motionEvent.getY(0);
                    this.eventArr[3] = motionEvent.getY(1);
                    this.oldAngle = computeAngle(motionEvent);

                    break;
                // First finger down: snapshot the current matrix and the touch point, then enter
                // drag mode.
                case MotionEvent.ACTION_DOWN:
                    this.downMatrix.set(this.moveMatrix);
                    this.downPoint.set(motionEvent.getX(), motionEvent.getY());
                    this.mode = 1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    switch (this.mode) {
                        case 1:
                            // Drag applies the finger's offset from the down point to the
                            // snapshot; down at (200,300) and now at (250,320) shifts the image by
                            // (50,20).
                            this.moveMatrix.set(this.downMatrix);
                            this.moveMatrix.postTranslate(motionEvent.getX() - this.downPoint.x,
                                    motionEvent.getY() - this.downPoint.y);
                            break;
                        case 2:
                            float newDistance = computeSpacing(motionEvent);

                            if (newDistance > 10f) {
                                this.moveMatrix.set(this.downMatrix);
                                // Scale is current spacing over starting spacing, applied about
                                // the midpoint captured at gesture start; spacing growing from 100
                                // px to 150 px gives 1.5.
                                scale = newDistance / oldDistance;
                                this.moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }

                            if (this.eventArr != null) {
                                // Rotation is the change in the finger-line angle, applied after
                                // the scale and about the view's center; turning from 0 to 90
                                // degrees rotates the image by 90.
                                this.newRotation = computeAngle(motionEvent);
                                float rotationAngle = newRotation - oldAngle;
                                this.moveMatrix.postRotate(rotationAngle,
                                        userImageView.getMeasuredWidth() / 2,
                                        userImageView.getMeasuredHeight() / 2);
                            }
                            break;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture, and a remaining finger moves nothing
                    // until a new first-finger down starts another drag.
                    this.mode = 0;
                    break;
            }

            imageView.setImageMatrix(this.moveMatrix);

            return true;
        }
    }

    /**
     * The launching intent must carry extras, because both reads below call getExtras directly;
     * size capture comes before the layout helpers because they read screenWidth and screenHeight.
     */
    @Override
    protected void onCreate(  Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing_);

        ButterflyPhotoFrames app = new ButterflyPhotoFrames();
        // The ad load starts here so it can finish while the user edits, before any save checks
        // mInterstitialAd.
        loadInterstitialAd( );

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        icc = new InternetConnectionChecker(this);
        icc.isConnectingToInternet();

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        new ArrayList<>(Arrays.asList(FrameIds.ids));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        mContext = Editing_Activity.this;
        // localPath becomes Pictures/<app name>; on Q and later it stays a relative path.
        localPath = Environment.DIRECTORY_PICTURES;
        localPath = localPath + File.separator + getString(R.string.app_name);

        // The folder is made here so the pre-Q save branch can write into it without checking
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Do something for Android Q and above versions
            saveDir = new File(localPath);

            if (!saveDir.isDirectory()) {

                saveDir.mkdirs();
            }


        } else {
            // do something for phones running an SDK before Q
            saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name));

            if (!saveDir.isDirectory()) {
                saveDir.mkdirs();

            }
        }

        // Without the imageUri extra, uri stays null and the decode below has no source.
        String uriStr = getIntent().getExtras().getString("imageUri");
        if (uriStr != null) {
            uri = Uri.parse(uriStr);

        }
        // getInt returns 0 when the extra is missing, which selects the first frame.
        pos = getIntent().getExtras().getInt("selectedFramePosition");

        try {
            userBmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        SpannableStringBuilder text = new SpannableStringBuilder(getResources().getString(R.string.edit));
        getSupportActionBar().setTitle(text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exit_alert();

            }
        });

        imageLayout = findViewById(R.id.img_lay_out);

        frameImageView = findViewById(R.id.frame_image_view);
        frameImageView.setImageResource(frameColorList[pos]);

        // The editing area is 80 percent of the screen on each side; 1080 by 1920 px gives 864 by
        // 1536 px, which is also the size of the saved JPEG.
        imageLayout.getLayoutParams().height = ( screenHeight * 80 / 100 );
        imageLayout.getLayoutParams().width = ( screenWidth * 80 / 100 );

        userImageView = findViewById(R.id.user_img_view);

        // The listener's matrix becomes the image matrix before touches are handled, so the first
        // gesture builds from the identity.
        ImageTouchListener touchListener = new ImageTouchListener();
        userImageView.setImageMatrix(touchListener.getMatrix());
        userImageView.setOnTouchListener(touchListener);
        userImageView.setImageBitmap(userBmp);

        // initIconViews has to run here in onCreate, because onResume, which follows, repaints
        // effectButton and picButton.
        setupClickListeners();
        initIconViews();

        frameRecyclerView = findViewById(R.id.frame_img_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecyclerView.setLayoutManager(layoutManager);
        frameRecyclerView.setHasFixedSize(true);

        // The adapter gets the same drawable array, so a tapped list position indexes
        // frameColorList directly.
        frameAdapter = new FrameAdapter(this, frameColorList, screenWidth, screenHeight);

        frameRecyclerView.setAdapter(frameAdapter);
        frameRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(
                this, frameRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Swaps only the displayed frame drawable; pos keeps the value from the intent.
                frameImageView.setImageResource(frameColorList[position]);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }
        ));

    }


    /**
     * The inflated menu supplies the action_done item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Done repaints every icon gray, deactivates clip art and hides the frame panel before
        // saveImage captures imageLayout.
        if (item.getItemId() == R.id.action_done) {
            effectButton.setColorFilter(unselectedColor);
            effectTxt.setTextColor(unselectedColor);

            textButton.setColorFilter(unselectedColor);
            textTxt.setTextColor(unselectedColor);

            picButton.setColorFilter(unselectedColor);
            picTxt.setTextColor(unselectedColor);

            frameButton.setColorFilter(unselectedColor);
            frameTxt.setTextColor(unselectedColor);
            disableall();
            recyclerLayout.setVisibility(View.GONE);

            frameRecyclerView.setVisibility(View.GONE);

            saveImage();

            return true;

        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Every icon tap first deactivates clip art, then highlights the tapped icon and opens its
     * tool.
     */
    @Override
    public void onClick( View v) {
        disableall();
        switch (v.getId()) {
            case R.id.pic_layout: {

                effectButton.setColorFilter(unselectedColor);
                effectTxt.setTextColor(unselectedColor);

                textButton.setColorFilter(unselectedColor);
                textTxt.setTextColor(unselectedColor);

                picButton.setColorFilter(selectedColor);
                picTxt.setTextColor(selectedColor);

                frameButton.setColorFilter(unselectedColor);
                frameTxt.setTextColor(unselectedColor);

                recyclerLayout.setVisibility(RelativeLayout.GONE);

                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, pickImageRequest);
                } catch (Exception e) {

                    intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    intent = Intent.createChooser(intent, "Select Picture");
                    startActivityForResult(intent, pickImageRequest);
                }
                break;
            }
            case R.id.frame_layout: {

                effectButton.setColorFilter(unselectedColor);
                effectTxt.setTextColor(unselectedColor);

                textButton.setColorFilter(unselectedColor);
                textTxt.setTextColor(unselectedColor);

                picButton.setColorFilter(unselectedColor);
                picTxt.setTextColor(unselectedColor);

                // Tapping the frame icon toggles the panel: shown with the icon highlighted, or
                // hidden with the icon gray.
                if (recyclerLayout.getVisibility() == RelativeLayout.GONE) {

                    recyclerLayout.setVisibility(RelativeLayout.VISIBLE);
                    frameRecyclerView.setVisibility(RelativeLayout.VISIBLE);

                    frameButton.setColorFilter(selectedColor);
                    frameTxt.setTextColor(selectedColor);

                } else {
                    recyclerLayout.setVisibility(RelativeLayout.GONE);
                    frameRecyclerView.setVisibility(RelativeLayout.GONE);


                    frameButton.setColorFilter(unselectedColor);
                    frameTxt.setTextColor(unselectedColor);


                }

                break;
            }

            case R.id.text_layout: {

                effectButton.setColorFilter(unselectedColor);
                effectTxt.setTextColor(unselectedColor);

                picButton.setColorFilter(unselectedColor);
                picTxt.setTextColor(unselectedColor);

                frameButton.setColorFilter(unselectedColor);
                frameTxt.setTextColor(unselectedColor);

                // The text icon stays gray; its work happens in AddTextActivity, whose result
                // returns under request 100.
                textButton.setColorFilter(unselectedColor);
                textTxt.setTextColor(unselectedColor);

                recyclerLayout.setVisibility(RelativeLayout.GONE);

                startAddTextActivity();

                break;
            }

            case R.id.effect_layout: {

                effectButton.setColorFilter(selectedColor);
                effectTxt.setTextColor(selectedColor);

                textButton.setColorFilter(unselectedColor);
                textTxt.setTextColor(unselectedColor);

                picButton.setColorFilter(unselectedColor);
                picTxt.setTextColor(unselectedColor);

                frameButton.setColorFilter(unselectedColor);
                frameTxt.setTextColor(unselectedColor);

                recyclerLayout.setVisibility(RelativeLayout.GONE);


                // The filter screen receives the current uri, which is the last crop if there was
                // one, under request code 3.
                Intent intent = new Intent(this, FilterActivity.class);
                intent.setData(uri);
                startActivityForResult(intent, 3);


                break;
            }
        }

    }

    private void startAddTextActivity() {
        Intent intent = new Intent(Editing_Activity.this, AddTextActivity.class);
        startActivityForResult(intent, 100);

    }

    /**
     * Returning from any child screen repaints the effect and pic icons gray; the frame and text
     * icons keep their colors.
     */
    @Override
    protected void onResume() {
        super.onResume();

        effectButton.setColorFilter(unselectedColor);
        effectTxt.setTextColor(unselectedColor);

        picButton.setColorFilter(unselectedColor);
        picTxt.setTextColor(unselectedColor);
    }


}
