/*
 * Decodes a drawable resource into the sticker's bitmap. It also wraps a listener typed on this
 * subclass inside the base listener. The setter is an overload, not an override, so the base
 * setter still accepts a BitmapStickerView.OperationListener.
 */
package sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker of a drawable resource. It works as a BitmapStickerView and hands its listener's calls
 * on with itself as the sticker.
 */
public class ResourceStickerView extends BitmapStickerView {

    public interface OperationListener {
        void onDelete();

        void onEdit(ResourceStickerView stickerView);

        void onTop(ResourceStickerView stickerView);
    }

    public ResourceStickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        // Each call decodes the resource again and replaces the shown bitmap.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(final OperationListener operationListener) {
        super.setOperationListener(new BitmapStickerView.OperationListener() {
            @Override
            public void onDelete() {
                operationListener.onDelete();
            }

            @Override
            public void onEdit(BitmapStickerView stickerView) {
                // The argument is this same view; passing ResourceStickerView.this gives the
                // listener the subclass type.
                operationListener.onEdit(ResourceStickerView.this);
            }

            @Override
            public void onTop(BitmapStickerView stickerView) {
                operationListener.onTop(ResourceStickerView.this);
            }
        });
    }
}
