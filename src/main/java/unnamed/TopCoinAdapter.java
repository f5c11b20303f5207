/*
 * Binds a ranking list from a JSONArray supplied through setCoins into rows showing order, user
 * name, coin count and avatar. Avatars load through one Picasso instance kept in a field and
 * created on the first bind. Counting tolerates a missing array by falling back to 0. A row whose
 * data fails keeps whatever was set before the failure, and the error is printed.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopCoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private JSONArray coins;
    private Picasso picasso;
    /**
     * coins starts null, so the list counts as empty until setCoins is called.
     */
    public TopCoinAdapter(Context context){
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_top_coin, parent, false);
        return new TopCoinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            JSONObject coinInf = coins.getJSONObject(position);
            TopCoinViewHolder tvh = (TopCoinViewHolder) holder;
            tvh.getPositionView().setText(coinInf.getString("order"));
            tvh.getName().setText(coinInf.getString("user_name"));
            // Coins 120 shows "120 Coins"; a non-numeric value throws and skips the avatar load.
            tvh.getCoins().setText(coinInf.getInt("coins") + " Coins");

            // The builder is cheap; one Picasso instance is built from it on the first bind and
            // reused. Its listener only logs failed loads.
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.listener(new Picasso.Listener()
            {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception)
                {
                    Log.e("test", exception.toString());
                }
            });
            if (picasso == null)
                picasso = builder.build();
            // Picasso cancels an earlier request for the same ImageView, so a recycled row does
            // not receive an old avatar.
            picasso.load(coinInf.getString("avatar_url")).into(tvh.getAvatar());

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This only stores the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setCoins(JSONArray coins) {
        this.coins = coins;
    }

    @Override
    public int getItemCount() {
        // A null array throws here and yields 0 rows.
        try{
            return coins.length();
        } catch (Exception e){
            return 0;
        }
    }

    public class TopCoinViewHolder extends RecyclerView.ViewHolder {

        public TextView position;
        public TextView name;
        public TextView coins;
        public ImageView avatar;

        public TopCoinViewHolder(View itemView) {
            super(itemView);
            position = (TextView) itemView.findViewById(R.id.chart_position);
            name = (TextView) itemView.findViewById(R.id.tvName);
            coins = (TextView) itemView.findViewById(R.id.tvCoin);
            avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
        }

        public TextView getPositionView() {
            return position;
        }
        public TextView getName() {
            return name;
        }
        public TextView getCoins() {
            return coins;
        }
        public ImageView getAvatar() {
            return avatar;
        }
    }
}
