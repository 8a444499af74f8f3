// Stand-in for the Mapbox maps SDK class com.mapbox.mapboxsdk.annotations.Icon: holds the bitmap.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public final class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
