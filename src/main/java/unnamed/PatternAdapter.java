/*
 * Displays pattern drawables from an array of resource ids, building a new ImageView row on each
 * getView call. The count is the array length, and getItem and getItemId return the position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photo.editor.effect.fightphotoeditor.R;

public class PatternAdapter extends BaseAdapter {

    AppCompatActivity activity;
    int patterns[];

    public PatternAdapter(AppCompatActivity activity, int[] patterns) {
        this.activity = activity;
        this.patterns = patterns;
    }

    @Override
    public int getCount() {
        return patterns.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        // With no parent passed, the row root's layout params from patturn_item are not applied.
        // convertView is never reused.
        View rowView = inflater.inflate(R.layout.patturn_item, null);
        ImageView patternIv = (ImageView) rowView.findViewById(R.id.patturnimg);
        patternIv.setImageResource(patterns[position]);
        return rowView;
    }
}
