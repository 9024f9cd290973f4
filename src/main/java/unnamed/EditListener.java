package unnamed;

/**
 * Told by the touch listeners when the editor's current selection should change.
 */
public interface EditListener {

    /**
     * Asks the editor to take every view out of edit.
     */
    void clearSelection();

    /**
     * Empty by default, so implementers override it only when needed.
     */
    default void onTouchStart() {
    }
}
