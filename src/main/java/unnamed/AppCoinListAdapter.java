/*
 * ListView adapter that shows AppCoin offers in the same app_coin_row layout. getView fills the
 * name and description, then sets the title colour and the reward on the install button for three
 * exact ad network names, and loads the icon with Picasso. Unlike AppCoinAdapter, it sets no type
 * label and catches no exceptions, so a non-numeric percent string reaches the caller from
 * getView.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;

public class AppCoinListAdapter extends BaseAdapter {
    private AppSettings calculator;
    private Activity activity;
    private List<AppCoin> coins;
    private LayoutInflater inflater;
    public AppCoinListAdapter(Activity activity, List<AppCoin> coins) {
        this.activity = activity;
        this.coins = coins;
    }

    @Override
    public int getCount() {
        return coins.size();
    }

    @Override
    public Object getItem(int position) {
        return coins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created on every call so the base coin values are read fresh.
        calculator = new AppSettings(activity);
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService("");
        }
        // A recycled row is reused as it is. Only the fields written below are updated.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.app_coin_row, null);

        ImageView thumNail = (ImageView) convertView.findViewById(R.id.iconApp);
        TextView title = (TextView) convertView.findViewById(com.facebook.R.id.title);
        TextView desc = (TextView) convertView.findViewById(R.id.description);
        Button install = (Button) convertView.findViewById(R.id.btInstall);
        AppCoin coin = coins.get(position);
        title.setText(coin.getAppName());
        desc.setText(coin.getDescription());
        // Only these three names set the colour and the reward. Any other network leaves the
        // button text and title colour from the recycled row, or the layout defaults.
        if (coin.getAdsNetwork().equals(AppUtils.decode(""))) {
            title.setTextColor(Color.parseColor(""));
            // The reward is computed as in AppCoinAdapter with integer truncation: a base of 150
            // and a percent of "10" give "15".
            install.setText("" + String.valueOf((int) calculator.getFirstNetworkBaseCoins() * Integer.valueOf(coin.getCoinPercent()) / 100));
        } else if (coin.getAdsNetwork().equals(AppUtils.decode(""))) {
            title.setTextColor(Color.parseColor(""));
            install.setText("" + String.valueOf((int) calculator.getSecondNetworkBaseCoins() * Integer.valueOf(coin.getCoinPercent()) / 100));
        } else if (coin.getAdsNetwork().equals(AppUtils.decode(""))) {
            title.setTextColor(Color.parseColor(""));
            install.setText("" + String.valueOf((int) AppState.thirdNetworkBaseCoins * Integer.valueOf(coin.getCoinPercent()) / 100));
        }
        // app icon
        Picasso.with(activity).load(coin.getIconUrl()).error(R.mipmap.coming_soon).placeholder(R.mipmap.coming_soon).into(thumNail);
        // The returned row may be the reused convertView, now refilled.
        return convertView;
    }
}
