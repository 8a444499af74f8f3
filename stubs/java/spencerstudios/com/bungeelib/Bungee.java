// Stand-in for the Bungee activity-transition library: card() applies framework slide animations
// to the activity just started from the given context.
package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

public class Bungee {
    private Bungee() {
    }

    /** If context is an Activity: overridePendingTransition(slide_in_left, slide_out_right). */
    public static void card(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
