/*
 * Keeps the sticker's placement as an offset of its centre from the view's centre, plus a scale
 * and a rotation. corners() rebuilds the bitmap-to-view matrix from these values, and onDraw and
 * the down handler call it before using the matrix. A touch down picks the gesture: a handle calls
 * the listener or starts a resize, the bitmap starts a drag, and anything else is refused. Moves
 * then update the offset, or the scale and rotation, and redraw.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.di.republicframe.R;

/**
 * A sticker that shows a bitmap, first at the centre of its container, which it fills. In edit mode
 * it has a border and three handles: delete at the top left, to-top at the top right and
 * resize-rotate at the bottom right. Dragging the sticker moves it, and dragging the resize-rotate
 * handle scales and turns it about its centre. A touch outside the sticker is left to the views
 * beneath.
 */
public class BitmapStickerView extends View {

    public interface OperationListener {
        void onDelete();

        void onEdit(BitmapStickerView stickerView);

        void onTop(BitmapStickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int RESIZE = 2;

    private final Bitmap deleteHandle;
    private final Bitmap topHandle;
    private final Bitmap resizeHandle;
    private final Paint borderPaint = new Paint();
    /** Maps the bitmap onto the view; corners() brings it up to date. */
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    /**
     * Offset of the sticker's centre from the view's centre in pixels; both are 0 when centred.
     */
    private float offsetX;
    private float offsetY;
    private float scale = 1;
    private float rotation;
    private int mode = NONE;
    /**
     * The previous event's position, so each move adds only its own step to the offset.
     */
    private float lastX;
    private float lastY;
    /**
     * Recorded when a resize starts; each move computes scale and rotation from these values, not
     * from the last move.
     */
    private float startDistance;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public BitmapStickerView(Context context) {
        super(context);
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_delete);
        topHandle = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_top);
        resizeHandle = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_resize);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private float centerX() {
        return getWidth() / 2f + offsetX;
    }

    private float centerY() {
        return getHeight() / 2f + offsetY;
    }

    /** The sticker's corners in the view: top left, top right, bottom right and bottom left. */
    private float[] corners() {
        // Order matters: move the bitmap's centre to the origin, scale and rotate about it, then
        // move it to the sticker's centre. With a 100×50 bitmap at scale 2 in a 400×400 view, the
        // top left maps to (100, 150).
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX(), centerY());
        float[] corners = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // corners() is called first because it also refreshes the matrix used to draw the bitmap.
        float[] corners = corners();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            for (int i = 0; i < 8; i += 2) {
                // Joins each corner to the next; % 8 wraps the index, so i = 6 draws bottom left
                // back to top left.
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
            drawHandle(canvas, deleteHandle, corners[0], corners[1]);
            drawHandle(canvas, topHandle, corners[2], corners[3]);
            drawHandle(canvas, resizeHandle, corners[4], corners[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        canvas.drawBitmap(handle, x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, null);
    }

    private boolean onHandle(Bitmap handle, float cornerX, float cornerY, float x, float y) {
        // A hit lies within half the handle's width of the corner and counts only in edit mode, so
        // hidden handles can't be pressed.
        return inEdit && Math.hypot(x - cornerX, y - cornerY) <= handle.getWidth() / 2f;
    }

    private boolean onSticker(float x, float y) {
        // Maps the touch back into bitmap pixels through the inverse of the matrix corners() last
        // built, so rotated and scaled stickers test correctly.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] corners = corners();
                // Handles are tested before the body, delete first, so a touch where a handle
                // overlaps the bitmap goes to the handle.
                if (onHandle(deleteHandle, corners[0], corners[1], x, y)) {
                    operationListener.onDelete();
                } else if (onHandle(topHandle, corners[2], corners[3], x, y)) {
                    // bringToFront moves this view last among its parent's children, so it draws
                    // over its siblings and gets touches before them.
                    bringToFront();
                    operationListener.onTop(this);
                } else if (onHandle(resizeHandle, corners[4], corners[5], x, y)) {
                    mode = RESIZE;
                    startDistance = (float) Math.hypot(x - centerX(), y - centerY());
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
                    startScale = scale;
                    startRotation = rotation;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    operationListener.onEdit(this);
                } else {
                    // Refusing the down means this view gets no more of the gesture, so views
                    // beneath can take it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    offsetX += x - lastX;
                    offsetY += y - lastY;
                } else if (mode == RESIZE) {
                    // Scale follows the finger's distance from the centre, so going from 100 px
                    // away at scale 1 to 150 px gives 1.5. Rotation adds the change in the
                    // finger's angle, so a quarter turn adds 90 degrees.
                    scale = startScale * (float) Math.hypot(x - centerX(), y - centerY()) / startDistance;
                    rotation = startRotation + (float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX())) - startAngle;
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the gesture.
                mode = NONE;
                break;
        }
        // Updated after every handled event, the down included, so the first move's step is
        // measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
