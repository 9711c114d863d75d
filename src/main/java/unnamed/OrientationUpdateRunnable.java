/*
 * Performs one step of a self-rescheduling heading animation. While the service has listeners, it
 * moves the heading toward the sensor orientation with interpolateAngle and the service's
 * interpolator. It then tells each listener about the new heading and reposts the service's
 * updater on its handler. With no listeners it does not repost, which ends the loop until
 * something posts it again.
 */
package unnamed;

import android.os.SystemClock;

import com.prilara.android.service.OrientationService;

public class OrientationUpdateRunnable implements Runnable {
    final OrientationService service;

    public OrientationUpdateRunnable(OrientationService orientationService) {
        service = orientationService;
    }

    @Override
    public void run() {
        if (OrientationService.getListeners(service).size() > 0) {
            final long start = SystemClock.uptimeMillis();
            // When the heading already equals the sensor value, listeners are not called, but the
            // loop still reposts.
            if (OrientationService.getHeading(service) != OrientationService.getSensorOrientation(service)) {
                OrientationService.setHeading(service, OrientationService.interpolateAngle(
                        OrientationService.getSensorOrientation(service), OrientationService.getHeading(service),
                        OrientationService.getInterpolator(service)));
                // Listeners are notified from the last registered to the first.
                for (int i = OrientationService.getListeners(service).size() - 1; i >= 0; i--) {
                    ((OrientationService.OrientationListener) OrientationService.getListeners(service).get(i))
                            .onOrientationChanged(OrientationService.getHeading(service));
                }
            }

            // The repost delay subtracts this step's run time from the target period; for example,
            // a 20 ms period with 5 ms spent gives 15 ms. A step that overran the period uses 2 ms
            // instead.
            long delay = SystemClock.uptimeMillis() - start;
            if (delay > OrientationService.getDelayMillis(service))
                delay = 2;
            else
                delay = OrientationService.getDelayMillis(service) - delay;
            service.mHandler.postDelayed(service.mCompassViewUpdater, delay);
        }
    }
}
