// Stand-in for android-youtube-player's YouTubePlayerView: a FrameLayout holding one TextView
// that shows the id of the cued video instead of rendering it.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

public class YouTubePlayerView extends FrameLayout {
    private final TextView videoIdView;
    private final YouTubePlayer player = new YouTubePlayer(this);

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoIdView = new TextView(context);
        videoIdView.setGravity(Gravity.CENTER);
        addView(videoIdView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Hands this view's single player to listener.onInitSuccess at once; may be called again. */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        listener.onInitSuccess(player);
    }

    /** The id of the video last cued on this view's player, or null if none. */
    public String getCuedVideoId() {
        return player.getCuedVideoId();
    }

    void showVideoId(String videoId) {
        videoIdView.setText(videoId);
    }
}
