/*
 * Follows the route into the editor: the start button opens FrameList, tapping a frame cell asks
 * for a photo through a result request, and a picked photo opens the editor. A cancelled pick must
 * leave the list open.
 */
package com.di.republicframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.di.republicframe.activities.FrameList;
import com.di.republicframe.activities.ImageEditingActivity;
import com.di.republicframe.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestBase {

    @Test
    public void startFrameAndPhotoOpenTheEditorWithThePhotoUnderTheFrame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        FrameList frameList = start(FrameList.class, shadowOf(main).getNextStartedActivity());
        // Cell 1 is the second frame, whose colour FRAME2 is checked at the rendered corner below.
        tapCell(frameList.findViewById(R.id.hv_frames), 1);
        pickPhoto(frameList, shadowOf(frameList).getNextStartedActivityForResult());

        ImageEditingActivity editor = start(ImageEditingActivity.class, shadowOf(frameList).getNextStartedActivity());
        Bitmap shown = render(editor.findViewById(R.id.main_frm));
        // Exact colours are required here because the view is rendered directly, not decoded from
        // a JPEG.
        assertEquals(FRAME2, shown.getPixel(5, 5));
        assertEquals(PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void aCancelledPickStaysOnTheFrameList() {
        FrameList frameList = frameListWithSecondFrameTapped();
        ShadowActivity.IntentForResult pick = shadowOf(frameList).getNextStartedActivityForResult();
        // The cancel comes with null data, so FrameList's result handling must cope without an
        // intent.
        shadowOf(frameList).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_PICK, shadowOf(frameList).getNextStartedActivity().getAction());
        assertFalse(frameList.isFinishing());
    }
}
