package unnamed;

/**
 * A list entry: the drawable shown as its thumbnail and the drawable it applies when picked.
 */
public class ImageItem {
    /**
     * resId is the thumbnail shown in the list. imageRes is the drawable applied when the entry is
     * picked.
     */
    private int resId;
    private int imageRes;

    public ImageItem(int resId, int imageRes) {
        this.resId = resId;
        this.imageRes = imageRes;
    }

    /**
     * An entry whose thumbnail is also the image it applies.
     */
    public ImageItem(int resId) {
        // Both getters return the same id.
        this(resId, resId);
    }

    public int getResId() {
        return resId;
    }

    public int getImageRes() {
        return imageRes;
    }
}
