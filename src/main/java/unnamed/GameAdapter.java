/*
 * RecyclerView adapter that lists GameItem entries in item_game rows, each with a name, a fixed
 * "Install" label and a Picasso-loaded icon. Tapping a row builds a full-screen dialog that cannot
 * be cancelled. The dialog shows the game's name, icon and HTML description. Its OK button stores
 * the click time in AppState.installClickTime and opens the game's URL with an ACTION_VIEW intent.
 * Its Cancel button only closes it. Every failure in building the dialog or starting the intent is
 * caught and logged, so a tap never throws into the UI.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import daltabex.com.getmoneyapp22.R;

public class GameAdapter extends RecyclerView.Adapter<GameViewHolder> {
    private final String TAG = GameAdapter.class.getSimpleName();
    private Context context;
    private List<GameItem> games;

    public GameAdapter(Context context, List<GameItem> games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false);
        return new GameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        // Declared final so the click listeners below can capture this row's game.
        final GameItem game = games.get(position);
        holder.getNameView().setText(game.getName());
        holder.getActionView().setText("Install");
        Picasso.with(context).load(game.getIconUrl())
                .into(holder.getIconView());

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Dialog dialog = new Dialog(context);
                    // Back presses and outside taps do not close the dialog, so it closes only
                    // through its two buttons.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_install_app);
                    final TextView tvAppName = (TextView) dialog.findViewById(R.id.tvAppName);
                    final TextView tvDeveloper = (TextView) dialog.findViewById(R.id.tvDeveloper);
                    final WebView wvContent = (WebView) dialog.findViewById(R.id.wvContentDialog);
                    final ImageView iconApp = (ImageView) dialog.findViewById(R.id.ivAppIcon);

                    Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
                    btCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btOk = (Button) dialog.findViewById(R.id.btOk);
                    btOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The time is stored before startActivity, so it is set even when
                                // no activity can handle the URL.
                                AppState.installClickTime = System.currentTimeMillis();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getUrl()));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                            }
                            // Outside the try, so the dialog closes whether or not the intent
                            // started.
                            dialog.dismiss();
                        }
                    });

                    tvAppName.setText(game.getName());
                    tvDeveloper.setText(game.getName());
                    Picasso.with(context).load(game.getIconUrl())
                            .into(iconApp);
                    // The HTML string is loaded directly, with no base URL, as UTF-8 text.
                    wvContent.loadData(game.getDescriptionHtml(), "text/html", "UTF-8");
                    // The current window attributes are copied first so that only the width and
                    // height change.
                    WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
                    dialogParams.copyFrom(dialog.getWindow().getAttributes());
                    dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.show();
                    // Applied after show(), so the full-screen size replaces the size the dialog
                    // takes when it is shown.
                    dialog.getWindow().setAttributes(dialogParams);
                } catch (Exception e) {
                    // Here a failure means no dialog appears, and the tap has no other effect.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
