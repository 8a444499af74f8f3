// Stand-in for android-youtube-player's AbstractYouTubePlayerListener: player events with empty
// defaults, to be overridden as needed.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener {

    /** Called when the player is ready to take commands. */
    public void onReady() {
    }
}
