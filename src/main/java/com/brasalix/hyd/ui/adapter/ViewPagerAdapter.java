/*
 * Supplies a ViewPager with one ScaleImageView per string entry, where each entry is split on "|"
 * into image paths. instantiateItem picks a source for each entry: a fixed drawable URI, a file
 * already in MyImageLoaderHelper.localDir, or the server at GlobalVar.getFastestIP() on port 8077.
 * Listener callbacks either fall back to the first path or follow up with it. Created views are
 * kept in viewArray by position, so destroyItem removes exactly the view that was added for that
 * page.
 */
package com.brasalix.hyd.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.slefdefined.ScaleImageView;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * One slot per position, sized once in the constructor from views.size(), so entries added to
	 * the list later have no slot.
	 */
	private View[] viewArray;
	private ArrayList<String> views;

	
	public ViewPagerAdapter(ArrayList<String> views) {
		this.views = views;
		viewArray = new View[views.size()];
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		// Entries with exactly two parts use the second as the main image and the first as a
		// fallback or follow-up. Any other count loads only the first part.
		String[] parts = views.get(position).split("[|]");
		ImageView imageView = new ScaleImageView(container.getContext());
		ImageLoader loader = ImageLoader.getInstance();
		if(parts.length ==2){
			if(parts[1].endsWith("nil")){
				loader.displayImage("drawable://2130837741",
						imageView);
			}
			else{
			// The local copy is looked up by the last path segment of parts[1]: for "a/b/c.jpg"
			// this is localDir + "/c.jpg".
			File file = new File(MyImageLoaderHelper.localDir
					+ "/" + parts[1].substring(parts[1].lastIndexOf("/")+1));
			if( file.exists()){
				String path=file.getAbsolutePath();
				path="file://" + path;
				loader.displayImage(path,imageView,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason){
								// If the local file cannot be loaded, the image is fetched from
								// the server using parts[0] instead.
								loader.displayImage("http://" + GlobalVar.getFastestIP()
										+ ":8077/" + parts[0],imageView,
										MyImageLoaderHelper.defOption);
							}
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								imageView.setImageBitmap(loadedImage);
							}
					
							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			}
			else{
				String path = "http://" + GlobalVar.getFastestIP() + ":8077/"+parts[1];
				loader.displayImage(path,
						imageView, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								
								loader.displayImage("http://" + GlobalVar.getFastestIP()
										+ ":8077/" + parts[0],imageView,MyImageLoaderHelper.defOption);
							}
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								imageView.setImageBitmap(loadedImage);
								// After parts[1] loads, parts[0] is requested as well. The bitmap
								// just loaded serves as the loading, empty-URI and failure image,
								// so the view keeps the first picture unless and until the second
								// arrives.
								DisplayImageOptions op= new DisplayImageOptions.Builder()
								.showImageOnLoading(
										new BitmapDrawable(loadedImage))
								.showImageForEmptyUri(
										new BitmapDrawable(loadedImage))
								.showImageOnFail(
										new BitmapDrawable(loadedImage))
								.cacheInMemory(true)
								.cacheOnDisc(true)
								.considerExifParams(
										true)
								.imageScaleType(
										ImageScaleType.IN_SAMPLE_INT)
								.bitmapConfig(
										Bitmap.Config.RGB_565)
								.displayer(
										new FadeInBitmapDisplayer(
												50))
								.build();
								
								loader.displayImage("http://" + GlobalVar.getFastestIP()
										+ ":8077/" + parts[0],imageView,op);

							}
					
							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			}
			}
		}else{
			// Entries without exactly two parts go through loadImage_self with only the first
			// part.
			MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(),
							MyImageLoaderHelper.defOption,
							imageView, parts[0]);
		}
		
		((ViewPager) container).addView(imageView, 0);
		// Recorded so that destroyItem removes this same view for the position.
		viewArray[position] = imageView;
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object object) {
		// instantiateItem returns the view itself, so an identity comparison matches a page to its
		// view.
		return arg0 == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewArray[position]);
		viewArray[position] = null;
	}
}
