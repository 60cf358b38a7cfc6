/*
 * Turns image references into Universal Image Loader display calls. Relative paths become http
 * URLs on the host returned by GlobalVar.getFastestIP() at port 8077. Any path ending in "nil" is
 * swapped for one fixed drawable URI, and the _self variants first try a same-named file in the
 * private imgCache directory. The four shared option sets differ only in their loading
 * placeholder, and the defpic overloads pick one of them by resource id. The static block
 * dereferences GlobalVar.hiydapp, so that field must be set before this class is first used.
 */
package com.brasalix.hyd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brasalix.hyd.entity.GlobalVar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;

import lu.calnerel.mhd.R;

public class MyImageLoaderHelper
{
	public static String man;
	
	/**
	 * Absolute path of the app-private imgCache directory; loadImage_self only reads from it,
	 * keyed by the last segment of the URL.
	 */
	public static String localDir;
	static
	{
		File dir=GlobalVar.hiydapp.getDir("imgCache", Context.MODE_PRIVATE);
		localDir=dir.getAbsolutePath();
	}
	
	/**
	 * Static initializers run in textual order, so these are built after localDir is set; in all
	 * four, empty URIs and failed loads show erroimg.
	 */
	public static DisplayImageOptions defOption=getByLoadRes(R.drawable.load);
	public static DisplayImageOptions nanOption=getByLoadRes(R.drawable.mr_head);
	public static DisplayImageOptions nvOption=getByLoadRes(R.drawable.mr_headnv);
	public static DisplayImageOptions ydOption=getByLoadRes(R.drawable.erroimg);
	
	public static void loadImage(ImageLoader iloder, DisplayImageOptions options, ImageAware imageAware, String url)
	{
		if (url.endsWith("nil"))
		{
			// Called without options, so the loader's configured default options apply to this
			// fixed drawable.
			iloder.displayImage("drawable://2130837741", imageAware);
			return;
		}
		iloder.displayImage("http://" + GlobalVar.getFastestIP() + ":" + 8077 + "/" + url, imageAware, options);
	}

	public static void loadImage(ImageLoader iloder, DisplayImageOptions options, ImageView imageView, String url)
	{
		if (url.endsWith("nil"))
		{
			iloder.displayImage("drawable://2130837741", imageView);
			return;
		}
		iloder.displayImage("http://" + GlobalVar.getFastestIP() + ":" + 8077 + "/" + url, imageView, options);
	}

	/**
	 * Only mr_head, mr_headnv and erroimg map to their own option set; every other defpic gets
	 * defOption and so shows the load placeholder rather than defpic itself.
	 */
	public static void loadImage(ImageLoader loader, ImageView imageView, String url, int defpic)
	{
		if (url.endsWith("nil"))
		{
			loader.displayImage("drawable://2130837741", imageView);
			return;
		}
		
		DisplayImageOptions optionSw;
		if(defpic==R.drawable.mr_head)
			optionSw=nanOption;
		else if(defpic==R.drawable.mr_headnv)
			optionSw=nvOption;
		else if(defpic==R.drawable.erroimg)
			optionSw=ydOption;
		else
			optionSw=defOption;
		
		loader.displayImage("http://" + GlobalVar.getFastestIP() + ":" + 8077 + "/" + url, imageView, optionSw);
		
	}
	
	public static void loadImage_file(ImageLoader loader, ImageView imageView, String url, int defpic)
	{
		DisplayImageOptions options=getByLoadRes_file(defpic);
		loader.clearMemoryCache();
		loader.displayImage(url, imageView,options);
	}

	public static void loadImage(ImageLoader loader, ImageAware imageView, String url, int defpic)
	{
		if (url.endsWith("nil"))
		{
			loader.displayImage("drawable://2130837741", imageView);
			return;
		}
		
		DisplayImageOptions optionSw;
		if(defpic==R.drawable.mr_head)
			optionSw=nanOption;
		else if(defpic==R.drawable.mr_headnv)
			optionSw=nvOption;
		else if(defpic==R.drawable.erroimg)
			optionSw=ydOption;
		else
			optionSw=defOption;
		
		loader.displayImage("http://" + GlobalVar.getFastestIP() + ":" + 8077 + "/" + url, imageView, optionSw);
		
	}
	
	public static void loadImage_self(ImageLoader loader, ImageView imageView, String url, int defpic)
	{
		
		if (url.endsWith("nil"))
		{
			loader.displayImage("drawable://2130837741", imageView);
			return;
		}
		
		// With no '/' in url, lastIndexOf gives -1, so the whole url becomes the file name.
		String name=url.substring(url.lastIndexOf("/")+1);
		String path=localDir+"/"+name;
		File file=new File(path);

		DisplayImageOptions optionSw;
		if(defpic==R.drawable.mr_head)
			optionSw=nanOption;
		else if(defpic==R.drawable.mr_headnv)
			optionSw=nvOption;
		else if(defpic==R.drawable.erroimg)
			optionSw=ydOption;
		else
			optionSw=defOption;
		
		if(file.exists())
		{
			path="file://"+path;
			loader.displayImage(path, imageView, optionSw);
		}
		else
			loader.displayImage("http://" + GlobalVar.getFastestIP() + ":" + 8077 + "/" + url, imageView, optionSw);
		
	}
	
