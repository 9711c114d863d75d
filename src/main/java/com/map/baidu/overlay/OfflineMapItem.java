/*
 * A list row view for one city's offline map. It inflates its layout, looks the city up in
 * MKOfflineMap by name, reads the download progress and renders it. The field status holds the
 * current state code, and updateViews maps that code to texts and visible controls. start, stop
 * and remove each change status, redraw, drive the offline map manager and notify the optional
 * OnOfflineMapItemClickListener. The item registers itself through offlineMap.init, so progress
 * callbacks reach onGetOfflineMapState, which refreshes updateElement and status before redrawing.
 */
package com.map.baidu.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.prilara.android.R;
import com.prilara.android.utils.StringUtils;

import java.util.ArrayList;

import unnamed.DeleteTouchListener;
import unnamed.DownloadTouchListener;
import unnamed.PauseTouchListener;

/**
 * 离线地图城市列表项
 */
public class OfflineMapItem extends LinearLayout implements MKOfflineMapListener {

    /**
     * Lies above the codes 1 to 9 that updateViews handles, so "not downloaded" never collides
     * with a state code read from an update element.
     */
    public static final int OFFLINE_UNDOWNLOAD = 10;
    /**
     * Code rendered by updateViews: 1 downloading, 2 waiting, 3 paused, 4 finished, 5 to 9 error
     * toasts, OFFLINE_UNDOWNLOAD not downloaded; the initial 0 matches no case and is replaced in
     * initData.
     */
    public int status = 0; // 当前状态

    /**
     * 城市名称
     */
    private TextView cityView;

    /**
     * 下载状态(下载中|离线中/已完成)
     */
    private TextView stateView;

    /**
     * 已下载百分比
     */
    private TextView downloadStateView;
    /**
     * 城市地图数据大小
     */
    private TextView sizeView;

    // 暂停下载
    private FrameLayout pauseLayout;

    // 下载地图
    private FrameLayout downloadLayout;

    /**
     * Delete control, shown in every non-error state except not downloaded.
     */
    private FrameLayout deleteLayout;

    // 下载按钮
    private ImageView downloadButton;

    // item里控件的监听回调
    private OnOfflineMapItemClickListener itemClickListener;

    private MKOfflineMap offlineMap = null; // 百度地图离线管理类
    /**
     * Set only when the name search returns exactly one city; its size is what the not-downloaded
     * state shows first.
     */
    private MKOLSearchRecord searchRecord = null; // 城市地图数据
    /**
     * Null when the manager has no update info for the city, which initData turns into
     * OFFLINE_UNDOWNLOAD.
     */
    private MKOLUpdateElement updateElement = null; // 当前城市地图数据更新信息
    private String cityName; // 城市名称
    /**
     * Public, and overwritten in initData by the searched city's id, so it can differ from the
     * code passed to the constructor.
     */
    public int mCity_Code; // 城市编码
    private Context context;

    /**
     * Each callback receives the city id; onFinish is raised from updateViews, and the others are
     * raised from start, stop and remove.
     */
    public static interface OnOfflineMapItemClickListener {
        public void onStart(int cityId);

        public void onPause(int cityId);

        public void onDelete(int cityId);

        public void onFinish(int cityId);
    }

    /**
     * Inflation constructors only keep the context; they skip initViews, initData and
     * initListeners, so views and offlineMap stay null.
     */
    private OfflineMapItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private OfflineMapItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * initViews must run before initData, because initData writes into the views it finds and
     * renders through updateViews.
     */
    public OfflineMapItem(Context context, MKOfflineMap mkOfflineMap, int city_code, String cityName) {
        super(context);
        this.context = context;
        this.offlineMap = mkOfflineMap;
        this.mCity_Code = city_code;
        this.cityName = cityName;
        initViews();
        initData();
        initListeners();
    }

