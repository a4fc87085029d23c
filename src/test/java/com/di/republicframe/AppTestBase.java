/*
 * Drives the real screens under Robolectric with native graphics, so drawing and colour filters
 * produce real pixels. Touch helpers send single-pointer events through dispatchTouchEvent and run
 * the main looper after each one, so any layout they cause finishes first. openEditor takes the
 * app's own path: tap the second frame, answer the gallery pick, then start the activity FrameList
 * asked for.
 */
package com.di.republicframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.di.republicframe.activities.FrameList;
import com.di.republicframe.activities.ImageEditingActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Runs the app's screens as the app joins them, and touches and looks at them as a person would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    static final int PHOTO = Color.rgb(60, 120, 180);
    static final int FRAME2 = Color.rgb(0x0D, 0x47, 0xA1);
    /**
     * The colour the tests expect to read where a sticker's delete handle is drawn.
     */
    static final int DELETE_HANDLE = Color.rgb(0xD3, 0x2F, 0x2F);

    static void idle() {
        // Runs every task queued on the main looper, such as layouts requested by touches.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
        idle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void tapCell(ViewGroup list, int position) {
        View cell = list.getChildAt(position);
        // Aims at the middle of the child's span; y uses the height because cells are laid out
        // from the top.
        tap(list, (cell.getLeft() + cell.getRight()) / 2f, cell.getHeight() / 2f);
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Two moves, the first one halfway, so listeners see the drag as two steps.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view and its children at the view's current size into a new bitmap whose
        // pixels the tests read.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails if the started intent names a different activity, then builds that activity with
        // the intent and runs it through to visible.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** A started frame list on which the second frame was tapped, so that the gallery pick is asked for. */
    static FrameList frameListWithSecondFrameTapped() {
        FrameList frameList = Robolectric.buildActivity(FrameList.class).setup().get();
        idle();
        tapCell(frameList.findViewById(R.id.hv_frames), 1);
        return frameList;
    }

    /** Hands the pick a solid PHOTO picture, as the gallery would. */
    static void pickPhoto(Activity activity, ShadowActivity.IntentForResult pick) {
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 200×300 PNG of one colour, so every pixel of the decoded photo reads PHOTO unless a
        // filter changes it.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Registers the bytes for that URI so FrameList's openInputStream returns them.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI to the activity's onActivityResult, under the request
        // code of the pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The editor, opened as the start opens it: the second frame, then a PHOTO picture. */
    static ImageEditingActivity openEditor() {
        FrameList frameList = frameListWithSecondFrameTapped();
        pickPhoto(frameList, shadowOf(frameList).getNextStartedActivityForResult());
        return start(ImageEditingActivity.class, shadowOf(frameList).getNextStartedActivity());
    }

    /** Opens the sticker strip and taps its cell. */
    static void addSticker(ImageEditingActivity editor, int cell) {
        editor.findViewById(R.id.iv_sticker).performClick();
        idle();
        tapCell(editor.findViewById(R.id.grid_Sticker), cell);
    }
}