	public static void loadImage_self(ImageLoader loader, DisplayImageOptions options, ImageView imageView, String url)
	{
		
		if (url.endsWith("nil"))
		{
			loader.displayImage("drawable://2130837741", imageView);
			return;
		}
		
		String name=url.substring(url.lastIndexOf("/")+1);
		String path=localDir+"/"+name;
		File file=new File(path);
		
		if(file.exists())
		{
			path="file://"+path;
			loader.displayImage(path, imageView, options);
		}
		else
			loader.displayImage("http://" + GlobalVar.getFastestIP() + ":" + 8077 + "/" + url, imageView, options);
	}

	public static void loadImage_res(ImageLoader loder, ImageView imageView, int resId)
	{
		loder.displayImage("drawable://" + resId, imageView);
	}
	
	public static void loadImage_res(ImageLoader loder, ImageAware imageView, int resId)
	{
		loder.displayImage("drawable://" + resId, imageView);
	}

	/**
	 * res is the loading placeholder. Bitmaps are cached in memory and on disk, rotated according
	 * to EXIF, subsampled by an integer factor and decoded as RGB_565 with no alpha channel.
	 */
	public static DisplayImageOptions getByLoadRes(int res)
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(res)
																	   .showImageForEmptyUri(R.drawable.erroimg)
																	   .showImageOnFail(R.drawable.erroimg).cacheInMemory(true)
																	   .cacheOnDisc(true)
																	   .considerExifParams(true)
																	   .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
																	   .bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	/**
	 * Same as getByLoadRes but without the two cache flags, which the builder leaves off by
	 * default.
	 */
	public static DisplayImageOptions getByLoadRes_file(int res)
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(res)
																	   .showImageForEmptyUri(R.drawable.erroimg)
																	   .showImageOnFail(R.drawable.erroimg)
																	   .considerExifParams(true)
																	   .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
																	   .bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	/**
	 * tx holds '|'-separated paths; if it is null or at most two characters long, the bundled
	 * placeholder is shown instead. type 0 takes the first part and 2 the last; any other value
	 * takes the middle part only when there are exactly three parts. For "s.jpg|m.jpg|l.jpg", type
	 * 1 gives "m.jpg". Anything isMan rejects, null included, gets the mr_headnv placeholder.
	 */
	public static void loadTx(Context context, String tx, String sex, int type,ImageView iv)
	{
		if (tx != null && tx.length() > 2)
		{
			// '|' is a regex metacharacter, hence the character class; trailing empty parts are
			// dropped, so "a|b|" yields two parts.
			String s[] = tx.split("[|]");
			String juti;
			if (type == 0)
				juti = s[0];
			else if (type == 2)
				juti = s[s.length - 1];
			else
			{
				if (s.length == 3)
					juti = s[1];
				else
					juti = s[0];
			}
			if (SpecificStringUtil.isMan(sex))
				MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), iv, juti, R.drawable.mr_head);
			else
				MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), iv, juti, R.drawable.mr_headnv);
		} else
		{
			if (SpecificStringUtil.isMan(sex))
				MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, R.drawable.mr_head);
			else
				MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, R.drawable.mr_headnv);
		}
	}
	
	public static void loadTx(Context context, String tx, String sex, int type, ImageAware iv)
	{
		if (tx != null && tx.length() > 2)
		{
			String s[] = tx.split("[|]");
			String juti;
			if (type == 0)
				juti = s[0];
			else if (type == 2)
				juti = s[s.length - 1];
			else
			{
				if (s.length == 3)
					juti = s[1];
				else
					juti = s[0];
			}
			if (SpecificStringUtil.isMan(sex))
				MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), iv, juti, R.drawable.mr_head);
			else
				MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), iv, juti, R.drawable.mr_headnv);
		} else
		{
			if (SpecificStringUtil.isMan(sex))
				MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, R.drawable.mr_head);
			else
				MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, R.drawable.mr_headnv);
		}
	}
	
	/**
	 * Same selection as loadTx, but it goes through loadImage_self, so a local imgCache copy is
	 * used first.
	 */
	public static void loadTx_self(Context context, String tx, String sex, int type,ImageView iv)
	{
		if (tx != null && tx.length() > 2)
		{
			String s[] = tx.split("[|]");
			String juti;
			if (type == 0)
				juti = s[0];
			else if (type == 2)
				juti = s[s.length - 1];
			else
			{
				if (s.length == 3)
					juti = s[1];
				else
					juti = s[0];
			}
			if (SpecificStringUtil.isMan(sex))
				MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv, juti, R.drawable.mr_head);
			else
				MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv, juti, R.drawable.mr_headnv);
		} else
		{
			if (SpecificStringUtil.isMan(sex))
				MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, R.drawable.mr_head);
			else
				MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, R.drawable.mr_headnv);
		}
	}
	
}
