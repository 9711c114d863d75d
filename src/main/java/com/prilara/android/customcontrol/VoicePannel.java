/*
 * Builds a voice-input panel that holds a volume panel and a result panel. It wires every button
 * to one shared click listener and sets up a speech recognizer, a speech synthesizer, a start
 * sound and four slide animations. Handler and listener classes in another package reach its
 * private state through the static access methods. applyState switches the panels by state number,
 * and setVolume and speakResult give feedback during and after recognition.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;

import unnamed.VoicePannelHandler;
import unnamed.SynthesizerCallback;
import unnamed.VoicePannelTextWatcher;
import unnamed.SlideInLeftListener;
import unnamed.PannelCollapseAnimListener;
import unnamed.PannelShowAnimListener;
import unnamed.PannelHideAnimListener;
import unnamed.VoicePannelClickListener;
import unnamed.PannelDelayedMessageTask;
import unnamed.VoiceRecognizerListener;

/**
 * 语音面板
 */
public class VoicePannel extends RelativeLayout {
	/**
	 * Evaluates to "**VoicePannel**" and is handed out through accessTag.
	 */
	private static String TAG = "**"+VoicePannel.class.getSimpleName()+"**";
	/**
	 * State code for applyState; the other states appear only as the literals 2, 3 and 4.
	 */
	protected static final int START_RECORDING = 1;
	private Context context;
	
	private ImageView voiceSwitch;
	private LinearLayout inputWriteLayout;
	
	private LinearLayout volumeLayout;
	private ImageView volumeImage;
	private ProgressBar progressBar;
	
	private Button recordOverButton;
	private Button cancelRecordButton;
	
	private LinearLayout resultLayout;
	private EditText resultEdit;
	private Button confirmButton;
	private Button reRecordButton;
	private Button cancelButton;
	
	/**
	 * These record which panel applyState last chose to show and flip as soon as a slide starts.
	 * Because of this, a repeated call with the same state replays no animation.
	 */
	private boolean volumeVisible=false;
	private boolean resultVisible=false;

	public static String VOICE_RESULT = "voice_result";
	
	private String resultText = "";
	
	/**
	 * Created during field initialisation, so it binds to the looper of the thread that constructs
	 * the view.
	 */
	private Handler handler= new VoicePannelHandler(this);
	
