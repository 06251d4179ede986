/*
 * Shows a list of radio stations fetched from a fixed XML address and opens Player for the tapped
 * one. onCreate checks the network and then runs playList. That task locks the orientation, shows
 * a dialog, parses the feed on a worker thread into arrayList, and then builds the adRii adapter
 * on the main thread. The menu can reload the screen, share the app, or open the about screen.
 * Back must be pressed twice within three seconds to exit.
 */
package com.garrorel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garrorel.helper.Utils;

import java.util.List;

public class Radio extends ActionBarActivity implements AdapterView.OnItemClickListener {
	List<BRii> arrayList;
	ListView list;
	private Boolean exit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initComponents();
		if (Utils.isNetworkAvailable(this)) {
			// Without a network nothing is fetched, arrayList stays null, and the list stays
			// empty.
			new playList().execute("http://stations.example/apl/list/prii.xml");
		} else {
			Toast.makeText(this, "Maaf, tidak ada koneksi!!!", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initComponents() {
		list = (ListView) findViewById(R.id.l_utama);
		list.setOnItemClickListener(this);
	}

	/**
	 * The orientation is locked while loading so a rotation does not recreate the activity under
	 * the running task and its dialog.
	 */
	class playList extends AsyncTask<String, Void, Void> {

		ProgressDialog waitingDialog;

		protected void onPreExecute() {
			lockScreenOrientation();
			waitingDialog = new ProgressDialog(Radio.this);
			waitingDialog.setMessage("Memuat List Radio...");
			waitingDialog.show();
			super.onPreExecute();
		}

		private void lockScreenOrientation() {
			int currentOrientation = getResources().getConfiguration().orientation;
			if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		/**
		 * Only urls[0] is read. The result is written straight into the outer arrayList field,
		 * which onPostExecute reads after this returns.
		 */
		protected Void doInBackground(String... urls) {
			arrayList = new PRii().getData(urls[0]);
			return null;
		}

		/**
		 * The dialog is closed before the adapter is set, and the orientation is handed back to
		 * the sensor at the end.
		 */
		protected void onPostExecute(Void result) {
			waitingDialog.dismiss();
			setDataToListView();
			super.onPostExecute(result);
			unlockScreenOrientation();
		}

		private void unlockScreenOrientation() {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	protected void setDataToListView() {
		// A null list (failed fetch) or an empty one both end in a toast instead of an adapter.
		if (arrayList != null && arrayList.size() != 0) {
			adRii listRadio = new adRii(this, R.layout.list_radio, arrayList);
			list.setAdapter(listRadio);
		} else {
			showToast("gagal mengambil data list radio dari server!!!");
		}
	}
	
	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes arrayList directly, which matches the rows because adRii serves the
		// same list.
		BRii item = arrayList.get(position);
		Intent in = new Intent(Radio.this, Player.class);
		in.putExtra("nama", item.getNama());
		in.putExtra("judul", item.getJudul());
		in.putExtra("url", item.getUrl());
		in.putExtra("logo", item.getLogo());
		in.putExtra("info", item.getInfo());
		in.putExtra("pendengar", item.getPendengar());
		startActivity(in);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.radio, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.action_refresh:
			// Finishing and restarting with the same intent runs onCreate again, which fetches the
			// list anew.
			finish();
			startActivity(getIntent());
			break;
		case R.id.action_share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Mari simak kajian Islam bermanfaat dari berbagai wilayah di Indonesia.\nDapatkan aplikasinya di Android Anda di https://play.google.com/store/apps/details?id=com.garrorel!");
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Bagikan dengan teman..."));
			break;
		case R.id.action_about:
			Intent intent = new Intent(this, Tentang.class);
			startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// The first press sets exit and schedules a reset after 3000 ms. A second press inside
		// that window finishes, and a later one starts the cycle over.
		if (exit) {
			finish();
		} else {
			Toast.makeText(this, "Tekan tombol BACK sekali lagi untuk keluar.", Toast.LENGTH_SHORT).show();
			exit = true;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					exit = false;
				}
			}, 3000);
		}		
	}	
}
