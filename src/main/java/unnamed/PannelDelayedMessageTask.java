package unnamed;

import com.prilara.android.customcontrol.VoicePannel;

/**
 * 发送Message的runnable
 */
public class PannelDelayedMessageTask implements Runnable {

	//region variables & constructor
	final VoicePannel pannel;
	
	public PannelDelayedMessageTask(VoicePannel voicePannel) {
		pannel = voicePannel;
	}
	//endregion
	
	//region override methods
	@Override
    public void run() {
        // Each run sends what=1; the handler delivers it on its own looper, whatever thread runs
        // this.
        VoicePannel.accessHandler(pannel).sendEmptyMessage(1);
    }
	//endregion
}
