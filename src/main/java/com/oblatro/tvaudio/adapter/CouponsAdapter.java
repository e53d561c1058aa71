/*
 * Feeds a list of image URLs to an Android list view, one row per URL. Each row inflates the
 * coupon row layout and hands its image view and URL to an ImageLoader that all rows share and
 * that is created on first use.
 */
package com.oblatro.tvaudio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblatro.tvaudio.util.ImageLoader;
import com.demansoltech.tvaudio.R;

import java.util.ArrayList;

public class CouponsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> imageUrlArray;
	ImageLoader mImageLoader;

	public CouponsAdapter(Context _context,
			ArrayList<String> listOfImageUrls) {
		context = _context;

		this.imageUrlArray =  listOfImageUrls;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return imageUrlArray.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	public static class ViewHolder {
		public  ImageView image;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Reuses the recycled row when the list passes one in and inflates a fresh row only
		// otherwise, so scrolling does not rebuild views.
		if (vi == null)
			vi = inflater.inflate(R.layout.coupon_list_row, null);
		ImageView image = (ImageView) vi.findViewById(R.id.coupon_image);
		if(imageUrlArray.size()>0 )
		{
			loadImage(imageUrlArray.get(position),image);
		}
		
		

		return vi;
	}
	private void loadImage(String url,ImageView mImage)
	{
		// One loader serves every row. It is built on the first image request with this adapter's
		// context.
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(context);
		}

		mImageLoader.DisplayImage(url, mImage);

	}
	private void resetImageLoader() {
		if (mImageLoader != null) {
			mImageLoader.clearCache();
		}
		mImageLoader = null;
	}
}
