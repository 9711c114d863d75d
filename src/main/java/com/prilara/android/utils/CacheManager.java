/*
 * Keeps one shared map from image keys to CacheImageClass objects held through soft references, so
 * an image can be reclaimed under memory pressure and rebuilt on its next lookup. getImageClass is
 * the entry point: it builds and stores a new object when the key is missing or its referent was
 * cleared. Each store first removes entries whose references the collector has queued.
 */
package com.prilara.android.utils;

import com.prilara.android.bean.CacheImageClass;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class CacheManager
{
	private static CacheManager instance                 = null;
	private ReferenceQueue<CacheImageClass>    queue     = null;
	private Hashtable<String, CacheEntry> cache  = null;

	private CacheManager()
	{
		cache  = new Hashtable<String, CacheEntry>();
		queue  = new ReferenceQueue<CacheImageClass>();
	}

	public synchronized static CacheManager getInstance()
	{
		if (instance == null)
		{
            instance = new CacheManager();
        }
		return instance;
	}

	private void putImageClass(CacheImageClass pic)
	{
		removeClearedEntries();
		CacheEntry entry = new CacheEntry(pic, queue);
		// The map key comes from pic.getkey(), so a later lookup by path only hits if getkey()
		// returns the path given to the constructor.
		cache.put(pic.getkey(),entry);
	}

	public CacheImageClass getImageClass(String path,int type) throws Exception
	{
		CacheImageClass ca = null;
		if (cache.containsKey(path))
		{
			CacheEntry entry = cache.get(path);
			// get() returns null once the collector has cleared the soft reference, which falls
			// through to rebuilding the image.
			ca = entry.get();
		}
		if (ca == null)
		{
			ca = new CacheImageClass(path, type);
			putImageClass(ca);
		}
		return ca;
	}

	private void removeClearedEntries()
	{
		while (true)
		{
			CacheEntry entry = (CacheEntry)queue.poll();

			if (entry == null)
			{
                return;
            }
			cache.remove(entry.key);
		}
	}

	public void clearCache()
	{
		removeClearedEntries();
		cache.clear();
		// After every entry is dropped, the runtime is only asked to collect and finalize; the JVM
		// may defer or ignore both requests.
		System.gc();
		System.runFinalization();
	}

	/**
	 * 软引用缓存项,记住自己的 key,以便被回收后从缓存中移除
	 */
	class CacheEntry extends SoftReference<CacheImageClass>
	{
		private String key;

		public CacheEntry(CacheImageClass ca, ReferenceQueue<CacheImageClass> queue)
		{
			super(ca, queue);
			key = ca.getkey();
		}
	}
}
