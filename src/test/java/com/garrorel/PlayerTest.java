/*
 * Drives Player as Radio starts it for the second station, with MediaPlayer states checked by
 * Robolectric. Each test opens the screen through open, then clicks its buttons and checks the
 * player state, the play button's drawable and the intents started.
 */
package com.garrorel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** Player as Radio opens it for its second station, with Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The last MediaPlayer created, captured by the create listener in open.
	 */
	MediaPlayer med;

	/** preparationDelay: the ms the stream takes to buffer; null: no such stream. */
	ActivityController<Player> open(Integer preparationDelay) throws Exception {
		Radio radio = RadioTest.startRadio();
		radio.list.performItemClick(RadioTest.row(radio, 1), 1, 1);
		Intent in = shadowOf(radio).getNextStartedActivity();
		if (preparationDelay != null) {
			// The media lasts 60000 ms and takes preparationDelay ms to prepare. With no media
			// info, the shadow player does not know the source.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getStringExtra("url")), new MediaInfo(60000, preparationDelay));
		}
		// A call in a wrong state throws, as on a device.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			med = player;
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		});
		// setup runs create, start and resume, so playback has already begun when this returns.
		return Robolectric.buildActivity(Player.class, in).setup();
	}

	/**
	 * Gives the resource id the button's current drawable was created from, such as btn_play or
	 * btn_pause.
	 */
	static int shown(View button) {
		return shadowOf(((android.widget.ImageButton) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void openingShowsTheStationAndPlaysIt() throws Exception {
		Player player = open(0).get();
		View screen = player.findViewById(android.R.id.content);
		assertEquals("Radio Dua|Fiqih Shalat|5 pendengar|http://stations.example/stream/dua",
				String.join("|", RadioTest.text(screen, R.id.tvNama), RadioTest.text(screen, R.id.tvJudul),
						RadioTest.text(screen, R.id.tvDengar), RadioTest.text(screen, R.id.tvUrl)));
		assertEquals(State.STARTED, shadowOf(med).getState());
		assertEquals(R.drawable.btn_pause, shown(player.findViewById(R.id.btnPlay)));
		// The logo is loaded on a background thread, so the test polls for it.
		RadioTest.waitFor(() -> RadioTest.showsLogo(player.findViewById(R.id.tvLogo)));
	}

	@Test
	public void aMissingStreamLeavesThePlayButton() throws Exception {
		Player player = open(null).get();
		player.findViewById(R.id.btnPlay).performClick();
		// Without media info the player stays IDLE and the play button keeps btn_play.
		assertEquals(State.IDLE, shadowOf(med).getState());
		assertEquals(R.drawable.btn_play, shown(player.findViewById(R.id.btnPlay)));
	}

	@Test
	public void aSlowStreamBuffersWithoutHoldingTheScreen() throws Exception {
		View btnPlay = open(5000).get().findViewById(R.id.btnPlay);
		// With a 5000 ms delay, preparation is still pending after setup, yet setup has already
		// returned.
		assertEquals(State.PREPARING, shadowOf(med).getState());
		// Runs the delayed tasks as well, which lets the preparation finish, and playback starts.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		assertEquals(State.STARTED, shadowOf(med).getState());
		assertEquals(R.drawable.btn_pause, shown(btnPlay));
	}

	@Test
	public void playButtonPausesAndStartsAgain() throws Exception {
		View btnPlay = open(0).get().findViewById(R.id.btnPlay);
		btnPlay.performClick();
		assertEquals(State.PAUSED, shadowOf(med).getState());
		assertEquals(R.drawable.btn_play, shown(btnPlay));
		btnPlay.performClick();
		assertEquals(State.STARTED, shadowOf(med).getState());
		assertEquals(R.drawable.btn_pause, shown(btnPlay));
	}

	@Test
	public void shareSendsTitleAndNameThroughAChooser() throws Exception {
		Player player = open(0).get();
		player.findViewById(R.id.btnShare).performClick();
		String text = RadioTest.sharedText(shadowOf(player).getNextStartedActivity());
		assertTrue(text.contains("Fiqih Shalat\ndi Radio Dua"));
	}

	@Test
	public void homeBrowsesTheStationsPage() throws Exception {
		Player player = open(0).get();
		player.findViewById(R.id.btnHome).performClick();
		Intent view = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://stations.example/dua", view.getDataString());
	}

	@Test
	public void leavingReleasesThePlayer() throws Exception {
		// Goes through the lifecycle in order. END is the state MediaPlayer enters after release.
		open(0).pause().stop().destroy();
		assertEquals(State.END, shadowOf(med).getState());
	}
}
