// Stand-in for android-youtube-player's YouTubePlayer: plays nothing; it records the cued video
// and shows its id as text in the owning YouTubePlayerView.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayer {
    private final YouTubePlayerView view;
    private String cuedVideoId;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    /** The stand-in player is always ready, so the listener's onReady() runs immediately. */
    public boolean addListener(AbstractYouTubePlayerListener listener) {
        listener.onReady();
        return true;
    }

    /** Cues videoId at startSeconds without playing it, and shows the id in the view. */
    public void cueVideo(String videoId, float startSeconds) {
        cuedVideoId = videoId;
        view.showVideoId(videoId);
    }

    /** The id passed to the last cueVideo call, or null if none. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }
}
