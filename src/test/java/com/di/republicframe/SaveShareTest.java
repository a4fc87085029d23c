/*
 * Checks what follows a save in the editor: saveFromTheEditor adds a sticker, clicks save and
 * starts the final screen from the intent that click launched, and each test starts there. The
 * save leaves its results in the statics ImageEditingActivity.savedImagePath and editedBitmap. The
 * tests read them to find the JPEG, match the screen's image and path, and build the expected
 * share intents.
 */
package com.di.republicframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.di.republicframe.activities.ImageEditingActivity;
import com.di.republicframe.activities.ImageSaveFinalActivity;
import com.di.republicframe.activities.MainActivity;
import com.di.republicframe.parser.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SaveShareTest extends AppTestBase {

    /** Saves the editor's composition, with a sticker in edit mode, and opens the final screen. */
    private static ImageSaveFinalActivity saveFromTheEditor() {
        ImageEditingActivity editor = openEditor();
        addSticker(editor, 0);
        editor.findViewById(R.id.ivSave).performClick();
        return start(ImageSaveFinalActivity.class, shadowOf(editor).getNextStartedActivity());
    }

    /**
     * Compares red, green and blue only, each within 7 either way, because JPEG compression shifts
     * colours: 0xFF0000 against 0xFA0303 passes (off by 5, 3 and 3), but against 0xF00000 it fails
     * (off by 15).
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void saveWritesTheCompositionAsAJpegAndOpensTheFinalScreen() throws Exception {
        saveFromTheEditor();
        File saved = new File(ImageEditingActivity.savedImagePath);
        // The file must sit directly in AppConfig.folderName under external storage, named as
        // eight digits, an underscore, six digits and .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // The written bytes are decoded, so pixels are checked after JPEG compression, which is
        // why assertNear is used.
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int x = jpeg.getWidth() / 2;
        int y = jpeg.getHeight() / 2;
        // Near the top-left corner the frame colour FRAME2 must show, the centre must be the red
        // of the sticker, and 70 pixels below the centre the photo, so the sticker ends before
        // then.
        assertNear(FRAME2, jpeg.getPixel(5, 5));
        assertNear(Color.RED, jpeg.getPixel(x, y));
        assertNear(PHOTO, jpeg.getPixel(x, y + 70));
        // The sticker was saved out of edit mode: no handle at its corner.
        assertNear(PHOTO, jpeg.getPixel(x - 48, y - 48));
    }

    @Test
    public void theFinalScreenShowsTheCaptureAndItsPathAndStaysOnBack() {
        ImageSaveFinalActivity done = saveFromTheEditor();
        ImageView shown = done.findViewById(R.id.iv_Show_Image);
        // assertSame demands the very Bitmap object held in editedBitmap, not an equal copy.
        assertSame(ImageEditingActivity.editedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertEquals(ImageEditingActivity.savedImagePath, ((TextView) done.findViewById(R.id.ic_path)).getText().toString());
        done.findViewById(R.id.iv_Back_Save).performClick();
        done.onBackPressed();
        assertFalse(done.isFinishing());
    }

    private static void assertShare(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File(ImageEditingActivity.savedImagePath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppConfig.appName + " Created By : " + AppConfig.creatorName, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachShareButtonSendsTheImageToItsAppOrToastsWhenNoneTakesIt() {
        ImageSaveFinalActivity done = saveFromTheEditor();
        // The three arrays are parallel: index i pairs a button with the package its intent must
        // target and the app name its toast must use.
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_Twitter};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};
        String[] names = {"WhatsApp", "Facebook", "Instagram", "Twitter"};
        for (int i = 0; i < buttons.length; i++) {
            done.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(done).getNextStartedActivity();
            assertShare(share);
            assertEquals(packages[i], share.getPackage());
        }
        done.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertShare(chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        // Robolectric starts unresolved intents without complaint until checkActivities(true).
        // From here no app resolves them, so each button must show its toast instead of opening
        // the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            done.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeOpensTheStartInAClearedTaskAndFinishes() {
        ImageSaveFinalActivity done = saveFromTheEditor();
        done.findViewById(R.id.iv_Home).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, which starts MainActivity in a task
        // emptied of the screens before it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(done.isFinishing());
    }

    @Test
    public void theFinalScreenKeepsItsPathWhenRecreatedAfterTheProcessDied() {
        Intent intent = saveFromTheEditor().getIntent();
        String path = ImageEditingActivity.savedImagePath;
        Bundle state = new Bundle();
        Robolectric.buildActivity(ImageSaveFinalActivity.class, intent).setup().saveInstanceState(state);
        // Clearing the statics after a separate instance saved its state imitates process death,
        // so the recreated screen must take its path from the intent or the saved Bundle.
        ImageEditingActivity.savedImagePath = null;
        ImageEditingActivity.editedBitmap = null;
        ImageSaveFinalActivity again = Robolectric.buildActivity(ImageSaveFinalActivity.class, intent).setup(state).get();
        assertEquals(path, ((TextView) again.findViewById(R.id.ic_path)).getText().toString());
        again.findViewById(R.id.iv_Home).performClick();
        assertTrue(again.isFinishing());
    }
}
