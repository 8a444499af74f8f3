// Stand-in for Firebase Cloud Messaging's RemoteMessage: the data map of one pushed message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    /** A message carrying a copy of data (null means an empty map). */
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, String>(data));
    }

    /** The message's key/value payload; never null, read-only. */
    public Map<String, String> getData() {
        return data;
    }
}
