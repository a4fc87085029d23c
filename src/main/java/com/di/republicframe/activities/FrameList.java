/*
 * Lists four frame resources in a horizontal strip. Tapping a frame stores its resource id and
 * starts a gallery pick with request code 2. When that pick returns, the photo is decoded into the
 * static bitmap and ImageEditingActivity is started. Because both statics carry the choice to the
 * editor, they are set before it starts.
 */
package com.di.republicframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.di.republicframe.R;
import com.di.republicframe.utility.HorizontalListView;

import adapter.StickerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the frames. A tapped frame is kept and a photo is picked from the gallery; the picked photo
 * opens ImageEditingActivity under that frame.
 */
public class FrameList extends BaseActivity {

    /** The frame and the photo that ImageEditingActivity starts with. */
    public static int selectedFrameRes;
    public static Bitmap selectedBitmap;
    ArrayList<Integer> frameResIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        // Strip positions follow this order, so position 1 is frame2.
        frameResIds = new ArrayList<Integer>();
        frameResIds.add(R.mipmap.frame1);
        frameResIds.add(R.mipmap.frame2);
        frameResIds.add(R.mipmap.frame3);
        frameResIds.add(R.mipmap.frame4);
        HorizontalListView frameList = (HorizontalListView) findViewById(R.id.hv_frames);
        frameList.setAdapter(new StickerAdapter(this, frameResIds));
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The frame is stored at tap time, before the pick, so a cancelled pick still
                // leaves the last tapped frame in selectedFrameRes.
                selectedFrameRes = frameResIds.get(position);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // onActivityResult checks request code 2 to know that the result belongs to this
                // pick.
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the list open.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // Opens the picked content URI, and try-with-resources closes the stream after
            // decoding. On an IOException the stack trace is printed and the editor is not
            // started.
            try (InputStream photo = getContentResolver().openInputStream(data.getData())) {
                selectedBitmap = BitmapFactory.decodeStream(photo);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            startActivity(new Intent(this, ImageEditingActivity.class));
        }
    }
}
