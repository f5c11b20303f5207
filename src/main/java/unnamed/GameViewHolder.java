/*
 * Looks up the icon, title, description and action views of one game row once, when the holder is
 * created, so binding code reuses them through the getters instead of searching the layout again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import daltabex.com.getmoneyapp22.R;

public class GameViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView title;
    private TextView desc;
    private TextView action;

    public GameViewHolder(View view) {
        super(view);
        icon = (ImageView)view.findViewById(R.id.ivIcon);
        title = (TextView) view.findViewById(R.id.tvTitle);
        desc = (TextView) view.findViewById(R.id.tvDesc);
        action = (TextView) view.findViewById(R.id.tvAction);
    }

    public ImageView getIconView() {
        return icon;
    }

    public TextView getNameView() {
        return title;
    }

    public TextView getActionView() {
        return action;
    }
}
