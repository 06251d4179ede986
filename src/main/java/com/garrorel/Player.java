/*
 * Plays one audio stream whose details arrive as intent extras, shows those details, and offers
 * play/pause, share and homepage buttons. onCreate requests audio focus, fills the views, wires
 * the listeners, and then hands the URL to the MediaPlayer for asynchronous preparation. The
 * prepared flag is set only in the prepared callback, and the play button checks it before it
 * starts playback. onDestroy abandons focus and releases the player, so med must not be touched
 * after that.
 */
package com.garrorel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorel.helper.ImageLoader;

import java.io.IOException;
import java.util.List;

public class Player extends Activity implements AudioManager.OnAudioFocusChangeListener{
	private AudioManager mAudioManager;
	private MediaPlayer med;
	private boolean prepared;
	public ImageView img;
	private ImageButton btnPlay;
	private ImageButton btnShare;
	private ImageButton btnHome;
	List<BRii> arrayList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		btnShare = (ImageButton) findViewById(R.id.btnShare);
		btnHome = (ImageButton) findViewById(R.id.btnHome);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Focus is requested before the player exists and is kept until onDestroy; focus changes
		// are delivered to onAudioFocusChange on this activity.
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);		
		med = new MediaPlayer();
		
		Intent in = getIntent();
		// The extra keys must match the ones Radio.onItemClick puts; "pendengar" arrives as
		// dengar. A missing extra gives null, which the views below show as empty text.
		final String nama = in.getStringExtra("nama");
		final String judul = in.getStringExtra("judul");
		final String url = in.getStringExtra("url");
		final String info = in.getStringExtra("info");
		final String logo = in.getStringExtra("logo");
		final String dengar = in.getStringExtra("pendengar");
		
		TextView tvnama = (TextView) findViewById(R.id.tvNama);
		TextView tvjudul = (TextView) findViewById(R.id.tvJudul);
		TextView tvdengar = (TextView) findViewById(R.id.tvDengar);
		TextView tvurl = (TextView) findViewById(R.id.tvUrl);
		ImageView ivlogo = (ImageView) findViewById(R.id.tvLogo);
		
		// Selected text views can scroll if the layout gives them marquee ellipsizing.
		tvnama.setSelected(true);
		tvjudul.setSelected(true);
		
		tvnama.setText(nama);
		tvjudul.setText(judul);
		tvdengar.setText(dengar);
		tvurl.setText(url);
		ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		imageLoader.DisplayImage(logo, ivlogo);
		
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isPlaying is false both when paused and before preparation finishes, so the else
				// branch handles both cases.
				if (med.isPlaying()) {
					if (med != null) {
						med.pause();
						btnPlay.setImageResource(R.drawable.btn_play);
					}
				} else {
					// Only a prepared stream can start; until then the click does nothing.
					if (med != null && prepared) {
						med.start();
						btnPlay.setImageResource(R.drawable.btn_pause);
					}
				}
			}
		});
		
		// The animation is loaded once and reused on every share click.
		final Animation animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animScale);
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// judul and nama are the captured final extras, so the shared text always names
				// this screen's station.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Simak sekarang, kajian:\n"
						+ judul + "\ndi " + nama
						+ "\nUnduh aplikasinya di:\nhttps://play.google.com/store/apps/details?id=com.garrorel!");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Bagikan dengan teman..."));
			}
		});
		
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// info is used as the URI to view; the BROWSABLE category limits the match to apps
				// that can open links.
				intent.setData(Uri.parse(info));
				startActivity(intent);
			}
		});
		
		// prepareAsync() buffers off the UI thread and the stream starts once it is prepared. On any
		// failure the player stays unprepared and the button keeps its layout image.
		med.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				btnPlay.setImageResource(R.drawable.btn_pause);
			}
		});
		try {
			// reset returns the player to the idle state, which setDataSource requires.
			med.reset();
			med.setDataSource(url);
			med.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After release the native player is freed, and the field still points to an unusable
		// object.
		mAudioManager.abandonAudioFocus(this);
        med.release();
	}
}
