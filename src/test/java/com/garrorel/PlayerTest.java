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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** Player as Radio opens it for its second station, with Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	MediaPlayer med;

	ActivityController<Player> open(boolean streamExists) throws Exception {
		Radio radio = RadioTest.startRadio();
		radio.list.performItemClick(RadioTest.row(radio, 1), 1, 1);
		Intent in = shadowOf(radio).getNextStartedActivity();
		if (streamExists) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getStringExtra("url")), new MediaInfo(60000, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> med = player);
		return Robolectric.buildActivity(Player.class, in).setup();
	}

	static int shown(View button) {
		return shadowOf(((android.widget.ImageButton) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void openingShowsTheStationAndPlaysIt() throws Exception {
		Player player = open(true).get();
		View screen = player.findViewById(android.R.id.content);
		assertEquals("Radio Dua|Fiqih Shalat|5 pendengar|http://stations.example/stream/dua",
				String.join("|", RadioTest.text(screen, R.id.tvNama), RadioTest.text(screen, R.id.tvJudul),
						RadioTest.text(screen, R.id.tvDengar), RadioTest.text(screen, R.id.tvUrl)));
		assertEquals(State.STARTED, shadowOf(med).getState());
		assertEquals(R.drawable.btn_pause, shown(player.findViewById(R.id.btnPlay)));
		RadioTest.waitFor(() -> RadioTest.showsLogo(player.findViewById(R.id.tvLogo)));
	}

	@Test
	public void aMissingStreamLeavesThePlayButton() throws Exception {
		Player player = open(false).get();
		assertEquals(State.IDLE, shadowOf(med).getState());
		assertEquals(R.drawable.btn_play, shown(player.findViewById(R.id.btnPlay)));
	}

	@Test
	public void playButtonPausesAndStartsAgain() throws Exception {
		View btnPlay = open(true).get().findViewById(R.id.btnPlay);
		btnPlay.performClick();
		assertEquals(State.PAUSED, shadowOf(med).getState());
		assertEquals(R.drawable.btn_play, shown(btnPlay));
		btnPlay.performClick();
		assertEquals(State.STARTED, shadowOf(med).getState());
		assertEquals(R.drawable.btn_pause, shown(btnPlay));
	}

	@Test
	public void shareSendsTitleAndNameThroughAChooser() throws Exception {
		Player player = open(true).get();
		player.findViewById(R.id.btnShare).performClick();
		String text = RadioTest.sharedText(shadowOf(player).getNextStartedActivity());
		assertTrue(text.contains("Fiqih Shalat\ndi Radio Dua"));
	}

	@Test
	public void homeBrowsesTheStationsPage() throws Exception {
		Player player = open(true).get();
		player.findViewById(R.id.btnHome).performClick();
		Intent view = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://stations.example/dua", view.getDataString());
	}

	@Test
	public void leavingReleasesThePlayer() throws Exception {
		open(true).pause().stop().destroy();
		assertEquals(State.END, shadowOf(med).getState());
	}
}
