/*
 * Holds an effect cell's thumbnail as an int, which EffectAdapter passes on as a drawable resource
 * id.
 */
package model;

/**
 * One cell of the effect strip.
 */
public class EffectItem {
    private final int thumbnail;

    public EffectItem(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
