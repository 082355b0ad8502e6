package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrebex.component.helpers.BitmapUtil;

import java.util.List;

/**
 * The strip of photos taken so far, each with a delete mark whose tag is the photo's position.
 */
public class PhotoPreviewAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> photos;
	private final View.OnClickListener deleteListener;

	public PhotoPreviewAdapter(Context context, List<String> photos, View.OnClickListener deleteListener) {
		this.context = context;
		this.photos = photos;
		this.deleteListener = deleteListener;
	}

	/**
	 * The photo at a quarter of its size, which is enough for the screen; null when it can't be read.
	 */
	public static Bitmap loadPhoto(String path) {
		byte[] bytes = BitmapUtil.loadBytes(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public String getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.item_photo_preview, parent, false);
		((ImageView) view.findViewById(com.belrebex.hbcy.R.id.photo_thumb)).setImageBitmap(loadPhoto(getItem(position)));
		View delete = view.findViewById(com.belrebex.hbcy.R.id.photo_delete);
		delete.setTag(position);
		delete.setOnClickListener(deleteListener);
		return view;
	}
}
