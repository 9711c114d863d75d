package com.prilara.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilara.android.R;

import unnamed.ContextImageLoadingListener;
import unnamed.ImageLoadCallbackAdapter;

public class ImageLoaderUtils {

	/**
	 * 加载图片，并附带加载监听
	 * @param localPath - 图片路径，非 http:// 或 https:// 开头时拼接上传目录。
	 */
	public static void setImageDefaultRound(Context context ,String localPath ,
			ImageView imageView){
		try {
			// A null, empty or whitespace-only path returns without touching the view.
			if(localPath == null || localPath.trim().length() == 0) return;
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_menu_avatar) // resource or drawable
					.showImageOnFail(R.drawable.ic_menu_avatar) // resource or drawable
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();				
			String url = localPath ;
			if(!url.startsWith("http://") && !url.startsWith("https://")){
				url = "http://www.photos.example/Uploads/" + url ; // 文件域名
			}
			
			// This variant is the only one that passes a loading listener, built from the caller's
			// context.
			ImageLoader.getInstance().displayImage(url, imageView, options,
					new ContextImageLoadingListener(context));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载图片
	 * @param localPath - 图片路径，非 http:// 或 https:// 开头时拼接上传目录。
	 */
	public static void setImage(Context context ,String localPath ,
			ImageView imageView){
		try {
			if(localPath == null || localPath.trim().length() == 0) return;
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_menu_avatar) // resource or drawable
					.showImageOnFail(R.drawable.ic_menu_avatar) // resource or drawable
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();				
			String url = localPath ;
			if(!url.startsWith("http://") && !url.startsWith("https://")){
				url = "http://www.photos.example/Uploads/" + url ; // 文件域名
			}
			
			ImageLoader.getInstance().displayImage(url, imageView, options);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载图片
	 * @param localPath - 图片路径，非 http:// 或 https:// 开头时拼接上传目录。
	 * @param loadImageId - 加载中及加载失败时显示的图片资源。
	 */
	public static void setImage(Context context ,String localPath ,
			ImageView imageView, int loadImageId){
		try {
			if(localPath == null || localPath.trim().length() == 0) return;
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(loadImageId) // resource or drawable
					.showImageOnFail(loadImageId) // resource or drawable
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();				
			String url = localPath ;
			if(!url.startsWith("http://") && !url.startsWith("https://")){
				url = "http://www.photos.example/Uploads/" + url ; // 文件域名
			}
			
			ImageLoader.getInstance().displayImage(url, imageView, options);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载图片
	 * @param localPath - 本地文件路径。
	 */
	public static void setImageFromLocal(Context context ,String localPath ,
			ImageView imageView){
		try {
			if(localPath == null || localPath.trim().length() == 0) return;
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_menu_avatar) // resource or drawable
					.showImageOnFail(R.drawable.ic_menu_avatar) // resource or drawable
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			
			// The path skips the upload prefix, so any scheme it needs must already be present.
			ImageLoader.getInstance().displayImage(localPath, imageView, options);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载图片，不使用内存缓存
	 */
	public static void setImageFromLocalWithoutMemoryCache(Context context ,String localPath ,
			ImageView imageView){
		try {
			if(localPath == null || localPath.trim().length() == 0) return;
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_menu_avatar) // resource or drawable
					.showImageOnFail(R.drawable.ic_menu_avatar) // resource or drawable
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			
			ImageLoader.getInstance().displayImage(localPath, imageView, options);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * 获取Image对象，结果通过监听返回。
	 * @param localPath
	 * @param listener
	 */
	public static void getImage(String localPath , OnGetImageListener listener){
		// Unlike the display methods, this has no blank check or try/catch, so a null path throws
		// NullPointerException at startsWith.
		String url = localPath ;
		if(!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://www.photos.example/Uploads/" + url ; // 文件域名
		// No display options are passed, so the loader's configured defaults apply.
		ImageLoader.getInstance().loadImage(url, new ImageLoadCallbackAdapter(listener));
	}

	/**
	 * Callback for getImage; its single method shares the interface's name and takes a Bitmap.
	 */
	public static interface OnGetImageListener{
		public void OnGetImageListener(Bitmap bitmap);
	}


}
