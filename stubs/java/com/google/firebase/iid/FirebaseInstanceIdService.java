// Stand-in for Firebase's FirebaseInstanceIdService: a plain, unbindable Service base class.
// Starting it (the platform's INSTANCE_ID_EVENT when it issues a new token) calls onTokenRefresh().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    /** Called when the token changes; does nothing unless overridden. */
    public void onTokenRefresh() {
    }
}
