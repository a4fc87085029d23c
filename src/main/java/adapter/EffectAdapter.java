package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import model.EffectItem;

/**
 * Shows each effect's thumbnail; the selected cell gets a highlight behind it.
 */
public class EffectAdapter extends BaseAdapter {
    private static final int HIGHLIGHT = Color.rgb(255, 193, 7);
    private final Context context;
    private final ArrayList<EffectItem> effectItems;
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<EffectItem> effectItems) {
        this.context = context;
        this.effectItems = effectItems;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return effectItems.size();
    }

    @Override
    public Object getItem(int position) {
        return effectItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(effectItems.get(position).getThumbnail());
        imageView.setPadding(6, 6, 6, 6);
        imageView.setBackgroundColor(position == selectedPosition ? HIGHLIGHT : Color.TRANSPARENT);
        return imageView;
    }
}
