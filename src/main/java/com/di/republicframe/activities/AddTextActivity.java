/*
 * Asks for a line of text. On Done it renders the text in black at size 48 into a bitmap just big
 * enough for it, stores that bitmap in the static field and finishes with RESULT_OK. Blank input
 * is refused with a toast, and the screen stays open.
 */
package com.di.republicframe.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.di.republicframe.R;

/**
 * Takes the text of a text sticker. Done draws it into textBitmap, which the editor turns into a
 * sticker when this screen returns RESULT_OK.
 */
public class AddTextActivity extends BaseActivity implements View.OnClickListener {

    public static Bitmap textBitmap;
    EditText textField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        textField = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = textField.getText().toString();
        // Whitespace-only text is refused too; an empty string would measure 0 wide, a width
        // Bitmap.createBitmap does not accept.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        textBitmap = drawText(text);
        setResult(RESULT_OK);
        finish();
    }

    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured advance, and height runs from the negative ascent down to the
        // descent, rounded up; for an ascent of -45 and a descent of 12 the bitmap is 57 high.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // Drawing at baseline -ascent puts the tops of the tallest glyphs at row 0; with an ascent
        // of -45 the baseline is at y = 45.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
