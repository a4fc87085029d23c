/*
 * Shows the start screen; its Start button, the only view given a listener here, opens FrameList.
 */
package com.di.republicframe.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.di.republicframe.R;

/**
 * The launcher screen, and where the final screen's Home goes: Start opens the frame list.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view argument is ignored because this screen registers only one button.
        startActivity(new Intent(this, FrameList.class));
    }
}
