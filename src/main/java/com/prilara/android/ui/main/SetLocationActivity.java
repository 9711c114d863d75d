/*
 * Lets the user override location. Typed or preset coordinates, or a typed precision, are written
 * to ApplicationContext with the matching persistent flag set to true; the auto-location button
 * sets both flags false. onResume shows the radius MyLocation currently reports.
 */
package com.prilara.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.BaseActivity;

/**
 * 手动设置定位位置
 *  用于改变当前定位的位置
 *  需要指定 位置的经纬度 或者 定位的精度
 */
public class SetLocationActivity extends BaseActivity implements View.OnClickListener{

	private EditText latitudeInput ;
	private EditText longitudeInput;
	
	private EditText precisionInput;
	private Button confirmButton;
	private TextView radiusText;
	
	private Button confirmPrecisionButton;
	private Button qpButton;
	private Button jcButton;
	private Button dydButton;
	private Button autoLocationButton;

	public static void startActivity(Context context) {		
		Intent intent = new Intent(context, SetLocationActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setlocation);
		initLoadingView();
	}

	private void initLoadingView() {
		latitudeInput = (EditText) findViewById(R.id.input_lat);
		longitudeInput = (EditText) findViewById(R.id.input_log);
		
		precisionInput = (EditText) findViewById(R.id.input_precision);
		confirmButton = (Button) findViewById(R.id.confirm_use);
		radiusText = (TextView) findViewById(R.id.tv_current_radius);
		
		confirmPrecisionButton = (Button) findViewById(R.id.confirm_use_precision);
		qpButton = (Button) findViewById(R.id.btn_qp);
		jcButton = (Button) findViewById(R.id.btn_jc);
		dydButton = (Button) findViewById(R.id.btn_dyd);
		autoLocationButton = (Button) findViewById(R.id.btn_autolocation);
		// All six buttons share this activity as listener, and onClick tells them apart by view
		// id.
		confirmPrecisionButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		qpButton.setOnClickListener(this);
		jcButton.setOnClickListener(this);
		dydButton.setOnClickListener(this);
		autoLocationButton.setOnClickListener(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(SetLocationActivity.this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(SetLocationActivity.this);
		
		// Reread on every resume, so the shown radius reflects the current MyLocation value after
		// returning to this screen.
		radiusText.setText("手动设置定位精度(当前定位精度为:"+MyLocation.getInstance().getRadius()+"米)");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_use:
			// Both fields must parse as doubles, e.g. "22.5" and "114.0". Empty or non-numeric
			// text throws before anything is stored; the catch then shows an error toast and keeps
			// the screen open.
			try{
				double lat = Double.parseDouble(latitudeInput.getText().toString());
				double log = Double.parseDouble(longitudeInput.getText().toString());
				ApplicationContext.getInstance().setPersistentLatitude(lat);
				ApplicationContext.getInstance().setPersistentLongitude(log);
				ApplicationContext.getInstance().setPersistentLoc(true);
				
				Toast.makeText(this, "已设置定位:维度-"+lat+" 经度-"+log, Toast.LENGTH_SHORT).show();
				
				// finish runs only after both coordinates and the flag are stored and the toast is
				// shown.
				this.finish();
			}catch(Exception e ){
				e.printStackTrace();
				Toast.makeText(this, "请输入有效的纬度和经度", Toast.LENGTH_SHORT).show();
			}
			
			break;
		// Unlike the other branches this one does not call finish, so the screen stays open after
		// a valid precision is saved. Only NumberFormatException is caught here.
		case R.id.confirm_use_precision:
			try{
				double precisionNum = Double.parseDouble(precisionInput.getText().toString());
				ApplicationContext.getInstance().setPersistentPrecisionNum(precisionNum);
				ApplicationContext.getInstance().setPersistentPrecision(true);
				Toast.makeText(this, "已设置定位精度为"+precisionNum+"米", Toast.LENGTH_SHORT).show();
			}catch(NumberFormatException e ){
				e.printStackTrace();
				Toast.makeText(this, "请输入有效的定位精度", Toast.LENGTH_SHORT).show();
			}
			break;
		// Each preset button stores fixed coordinates, sets the location flag, shows its toast and
		// finishes.
		case R.id.btn_qp:
			ApplicationContext.getInstance().setPersistentLatitude(22.516407);
			ApplicationContext.getInstance().setPersistentLongitude(114.063796);
			ApplicationContext.getInstance().setPersistentLoc(true);
			Toast.makeText(this, "已设置定位至壳牌", Toast.LENGTH_SHORT).show();
			this.finish();
			
			break;
		case R.id.btn_jc:
			ApplicationContext.getInstance().setPersistentLatitude(22.629876);
			ApplicationContext.getInstance().setPersistentLongitude(113.825988);
			ApplicationContext.getInstance().setPersistentLoc(true);
			Toast.makeText(this, "已设置定位至机场", Toast.LENGTH_SHORT).show();
			this.finish();
			
			break;
		case R.id.btn_dyd:
			ApplicationContext.getInstance().setPersistentLatitude(25.745985);
			ApplicationContext.getInstance().setPersistentLongitude(123.476228);
			ApplicationContext.getInstance().setPersistentLoc(true);
			Toast.makeText(this, "已设置定位至钓鱼岛油站", Toast.LENGTH_SHORT).show();
			this.finish();
			break;
		// Only the two flags are cleared; the stored latitude, longitude and precision values stay
		// as they were.
		case R.id.btn_autolocation:
			ApplicationContext.getInstance().setPersistentLoc(false);
			ApplicationContext.getInstance().setPersistentPrecision(false);
			Toast.makeText(this, "已设置定位方式为自动定位", Toast.LENGTH_SHORT).show();
			this.finish();
			break;
		default:
			break;
		}
	}

}
