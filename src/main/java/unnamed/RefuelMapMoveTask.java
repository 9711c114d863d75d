/*
 * When run, sets mapMoveByUser on RefuelActivity's map state to true; nothing here ever sets it
 * back to false.
 */
package unnamed;

import com.prilara.android.ui.refuel.RefuelActivity;

public class RefuelMapMoveTask implements Runnable {
    final RefuelActivity activity;
    public RefuelMapMoveTask(RefuelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 移动地图时,状态切换为非精确范围的模式
        RefuelActivity.getMapState(activity).mapMoveByUser = true;
    }
}
