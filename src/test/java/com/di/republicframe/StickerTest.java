/*
 * Exercises the editor's sticker layer fl_Sticker: selecting a sticker by touch, its corner
 * handles, and text stickers made by AddTextActivity. Each test gets a fresh editor, and
 * stickerViews() reads the editor's private list so the tests can check it keeps the layer's child
 * order.
 */
package com.di.republicframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.di.republicframe.activities.AddTextActivity;
import com.di.republicframe.activities.ImageEditingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import sticker.BitmapStickerView;

public class StickerTest extends AppTestBase {
    private static final int ORANGE = Color.rgb(255, 165, 0);
    private ImageEditingActivity editor;
    private FrameLayout stickers;

    @Before
    public void openTheEditor() {
        editor = openEditor();
        stickers = editor.findViewById(R.id.fl_Sticker);
    }

    @SuppressWarnings("unchecked")
    private List<View> stickerViews() throws Exception {
        // Depends on the private field name stickerViews; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field field = ImageEditingActivity.class.getDeclaredField("stickerViews");
        field.setAccessible(true);
        return (List<View>) field.get(editor);
    }

    @Test
    public void stickerHandlesDeleteAndBringToTopAndATouchMovesEditing() throws Exception {
        addSticker(editor, 0);
        int x = stickers.getWidth() / 2;
        int y = stickers.getHeight() / 2;
        // The first sticker is dragged 100 pixels left, so the second, added at the centre, no
        // longer covers it.
        drag(stickers, x, y, x - 100, y);
        addSticker(editor, 1);
        View moved = stickers.getChildAt(0);
        View added = stickers.getChildAt(1);

        // Handles sit 48 pixels diagonally from a sticker's centre. After the tap, the moved
        // sticker's corner at x - 148 shows the delete handle and the new sticker's corner at x -
        // 48 does not, so only the touched sticker is in edit mode.
        tap(stickers, x - 100, y);
        Bitmap shown = render(stickers);
        assertEquals(DELETE_HANDLE, shown.getPixel(x - 148, y - 48));
        assertNotEquals(DELETE_HANDLE, shown.getPixel(x - 48, y - 48));

        // The moved sticker's top-right handle, at x - 100 + 48, brings it to the top: it becomes
        // the last child, and the private list reorders with it.
        tap(stickers, x - 52, y - 48);
        assertEquals(Arrays.asList(added, moved), Arrays.asList(stickers.getChildAt(0), stickers.getChildAt(1)));
        assertEquals(Arrays.asList(added, moved), stickerViews());

        tap(stickers, x - 148, y - 48);
        assertEquals(1, stickers.getChildCount());
        assertEquals(Arrays.asList(added), stickerViews());
    }

    @Test
    public void theResizeHandleScalesTheStickerAboutItsCentre() {
        addSticker(editor, 1);
        int x = stickers.getWidth() / 2;
        int y = stickers.getHeight() / 2;
        assertNotEquals(ORANGE, render(stickers).getPixel(x + 70, y));
        // Dragging the bottom-right handle from 48 to 96 pixels off centre doubles the scale about
        // the centre, so the half-width grows from 48 to 96 and covers x + 70.
        drag(stickers, x + 48, y + 48, x + 96, y + 96);
        assertEquals(ORANGE, render(stickers).getPixel(x + 70, y));
    }

    @Test
    public void typedTextBecomesATextStickerInEditModeAndAnEmptyFieldIsRefused() {
        editor.findViewById(R.id.iv_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        AddTextActivity addText = start(AddTextActivity.class, request.intent);
        addText.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(addText.isFinishing());

        ((EditText) addText.findViewById(R.id.et_text)).setText("Hello");
        addText.findViewById(R.id.btn_done).performClick();
        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        // The result is delivered with null data, so the text image reaches the editor outside the
        // intent; the test compares against the static AddTextActivity.textBitmap.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();

        assertEquals(BitmapStickerView.class, stickers.getChildAt(0).getClass());
        Bitmap text = AddTextActivity.textBitmap;
        Bitmap shown = render(stickers);
        // The text shows whole, but for the corners under the handles.
        assertEquals(blackPixels(text), blackPixels(shown), blackPixels(text) / 10.0);
        // The text sticker is centred, and the delete handle at its top-left corner shows it is in
        // edit mode.
        assertEquals(DELETE_HANDLE, shown.getPixel((shown.getWidth() - text.getWidth()) / 2, (shown.getHeight() - text.getHeight()) / 2));
    }

    private static int blackPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
            }
        }
        return count;
    }
}
