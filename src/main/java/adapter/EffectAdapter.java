/*
 * Turns effect items into their thumbnail resource ids, in the same order, and shows them through
 * StickerAdapter. Each cell then gets 6 pixels of padding. The cell whose position equals
 * selectedPosition gets an amber background, which shows as a ring around its thumbnail, and every
 * other cell is made transparent.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import model.EffectItem;

/**
 * Shows each effect's thumbnail; the selected cell gets a highlight behind it.
 */
public class EffectAdapter extends StickerAdapter {
    private static final int HIGHLIGHT = Color.rgb(255, 193, 7);
    /**
     * -1 matches no position, so no cell is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<EffectItem> effectItems) {
        super(context, thumbnails(effectItems));
    }

    private static ArrayList<Integer> thumbnails(ArrayList<EffectItem> effectItems) {
        ArrayList<Integer> thumbnails = new ArrayList<Integer>();
        for (EffectItem effectItem : effectItems) {
            thumbnails.add(effectItem.getThumbnail());
        }
        return thumbnails;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only records the position; a cell shows the change the next time the list asks getView
        // for it.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = super.getView(position, convertView, parent);
        cell.setPadding(6, 6, 6, 6);
        cell.setBackgroundColor(position == selectedPosition ? HIGHLIGHT : Color.TRANSPARENT);
        return cell;
    }
}
