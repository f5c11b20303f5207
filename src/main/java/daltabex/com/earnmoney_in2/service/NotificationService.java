package daltabex.com.earnmoney_in2.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the login screen.
 */
public class NotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
