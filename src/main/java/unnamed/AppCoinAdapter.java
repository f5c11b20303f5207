/*
 * RecyclerView adapter that shows AppCoin offers in app_coin_row rows. onBindViewHolder colours
 * the title by exact ad network name, labels the row Open, Share or Install by name prefix, and
 * writes the reward or status on the install button. Rewards for some networks are derived from a
 * base coin value and the item's percent string. The icon is loaded with Picasso. The whole bind
 * runs inside one try block, so a failure stops binding partway and the rest of the recycled
 * holder keeps its old contents.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;

@SuppressWarnings("deprecation")
public class AppCoinAdapter extends RecyclerView.Adapter<AppCoinAdapter.CoinViewHolder> {
    /**
     * Rebuilt on every bind to read the current base coin values.
     */
    private AppSettings calculator;
    private List<AppCoin> coins;
    private Context context;

    public AppCoinAdapter(Context context, List<AppCoin> coins) {
        this.context = context;
        this.coins = coins;
    }

    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params.
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_coin_row, parent, false);
        return new CoinViewHolder(itemView);
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onBindViewHolder(CoinViewHolder holder, int position) {
        // Integer.valueOf on a non-numeric percent string is one failure caught here. The views
        // set before it keep their new values, and the views after it keep the values from the
        // previous item.
        try {
            calculator = new AppSettings(context);
            AppCoin coin = coins.get(position);
            // The first exact name match sets the title colour. No branch handles an unmatched
            // name, so such a row keeps the colour the recycled holder last had.
            if (coin.getAdsNetwork().equals(AppUtils.decode(""))) {
                holder.title.setTextColor(Color.parseColor(""));
            } else if (coin.getAdsNetwork().equals(AppUtils.decode(""))) {
                holder.title.setTextColor(Color.parseColor(""));
            } else if (coin.getAdsNetwork().equals("open_app")) {
                holder.title.setTextColor(Color.parseColor(""));
            } else if (coin.getAdsNetwork().equals("share_app")) {
                holder.title.setTextColor(Color.parseColor(""));
            } else if (coin.getAdsNetwork().equals(AppUtils.decode(""))) {
                holder.title.setTextColor(Color.parseColor(""));
            } else if (coin.getAdsNetwork().equals("AppLovin")) {
                holder.title.setTextColor(Color.parseColor(""));
            } else if (coin.getAdsNetwork().equals("LeadBolt")) {
                holder.title.setTextColor(Color.parseColor(""));
            } else if (coin.getAdsNetwork().equals(AppUtils.decode(""))) {
                holder.title.setTextColor(Color.parseColor(""));
            }
            // The match uses startsWith, so any name beginning with "open_app" or "share_app" gets
            // that label. Every other name is labelled "Install App".
            if (coin.getAdsNetwork().startsWith("open_app")) {
                holder.appType.setText("Open App");
            } else if (coin.getAdsNetwork().startsWith("share_app")) {
                holder.appType.setText("Share App");
            } else {
                holder.appType.setText("Install App");
            }
            holder.title.setText(coin.getAppName());
            holder.description.setText(coin.getDescription());
            // The check ignores case and outer spaces. The button shows the text before the first
            // "-", so "Confirm Install - 20" shows "Confirm Install ".
            if (coin.getCoinPercent().trim().toLowerCase().startsWith("confirm install")) {
                holder.installButton.setText(coin.getCoinPercent().split("-")[0]);
            } else if (coin.getCoinPercent().equals("Waiting")) {
                // The smaller size is set here, and the other branches reset it to 12 because
                // holders are recycled.
                holder.installButton.setTextSize(10);
                holder.installButton.setText(String.valueOf(coin.getCoinPercent()));
            } else if (coin.getAdsNetwork().startsWith(AppUtils.decode(""))) {
                holder.installButton.setTextSize(12);
                // The cast applies to the base value alone. The product is then divided in
                // integers, which truncates: a base of 200 and a percent of "35" give 200*35/100 =
                // 70, shown as "+70".
                holder.installButton.setText("+" + String.valueOf((int) calculator.getFirstNetworkBaseCoins() * Integer.valueOf(coin.getCoinPercent()) / 100));
            } else if (coin.getAdsNetwork().startsWith(AppUtils.decode(""))) {
                holder.installButton.setTextSize(12);
                holder.installButton.setText("+" + String.valueOf((int) calculator.getSecondNetworkBaseCoins() * Integer.valueOf(coin.getCoinPercent()) / 100));
            } else if (coin.getAdsNetwork().startsWith(AppUtils.decode(""))) {
                holder.installButton.setTextSize(12);
                // The third base value is read from the static AppState field, not from the
                // settings object.
                holder.installButton.setText("+" + String.valueOf((int) AppState.thirdNetworkBaseCoins * Integer.valueOf(coin.getCoinPercent()) / 100));
            } else {
                holder.installButton.setTextSize(12);
                // For any other network, the percent string is shown as it is, after a plus sign.
                holder.installButton.setText("+" + coin.getCoinPercent());
            }
            // Only the exact name "open_app" uses the launcher icon. Every other row loads its
            // icon URL, with coming_soon as both the placeholder and the error image.
            if (coin.getAdsNetwork().equals("open_app")) {
                Picasso picasso = Picasso.with(context);
                picasso.load(R.mipmap.ic_launcher).error(R.mipmap.coming_soon).placeholder(R.mipmap.coming_soon).into(holder.icon);
            } else
                Picasso.with(context).load(coin.getIconUrl()).error(R.mipmap.coming_soon).placeholder(R.mipmap.coming_soon).into(holder.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @SuppressWarnings("ALL")
    public class CoinViewHolder extends RecyclerView.ViewHolder {
        public Button installButton;
        public ImageView icon;
        public TextView appType;
        public TextView description;
        public TextView title;

        /**
         * The child views are looked up once per holder, so binds do not repeat findViewById.
         */
        public CoinViewHolder(View v) {
            super(v);
            this.title = (TextView) v.findViewById(com.facebook.R.id.title);
            this.description = (TextView) v.findViewById(R.id.description);
            this.icon = (ImageView) v.findViewById(R.id.iconApp);
            this.installButton = (Button) v.findViewById(R.id.btInstall);
            this.appType = (TextView) v.findViewById(R.id.appType);
        }
    }
}
