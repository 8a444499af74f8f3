// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: records topic subscriptions locally.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Adds topic to the subscribed set (repeats are kept once); always succeeds. */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task<Void>(null, null);
    }

    /** The topics subscribed so far in this process, in first-subscribed order; read-only copy. */
    public Set<String> getTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<String>(topics));
        }
    }
}
