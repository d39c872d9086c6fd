// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: told when the instance token changes; see README.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Nothing in these stubs ever calls this.
     */
    public void onTokenRefresh() {
    }
}
