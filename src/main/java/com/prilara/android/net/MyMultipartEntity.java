/*
 * Multipart entity that reports upload progress. writeTo wraps the destination in a
 * CountingOutputStream, which forwards each write and then hands the running byte total to the
 * listener. The listener is called on every write without a null check, so a null listener fails
 * at the first byte written.
 */
package com.prilara.android.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class MyMultipartEntity extends MultipartEntity {
	
	private final ProgressListener progressListener;
	
	public interface ProgressListener {
		void transferred(long transferred);
	}
	
	public static class CountingOutputStream extends FilterOutputStream {

	    private final ProgressListener progressListener;
	    private long bytesWritten;

	    public CountingOutputStream(final OutputStream out,final ProgressListener progressListener) {
	        super(out);
	        this.progressListener = progressListener;
	        this.bytesWritten = 0;
	    }

	    /**
	     * Overriding this forwards whole blocks instead of FilterOutputStream's byte-by-byte
	     * default. Totals are cumulative: writes of 1024 and then 500 bytes report 1024 and then
	     * 1524.
	     */
	    public void write(final byte[] b, final int off, final int len) throws IOException {
	        out.write(b, off, len);
	        this.bytesWritten += len;
	        this.progressListener.transferred(this.bytesWritten);
	    }

	    public void write(int b) throws IOException {
	        out.write(b);
	        this.bytesWritten++;
	        this.progressListener.transferred(this.bytesWritten);
	    }
	    
	}
	
	public MyMultipartEntity(final ProgressListener progressListener) {
		super();
		this.progressListener = progressListener;
	}
	
	public MyMultipartEntity(HttpMultipartMode mode,final ProgressListener progressListener) {
		super(mode);
		this.progressListener = progressListener;
	}
	
	public MyMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset,final ProgressListener progressListener) {
		super(mode, boundary, charset);
		this.progressListener = progressListener;
	}
	
	public void writeTo(OutputStream outstream) throws IOException {
		// A new counting stream is made on each call, so a repeated writeTo counts from zero
		// again.
		super.writeTo(new CountingOutputStream(outstream, this.progressListener));
	}
}
