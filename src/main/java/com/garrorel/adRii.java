/*
 * Turns a list of BRii station items into list_radio rows, filling six text views and a logo image
 * per row from one item. A row is inflated only when convertView is null, and its view references
 * are then stored as a ViewHolder tag. getCount follows the list size, while getItem and getItemId
 * both return the position itself.
 */
package com.garrorel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorel.helper.ImageLoader;

import java.util.List;

public class adRii extends BaseAdapter {
	Context mContext;
	private Activity activity;
	private List<BRii> data;
	/**
	 * Set by the constructor; getView uses its own local inflater instead.
	 */
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private BRii item;

	public class ViewHolder {
		public TextView nama;
		public TextView judul;
		public TextView url;
		public TextView status;
		public TextView pendengar;
		public TextView info;
		public ImageView logo;
	}

	public adRii(Activity a, int resource, List<BRii> objects) {
		activity = a;
		// The list is kept by reference, so the rows show whatever that list holds when getView
		// runs.
		data = objects;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the root's layout params from the XML are not
			// applied.
			vi = inflater.inflate(R.layout.list_radio, null);
			holder = new ViewHolder();
			holder.nama = (TextView) vi.findViewById(R.id.t_nama);
			holder.judul = (TextView) vi.findViewById(R.id.t_judul);
			holder.url = (TextView) vi.findViewById(R.id.t_url);
			holder.info = (TextView) vi.findViewById(R.id.t_homepage);
			holder.status = (TextView) vi.findViewById(R.id.t_stkajian);
			holder.pendengar = (TextView) vi.findViewById(R.id.t_pendengar);
			holder.logo = (ImageView) vi.findViewById(R.id.t_logo);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();
		// A null list leaves the row unfilled.
		if (data == null)
			return vi;
		// This is the same as position < size. With 5 items, position 4 passes (5 <= 5) and
		// position 5 is skipped, leaving the row as it was.
		if (position + 1 <= data.size()) {
			TextView nama = (TextView) vi.findViewById(R.id.t_nama);
			TextView judul = (TextView) vi.findViewById(R.id.t_judul);
			TextView url = (TextView) vi.findViewById(R.id.t_url);
			TextView info = (TextView) vi
					.findViewById(R.id.t_homepage);
			TextView status = (TextView) vi.findViewById(R.id.t_stkajian);
			TextView pendengar = (TextView) vi
					.findViewById(R.id.t_pendengar);
			ImageView logo = (ImageView) vi.findViewById(R.id.t_logo);

			nama.setSelected(true);
			judul.setSelected(true);

			// The field is overwritten on each call, so it holds only the most recently bound
			// item.
			item = data.get(position);
			nama.setText(item.getNama());
			url.setText(item.getUrl());
			judul.setText(item.getJudul());
			status.setText(item.getStatus());
			info.setText(item.getInfo());
			pendengar.setText(item.getPendengar());
			// This runs on every bind, recycled rows included, so each row's image view is handed
			// this item's logo URL.
			imageLoader.DisplayImage(item.getLogo(), logo);
		}
		return vi;
	}
}
