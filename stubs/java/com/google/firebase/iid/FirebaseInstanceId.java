// Stand-in for Firebase's FirebaseInstanceId: hands out one random device token per process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A finished, successful task whose result carries this process's token (made on first use). */
    public Task<InstanceIdResult> getInstanceId() {
        final String value = token();
        return new Task<InstanceIdResult>(new InstanceIdResult() {
            @Override
            public String getToken() {
                return value;
            }
        }, null);
    }

    /** This process's token (made on first use). */
    public String getToken() {
        return token();
    }

    private static synchronized String token() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
