/*
 * Shows the image that ImageEditingActivity has just saved and lets the user share it or go back
 * to the home screen. The preview and the path come from that activity's static editedBitmap and
 * savedImagePath. The path is also kept in the instance state so that a recreated screen can
 * restore it, and when the static bitmap is null the preview decodes the saved file instead. Each
 * share button sends an ACTION_SEND intent carrying the file and a caption built from AppConfig,
 * aimed either at one app's package or at a chooser.
 */
package com.di.republicframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.di.republicframe.R;
import com.di.republicframe.parser.AppConfig;

import java.io.File;

public class ImageSaveFinalActivity extends BaseActivity implements View.OnClickListener {
    Bitmap finalBitmap;
    ImageView previewView;
    ImageView backButton;
    ImageView homeButton;
    TextView pathText;
    ImageView shareMoreButton;
    ImageView facebookButton;
    ImageView twitterButton;
    ImageView instagramButton;
    ImageView whatsappButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before initViews, which reads it for the label and the preview.
        if (savedInstanceState != null) {
            // A screen recreated after the process died finds the static path unset.
            ImageEditingActivity.savedImagePath = savedInstanceState.getString("savedImagePath");
        }
        setContentView(R.layout.activity_save_final);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("savedImagePath", ImageEditingActivity.savedImagePath);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_Back_Save);
        backButton.setOnClickListener(this);
        homeButton = (ImageView) findViewById(R.id.iv_Home);
        homeButton.setOnClickListener(this);
        pathText = (TextView) findViewById(R.id.ic_path);
        pathText.setText(ImageEditingActivity.savedImagePath);
        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);
        twitterButton = (ImageView) findViewById(R.id.iv_Twitter);
        twitterButton.setOnClickListener(this);
        showFinalImage();
    }

    /**
     * An empty override turns off the back key, so this screen is left through Home or a share.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // The share intent is built on every click, before the switch. A click on any other
        // registered view builds it and does nothing else.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(android.content.Intent.EXTRA_TEXT, AppConfig.appName + " Created By : " + AppConfig.creatorName);
        // Shares a file: URI to the saved path.
        share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.savedImagePath)));
        switch (view.getId()) {
            case R.id.iv_Home:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK with CLEAR_TASK ends the whole task, so the editor and this screen are
                // removed and MainActivity becomes the new root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_whatsapp:
                try {
                    // setPackage aims the intent at one app. When that app is not installed,
                    // startActivity throws, and the catch shows a toast instead.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_Share_More:
                // The chooser lets the user pick any app that accepts the image.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
            case R.id.iv_facebook:
                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_instagram:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_Twitter:
                try {
                    share.setPackage("com.twitter.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

        }
    }

    void showFinalImage() {
        previewView = (ImageView) findViewById(R.id.iv_Show_Image);
        // The bitmap captured by ImageEditingActivity.saveEditedImage, or the saved file once the
        // process has died.
        finalBitmap = ImageEditingActivity.editedBitmap;
        if (finalBitmap == null) {
            // decodeFile returns null when the file cannot be read or decoded, and the preview is
            // then left empty.
            finalBitmap = BitmapFactory.decodeFile(ImageEditingActivity.savedImagePath);
        }
        previewView.setImageBitmap(finalBitmap);
    }

}
