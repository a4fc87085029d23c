/*
 * Adapts a list of drawable resource ids for a list view. The count and items come straight from
 * the list, an item's id is its position, and every cell is a fresh ImageView of that resource,
 * with convertView never reused.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable resource of the list in its own cell.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickerResIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerResIds) {
        this.context = context;
        // The list is kept, not copied, so later changes to it show in getCount and getView.
        this.stickerResIds = stickerResIds;
    }

    @Override
    public int getCount() {
        return stickerResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(stickerResIds.get(position));
        return imageView;
    }
}
