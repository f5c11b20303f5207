/*
 * Spinner adapter over a fixed String array. The closed spinner shows a new centred TextView with
 * a down-arrow drawable on the right. Each drop-down entry is inflated fresh from spiner_row.
 * Neither method reuses convertView, so every call creates a new view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import daltabex.com.getmoneyapp22.R;

/**
 * Bộ chuyển đổi spinner
 */
public class StringSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context context;
    private String[] items;

    /**
     * The array is kept by reference, so changes to its elements show on the next redraw.
     */
    public StringSpinnerAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int postion) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return items[postion];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A null parent means the root layout params of spiner_row are not applied.
        View view = View.inflate(context, R.layout.spiner_row, null);
        TextView tv = (TextView) view.findViewById(R.id.tvContent);
        tv.setText(items[position]);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Padding is in pixels, while the text size below defaults to scaled sp units.
        textView.setPadding(16, 16, 16, 16);
        textView.setTextSize(16);
        // The third slot places the down arrow to the right of the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_down, 0);
        textView.setText(items[position]);
        textView.setTextColor(Color.parseColor(""));
        return textView;
    }
}
