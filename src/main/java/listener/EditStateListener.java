/*
 * A single callback, which EditTouchListener calls on each touch down.
 */
package listener;

/**
 * Told when the stickers should leave edit mode.
 */
public interface EditStateListener {
    void clearEditState();
}
