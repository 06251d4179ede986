/*
 * Exercises Radio from its launcher intent against the station list server. The shared helpers
 * start Radio, wait for background work while pumping the main looper, reach a row once the list
 * has loaded, choose options-menu items and unwrap share choosers. PlayerTest reuses these
 * helpers.
 */
package com.garrorel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Radio as the manifest starts it, against the station list stand-in (stubs/StationServer). */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	/**
	 * Resolves the launch intent from the manifest, so the test fails if Radio is not the launcher
	 * activity.
	 */
	static Radio startRadio() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garrorel");
		assertEquals(Radio.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Radio.class, launch).setup().get();
	}

	/**
	 * Checks done up to 200 times, 50 ms apart. Between checks it idles the main looper so that
	 * results posted from background threads are delivered. If the time runs out, the final
	 * assertion fails the test.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The station list is downloaded in the background, so the adapter appears only later.
	 * populateItems lays out the children, without which getChildAt returns nothing. position is a
	 * child index, which equals the station index here because the list starts at its first row.
	 */
	static View row(Radio radio, int position) throws InterruptedException {
		waitFor(() -> radio.list.getAdapter() != null);
		shadowOf(radio.list).populateItems();
		return radio.list.getChildAt(position);
	}

	/** The stand-in's logos are 32 px wide, the placeholder 64. */
	static boolean showsLogo(View view) {
		// The instanceof check comes first, so the placeholder, or no drawable at all, gives false
		// rather than a cast failure.
		return ((ImageView) view).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == 32;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * PopupMenu serves only as a source of an empty Menu. Radio fills it with its options, then
	 * the item with this id is selected, and the intent it started is returned.
	 */
	static Intent choose(Radio radio, int id) {
		PopupMenu popup = new PopupMenu(radio, radio.list);
		radio.onCreateOptionsMenu(popup.getMenu());
		radio.onOptionsItemSelected(popup.getMenu().findItem(id));
		return shadowOf(radio).getNextStartedActivity();
	}

	/**
	 * Asserts the chooser's title and that it wraps a plain-text send, then returns the text being
	 * shared.
	 */
	static String sharedText(Intent chooser) {
		assertEquals("Bagikan dengan teman...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void showsOneRowPerStationWithItsLogo() throws Exception {
		Radio radio = startRadio();
		View row = row(radio, 1);
		assertEquals(3, radio.list.getAdapter().getCount());
		assertEquals("Radio Dua|Fiqih Shalat|http://stations.example/stream/dua|http://stations.example/dua|Rekaman|5 pendengar",
				String.join("|", text(row, R.id.t_nama), text(row, R.id.t_judul), text(row, R.id.t_url),
						text(row, R.id.t_homepage), text(row, R.id.t_stkajian), text(row, R.id.t_pendengar)));
		// A title typeface that differs from a new TextView's default shows that the row sets its
		// own.
		assertNotEquals(new TextView(radio).getTypeface(), ((TextView) row.findViewById(R.id.t_judul)).getTypeface());
		waitFor(() -> showsLogo(row.findViewById(R.id.t_logo)));
	}

	@Test
	public void withoutNetworkSaysSoAndDownloadsNothing() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Radio radio = startRadio();
		assertEquals("Maaf, tidak ada koneksi!!!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// The missing adapter shows that no list was downloaded.
		assertNull(radio.list.getAdapter());
	}

	@Test
	public void failedDownloadSaysSo() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Pointing the HTTP proxy at another port makes the download fail.
		System.setProperty("http.proxyPort", "9");
		try {
			Radio radio = startRadio();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("gagal mengambil data list radio dari server!!!", ShadowToast.getTextOfLatestToast());
			assertNull(radio.list.getAdapter());
		} finally {
			// Restores the port so later tests reach the server again.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void tappingARowOpensPlayerWithThatStation() throws Exception {
		Radio radio = startRadio();
		// Position 2 is the third station.
		radio.list.performItemClick(row(radio, 2), 2, 2);
		Intent in = shadowOf(radio).getNextStartedActivity();
		assertEquals(Player.class.getName(), in.getComponent().getClassName());
		assertEquals("Radio Tiga|Sirah Nabawiyah|http://stations.example/stream/tiga|http://stations.example/apl/logo/3.png|http://stations.example/tiga|30 pendengar",
				String.join("|", in.getStringExtra("nama"), in.getStringExtra("judul"), in.getStringExtra("url"),
						in.getStringExtra("logo"), in.getStringExtra("info"), in.getStringExtra("pendengar")));
	}

	@Test
	public void refreshStartsRadioAgainAndDownloadsAgain() throws Exception {
		Radio radio = startRadio();
		Intent again = choose(radio, R.id.action_refresh);
		assertTrue(radio.isFinishing());
		// Refresh finishes Radio and starts an equal intent. Building that intent and loading its
		// first row proves the list downloads again.
		assertTrue(again.filterEquals(radio.getIntent()));
		row(Robolectric.buildActivity(Radio.class, again).setup().get(), 0);
	}

	@Test
	public void shareSendsTheAppsTextThroughAChooser() {
		assertTrue(sharedText(choose(startRadio(), R.id.action_share)).startsWith("Mari simak kajian Islam"));
	}

	@Test
	public void aboutOpensTentang() {
		Intent in = choose(startRadio(), R.id.action_about);
		assertEquals(Tentang.class.getName(), in.getComponent().getClassName());
		Tentang tentang = Robolectric.buildActivity(Tentang.class, in).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) tentang.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Radio Kajian", ((TextView) layout.getChildAt(0)).getText().toString());
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() {
		Radio radio = startRadio();
		radio.onBackPressed();
		assertEquals("Tekan tombol BACK sekali lagi untuk keluar.", ShadowToast.getTextOfLatestToast());
		// Advancing the clock by 3000 ms lets the first press expire, so the next press only shows
		// the toast again. The third press comes at once and finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		radio.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(radio.isFinishing());
		radio.onBackPressed();
		assertTrue(radio.isFinishing());
	}
}