	/**
	 * One instance is shared by all seven views wired in initViews.
	 */
	private View.OnClickListener clickListener = new VoicePannelClickListener(this);
	private SpeechRecognizer recognizer;
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);
	
	private SpeechSynthesizer synthesizer;
	private SynthesizerListener synthesizerListener = new SynthesizerCallback(this);
	
	private SoundPool soundPool;

	private OnVoiceCompletedListener completedListener;
	
	private Animation slideInLeftAnimation;
	private Animation slideInRightAnimation;	
	private Animation slideOutLeftAnimation;
	private Animation slideOutRightAnimation;

	// Accessors used by the listener classes in the unnamed package
	public static ImageView accessVolumeImage(VoicePannel pannel) {
		return pannel.volumeImage;
	}

	public static String accessTag() {
		return TAG;
	}

	/**
	 * Stores the text and returns the same string, so a caller can set and use it in one
	 * expression.
	 */
	public static String accessSetResultText(VoicePannel pannel, String text) {
		pannel.resultText = text;
		return text;
	}

	public static void accessApplyState(VoicePannel pannel, int state) {
		pannel.applyState(state);
	}

	public static ProgressBar accessProgressBar(VoicePannel pannel) {
		return pannel.progressBar;
	}

	public static RecognizerListener accessRecognizerListener(VoicePannel pannel) {
		return pannel.recognizerListener;
	}

	public static SpeechRecognizer accessRecognizer(VoicePannel pannel) {
		return pannel.recognizer;
	}

	public static LinearLayout accessResultLayout(VoicePannel pannel) {
		return pannel.resultLayout;
	}

	public static Context accessContext(VoicePannel pannel) {
		return pannel.context;
	}

	public static EditText accessResultEdit(VoicePannel pannel) {
		return pannel.resultEdit;
	}

	public static LinearLayout accessVolumeLayout(VoicePannel pannel) {
		return pannel.volumeLayout;
	}

	public static boolean accessResultVisible(VoicePannel pannel) {
		return pannel.resultVisible;
	}

	public static SpeechSynthesizer accessSynthesizer(VoicePannel pannel) {
		return pannel.synthesizer;
	}

	public static String accessResultText(VoicePannel pannel) {
		return pannel.resultText;
	}

	public static OnVoiceCompletedListener accessCompletedListener(VoicePannel pannel) {
		return pannel.completedListener;
	}

	public static boolean accessVolumeVisible(VoicePannel pannel) {
		return pannel.volumeVisible;
	}

	public static Handler accessHandler(VoicePannel pannel) {
		return pannel.handler;
	}

	public VoicePannel(Context context) {
		super(context);
		this.context= context;
		initViews();
		initAll();
	}

	public VoicePannel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context= context;
		// Order matters: initViews must inflate the layout before applyAttributes looks up
		// ll_control, and before initAll animates the panels it found.
		initViews();
		applyAttributes(context, attrs);
		initAll();
	}

	public VoicePannel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context= context;
		initViews();
		applyAttributes(context, attrs);
		initAll();
	}
	
	private void applyAttributes(Context context,AttributeSet attrs){
		// Only index 0 is read; when it is true the control row is shown, otherwise it keeps its
		// layout visibility. recycle must follow every obtain.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoicePannelAttr);
		if(typedArray.getBoolean(0, false)){
			LinearLayout lv = (LinearLayout)findViewById(R.id.ll_control);
			lv.setVisibility(View.VISIBLE);
		}
		typedArray.recycle();
	}
	
	private void initViews(){
		LayoutInflater inflateService = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root makes the layout's children the panel's own, so the
		// findViewById calls below find them.
		inflateService.inflate(R.layout.voice_pannel, this);
		
		voiceSwitch= (ImageView)findViewById(R.id.btn_voice_switch);
		inputWriteLayout= (LinearLayout)findViewById(R.id.ll_input_write);
		
		volumeLayout= (LinearLayout)findViewById(R.id.ll_volume);
		volumeImage= (ImageView)findViewById(R.id.img_volume);
		progressBar= (ProgressBar)findViewById(R.id.head_progressBar);
		recordOverButton= (Button)findViewById(R.id.btn_record_over);
		cancelRecordButton= (Button)findViewById(R.id.btn_cancel_record);
		
		resultLayout= (LinearLayout)findViewById(R.id.ll_result);
		resultEdit= (EditText)findViewById(R.id.edit_result);
		confirmButton= (Button)findViewById(R.id.btn_confirm);
		reRecordButton= (Button)findViewById(R.id.btn_re_record);
		cancelButton= (Button)findViewById(R.id.btn_cancel);
		
		voiceSwitch.setOnClickListener(clickListener);
		inputWriteLayout.setOnClickListener(clickListener);
		cancelRecordButton.setOnClickListener(clickListener);
		recordOverButton.setOnClickListener(clickListener);
		
		confirmButton.setOnClickListener(clickListener);
		reRecordButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		resultEdit.addTextChangedListener(new VoicePannelTextWatcher(this));
	}
	
	private void initAll(){
		initRecognizers();
		initSoundPool();
		initAnimations();
	}
	

	
	/**
	 * Runs the shared click listener exactly as a real tap on the voice switch would.
	 */
	public void setVoiceImageClick(){
		voiceSwitch.performClick();
	}
	
	/**
	 * Replaces any earlier listener; only one is kept, read back through accessCompletedListener.
	 */
	public void setOnVoiceCompleted(OnVoiceCompletedListener listener){
		completedListener= listener;
	}
	
	private void initRecognizers() {
        // Both engines are created with no init listener and configured by key and value strings:
        // Mandarin dictation for the recognizer, and a named voice at speed 50 and volume 80 for
        // the synthesizer.
        recognizer = SpeechRecognizer.createRecognizer(context, null);
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin ");
        
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        synthesizer.setParameter("voice_name","xiaoyan"); 
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("volume", "80");
	}
	
	@SuppressWarnings("deprecation")
	private void initSoundPool() {
		// Plays one stream at a time on the music stream; the constructor is deprecated, hence the
		// warning suppression.
		soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC, 5);
		soundPool.load(context, R.raw.voice_start, 1);
	}
	
	private void initAnimations() {//滑动动画
		// Each slide moves a panel by one screen width; on a 1080 pixel screen, slide-in-left runs
		// x from -1080 to 0 over 300 ms. With fillAfter false the view returns to its layout
		// position afterwards.
		int width= ApplicationContext.getInstance().getScreenWidth();
		slideInLeftAnimation = new TranslateAnimation(-width, 0, 0, 0);
		slideOutLeftAnimation = new TranslateAnimation(0, -width, 0, 0);
		slideInLeftAnimation.setFillAfter(false);
		slideInLeftAnimation.setDuration(300);
		slideOutLeftAnimation.setFillAfter(false);
		slideOutLeftAnimation.setDuration(300);
		
		slideInLeftAnimation.setAnimationListener(new SlideInLeftListener(this));
		slideOutLeftAnimation.setAnimationListener(new PannelCollapseAnimListener(this));
		
		slideInRightAnimation = new TranslateAnimation(width, 0, 0, 0);
		slideOutRightAnimation = new TranslateAnimation(0, width, 0, 0);
		slideInRightAnimation.setFillAfter(false);
		slideInRightAnimation.setDuration(300);
		slideOutRightAnimation.setFillAfter(false);
		slideOutRightAnimation.setDuration(300);
		
		slideInRightAnimation.setAnimationListener(new PannelShowAnimListener(this));
		slideOutRightAnimation.setAnimationListener(new PannelHideAnimListener(this));
		
		// Plays both slide-outs once at construction, matching the flags, which start false.
		resultLayout.startAnimation(slideOutLeftAnimation);
		volumeLayout.startAnimation(slideOutRightAnimation);
	}
	
	
	private void applyState(int state) {
		// Any state number other than 1 to 4 changes nothing.
		switch (state) {
		case START_RECORDING:
			if (!volumeVisible) {
				volumeVisible= true;
				volumeLayout.setVisibility(View.VISIBLE);
			}
			volumeImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			if (resultVisible) {//隐藏结果面板
				resultLayout.startAnimation(slideOutLeftAnimation);
				resultVisible= false;
			}
			
			// Plays sound 1 at full volume on both channels with priority 0, no loop and normal
			// rate. After 500 ms it runs the delayed task on a handler bound to the calling
			// thread.
			soundPool.play(1, 1, 1, 0, 0, 1);
			new Handler().postDelayed(new PannelDelayedMessageTask(this), 500);
			break;
		case 2://停止录音
			if (volumeVisible) {
				volumeLayout.startAnimation(slideOutRightAnimation);
				volumeVisible= false;
			}
			if (resultVisible) {//隐藏结果面板
				resultLayout.startAnimation(slideOutLeftAnimation);
				resultVisible= false;
			}
			break;
		case 3://语音识别中
			if (!volumeVisible) {
				volumeVisible= true;
				volumeLayout.startAnimation(slideInRightAnimation);
			}
			volumeImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			
			if (resultVisible) {//隐藏结果面板
				resultLayout.startAnimation(slideOutLeftAnimation);
				resultVisible= false;
			}
			break;
		case 4://显示识别结果
			// The result panel slides in from the left while the volume panel slides out to the
			// right.
			if (!resultVisible) {
				 //显示结果面板
				resultLayout.startAnimation(slideInLeftAnimation);
				resultVisible= true;
			}
			if (volumeVisible) {//隐藏音量面板
				volumeLayout.startAnimation(slideOutRightAnimation);
				volumeVisible= false;
			}
			break;
		}
	}
	
	/**
	 * Buckets the level by the upper bounds 3, 6, 10, 14, 17, 21, 24 and 27. For example, 12
	 * passes the tests for 3, 6 and 10 and picks image d, 27 or more picks i, and negatives pick
	 * a.
	 */
	public void setVolume(int volume){
		if(volume < 3){
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_a);
		}else if (volume < 6) {
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_b);
		}else if (volume < 10) {
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_c);
		}else if (volume < 14) {
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_d);
		}else if (volume < 17) {
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_e);
		}else if (volume < 21) {
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_f);
		}else if (volume < 24) {
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_g);
		}else if (volume < 27) {
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_h);
		}else{
			volumeImage.setBackgroundResource(R.drawable.drawable_microphone_i);
		}
	}
	
	
	public void speakResult(String text){
		// The start phrase, the result and the end phrase are joined with no added spaces, so an
		// empty result speaks only the two phrases. Progress goes to synthesizerListener.
		String start = context.getResources().getString(R.string.txt_voice_start);
		String end = context.getResources().getString(R.string.txt_voice_result2);
		synthesizer.startSpeaking(start+text+end, synthesizerListener);
	}
	
	public interface OnVoiceCompletedListener{
		public void onVoiceCompleted(String result);
	}



	
	
}
