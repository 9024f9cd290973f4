/*
 * Shows a list of color swatches: each row's ImageView is tinted with the color at the same index.
 * Rows are inflated anew on every call, and getItem and getItemId give the position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photo.editor.effect.fightphotoeditor.R;

public class TextBgAdapter extends BaseAdapter {

    Context context;
    int[] colors;

    public TextBgAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.textbg_item, null);
        ImageView bgImage = (ImageView) rowView.findViewById(R.id.bg_img);
        // The entries are used directly as ARGB colors, not as resource ids, because
        // setColorFilter(int) applies the given color with SRC_ATOP.
        bgImage.setColorFilter(colors[position]);
        // The image is clipped to the view's outline, so a shaped background in textbg_item gives
        // the swatch its shape. This call needs API 21 or later.
        bgImage.setClipToOutline(true);

        return rowView;
    }
}
