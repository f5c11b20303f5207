/*
 * Feeds a list of AdsNetworkItem entries to an AdapterView, one row per entry, built from the
 * ads_network_row layout. getView reads each item's type string to choose the coin text and
 * whether the coin label or the Facebook LikeView is shown, then fills the title, description and
 * icon from the item. A new AppSettings is made on every getView call and kept in a field, while
 * the inflater is cached after the first call. Rows are reused through convertView, so every
 * visibility is set on each call and none is left from a recycled row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;

import java.util.List;

import daltabex.com.getmoneyapp22.R;

/**
 * Mạng quảng cáo điều khiển
 */
public class AdsNetworkAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AdsNetworkItem> items;
    /**
     * Replaced on every getView call and read only within that call, for the daily login coin
     * count.
     */
    private AppSettings calculator;

    /**
     * Mạng quảng cáo điều khiển
     *
     * @param context Activity context
     * @param items   danh sách mạng quảng cáo
     */
    public AdsNetworkAdapter(Context context, List<AdsNetworkItem> items) {
        // The list is kept by reference, so later changes to it appear only after the caller
        // notifies the adapter.
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids do not stay with an item when the list is
        // reordered.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        calculator = new AppSettings(context);
        // The inflater is fetched lazily on first use
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the row root's layout params from the XML are not
        // applied.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.ads_network_row, null);

        // The title id comes from the Facebook SDK's R class, so the row layout must hold a view
        // with that id or setText below throws.
        TextView title = (TextView) convertView.findViewById(com.facebook.R.id.title);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        TextView earnCoin = (TextView) convertView.findViewById(R.id.tvEarnCoins);
        ImageView thumbNail = (ImageView) convertView.findViewById(R.id.iconApp);
        LikeView likeView = (LikeView) convertView.findViewById(R.id.lvFacebook);
        // The LikeView is configured on every row, including rows where it is hidden below.
        likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        likeView.setObjectIdAndType(
                "",
                LikeView.ObjectType.OPEN_GRAPH);

        AdsNetworkItem adsNetWork = items.get(index);
        // The type is matched with case-sensitive equals, so a null type throws
        // NullPointerException. With a daily login value of 50, a "daily_login" row reads "+50
        // COINS".
        if (adsNetWork.getType().equals("daily_login"))
            earnCoin.setText("+" + calculator.getDailyLoginCoins() + " COINS");
        else
            earnCoin.setText(context.getString(R.string.earn_coin));
        // Only "facebook" shows the LikeView. "fanpageFacebook" hides both views. Every other
        // type, daily_login included, shows only the coin label.
        if (adsNetWork.getType().equals("facebook")) {
            earnCoin.setVisibility(View.GONE);
            likeView.setVisibility(View.VISIBLE);
        } else if (adsNetWork.getType().equals("fanpageFacebook")) {
            earnCoin.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
        } else {
            earnCoin.setVisibility(View.VISIBLE);
            likeView.setVisibility(View.GONE);
        }
        // title of the ad network
        title.setText(adsNetWork.getTitle());
        // description
        description.setText(adsNetWork.getDescription());
        // icon
        thumbNail.setImageResource(adsNetWork.getIconResId());
        return convertView;
    }
}
