/*
 * Static helpers for files on the device's external storage. Several methods join a relative path
 * onto the storage root cached in sdPath and then create, look up or delete there, while copy,
 * delFilesRecur, deleteAll and getFileSizes take full paths or File objects. write2SDFromInput is
 * the one composite path: it creates the directory, then the file, then streams the input into it.
 * The root path is the only shared state, and it is read once when the class loads.
 */
package com.prilara.android.utils;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * Resolved once at class load and already ends with a slash, so callers pass relative paths
	 * without a leading one, e.g. "app/img" is appended to give root + "/" + "app/img".
	 */
	private static String sdPath = Environment.getExternalStorageDirectory() +"/";
	
	public static String getSDPATH(){
		return sdPath;
	}
	
	public static boolean isSDCardAvailable(){
        // True only for the MEDIA_MOUNTED state; a read-only mount reports a different state and
        // gives false.
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}
	
	//文件拷贝
	public static void copy(String from, String to) throws IOException {
	    DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(from)));
	    if (in != null) {
	        DataOutputStream out = null;
	        try {
	            // The buffer is sized by available() and filled by a single read, so the whole
	            // source is held in memory and written out in one call.
	            byte[] temp = new byte[in.available()];
	            in.read(temp);
	            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(to)));
	            out.write(temp);
	        } finally {
	            // The input is closed first, and the nested finally still closes the output if
	            // that close throws.
	            try {
	                in.close();
	            } finally {
	                if (out != null)
	                    out.close();
	            }
	        }
	    }
	}
	
	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public static File creatSDFile(String fileName, String path) throws IOException {
		File dirFile = new File(sdPath  + path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(sdPath + path + File.separator +fileName);
		// createNewFile returns false and leaves an existing file as it is; the File is returned
		// in both cases.
		file.createNewFile();
		return file;
	}
	
	public static File getSDFile(String fileName, String path) throws IOException {
		// Builds the path only; nothing is checked or created on disk.
		return new File(sdPath + path + File.separator +fileName);
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirPath
	 */
	public static File creatSDDir(String dirPath) {
		File dirFile = new File(sdPath + dirPath);
		// mkdir creates only the last path level, so the parent directory must already exist.
		dirFile.mkdir();
		return dirFile;
	}

	/**
	 * 判断SD卡上的文件夹是否存在
	 */
	public static boolean isFileExist(String fileName){
		File file = new File(sdPath + fileName);
		return file.exists();
	}

	/**
	 * 
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public static File write2SDFromInput(String path,String fileName,InputStream input){
		File file = null;
		OutputStream output = null;
		try{
			// creatSDFile calls mkdirs as well, so nested directories still get created when this
			// single-level mkdir cannot create them.
			creatSDDir(path);
			file = creatSDFile(fileName,path);
			// FileOutputStream truncates the file, so any existing contents are replaced. The
			// caller's stream is read to its end but not closed here.
			output = new FileOutputStream(file);
			byte buffer [] = new byte[4 * 1024];
			int temp = 0;
			// Copies in 4 KB chunks and writes only the temp bytes that each read returned.
			while((temp = input.read(buffer)) != -1){
				output.write(buffer,0,temp);
				}
			output.flush();
			}
		catch(IOException e){
			e.printStackTrace();
			file = null;
		}
		finally{
			try{
				if (output != null)
					output.close();
				}
			catch(IOException e){
				e.printStackTrace();
			}
		}
		// After an IOException this is null; what was written before the failure stays on the card.
		return file;
	}

	/**
	 * 删除SD卡中文件
	 */
	public static boolean delFile(String path){
		File file = new File(sdPath + path);
		if(file.exists())
			return file.delete();
		else
			return false;
		}
	
	public static boolean delFile(File file){
		if(file.exists())
			return file.delete();
		else
			return false;
		}
	
	/**
	 * Unlike delFile(String), the argument is used as given and is not joined onto the storage
	 * root; any exception is printed and swallowed.
	 */
	public static void delFilesRecur(String file)
    {
        try {
            final File delFile = new File(file);
            if (delFile.exists())
            	deleteAll(delFile);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }	

    /**
     * Works depth-first: each child is emptied and removed before the directory itself is deleted.
     */
    public static void deleteAll(final File file) {
        // 如果是文件或空文件夹，直接删除掉
        if (file.isFile() || file.list().length == 0) {
            file.delete();
            return;
        } else {
            // 如果是文件夹，递归进去
            for (File f : file.listFiles()) {
            	deleteAll(f);
                f.delete();
            }
            file.delete();
        }
    }

    /**
     * Takes available() on a fresh stream as the size; a file that does not exist yields 0.
     */
    public static long getFileSizes(final File f) throws Exception {
        long size = 0;
        if (f.exists()) {
        	InputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }

        return size;
    }

}
