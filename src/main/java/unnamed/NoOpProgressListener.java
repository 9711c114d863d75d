/*
 * A multipart progress listener that ignores every transferred byte count.
 */
package unnamed;

import com.prilara.android.net.MyMultipartEntity;

public final class NoOpProgressListener implements MyMultipartEntity.ProgressListener {
    @Override
    public void transferred(long i) {
    }
}
