/*
 * Lists font asset paths for an AdapterView and renders each row's sample TextView in the typeface
 * loaded from the assets at that path. getItem and getItemId both return the position, so callers
 * index fontPaths themselves.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import photo.editor.effect.fightphotoeditor.R;

public class FontAdapter extends BaseAdapter {

    Context context;
    String fontPaths[];

    public FontAdapter(Context c, String[] fontPaths) {
        this.context = c;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row without a parent and ignores convertView. It also loads the
        // typeface again with createFromAsset, which throws if the path is not found in assets.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View rowView = inflater.inflate(R.layout.font_item2, null);
        TextView textView = rowView.findViewById(R.id.font_tv);
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        return rowView;
    }
}
