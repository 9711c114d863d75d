// Stand-in for the iFlytek speech SDK's SynthesizerListener (not the vendor's code): only the end of speaking is reported.
package com.iflytek.cloud;

public interface SynthesizerListener {
	void onCompleted(SpeechError error);
}
