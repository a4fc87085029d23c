/*
 * Handles one gesture on its view. A down clears sticker edit mode and records the finger's screen
 * position, and single-finger moves add their screen-space step to the view's translation. With
 * two fingers, the scale is the spacing ratio to the spacing at the second finger's down. It
 * always returns true, so the whole gesture arrives.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import listener.EditStateListener;

/**
 * Moves the touched view with one finger and zooms it with two. A touch down first tells the
 * listener to take the stickers out of edit mode.
 */
public class EditTouchListener implements View.OnTouchListener {
    private final EditStateListener editStateListener;
    private float lastX = Float.NaN;
    private float lastY;
    private float startDistance;
    private float startScale;

    public EditTouchListener(EditStateListener editStateListener) {
        this.editStateListener = editStateListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                editStateListener.clearEditState();
                // Raw screen coordinates are used because translating the view shifts its own
                // coordinates under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays may not be the one whose raw position was tracked.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Fingers 100 px apart at scale 1 that spread to 200 px give scale 2.
                    float scale = startScale * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!Float.isNaN(lastX)) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
