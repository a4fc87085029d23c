/*
 * Holds the colour effects that the editor's effect strip applies to an ImageView. Each public
 * applyEffectN builds a 4×5 ColorMatrix, directly or through the saturation, scale, offset and
 * contrast helpers, and sets it as the view's colour filter. The rows give the red, green, blue
 * and alpha outputs. Each row holds weights of the input R, G, B and A plus an offset in 0–255
 * units, and results are clamped to 0–255.
 */
package com.di.republicframe.activities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The effects of the effect strip, one for each cell. Each puts its own colour matrix on the photo
 * in place of the one before.
 */
public class ImageFilters {

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Takes the 20 values row by row, as ColorMatrix(float[]) reads them.
     */
    private static void apply(ImageView imageView, float... matrix) {
        apply(imageView, new ColorMatrix(matrix));
    }

    private static void saturation(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation(0) gives greyscale, 1 leaves colours alone, and values above 1 push
        // colours further from grey.
        matrix.setSaturation(saturation);
        apply(imageView, matrix);
    }

    private static void scale(ImageView imageView, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Multiplies each colour channel and keeps alpha at 1; a factor of 1.2 on red takes 100 to
        // 120.
        matrix.setScale(red, green, blue, 1);
        apply(imageView, matrix);
    }

    private static void offset(ImageView imageView, float red, float green, float blue) {
        // An identity matrix with the given offsets added to red, green and blue; an offset of 50
        // takes 100 to 150, and takes 230 to 255 after clamping.
        apply(imageView, 1, 0, 0, 0, red, 0, 1, 0, 0, green, 0, 0, 1, 0, blue, 0, 0, 0, 1, 0);
    }

    private static void contrast(ImageView imageView, float contrast) {
        // The shift keeps mid-grey 128 fixed: with contrast 1.5 the shift is -64, so 128 stays 128
        // and 100 becomes 150 - 64 = 86.
        float shift = 128 * (1 - contrast);
        apply(imageView, contrast, 0, 0, 0, shift, 0, contrast, 0, 0, shift, 0, 0, contrast, 0, shift, 0, 0, 0, 1, 0);
    }

    /** The original colours. */
    public static void applyEffect0(ImageView imageView) {
        // A new ColorMatrix is the identity, so this shows the photo's own colours again.
        apply(imageView, new ColorMatrix());
    }

    /** Grey. */
    public static void applyEffect1(ImageView imageView) {
        saturation(imageView, 0);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Inverted. */
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 minus itself, so (60, 120, 180) becomes (195, 135, 75).
        apply(imageView, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    /** Warmer. */
    public static void applyEffect4(ImageView imageView) {
        scale(imageView, 1.2f, 1, 0.8f);
    }

    /** Cooler. */
    public static void applyEffect5(ImageView imageView) {
        scale(imageView, 0.8f, 1, 1.2f);
    }

    /** Vivid. */
    public static void applyEffect6(ImageView imageView) {
        saturation(imageView, 2);
    }

    /** Faded. */
    public static void applyEffect7(ImageView imageView) {
        saturation(imageView, 0.4f);
    }

    /** High contrast. */
    public static void applyEffect8(ImageView imageView) {
        contrast(imageView, 1.5f);
    }

    /** Low contrast. */
    public static void applyEffect9(ImageView imageView) {
        contrast(imageView, 0.6f);
    }

    /** Lighter. */
    public static void applyEffect10(ImageView imageView) {
        offset(imageView, 50, 50, 50);
    }

    /** Darker. */
    public static void applyEffect11(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 0.6f);
    }

    /** Red tint. */
    public static void applyEffect12(ImageView imageView) {
        offset(imageView, 60, 0, 0);
    }

    /** Green tint. */
    public static void applyEffect13(ImageView imageView) {
        offset(imageView, 0, 60, 0);
    }

    /** Blue tint. */
    public static void applyEffect14(ImageView imageView) {
        offset(imageView, 0, 0, 60);
    }

    /** Red and blue swapped. */
    public static void applyEffect15(ImageView imageView) {
        // The red output reads input blue, the blue output reads input red, and green passes
        // through.
        apply(imageView, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Polaroid. */
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, 1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Vintage. */
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, 0.6f, 0.3f, 0.1f, 0, 20, 0.2f, 0.6f, 0.1f, 0, 10,
                0.2f, 0.3f, 0.4f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Black and white. */
    public static void applyEffect18(ImageView imageView) {
        // Each channel gets the same weighted sum minus 128. The weights total 2, so a grey of 128
        // stays 128 while lighter and darker greys spread apart.
        apply(imageView, 0.6f, 1.18f, 0.22f, 0, -128, 0.6f, 1.18f, 0.22f, 0, -128,
                0.6f, 1.18f, 0.22f, 0, -128, 0, 0, 0, 1, 0);
    }
}
