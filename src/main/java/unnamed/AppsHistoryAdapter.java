package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ứng dụng đã cài đặt
 */
public class AppsHistoryAdapter extends BaseAdapter {
    private Context context;
    private JSONArray history;
    private final String TAG = "AppsHistoryAdapter";
    private LayoutInflater inflater;

    /**
     * Ứng dụng đã cài đặt
     *
     * @param context Activity context
     * @param history danh sách lịch sử cài ứng dụng
     */
    public AppsHistoryAdapter(Context context, JSONArray history) {
        this.context = context;
        this.history = history;
    }

    @Override
    public int getCount() {
        return history.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            return history.getJSONObject(position);
        } catch (JSONException error) {
            Log.e(TAG, error.toString());
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched lazily on first use
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.apps_history_row, null);
        // Get references to all the Views we will need
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
        TextView tvPackage = (TextView) convertView.findViewById(R.id.tvPackage);
        TextView tvCoin = (TextView) convertView.findViewById(R.id.tvCoin);

        try {
            JSONObject content = history.getJSONObject(position);

            tvDate.setText(content.getString("date"));
            if (content.getString("type").equals("installApp"))
                tvPackage.setText("Install App: " + content.getString("app_name"));
            else tvPackage.setText(content.getString("data"));
            tvCoin.setText("+" + content.getString("added_coin"));
        } catch (JSONException error) {
            Log.e(TAG, error.toString());
        }

        // Return this row to be displayed
        return convertView;
    }
}
