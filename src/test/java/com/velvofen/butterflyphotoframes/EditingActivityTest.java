/*
 * Robolectric tests with native graphics that drive the editor's flows through real activities.
 * Each test works one path: launcher pick, touch transforms, close dialog, frame strip, crop, text
 * clip art, filter, save or share. They check intents, result codes and decoded pixels. A started
 * intent is fetched from the shadow, run with buildActivity, and its result fed back with
 * receiveResult. Helpers build a two-colour photo, read images back by uri and make multi-pointer
 * MotionEvents.
 */
package com.velvofen.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.velvofen.butterflyphotoframes.activities.AddTextActivity;
import com.velvofen.butterflyphotoframes.activities.Editing_Activity;
import com.velvofen.butterflyphotoframes.activities.FilterActivity;
import com.velvofen.butterflyphotoframes.activities.MainActivity;
import com.velvofen.butterflyphotoframes.activities.Share_Activity;
import com.velvofen.butterflyphotoframes.classes.ClipArt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingActivityTest {
    /**
     * Red for the border and blue for the centre, so pixel checks can tell which part of the photo
     * survived a crop or filter.
     */
    private static final int RED = Color.rgb(200, 0, 0), BLUE = Color.rgb(0, 0, 200);

    /**
     * FileProvider keeps its roots in a static cache, which would hold an earlier test's cache dir.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void launcherOpensThePickedPhotoInTheEditor() throws IOException {
        Uri photo = photo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the pick during onCreate, so the request is already waiting once
        // setup() returns.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Answers as a gallery would; MainActivity then starts the editor and finishes.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(photo.toString(), open.getStringExtra("imageUri"));
        // The default of -1 tells a missing extra apart from position 0.
        assertEquals(0, open.getIntExtra("selectedFramePosition", -1));

        // Reuses the intent MainActivity built, so the editor is checked against the extras it
        // really receives.
        Editing_Activity editor = Robolectric.buildActivity(Editing_Activity.class, open).setup().get();
        // Position 0 must show frames_1.
        assertFrame(R.drawable.frames_1, editor);
        assertEquals("Edit", editor.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void dragAndPinchTransformThePhoto() throws IOException {
        ImageView photoView = editor(photo()).findViewById(R.id.user_img_view);
        // One pointer moving from (100, 100) to (130, 80) should translate by (30, -20). The test
        // reads absolute matrix values, so it assumes the image matrix had no translation before
        // the drag.
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 80));
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 80));
        assertEquals(30f, value(photoView, Matrix.MTRANS_X), 0.01f);
        assertEquals(-20f, value(photoView, Matrix.MTRANS_Y), 0.01f);

        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second pointer makes the span 100 px; moving the pointers to 50 and 250 makes it
        // 200, so the scale should reach 2.
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        assertEquals(2f, value(photoView, Matrix.MSCALE_X), 0.01f);
    }

    @Test
    public void backAndUpAskBeforeClosing() throws IOException {
        Editing_Activity editor = editor(photo());
        // Back must show a confirm dialog instead of closing.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Changes Not Saved", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal that the button click posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        Toolbar toolbar = editor.findViewById(R.id.tool_bar);
        // Clicking every ImageButton in the toolbar presses the navigation (Up) button without
        // needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button finishes the editor.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void frameTabTogglesTheStripAndAThumbnailSetsTheFrame() throws IOException {
        Editing_Activity editor = editor(photo());
        View strip = editor.findViewById(R.id.recycler_view_lay_out);
        editor.findViewById(R.id.frame_layout).performClick();
        // Runs pending main-looper work so the strip's items can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The active tab's label takes the accent colour #b11b04.
        assertEquals(Color.parseColor("#b11b04"), ((TextView) editor.findViewById(R.id.frame_txt)).getCurrentTextColor());

        RecyclerView recyclerView = editor.findViewById(R.id.frame_img_recycler_view);
        View third = recyclerView.findViewHolderForAdapterPosition(2).itemView;
        // The centre of the third thumbnail, in the RecyclerView's own coordinates.
        float x = third.getX() + third.getWidth() / 2f, y = third.getY() + third.getHeight() / 2f;
        // A down and an up with no move between them is a single tap, which should select position
        // 2 and so frames_3.
        recyclerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        recyclerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        assertFrame(R.drawable.frames_3, editor);

        // A second press of the same tab hides the strip again.
        editor.findViewById(R.id.frame_layout).performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void picTabPicksThenCropsTheCentreIntoThePhoto() throws IOException {
        Editing_Activity editor = editor(photo());
        Uri picked = photo();
        ShadowActivity.IntentForResult crop = pickForCrop(editor, picked);
        // The picked uri is handed to the cropper under CropImage's request code.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        assertEquals(picked, crop.intent.getData());

        // Only create() runs; the asserts show the cropper has already set its result by then.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri cropped = shadowOf(cropper).getResultIntent().getData();
        Bitmap image = read(cropped);
        // The photo's blue square spans 10 to 90, so an 80x80 all-blue crop means the centre was
        // kept and the red border cut away.
        assertEquals(80, image.getWidth());
        assertEquals(80, image.getHeight());
        // Sampled one pixel in from each corner, away from edge blending.
        assertColour(BLUE, image.getPixel(1, 1));
        assertColour(BLUE, image.getPixel(78, 78));

        Bitmap before = shownPhoto(editor);
        // Feeding back the cropper's own result intent must replace the displayed bitmap.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertNotSame(before, shownPhoto(editor));
        editor.findViewById(R.id.effect_layout).performClick();
        // The effect tab now opens the cropped uri, so the editor has taken it as its current
        // photo.
        assertEquals(cropped, shadowOf(editor).getNextStartedActivity().getData());
    }

    @Test
    public void anUnreadableImageComesBackAsACropErrorAndKeepsThePhoto() throws IOException {
        Editing_Activity editor = editor(photo());
        // An empty file with a .jpg name cannot be decoded as an image.
        Uri notAnImage = Uri.fromFile(File.createTempFile("text", ".jpg", editor.getCacheDir()));
        ShadowActivity.IntentForResult crop = pickForCrop(editor, notAnImage);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        assertNotNull(CropImage.getActivityResult(result).getError());

        Bitmap before = shownPhoto(editor);
        shadowOf(editor).receiveResult(crop.intent, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        // The same bitmap instance shows the error result left the photo untouched.
        assertSame(before, shownPhoto(editor));
    }

    /**
     * The pic tab's picker (request 212) answers with the uri given; returns the crop screen it starts.
     */
    private static ShadowActivity.IntentForResult pickForCrop(Editing_Activity editor, Uri picked) {
        // The pic tab starts a gallery pick first; its answer then starts the crop screen.
        editor.findViewById(R.id.pic_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(212, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void textTabAddsADraggableClipArt() throws IOException {
        Editing_Activity editor = editor(photo());
        editor.findViewById(R.id.text_layout).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AddTextActivity.class.getName(), open.intent.getComponent().getClassName());

        AddTextActivity empty = Robolectric.buildActivity(AddTextActivity.class, open.intent).setup().get();
        // The static field outlives activities and tests, so it is cleared to prove that an empty
        // OK writes nothing.
        Editing_Activity.clipArtBitmap = null;
        empty.findViewById(R.id.add_text_ok).performClick();
        assertFalse(empty.isFinishing());
        assertEquals("Type a text first", ShadowToast.getTextOfLatestToast());
        assertNull(Editing_Activity.clipArtBitmap);

        // A second instance is needed because the first one stays open after the refused OK.
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, open.intent).setup().get();
        ((EditText) addText.findViewById(R.id.add_text_edit)).setText("Hello");
        addText.findViewById(R.id.add_text_ok).performClick();
        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        // No data intent is passed, because the editor reads the static bitmap instead.
        shadowOf(editor).receiveResult(open.intent, Activity.RESULT_OK, null);

        RelativeLayout area = editor.findViewById(R.id.img_lay_out);
        // The new clip art is expected as the last child added to the edit area.
        ClipArt clipArt = (ClipArt) area.getChildAt(area.getChildCount() - 1);
        assertSame(Editing_Activity.clipArtBitmap, ((BitmapDrawable) clipArt.getDrawable()).getBitmap());
        // The events go straight to the view, so raw coordinates equal the given ones, and the
        // drag (10, 10) to (40, 25) yields translation (30, 15).
        clipArt.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        clipArt.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 25));
        clipArt.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 25));
        assertEquals(30f, clipArt.getTranslationX(), 0.01f);
        assertEquals(15f, clipArt.getTranslationY(), 0.01f);
        // The outline has been shown since touch-down.
        assertNotNull(clipArt.getBackground());
        editor.disableall();
        assertNull(clipArt.getBackground());
    }

    @Test
    public void effectTabReturnsAGreyPhotoToTheEditor() throws IOException {
        Uri photo = photo();
        Editing_Activity editor = editor(photo);
        editor.findViewById(R.id.effect_layout).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(photo, open.intent.getData());

        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, open.intent).setup().get();
        filter.findViewById(R.id.filter_grey).performClick();
        filter.findViewById(R.id.filter_done).performClick();
        assertEquals(3, shadowOf(filter).getResultCode());
        Bitmap grey = read(shadowOf(filter).getResultIntent().getData());
        // (2, 2) lies in the red border; greying red 200 with the red weight of about 0.213 gives
        // about 43 on every channel.
        assertColour(Color.rgb(43, 43, 43), grey.getPixel(2, 2));
        // Border and centre samples alike must have near-equal channels; the tolerance of 8 covers
        // JPEG error.
        for (int pixel : new int[]{grey.getPixel(2, 2), grey.getPixel(50, 50)}) {
            assertEquals(Color.red(pixel), Color.green(pixel), 8);
            assertEquals(Color.red(pixel), Color.blue(pixel), 8);
        }

        Bitmap before = shownPhoto(editor);
        // Result code 3, not RESULT_OK, is what carries the filtered photo back.
        shadowOf(editor).receiveResult(open.intent, 3, shadowOf(filter).getResultIntent());
        assertNotSame(before, shownPhoto(editor));
    }

    @Test
    public void doneSavesTheEditAreaAndOpensShare() throws IOException {
        Editing_Activity editor = editor(photo());
        // Idling lets layout give the edit area its size before it is saved.
        shadowOf(Looper.getMainLooper()).idle();
        View area = editor.findViewById(R.id.img_lay_out);
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_done));

        // On Q and later the save inserts a MediaStore row whose RELATIVE_PATH is under Pictures.
        ContentValues values = shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Butterfly Photo Frames", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = read(share.getParcelableExtra("final_image_uri"));
        // The saved image is the size of the edit area on screen, not of the source photo.
        assertEquals(area.getWidth(), saved.getWidth());
        assertEquals(area.getHeight(), saved.getHeight());

        // A second Done must still save and open Share_Activity again.
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_done));
        Intent second = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), second.getComponent().getClassName());
        assertNotNull(second.getParcelableExtra("final_image_uri"));
    }

    /**
     * The host's media provider refuses the pre-Q gallery row (_data), so this checks the file.
     */
    @Test
    public void beforeQASaveInTheSameSecondAsAnEarlierOneStillWritesTheImage() throws IOException {
        // Pretends to run on P so the editor takes the file-path route; the static field is
        // restored in finally because it would leak into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            Editing_Activity editor = editor(photo());
            shadowOf(Looper.getMainLooper()).idle();
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Butterfly Photo Frames");
            // Names carry only seconds, so two saves in the same second would want the same name.
            SimpleDateFormat names = new SimpleDateFormat("'Image-'ddMMyy_HHmmss'.jpg'", Locale.UK);
            File[] earlier = new File[5];
            // Pre-creates the name for the current second and the next four, so whatever second
            // the save lands in, its name is already taken.
            for (int second = 0; second < earlier.length; second++) {
                earlier[second] = new File(dir, names.format(new Date(System.currentTimeMillis() + second * 1000L)));
                assertTrue(earlier[second].createNewFile());
            }
            assertTrue(shadowOf(editor).clickMenuItem(R.id.action_done));

            // Counts placeholders that now decode to an image the width of the edit area.
            int written = 0;
            for (File file : earlier) {
                Bitmap saved = BitmapFactory.decodeFile(file.getPath());
                if (saved != null && saved.getWidth() == editor.findViewById(R.id.img_lay_out).getWidth()) {
                    written++;
                }
            }
            // Exactly one means the save wrote its image although the name already existed, and
            // touched no other file.
            assertEquals(1, written);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void shareSendsTheImageItWasGiven() throws IOException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Share_Activity.class);
        // A path alone must come out as a FileProvider uri under the package authority.
        Uri shared = sentStream(new Intent(open).putExtra("final_image_path", photo().getPath()));
        assertEquals("com.velvofen.butterflyphotoframes.fileprovider", shared.getAuthority());
        // A uri extra must be sent on unchanged.
        assertEquals(shared, sentStream(new Intent(open).putExtra("final_image_uri", shared)));
    }

    private static Uri sentStream(Intent open) {
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class, open).setup().get();
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Builds the same extras MainActivity sends: the photo uri as a string and frame position 0.
     */
    private static Editing_Activity editor(Uri photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editing_Activity.class)
                .putExtra("imageUri", photo.toString()).putExtra("selectedFramePosition", 0);
        return Robolectric.buildActivity(Editing_Activity.class, intent).setup().get();
    }

    /**
     * A 100x100 PNG: a red border 10 px wide round a blue centre.
     */
    static Uri photo() throws IOException {
        // createTempFile gives each call a new file, so two photos in one test are distinct uris.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        Paint paint = new Paint();
        paint.setColor(BLUE);
        new Canvas(bitmap).drawRect(10, 10, 90, 90, paint);
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the input colours are exact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /**
     * The content resolver opens file and content uris alike, so this reads both saved files and
     * provider uris.
     */
    private static Bitmap read(Uri uri) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    private static Bitmap shownPhoto(Editing_Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.user_img_view)).getDrawable()).getBitmap();
    }

    private static void assertFrame(int frame, Editing_Activity editor) {
        ImageView frameView = editor.findViewById(R.id.frame_image_view);
        // The shadow remembers which resource the drawable was created from.
        assertEquals(frame, shadowOf(frameView.getDrawable()).getCreatedFromResId());
    }

    private static void assertColour(int expected, int actual) {
        // A tolerance of 12 per channel absorbs JPEG and scaling error; alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    private static float value(ImageView view, int index) {
        float[] values = new float[9];
        // Reads the 3x3 matrix into nine floats, indexed by constants such as Matrix.MTRANS_X.
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    /**
     * One event with a pointer at each (x, y) pair given.
     */
    private static MotionEvent touch(int action, float... xy) {
        // Each pair of values makes one pointer; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0 to count - 1, matching their indices.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Zero down and event times, no meta or button state, precision 1 and no device, edge
        // flags, source or flags.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
