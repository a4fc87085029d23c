/*
 * Opens a fresh editor before each test and checks it by its drawn pixels and view state. The
 * tests cover effect cells that filter the photo and move the highlight, the brightness bar, and
 * sticker cells. They also check taps on a scrolled strip, and one- and two-finger gestures on the
 * photo.
 */
package com.di.republicframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.di.republicframe.activities.ImageEditingActivity;

import org.junit.Before;
import org.junit.Test;

public class EditorTest extends AppTestBase {
    private ImageEditingActivity editor;
    private ImageView photo;
    private FrameLayout stickers;

    @Before
    public void openTheEditor() {
        editor = openEditor();
        photo = editor.findViewById(R.id.iv_img);
        stickers = editor.findViewById(R.id.fl_Sticker);
    }

    private static int centre(View view) {
        Bitmap shown = render(view);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static int background(View cell) {
        // setBackgroundColor stores a ColorDrawable, whose colour shows whether the cell is
        // highlighted.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    @Test
    public void anEffectCellPutsItsFilterOnThePhotoAndMarksTheCell() {
        editor.findViewById(R.id.iv_effect).performClick();
        idle();
        ViewGroup effects = editor.findViewById(R.id.hvEffect);
        tapCell(effects, 3);
        // Cell 3 inverts the photo: 255 - 60, 255 - 120 and 255 - 180 give (195, 135, 75).
        assertEquals(Color.rgb(195, 135, 75), centre(photo));
        assertEquals(Color.rgb(255, 193, 7), background(effects.getChildAt(3)));

        tapCell(effects, 0);
        // Cell 0's identity matrix brings back plain PHOTO, so the earlier filter was replaced,
        // not stacked.
        assertEquals(PHOTO, centre(photo));
        assertEquals(Color.rgb(255, 193, 7), background(effects.getChildAt(0)));
        assertEquals(Color.TRANSPARENT, background(effects.getChildAt(3)));
    }

    @Test
    public void theBrightnessBarShiftsThePhotosColourOffsets() {
        editor.findViewById(R.id.iv_brightness).performClick();
        SeekBar bar = editor.findViewById(R.id.seek_brightness);
        bar.setProgress(255);
        // These expected colours amount to adding 100 to each channel at progress 255, with blue's
        // 280 clamped to 255, and to no change at 155.
        assertEquals(Color.rgb(160, 220, 255), centre(photo));
        bar.setProgress(155);
        assertEquals(PHOTO, centre(photo));
    }

    @Test
    public void aStickerCellAddsThatStickerInEditModeAndClosesTheStrip() {
        addSticker(editor, 0);
        assertEquals(1, stickers.getChildCount());
        assertEquals(View.GONE, editor.findViewById(R.id.grid_Sticker).getVisibility());
        Bitmap shown = render(stickers);
        int x = shown.getWidth() / 2;
        int y = shown.getHeight() / 2;
        assertEquals(Color.RED, shown.getPixel(x, y));
        // The point 48 px up and left of the centre is where the delete handle is expected while
        // the new sticker is in edit mode.
        assertEquals(DELETE_HANDLE, shown.getPixel(x - 48, y - 48));
    }

    @Test
    public void aScrolledStripTapsTheCellUnderTheFinger() {
        addSticker(editor, 0);
        // Adding the sticker closed the strip, so this reopens it.
        editor.findViewById(R.id.iv_sticker).performClick();
        idle();
        View strip = editor.findViewById(R.id.grid_Sticker);
        // Cells are square and as tall as the strip, so the height is one cell's width.
        int cell = strip.getHeight();
        // A leftward drag of three cells scrolls by 3 × cell and puts cell 3 at x = 0, so the tap
        // at cell / 2 lands on cell 3 rather than cell 0.
        drag(strip, 300, cell / 2f, 300 - 3 * cell, cell / 2f);
        tap(strip, cell / 2f, cell / 2f);
        Bitmap shown = render(stickers);
        // The later sticker is drawn over the first one at the centre, so the centre pixel belongs
        // to the sticker just added.
        assertEquals(Color.rgb(154, 205, 50), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void draggingThePhotoMovesItAndTakesTheStickerOutOfEditMode() {
        addSticker(editor, 0);
        View frame = editor.findViewById(R.id.main_frm);
        drag(frame, 20, 20, 60, 50);
        // The down at (20, 20) is followed by moves to (40, 35) and (60, 50), two steps of (20,
        // 15), so the photo moves by 40 and 30.
        assertEquals(40, photo.getTranslationX(), 0.01);
        assertEquals(30, photo.getTranslationY(), 0.01);
        Bitmap shown = render(stickers);
        // The down cleared edit mode, so the delete handle's spot no longer shows its colour.
        assertNotEquals(DELETE_HANDLE, shown.getPixel(shown.getWidth() / 2 - 48, shown.getHeight() / 2 - 48));
    }

    @Test
    public void twoFingersZoomThePhoto() {
        photo.dispatchTouchEvent(pointers(MotionEvent.ACTION_DOWN, 1, 100));
        photo.dispatchTouchEvent(pointers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        photo.dispatchTouchEvent(pointers(MotionEvent.ACTION_MOVE, 2, 200));
        // The finger spacing goes from 100 to 200, so the scale doubles from 1.
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
    }

    /** An event with the given number of fingers, the second one distance to the right of the first. */
    private static MotionEvent pointers(int action, int count, float distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 50 + i * distance;
            coords[i].y = 50;
        }
        // The arguments after the coordinates are meta state, button state, x and y precision,
        // device id, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
