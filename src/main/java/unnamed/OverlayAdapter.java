/*
 * Shows overlay drawables from an array of resource ids in an AdapterView and paints the card of
 * the index last passed to setSelected with the accent color. Each getView call inflates a new
 * row. getItem and getItemId return the position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photo.editor.effect.fightphotoeditor.Activities.ImageEditingActivity;
import photo.editor.effect.fightphotoeditor.R;

public class OverlayAdapter extends BaseAdapter {

    ImageEditingActivity activity;
    int overlays[];
    int selected;

    /**
     * Stores and returns the index without notifying the view, so the caller must trigger a
     * refresh. The default of 0 marks the first overlay.
     */
    public int setSelected(int selected) {
        this.selected = selected;
        return selected;
    }

    public OverlayAdapter(ImageEditingActivity activity, int[] overlays) {
        this.activity = activity;
        this.overlays = overlays;
    }

    @Override
    public int getCount() {
        return overlays.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        // The row is inflated without a parent and convertView is ignored. Every call therefore
        // builds a new row that reflects the current selected value.
        View rowView = inflater.inflate(R.layout.overlay_item, null);
        ImageView overlayIv = rowView.findViewById(R.id.overimage);
        CardView cardview=(CardView)rowView.findViewById(R.id.cardview);
        overlayIv.setImageResource(overlays[position]);
        // For other rows the ImageView's background is cleared. Their card never carries the
        // accent, because each row is freshly inflated.
        if(selected==position){
            cardview.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        }else{
            overlayIv.setBackgroundResource(0);
        }
        return rowView;
    }
}
