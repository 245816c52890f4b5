/*
 * Feeds a list of frames to a grid as image cells. getCount and getItem read the list handed to
 * the constructor, which is kept by reference rather than copied, so a change to that list changes
 * what the grid can show. getView shows each frame's thumbnail resource.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.model.FrameModel;

/**
 * SelectFrameAct's grid: one cell a frame, showing its thumbnail.
 */
public class FrameAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<FrameModel> frameList;

    public FrameAdapter(Context context, ArrayList<FrameModel> frameList)
    {
        this.context = context;
        this.frameList = frameList;
    }

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        return frameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a frame's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled cell is reused as it is; only a null convertView builds a new ImageView, so
        // the cell size is set once for each cell created.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Cells are 100dp high and as wide as their column.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        }
        // This runs on every call because a recycled cell still holds the thumbnail of the
        // position it showed before.
        imageView.setImageResource(frameList.get(position).getThumbId());
        return imageView;
    }
}
