package photo.editor.effect.fightphotoeditor.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontally scrolling list of items; a tapped item reaches the OnItemClickListener with its
 * position.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor. Both constructors only pass their arguments on.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
