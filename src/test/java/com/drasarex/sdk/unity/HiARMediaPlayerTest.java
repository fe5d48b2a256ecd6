/*
 * Plays one clip to its end and one that fails under ShadowMediaPlayer, advancing the main
 * looper's clock by hand. It then compares the messages HiARMediaPlayer sent to Unity's
 * VideoPlayer object, read back from the log tag "Unity", with the expected sequence.
 */
package com.drasarex.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiARMediaPlayerTest {

	private static final String CLIP = "http://assets.example/clip.mp4";
	private static final String BROKEN = "http://assets.example/broken.mp4";

	/** Every player event reaches Unity's "VideoPlayer"; stopVideo leaves it paused at 0. */
	@Test
	public void eventsReachVideoPlayer() throws Exception {
		// MediaInfo(1000, 0) means 1000 ms long and prepared with no delay; the broken clip raises
		// MEDIA_ERROR_UNKNOWN (what 1) 100 ms into playback.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new MediaInfo(1000, 0));
		MediaInfo broken = new MediaInfo(1000, 0);
		broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BROKEN), broken);

		HiARMediaPlayer player = new HiARMediaPlayer();
		player.setDataSource(CLIP);
		player.prepareAsync();
		idle(0);
		player.start();
		idle(300);
		// stopVideo produces the seek-complete message, so it seeks back to 0 as well as pausing.
		player.stopVideo();
		idle(0);
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
		player.start();
		// 1500 ms from position 0 runs past the 1000 ms end, which gives the completion message.
		idle(1500);

		HiARMediaPlayer other = new HiARMediaPlayer();
		other.setDataSource(BROKEN);
		other.prepareAsync();
		idle(0);
		other.start();
		// The error at 100 ms is followed by a completion message, as the expected list shows.
		idle(500);

		assertEquals(Arrays.asList("onMediaPlayerPrepared onPrepared", "onMediaPlayerSeekComplete onSeekComplete",
				"onMediaPlayerCompletion onCompletion", "onMediaPlayerPrepared onPrepared", "onMediaPlayerError what: 1",
				"onMediaPlayerCompletion onCompletion"), unity());
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** What the Unity stand-in was handed for "VideoPlayer". */
	private static List<String> unity() {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// Strips the fixed prefix; a message to any other object keeps it and fails the
			// comparison.
			sent.add(item.msg.replace("UnitySendMessage VideoPlayer ", ""));
		}
		return sent;
	}
}