    /**
     * Initialize UIs
     */
    private void initViews() {
        // Passing this as the root attaches the inflated children to the item, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.lv_offline_citys, this);

        cityView = (TextView) findViewById(R.id.offline_city);
        stateView = (TextView) findViewById(R.id.offline_state);
        downloadStateView = (TextView) findViewById(R.id.offline_download_state);
        sizeView = (TextView) findViewById(R.id.offline_size);

        pauseLayout = (FrameLayout) findViewById(R.id.offline_fl_pause);
        downloadLayout = (FrameLayout) findViewById(R.id.offline_fl_download);
        deleteLayout = (FrameLayout) findViewById(R.id.offline_fl_delete);

        downloadButton = (ImageView) findViewById(R.id.offline_download_ib);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    private void initData() {
        // Registers this item as the manager's listener, so progress reports arrive in
        // onGetOfflineMapState.
        offlineMap.init(this);
        // 按城市名搜索离线地图城市
        ArrayList<MKOLSearchRecord> records = offlineMap.searchCity(cityName);
        // With zero or several matches the code and name from the constructor stay unchanged and
        // searchRecord stays null.
        if (records != null && records.size() == 1) { // 如果找到目标城市
            searchRecord = records.get(0); // 获取到当前城市
            mCity_Code = searchRecord.cityID;
            cityName = searchRecord.cityName; // 获取城市名
        }
        // 获取当前百度离线地图数据当前下载状态
        updateElement = offlineMap.getUpdateInfo(mCity_Code);
        if (updateElement != null) {
            status = updateElement.status;
            // 如果下载的百分比是100%的话，则表示已下载完
            if (updateElement.ratio == 100) {
                status = 4;
            }
        } else {
            status = OFFLINE_UNDOWNLOAD;
        }
        cityView.setText(cityName);
        updateViews();
    }

    private void initListeners() {
        // Each touch listener is given this item.
        pauseLayout.setOnTouchListener(new PauseTouchListener(this));

        downloadLayout.setOnTouchListener(new DownloadTouchListener(this));

        deleteLayout.setOnTouchListener(new DeleteTouchListener(this));
    }

    /**
     * The listener hears onStart before anything changes; status 2 then shows "waiting" until a
     * progress callback replaces it with the manager's code.
     */
    public void start(int cityId) {
        if (itemClickListener != null)
            itemClickListener.onStart(cityId);
        status = 2;
        updateViews();
        offlineMap.start(cityId);
    }

    /**
     * Unlike start, this redraws and pauses first and notifies the listener last.
     */
    public void stop(int cityId) {
        status = 3;
        updateViews();
        offlineMap.pause(cityId);
        if (itemClickListener != null) {
            itemClickListener.onPause(cityId);
        }
    }

    /**
     * Shows not downloaded immediately, before the manager removes the data, then notifies
     * onDelete.
     */
    public void remove(int cityId) {
        status = OFFLINE_UNDOWNLOAD;
        updateViews();
        offlineMap.remove(cityId);
        if (itemClickListener != null) {
            itemClickListener.onDelete(cityId);
        }
    }

    /**
     * Update contents
     */
    private void updateViews() {
        // Outside the error states every control starts visible and each case hides what it does
        // not use. Error states 5 to 9 only show a toast and keep the previous texts and controls.
        if (status < 5 || status > 9) {
            stateView.setVisibility(View.VISIBLE);
            downloadStateView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
        }
        switch (status) {
            case 1: // 下载中
                // With ratio 42 the second line reads "(downloading...42%)"; %d%% prints the
                // number followed by a literal percent sign.
                stateView.setText("(" + context.getString(R.string.txt_offline_downloading) + ")");
                if (updateElement != null) {
                    downloadStateView.setText("(" + context.getString(R.string.txt_offline_downloading)
                            + "..." + String.format("%d%%", updateElement.ratio) + ")");
                } else {
                    downloadStateView.setText("");
                }
                sizeView.setVisibility(View.GONE);
                pauseLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                break;
            case 2: // 等待中
                stateView.setText("(" + context.getString(R.string.txt_offline_waiting) + ")");
                downloadStateView.setVisibility(View.GONE);
                sizeView.setVisibility(View.GONE);
                pauseLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                break;
            case 3: // 已暂停
                stateView.setText("(" + context.getString(R.string.txt_offline_suspended) + ")");
                if (updateElement != null) {
                    downloadStateView.setText("(" + context.getString(R.string.txt_offline_finish)
                            + "..." + String.format("%d%%", updateElement.ratio) + ")");
                } else {
                    downloadStateView.setText("");
                }
                sizeView.setVisibility(View.GONE);
                pauseLayout.setVisibility(View.GONE);
                // Switches the shared download button to the continue icon; the not-downloaded
                // case sets it back, so each case that shows downloadLayout must set its own icon.
                downloadButton.setBackgroundResource(R.drawable.ic_continue);
                downloadLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                break;
            case 4: // 已完成
                stateView.setText("(" + context.getString(R.string.txt_offline_finish) + ")");
                downloadStateView.setVisibility(View.GONE);
                sizeView.setVisibility(View.GONE);
                pauseLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                // Fires on every redraw while in state 4, including repeated progress callbacks at
                // 100%; it does not fire during construction, since no listener can be set yet.
                if (itemClickListener != null) {
                    itemClickListener.onFinish(mCity_Code);
                }
                break;
            // The error cases only toast, so status stays at the error code until the next
            // progress callback or action changes it.
            case 5:
            case 9:
                Toast.makeText(context, context.getString(R.string.txt_offline_other_error), Toast.LENGTH_SHORT).show();
                break;
            case 6:
            case 8:
                Toast.makeText(context, context.getString(R.string.txt_offline_net_error), Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(context, context.getString(R.string.txt_offline_io_error), Toast.LENGTH_SHORT).show();
                break;
            case OFFLINE_UNDOWNLOAD:
                stateView.setText("(" + context.getString(R.string.txt_offline_undownload) + ")");
                downloadStateView.setVisibility(View.GONE);
                // The size comes from the search record first, then from the update element's
                // server size, else it is blank.
                if (searchRecord != null) {
                    sizeView.setText(StringUtils.formatDataSize(searchRecord.size));
                } else if (updateElement != null) {
                    sizeView.setText(StringUtils.formatDataSize(updateElement.serversize));
                } else {
                    sizeView.setText("");
                }
                pauseLayout.setVisibility(View.GONE);
                downloadButton.setBackgroundResource(R.drawable.ic_download_can);
                downloadLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 离线地图回调函数<br/>
     * 获取下载状态改变的相关状态
     */
    @Override
    public void onGetOfflineMapState(int type, int state) {
        // Only types 0 and 6 are handled; any other type is ignored.
        switch (type) {
            case 0: // 下载进度更新
                // For type 0, state is passed as the city id; a null result leaves status and
                // views as they were.
                updateElement = offlineMap.getUpdateInfo(state);
                if (updateElement != null) {
                    status = updateElement.status;
                    if (updateElement.ratio == 100) {
                        status = 4;
                    }
                    updateViews();
                }
                break;

            case 6:
                // 有新离线地图安装
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                break;
        }
    }

    /**
     * Can only be called after construction, so the initial render has already happened without a
     * listener.
     */
    public void setOnOfflineMapItemClickListener(OnOfflineMapItemClickListener listener) {
        itemClickListener = listener;
    }

}
