/*
 * Turns an image URL or local path into a Drawable decoded with the given inSampleSize, backed by
 * a disk cache named after the URL's MD5 hash. With external storage mounted it tries the cached
 * file, then the URL as a local file, and finally downloads the image, saves it as PNG in the
 * cache and decodes that file so sampling applies. Otherwise it downloads directly and nothing is
 * cached.
 */
package com.prilara.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.Software;
import com.prilara.android.net.ServerContactor;

import java.io.File;
import java.io.FileOutputStream;

public class SyncImageLoader {
     
    public static Drawable loadImageFromUrl(String imageUrl, int inSampleSize) throws Exception {
    	Drawable drawable;
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    	File dir = null;
	    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    		dir = new File(Software.SD_PATH + "/exampleapp/cache/");
	    	}
	    	else {
	    		dir = new File(ApplicationContext.getInstance().getContext().getCacheDir() + "/exampleapp/cache/");
	    	}
			if (!dir.exists()) {
				dir.mkdirs();
			}
	    	// The same URL always maps to the same file name, so a later call hits the cache.
	    	File file = new File(dir, MD5.getMD5(imageUrl));
	    	if (file.exists()) {
	    		BitmapFactory.Options opt = new BitmapFactory.Options();
	    		// inSampleSize shrinks each dimension, e.g. 4 turns a 1000x800 image into 250x200.
	    		opt.inSampleSize = inSampleSize;
	    		Bitmap bmp = null;  
	    		drawable = null;
	    		try {
	    			bmp = BitmapFactory.decodeFile(file.getPath(), opt);
	    			Resources res = ApplicationContext.getInstance().getContext().getResources();  
	    			drawable = new BitmapDrawable(res, bmp);
	    		}
	    		catch (OutOfMemoryError e) {
	    			// Running out of memory while decoding yields null instead of crashing.
	    			drawable = null;
	    		}
	    	}
	    	else {
	    		// the url may also be a local file path
	    		File localFile = new File(imageUrl);
	    		if (localFile.exists()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = inSampleSize;
                    Bitmap bmp = null;  
                    drawable = null;
                    try {
                        bmp = BitmapFactory.decodeFile(localFile.getPath(), opt);
                        Resources res = ApplicationContext.getInstance().getContext().getResources();  
                        drawable = new BitmapDrawable(res, bmp);
                    }
                    catch (OutOfMemoryError e) {
                        drawable = null;
                    }
                }
                else {
                    // The download sits outside the try, so its exceptions reach the caller
                    // through the throws clause.
                    drawable = ServerContactor.getImageDrawable(imageUrl);
                    try {
                        Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
                        FileOutputStream fos = new FileOutputStream(file);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inSampleSize = inSampleSize;
                        Bitmap bitmap = null;  
                        try {
                            bitmap = BitmapFactory.decodeFile(file.getPath(), opt);
                            Resources res = ApplicationContext.getInstance().getContext().getResources();  
                            return new BitmapDrawable(res, bitmap);
                        }
                        catch (OutOfMemoryError e) {
                            drawable = null;
                        }
                    } catch (Exception e) {
                        // If saving or re-decoding throws, the downloaded drawable is returned
                        // unsampled; running out of memory while re-decoding leaves null instead.
                        e.printStackTrace();
                    }
	    		}
	    	}
    	}
    	else {
    		// Nothing is cached here, so inSampleSize has no effect and the image is fetched on
    		// every call.
    		drawable = ServerContactor.getImageDrawable(imageUrl);
    	}
    	return drawable;
    }
}
