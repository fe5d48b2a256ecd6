/*
 * Extends MediaPlayer, registers itself for its own prepared, error, completion and seek-complete
 * events, and forwards each one to a Unity object named "VideoPlayer" through UnitySendMessage.
 * onError returns false, so MediaPlayer goes on to call onCompletion as well. stopVideo rewinds to
 * the start: above API 22 it starts playback if needed, seeks to 0 and then pauses. Below API 23
 * it pauses first and seeks afterwards.
 */
package com.drasarex.sdk.unity;

import android.media.MediaPlayer;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class HiARMediaPlayer extends MediaPlayer 
	implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
		
	public HiARMediaPlayer() {
		setOnErrorListener(this);
		setOnPreparedListener(this);
		setOnCompletionListener(this);
		setOnSeekCompleteListener(this);
	}
		
	@Override
	public void onPrepared(MediaPlayer mp) {
		UnityPlayer.UnitySendMessage("VideoPlayer", "onMediaPlayerPrepared", "onPrepared");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		UnityPlayer.UnitySendMessage("VideoPlayer", "onMediaPlayerError", "what: " + what);
		return false;
	}
		
	@Override
	public void onCompletion(MediaPlayer mp) {
		UnityPlayer.UnitySendMessage("VideoPlayer", "onMediaPlayerCompletion", "onCompletion");
	}
		
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		UnityPlayer.UnitySendMessage("VideoPlayer", "onMediaPlayerSeekComplete", "onSeekComplete");
	}

	/**
	 * Stop playing video and rewind to the start.
	 * **/
	public void stopVideo() {
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//system android 6.0
			if (!isPlaying()) {
				start();
			}
			seekTo(0);
		}
		if(isPlaying()) {
			pause();
		}
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//system android 6.0
			seekTo(0);
		}
	}

}
