package unnamed;

/**
 * A view that shows its edit frame and handles only while it is being edited.
 */
public interface EditStateHolder {

    /**
     * False hides the frame and handles and true shows them; implementers redraw on change.
     */
    void setInEdit(boolean isInEdit);
}
