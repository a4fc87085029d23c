/*
 * Runs the photo-frame editor: the photo taken from FrameList.selectedBitmap is shown with the
 * chosen frame overlay, and the user can swap the photo from the gallery, apply one of the color
 * effects, shift brightness with a seek bar, and add resource stickers or text stickers to a
 * container. Toolbar buttons go through onClick, which first drops the edit state of the selected
 * stickers and then opens one bottom panel at a time. Text stickers come back from AddTextActivity
 * as a static bitmap that onActivityResult reads. Saving captures mainFrame, writes it as a JPEG
 * and passes the bitmap and file path to ImageSaveFinalActivity through two static fields. An
 * interstitial ad is loaded at start and reloaded each time one closes.
 */
package com.di.republicframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.di.republicframe.R;
import com.di.republicframe.parser.AppConfig;
import com.di.republicframe.utility.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import touch.EditTouchListener;
import listener.EditStateListener;
import adapter.EffectAdapter;
import adapter.StickerAdapter;
import model.EffectItem;
import sticker.BitmapStickerView;
import sticker.ResourceStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageEditingActivity extends BaseActivity implements View.OnClickListener {

    ImageView brightnessButton;
    ImageView galleryButton;
    ImageView effectButton;
    ImageView stickerButton;
    ImageView textButton;
    ImageView saveButton;
    FrameLayout mainFrame;
    ImageView frameView;
    ImageView imageView;
    ArrayList<EffectItem> effectItems;
    /**
     * Starts as FrameList.selectedBitmap and is replaced by a gallery pick; it becomes null when
     * that pick fails to load.
     */
    Bitmap sourceBitmap;
    /**
     * Holds both sticker kinds in the order they were added; onTop moves an entry to the end.
     */
    private ArrayList<View> stickerViews;
    private LinearLayout effectListLayout;
    private LinearLayout bottomLayout;
    private LinearLayout brightnessLayout;
    private SeekBar brightnessSeekBar;
    /**
     * The resource sticker now in edit, or null until the first one is added.
     */
    private ResourceStickerView currentStickerView;
    private Animation slideAnimation;
    private HorizontalListView stickerList;
    private EffectAdapter effectAdapter;
    private int selectedStickerRes;
    private HorizontalListView effectList;
    private StickerAdapter stickerAdapter;
    ArrayList<Integer> stickerResIds;
    /**
     * The text sticker now in edit, or null until the first text is added.
     */
    private BitmapStickerView currentImageSticker;

    /**
     * Set by saveBitmap before ImageSaveFinalActivity starts, which reads it for the preview, the
     * path label and sharing.
     */
    public static String savedImagePath;
    FrameLayout stickerContainer;
    /**
     * A 4x5 row-major color matrix that starts as the identity. Indices 4, 9 and 14 are the red,
     * green and blue offsets that applyBrightness overwrites, so each call replaces the previous
     * brightness instead of adding to it.
     */
    public float[] colorMatrix = new float[]{1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1, 0.0f};
    /**
     * Set by saveEditedImage and read by ImageSaveFinalActivity for its preview.
     */
    public static Bitmap editedBitmap;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_editing);

         // The ad must exist before loadAd runs, because loadAd calls it without a null check.
         interstitialAd = createInterstitialAd();
         loadAd();

        // Read before initViews, which puts this bitmap into imageView.
        sourceBitmap = FrameList.selectedBitmap;
        initViews();
    }
    /**
     * Shared by photo touches, frame touches, every toolbar button and onResume, so that any of
     * them can deselect all stickers.
     */
    EditStateListener editStateListener = new EditStateListener() {
        @Override
        public void clearEditState()
        {
            // Either field may still be null, since no sticker of that kind may have been added
            // yet.
            if (currentStickerView != null) {
                currentStickerView.setInEdit(false);
            }
            if (currentImageSticker != null) {
                currentImageSticker.setInEdit(false);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
            editStateListener.clearEditState();
    }

    /**
     * Builds 19 entries, all with the same thumbnail. The list position alone picks the filter in
     * setupEffectList, so the list length and the switch cases 0 to 18 must stay in step.
     */
    private void initEffectItems() {
        effectItems = new ArrayList<EffectItem>();
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
        effectItems.add(new EffectItem(R.mipmap.theme_thumb));
    }

    /**
     * The order here is the order shown in the sticker strip, so position 7 gives s9 and position
     * 8 gives s8.
     */
    private void initStickerIds() {
        stickerResIds = new ArrayList<Integer>();
        stickerResIds.add(R.mipmap.s1);
        stickerResIds.add(R.mipmap.s2);
        stickerResIds.add(R.mipmap.s3);
        stickerResIds.add(R.mipmap.s4);
        stickerResIds.add(R.mipmap.s5);
        stickerResIds.add(R.mipmap.s6);
        stickerResIds.add(R.mipmap.s7);
        stickerResIds.add(R.mipmap.s9);
        stickerResIds.add(R.mipmap.s8);
        stickerResIds.add(R.mipmap.s10);
        stickerResIds.add(R.mipmap.s11);
        stickerResIds.add(R.mipmap.s12);
        stickerResIds.add(R.mipmap.s13);
        stickerResIds.add(R.mipmap.s14);
        stickerResIds.add(R.mipmap.s15);
        stickerResIds.add(R.mipmap.s16);
        stickerResIds.add(R.mipmap.s17);
        stickerResIds.add(R.mipmap.s18);
        stickerResIds.add(R.mipmap.s19);
        stickerResIds.add(R.mipmap.s20);
    }

    private void setupEffectList() {
        initEffectItems();
        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Marks the tapped item and notifies the adapter so the highlight is redrawn
                // before the filter runs.
                effectAdapter.setSelectedPosition(pos);
                effectAdapter.notifyDataSetChanged();
                // Maps the position to its filter, for example the third item (pos 2) runs
                // applyEffect2 on imageView. A position with no case does nothing.
                switch (pos) {
                    case 0:
                        ImageFilters.applyEffect0(imageView);
                        return;
                    case 1:
                        ImageFilters.applyEffect1(imageView);
                        return;
                    case 2:
                        ImageFilters.applyEffect2(imageView);
                        return;
                    case 3:
                        ImageFilters.applyEffect3(imageView);
                        return;
                    case 4:
                        ImageFilters.applyEffect4(imageView);
                        return;
                    case 5:
                        ImageFilters.applyEffect5(imageView);
                        return;
                    case 6:
                        ImageFilters.applyEffect6(imageView);
                        return;
                    case 7:
                        ImageFilters.applyEffect7(imageView);
                        return;
                    case 8:
                        ImageFilters.applyEffect8(imageView);
                        return;
                    case 9:
                        ImageFilters.applyEffect9(imageView);
                        return;
                    case 10:
                        ImageFilters.applyEffect10(imageView);
                        return;
                    case 11:
                        ImageFilters.applyEffect11(imageView);
                        return;
                    case 12:
                        ImageFilters.applyEffect12(imageView);
                        return;
                    case 13:
                        ImageFilters.applyEffect13(imageView);
                        return;
                    case 14:
                        ImageFilters.applyEffect14(imageView);
                        return;
                    case 15:
                        ImageFilters.applyEffect15(imageView);
                        return;
                    case 16:
                        ImageFilters.applyEffect16(imageView);
                        return;
                    case 17:
                        ImageFilters.applyEffect17(imageView);
                        return;
                    case 18:
                        ImageFilters.applyEffect18(imageView);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    private void setupStickerList() {
        initStickerIds();
        stickerList = (HorizontalListView) findViewById(R.id.grid_Sticker);
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A new view is made on every tap, so the same sticker can be added any number of
                // times.
                final ResourceStickerView stickerView = new ResourceStickerView(ImageEditingActivity.this);
                selectedStickerRes = stickerResIds.get(position);
                stickerView.setImageResource(selectedStickerRes);
                stickerView.setOperationListener(new ResourceStickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        // Drops the sticker from both the tracking list and the container.
                        stickerViews.remove(stickerView);
                        stickerContainer.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(ResourceStickerView resourceStickerView) {
                        // Deselects the previous sticker and selects the one that was touched.
                        currentStickerView.setInEdit(false);
                        currentStickerView = resourceStickerView;
                        currentStickerView.setInEdit(true);
                    }

                    @Override
                    public void onTop(ResourceStickerView resourceStickerView) {
                        // A sticker already at the end of the list is left alone. Otherwise it is
                        // moved to the end, so [A, B, C] with onTop(A) becomes [B, C, A].
                        int position = stickerViews.indexOf(resourceStickerView);
                        if (position == stickerViews.size() - 1) {
                            return;
                        }
                        ResourceStickerView removedView = (ResourceStickerView) stickerViews.remove(position);
                        stickerViews.add(stickerViews.size(), removedView);
                    }
                });
                // MATCH_PARENT both ways, so the sticker view spans the whole container. These are
                // the params passed to addView.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                stickerView.setLayoutParams(new FrameLayout.LayoutParams(200,200,Gravity.CENTER));
                stickerContainer.addView(stickerView, params);
                stickerViews.add(stickerView);
                // Deselects any earlier resource sticker and puts the new one in edit.
                setCurrentStickerView(stickerView);
                // The strip is hidden once a sticker has been chosen.
                stickerList.setVisibility(View.GONE);
            }
        });
    }


    private InterstitialAd createInterstitialAd() {
        // Create the interstitial.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The listener's onAdClosed() callback calls loadAd again on the same interstitial instance.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAd();
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {
            }

        });
        return interstitialAd;
    }

    /**
     * When no ad has finished loading yet, nothing is shown for this save.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Draws the view and its children into a new ARGB_8888 bitmap the same pixel size as the view.
     * A view that has not been laid out has width or height 0, which makes createBitmap throw.
     */
    private Bitmap captureLayout(FrameLayout targetview) {
        Bitmap b = Bitmap.createBitmap(targetview.getWidth(),
                targetview.getHeight(), Bitmap.Config.ARGB_8888);
        targetview.draw(new Canvas(b));
        return b;
    }

    /**
     * Writes the bitmap as a JPEG into AppConfig.folderName under external storage and returns
     * true only when the write succeeds. The result of mkdirs is not checked, so a folder that
     * cannot be made shows up as a failed FileOutputStream and a false return.
     */
    private boolean saveBitmap(Bitmap bmp) {
        Log.v("TAG", "saveImageInCache is called");
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/" + AppConfig.folderName);
        dir.mkdirs();

        // The name changes once per second, so two saves within the same second get the same name
        // and the second file overwrites the first.
        String mImageName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + ".jpg";
        File file = new File(dir, mImageName);
        file.renameTo(file);

        // This file: form is used only in the log line below.
        String cacheUri = "file://" + path.getAbsolutePath() + "/" + AppConfig.folderName + "/" + mImageName;
        savedImagePath = path.getAbsolutePath() + "/" + AppConfig.folderName + "/" + mImageName;

        Log.d("cache uri=", cacheUri);

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {

            // A failed write is logged, and the caller stays in the editor.
            e.printStackTrace();
            return false;
        }

        // The scan runs once the JPEG is written, so the gallery finds the whole file.
        MediaScannerConnection.scanFile(this,
                new String[]{savedImagePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);

                    }
                });
        return true;
    }

    // Shifts the red, green and blue channels by (brightness - 255).
    private void applyBrightness(ImageView imgView, int brightness) {
        // The seek bar passes progress + 100, so progress 155 gives 255 and an offset of 0, which
        // leaves the image unchanged. Progress 0 gives 100 and an offset of -155, which lowers
        // each channel by 155 out of 255.
        float f = brightness - 255;
        this.colorMatrix[4] = f;
        this.colorMatrix[9] = f;
        this.colorMatrix[14] = f;
        imgView.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
    }

    /**
     * Only one text sticker is in edit at a time: the previous one is deselected before the new
     * one is selected.
     */
    private void setCurrentImageSticker(BitmapStickerView stickerView) {
        if (currentImageSticker != null) {
            currentImageSticker.setInEdit(false);
        }
        currentImageSticker = stickerView;
        currentImageSticker.setInEdit(true);
    }

    private void setCurrentStickerView(ResourceStickerView stickerView) {
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        currentStickerView = stickerView;
        currentStickerView.setInEdit(true);
    }

    private void saveEditedImage() {
        // Order matters: capture, then saveBitmap sets savedImagePath, and only then does the
        // final screen start and read both statics. A failed write opens no final screen.
        editedBitmap = captureLayout(mainFrame);
        // On failure the method returns before the final screen starts, so ImageSaveFinalActivity
        // never sees a path for a file that was not written.
        if (!saveBitmap(editedBitmap)) {
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, ImageSaveFinalActivity.class));
        // The ad is shown after the final screen has been started.
        showInterstitialAd();

    }


    /**
     * The list views and stickerContainer are looked up before the setup methods use them, and
     * stickerViews is created before any sticker can be added.
     */
    private void initViews() {
        effectListLayout = (LinearLayout) findViewById(R.id.ll_effect_list);
        stickerViews = new ArrayList<View>();

        // The effect panel starts hidden and is shown only by the effect button.
        effectListLayout.setVisibility(View.INVISIBLE);
        galleryButton = (ImageView) findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);

        effectButton = (ImageView) findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);

        brightnessButton = (ImageView) findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);

        stickerButton = (ImageView) findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);

        textButton = (ImageView) findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);

        mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        effectList = (HorizontalListView) findViewById(R.id.hvEffect);
        stickerContainer = (FrameLayout) findViewById(R.id.fl_Sticker);
        setupStickerList();
        setupEffectList();

        imageView = (ImageView) findViewById(R.id.iv_img);
        imageView.setImageBitmap(sourceBitmap);
        // Touches on the photo go to EditTouchListener together with the shared edit-state
        // listener.
        imageView.setOnTouchListener(new EditTouchListener(editStateListener));

        frameView = (ImageView) findViewById(R.id.iv_frm);
        frameView.setImageResource(FrameList.selectedFrameRes);
        frameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editStateListener.clearEditState();
                // Returning false leaves the touch unconsumed, so it still reaches other handlers.
                return false;
            }
        });

        saveButton = (ImageView) findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);

        brightnessSeekBar = (SeekBar) findViewById(R.id.seek_brightness);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        brightnessLayout = (LinearLayout) findViewById(R.id.ll_brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i is shifted by 100 before it reaches applyBrightness.
                applyBrightness(imageView, i + 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View view) {

        // Every button first deselects all stickers so that no sticker stays selected once the
        // user moves to another tool.
        switch (view.getId()) {
            case R.id.iv_gallery:
                editStateListener.clearEditState();
                pickImageFromGallery();
                break;
            case R.id.iv_effect:
                editStateListener.clearEditState();
                showBottomPanel();
                effectListLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_brightness:
                editStateListener.clearEditState();
                showBottomPanel();
                brightnessLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ivSave:
                editStateListener.clearEditState();
                // Sticker editing is turned off and the bottom panels are hidden before
                // saveEditedImage captures mainFrame.
                stickerList.setVisibility(View.GONE);
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.GONE);
                saveEditedImage();
                break;
            case R.id.iv_sticker:
                editStateListener.clearEditState();
                showBottomPanel();
                stickerList.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_text:
                editStateListener.clearEditState();
                stickerList.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // Request code 7 is the code that onActivityResult handles as a text sticker.
                startActivityForResult(new Intent(this, AddTextActivity.class), 7);
                break;
        }
    }

    /**
     * Hides all three sub-panels and plays the slide-up animation; the caller then makes exactly
     * one sub-panel visible.
     */
    private void showBottomPanel() {
        bottomLayout.setVisibility(View.VISIBLE);
        brightnessLayout.setVisibility(View.GONE);
        effectListLayout.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bottom_to_top);
        bottomLayout.startAnimation(slideAnimation);
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 is the code that onActivityResult handles as a gallery pick.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // If loading throws, sourceBitmap stays null and the image view keeps the
                    // current photo. Any brightness color filter stays on imageView for the new image.
                    sourceBitmap = null;
                    Uri selectedImage = data.getData();
                    try {
                        sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        imageView.setImageBitmap(sourceBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    final BitmapStickerView stickerView = new BitmapStickerView(this);
                    // AddTextActivity.textBitmap is a static field that AddTextActivity fills
                    // before it returns.
                    stickerView.setBitmap(AddTextActivity.textBitmap);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    stickerContainer.addView(stickerView, params);
                    stickerViews.add(stickerView);
                    stickerView.setInEdit(true);
                    // Puts the new text sticker in edit and deselects any earlier text sticker.
                    setCurrentImageSticker(stickerView);
                    stickerView.setOperationListener(new BitmapStickerView.OperationListener() {
                        @Override
                        public void onDelete() {
                            stickerViews.remove(stickerView);
                            stickerContainer.removeView(stickerView);
                        }

                        @Override
                        public void onEdit(BitmapStickerView bitmapStickerView) {
                            // Deselects the previous text sticker and selects the one that was
                            // touched.
                            currentImageSticker.setInEdit(false);
                            currentImageSticker = bitmapStickerView;
                            currentImageSticker.setInEdit(true);
                        }

                        @Override
                        public void onTop(BitmapStickerView bitmapStickerView) {
                            // Same reordering as for resource stickers: a sticker already last
                            // stays where it is, and any other one is moved to the end of the
                            // list.
                            int position = stickerViews.indexOf(bitmapStickerView);
                            if (position == stickerViews.size() - 1) {
                                return;
                            }
                            BitmapStickerView removedView = (BitmapStickerView) stickerViews.remove(position);
                            stickerViews.add(stickerViews.size(), removedView);
                        }
                    });
                    break;
            }
        }
    }
}
