/*
 * Adapter that turns a list of drawable resource ids into image views for a list or grid, one view
 * per id. Each view is a square of imageSize by imageSize pixels, with its image scaled to fit and
 * centered.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageAdapter  extends BaseAdapter
{
    private Context context;
    List<Integer> imageIds;
    private int imageSize;

    public ImageAdapter(Context context, List<Integer> imageIds, int imageSize) {
        this.context = context;
        this.imageIds = imageIds;
        this.imageSize = imageSize;
    }

    public int getCount() {
        return imageIds.size();
    }

    /**
     * No item object or stable id is exposed, so callers work with positions only.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view already has its size and scale type, so only its image is replaced.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(imageIds.get(position));
        return imageView;
    }
}
