/*
 * RecyclerView adapter for NotificationItem entries in item_notification rows. Each bind sets the
 * title and description, picks a background from the read flag, and maps the importance level to a
 * label and badge. Tapping a row opens NotificationDetailActivity with the item's content. It then
 * marks the item read and saves it through NotificationStore. The list item itself is changed, but
 * nothing notifies the adapter, so the row's background changes only when it is next bound.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import daltabex.com.earnmoney_in2.activities.NotificationDetailActivity;
import daltabex.com.getmoneyapp22.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private Context context;
    private ArrayList<NotificationItem> notifications;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, and attaches nothing, because RecyclerView adds the
        // row.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        try {
            final NotificationItem item = notifications.get(position);
            holder.title.setText(item.getTitle());
            holder.description.setText(item.getDescription());
            // A read item gets bg_notify_readed and an unread item gets bg_notify_read.
            holder.container.setBackgroundResource(item.isRead() ? R.drawable.bg_notify_readed : R.drawable.bg_notify_read);

            // Levels 1, 2 and 3 map to important, medium and attention. Every other value, 0
            // included, clears the badge and text, which is needed because holders are recycled.
            int important = item.getImportance();
            if (important == 1) {
                holder.importantLabel.setBackgroundResource(R.drawable.bg_notify_important);
                holder.importantLabel.setText(context.getString(R.string.important));
            } else if (important == 2) {
                holder.importantLabel.setBackgroundResource(R.drawable.bg_notify_medium);
                holder.importantLabel.setText(context.getString(R.string.medium));
            } else if (important == 3) {
                holder.importantLabel.setBackgroundResource(R.drawable.bg_notify_attention);
                holder.importantLabel.setText(context.getString(R.string.attention));
            } else {
                holder.importantLabel.setBackgroundResource(0);
                holder.importantLabel.setText("");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, NotificationDetailActivity.class);
                        // This flag is required when the context is not an Activity. Without it,
                        // startActivity throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The detail screen receives the content under the "contentNotify" extra
                        // key.
                        intent.putExtra("contentNotify", item.getContent());
                        context.startActivity(intent);
                        // The detail screen starts first. If startActivity throws, the catch skips
                        // these lines and the item stays unread.
                        NotificationStore store = new NotificationStore(context);
                        item.setRead(true);
                        // Saves the changed item. The visible row keeps its unread background
                        // until it is rebound.
                        store.update(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Caches the row's child views once per holder.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView importantLabel;

        TextView title;
        TextView description;
        RelativeLayout container;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_notifications);
            description = (TextView) itemView.findViewById(R.id.txt_description_notify);
            title = (TextView) itemView.findViewById(R.id.txt_title_notify);
            importantLabel = (TextView) itemView.findViewById(R.id.txt_important);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_notification);
        }
    }
}
