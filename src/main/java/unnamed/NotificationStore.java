/*
 * Keeps the notification list as one Gson JSON string under the key "items". getAll parses that
 * string, replace overwrites it with a fresh list, and update rewrites single entries in place.
 * Both writers read the stored list first, so a read flag set through update survives a later
 * replace.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications kept on the device, with their read flags, as JSON in the "notifications"
 * preferences.
 */
public class NotificationStore {
    private final SharedPreferences prefs;

    public NotificationStore(Context context) {
        prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }

    public ArrayList<NotificationItem> getAll() {
        // When nothing is stored yet, the default "[]" gives an empty list.
        ArrayList<NotificationItem> items = new Gson().fromJson(prefs.getString("items", "[]"),
                new TypeToken<ArrayList<NotificationItem>>() {}.getType());
        return items;
    }

    /** Keeps the backend's list; a notification already read stays read. */
    public void replace(List<NotificationItem> fresh) {
        // Nested scan over kept × fresh: a stored item that is read marks every fresh item with
        // the same id as read. This loop only sets flags and never clears them.
        for (NotificationItem kept : getAll())
            for (NotificationItem item : fresh)
                if (item.getId().equals(kept.getId()) && kept.isRead())
                    item.setRead(true);
        // commit writes synchronously, so a getAll right after this call sees the new list.
        prefs.edit().putString("items", new Gson().toJson(fresh)).commit();
    }

    public void update(NotificationItem changed) {
        ArrayList<NotificationItem> items = getAll();
        // Every entry with a matching id is replaced. An unknown id leaves the list as it was, but
        // it is still written back.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getId().equals(changed.getId()))
                items.set(i, changed);
        prefs.edit().putString("items", new Gson().toJson(items)).commit();
    }
}
