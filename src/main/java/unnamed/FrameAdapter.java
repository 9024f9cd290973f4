/*
 * Supplies frame thumbnails, taken from the resource ids of ImageItem entries, to an AdapterView
 * and highlights one selected entry with the accent color. Callers set that entry with
 * setSelectedPosition and must refresh the view themselves, because the adapter never notifies
 * itself. Rows are recycled through a FrameHolder kept as the view's tag, and each card is sized
 * to an 80 dp square.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import photo.editor.effect.fightphotoeditor.R;

public class FrameAdapter extends BaseAdapter {
    ArrayList<ImageItem> frames = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater = null;
    int selectedPosition;

    /**
     * Stores and returns the index without calling notifyDataSetChanged. Until it is called, the
     * int default of 0 highlights the first frame.
     */
    public int setSelectedPosition(int position) {
        selectedPosition = position;
        return selectedPosition;
    }


    public FrameAdapter(Context context, ArrayList<ImageItem> frames) {

        this.context = context;
        this.frames = frames;

        // getView inflates through LayoutInflater.from instead of this field.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return frames.size();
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
        FrameHolder holder;
        // density converts dp to pixels. For example, 80 dp at density 2.0 gives 160 px, and at
        // 1.5 gives 120 px; the int cast truncates any fraction.
        float dp = context.getResources().getDisplayMetrics().density;

        int px=(int) (80 * dp);
        // Only a newly inflated row gets a holder and the square card size. A recycled row gets
        // both back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.frame_item, parent, false);
            holder = new FrameHolder();
            holder.frameImage = (ImageView) convertView
                    .findViewById(R.id.frameImage);
            holder.cardView=convertView
                    .findViewById(R.id.cardview);
            holder.galImage=convertView
                    .findViewById(R.id.gal_img);
            holder.cardView.setLayoutParams(new LinearLayout.LayoutParams(px, px));
            convertView.setTag(holder);
        } else {
            holder = (FrameHolder) convertView.getTag();
        }
        holder.frameImage.setImageResource(frames.get(position).getResId());
        // Both branches set a background, so a recycled row cannot keep the accent from the
        // position it showed before. Resource id 0 clears the background.
        if(selectedPosition==position){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }else{
            holder.cardView.setBackgroundResource(0);

        }
        System.gc();
        return convertView;
    }

    static class FrameHolder {
        ImageView frameImage,galImage;
        CardView cardView;
    }


}
