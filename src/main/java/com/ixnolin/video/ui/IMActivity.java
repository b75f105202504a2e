/*
 * Builds the home screen and runs its background services: creation starts a local HTTP server
 * that walks up through ports until one binds, registers for EventBus events and network
 * broadcasts, and sets up a tab strip that drives a ViewPager. It then checks storage permission
 * before offering an update, loads the tab categories from the server, and uploads a saved log
 * file if one exists. The tab listener keeps currentTab and selectedTabTitle in step, so only one
 * title is highlighted and the pager changes only on a real tab change. The handler carries
 * delayed work: the back-press exit window and a one-second countdown. onDestroy undoes the
 * registrations made in initialize and stops the server.
 */
package com.ixnolin.video.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import core.common.app.cache.CacheManager;
import core.common.app.callback.UploadCallback;
import core.common.app.config.ConfigManager;
import core.common.app.event.BackgroundEvent;
import core.common.app.event.FinishEvent;
import core.common.app.event.LocaleChangeEvent;
import core.common.app.remote.HttpServer;
import core.common.app.remote.ServerCallback;
import core.common.app.remote.ServerSession;
import core.common.app.util.ApiConfig;
import core.common.app.util.DeviceUtils;
import core.common.app.util.LocaleUtils;
import core.common.app.util.ResourceManager;
import core.common.app.util.StorageUtils;
import core.home.ui.helper.IndexCallback;
import core.home.ui.helper.LogoLongClickListener;
import core.home.ui.helper.TabGridAdapter;

import com.box.imtv.App;
import com.box.imtv.base.BaseActivity;
import com.box.imtv.bean.Update;
import com.box.imtv.ui.AccountActivity;
import com.box.imtv.ui.FeedbackActivity;
import com.box.imtv.widgets.TvHorizontalGridView;
import com.box.imtv.widgets.TvIconButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.ixnolin.video.adapter.HomeViewPagerAdapter;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.presenter.TitlePresenter;
import com.ixnolin.video.tw.R;
import com.ixnolin.video.ui.fragment.HomeFragment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Activity
 */
public class IMActivity extends BaseActivity implements HomeFragment.UriListener {

    /**
     * Message 10111 resets this back to an empty string.
     */
    public String pendingMessage = "";
    /**
     * Static, so the value outlives a single instance; onDestroy zeroes it only when the activity
     * is being destroyed for something other than a recreate.
     */
    public static int launchCount;
    public String tag = "IMActivity";
    public int currentTab = 0;
    public boolean exitHintShown = false;
    public HomeViewPagerAdapter viewPagerAdapter;
    public ArrayObjectAdapter tabAdapter;
    public TextView selectedTabTitle;
    public NetworkStateReceiver networkReceiver;
    public Map<String, VideoBean> videoCache = new HashMap<>();
    /**
     * Seconds shown by the countdown text; message 4011 reads it and then decrements it.
     */
    public int countDown = 10;

    /**
     * Runs on the thread that creates the activity, so each case may touch views directly;
     * onDestroy removes all pending messages so none fire after teardown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10111:
                    pendingMessage = "";
                    break;
                case 4010:
                    exitHintShown = false;
                    break;
                case 4011:
                    // Each tick shows the current value and then decrements it, and reschedules
                    // itself while the result is still 0 or more; from 10 the text reads 10, 9, …
                    // 0, and on the tick that shows 0 the counter drops to -1, so initialize runs
                    // about ten seconds after the first tick.
                    mTvCountDown.setText(getResources().getString(R.string.count_down_hint, countDown));
                    if (--countDown >= 0) {
                        sendEmptyMessageDelayed(4011, 1000);
                    } else {
                        initialize();
                    }
                    break;
            }
        }
    };
    public boolean languageChanged = false;
    public boolean firstStart = true;

    @BindView(R.id.home_tab_grid)
    public TvHorizontalGridView tab_grid;

    @BindView(R.id.home_vp_content)
    public ViewPager mViewPager;

    @BindView(R.id.network)
    public ImageView mIvNetwork;

    @BindView(R.id.head_id_group)
    public Group mGroup;

    @BindView(R.id.search)
    public TvIconButton mTvSearch;

    @BindView(R.id.tv_account)
    public TvIconButton tv_account;

    @BindView(R.id.history)
    public TvIconButton mTvHistory;

    @BindView(R.id.app_logo)
    public ImageView mIvLogo;

    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.cl_boot_ad)
    public View mClBootAd;

    @BindView(R.id.iv_boot_ad)
    public ImageView mIvBootAd;

    @BindView(R.id.tv_count_down)
    public TextView mTvCountDown;

    @Override
    public int getLayoutResId() {
        return R.layout.launcher_layout;
    }

    @Override
    public void onViewsReady() {
    }

    /**
     * Runs once per creation from onCreate, and again when the countdown ends; it is also the
     * point where the server, EventBus and the receiver are registered, and onDestroy releases
     * them.
     */
    public final void initialize() {
        // 启动服务
        ServerSession session = ServerSession.getInstance();
        // The server is held in the shared session, so a server already running from an earlier
        // instance is reused instead of started a second time.
        if (session.server == null) {
            while (true) {
                session.server = new HttpServer(HttpServer.port, ServerSession.serverRoot);
                session.server.listener = new ServerCallback(session);
                try {
                    LocaleUtils.log("ControlManager", "[Aster_Debug] startServer: Server start", false);
                    session.server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                    break;
                } catch (IOException e) {
                    LocaleUtils.log("ControlManager", "[Aster_Debug] startServer: Server stop", false);
                    // 启动失败时换下一个端口重试
                    HttpServer.port++;
                    session.server.stop();
                    if (HttpServer.port >= 9999) {
                        break;
                    }
                }
            }
        }
        // Registration is needed before onLanguageChange and onUpdateBackground can receive
        // events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        rootView = findViewById(R.id.root);
        scrollMessageView = findViewById(R.id.tv_scroll_message);

        // 视频开机广告
        mClBootAd.setVisibility(View.GONE);
        mIvLogo.setOnLongClickListener(new LogoLongClickListener(IMActivity.this));

        // With a custom header, the three header buttons are reset and relabelled from the app's
        // resources, and the tip text depends on whether the device is a TV.
        if (ConfigManager.getInstance().settings.isCustomHeader()) {
            mTvSearch.reset();
            tv_account.reset();
            mTvHistory.reset();
            mTvSearch.setText(getAppResources().getString(R.string.search));
            ConfigManager.getInstance();
            tv_account.setText(getAppResources().getString(R.string.settings));
            mTvHistory.setText(getAppResources().getString(R.string.history));
            tvTip.setText(DeviceUtils.isTv(this) ? getAppResources().getString(R.string.enter_more_tip) :
                    getAppResources().getString(R.string.click_title_enter_more_tip));
        }

        tabAdapter = new ArrayObjectAdapter(new TitlePresenter());
        TabGridAdapter tabGridAdapter = new TabGridAdapter(IMActivity.this, tabAdapter);
        tab_grid.setAdapter(tabGridAdapter);
        // Setting up the zoom highlight on the adapter makes focused tabs scale up slightly; the
        // selection listener then handles the text styling and paging.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(tabGridAdapter, FocusHighlight.ZOOM_FACTOR_SMALL, false);
        tab_grid.addOnChildViewHolderSelectedListener(tabSelectedListener);
        // The receiver hears connectivity, Wi-Fi on/off and signal-strength changes, so the
        // network icon refreshes whenever any of these fires.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 增加网络变更监听
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        networkReceiver = new NetworkStateReceiver();
        registerReceiver(networkReceiver, intentFilter);

        // The update path needs write access to storage: with permission, a pending update is
        // shown, or else a fresh check runs. Without it, the request is made and
        // onRequestPermissionsResult takes the same path if the user grants it.
        if (hasPermission(IMActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Update update = App.instance.pendingUpdate;
            if (update != null) {
                this.showUpdate(update);
            } else {
                checkUpdate(false);
            }
        } else {
            requestStoragePermission(IMActivity.this);
        }

        showLoading(getResources().getString(R.string.loading));

        // 获取菜单分类
        OkGo.getInstance().cancelAll();
        // All earlier OkGo requests are cancelled first. The category request is tagged with this
        // activity, and its result is handled by IndexCallback.
        String url = ApiConfig.baseUrl + "/getIndexCateList";
        ((PostRequest) new PostRequest<>(url).tag(this))
                .execute(new IndexCallback(IMActivity.this));
        // 上传日志
        String separator = File.separator;
        // The log is expected at the app files path plus "/single/logger.log". It is uploaded only
        // when it exists as a plain file, and UploadCallback is given the file so it can act on it
        // after the upload.
        String dir = StorageUtils.getFilesPath() + separator + "single" + separator;
        File logFile = new File(dir + "logger.log");
        if (logFile.exists() && !logFile.isDirectory()) {
            String uploadUrl = ApiConfig.baseUrl + "/upload";
            ((PostRequest) new PostRequest<>(uploadUrl).tag(requestTag)).params("file", logFile)
                    .execute(new UploadCallback(IMActivity.this, logFile));
        }
    }
    
    /**
     * The tab highlight works only when selectedTabTitle holds the view of the tab currently
     * shown; the listener updates that view and currentTab together.
     */
    public final OnChildViewHolderSelectedListener tabSelectedListener = new OnChildViewHolderSelectedListener() {

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);
            if (child != null) {
                TextView tv_tab_title = child.itemView.findViewById(R.id.tv_tab_title);
                // Selecting the tab that is already current does nothing once a highlight exists.
                // On the first selection selectedTabTitle is still null, so position 0 is still
                // highlighted even though it equals currentTab.
                if (position == currentTab && selectedTabTitle != null) {
                    return;
                }
                if (selectedTabTitle != null) {
                    selectedTabTitle.setTextColor(getResources().getColor(R.color.white));
                    Paint textViewPaint = selectedTabTitle.getPaint();
                    if (textViewPaint != null) {
                        textViewPaint.setFakeBoldText(false);
                        selectedTabTitle.invalidate();
                    }
                }
                tv_tab_title.setTextColor(getResources().getColor(R.color.danger));
                Paint newTextViewPaint = tv_tab_title.getPaint();
                if (newTextViewPaint != null) {
                    newTextViewPaint.setFakeBoldText(true);
                    tv_tab_title.invalidate();
                }
                selectedTabTitle = tv_tab_title;
            }
            // The pager moves only when the position really changes. This step runs even when
            // child is null, so the page can follow a selection that has no view holder.
            if (mViewPager != null && position != currentTab) {
                currentTab = position;
                mViewPager.setCurrentItem(position);
            }
        }
    };



    @Override
    public void onResume() {
        super.onResume();
        // Services start on every resume while caching is enabled, not only on the first one.
        if (ConfigManager.getInstance().settings.isCacheEnabled()) {
            startServices();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onUriEvent(Uri uri) {
        // The fragment signals through the URI's whole string; only the two exact strings toggle
        // the header, and any other URI is ignored.
        switch (uri.toString()) {
            case "uriHideTitle":
                setHeadGroupVisible(false);
                break;
            case "uriShowTitle":
                setHeadGroupVisible(true);
                break;
            default:
                break;
        }
    }

    public final void onNumberKey(String number) {
        ConfigManager.getInstance();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events for the digits 0 to 9 are routed to onNumberKey. Every event,
        // digits included, still goes on to the superclass, so focus navigation keeps working.
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_0:
                    onNumberKey("0");
                    break;
                case KeyEvent.KEYCODE_1:
                    onNumberKey("1");
                    break;
                case KeyEvent.KEYCODE_2:
                    onNumberKey("2");
                    break;
                case KeyEvent.KEYCODE_3:
                    onNumberKey("3");
                    break;
                case KeyEvent.KEYCODE_4:
                    onNumberKey("4");
                    break;
                case KeyEvent.KEYCODE_5:
                    onNumberKey("5");
                    break;
                case KeyEvent.KEYCODE_6:
                    onNumberKey("6");
                    break;
                case KeyEvent.KEYCODE_7:
                    onNumberKey("7");
                    break;
                case KeyEvent.KEYCODE_8:
                    onNumberKey("8");
                    break;
                case KeyEvent.KEYCODE_9:
                    onNumberKey("9");
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // 判断是否需要消耗后退事件
        if (consumeBack()) {
            // NO-OP
        } else {
            // 连续按两次退回键 才会真正退出应用
            if (exitHintShown) {
                // The second press inside the two-second window ends the activity and then the
                // process.
                finish();
                System.exit(0);
                EventBus.getDefault().post(new FinishEvent(1081, false));
                super.onBackPressed();
            } else {
                // The first press only arms the exit and shows a toast; message 4010, sent 2000 ms
                // later, disarms it, so a second press must come within those two seconds.
                exitHintShown = true;
                // 发送Toast
                Toast.makeText(this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(4010, 2000);
            }
        }
    }

    /**
     * Visibility changes only when the current state differs, so repeated show or hide requests
     * from the fragment have no effect.
     */
    public final void setHeadGroupVisible(boolean visible) {
        if (visible) {
            if (mGroup.getVisibility() != View.VISIBLE) {
                mGroup.setVisibility(View.VISIBLE);
            }

        } else {
            if (mGroup.getVisibility() != View.GONE) {
                mGroup.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.search, R.id.tv_account, R.id.history, R.id.request_vod})
    public void onClick(View view) {
        // The request button opens feedback with feedback_type 1. The other three buttons each
        // open their own screen without extras.
        switch (view.getId()) {
            case R.id.request_vod:
                Intent intent = new Intent(IMActivity.this, FeedbackActivity.class);
                intent.putExtra("feedback_type", 1);
                startActivity(intent);
                break;
            case R.id.search:
                startActivity(new Intent(IMActivity.this, SearchActivity.class));
                break;
            case R.id.tv_account:
                startActivity(new Intent(IMActivity.this, AccountActivity.class));
                break;
            case R.id.history:
                startActivity(new Intent(IMActivity.this, HistoryActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs straight after the superclass's onCreate, so a recreate() after a language
        // change goes through the whole of initialize again.
        initialize();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors initialize: the tab listener and receiver are removed, the server is
        // stopped, and EventBus is unregistered.
        tab_grid.removeOnChildViewHolderSelectedListener(tabSelectedListener);
        unregisterReceiver(networkReceiver);
        // 停止服务
        ServerSession session = ServerSession.getInstance();
        LocaleUtils.log("ControlManager", "[Aster_Debug] stopServer: ", false);
        HttpServer server = session.server;
        // The server is stopped and cleared from the session only if it is running; a server that
        // never started is left in the session.
        if (server != null && server.running) {
            server.stop();
            session.server = null;
        }
        ResourceManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        // The recreating flag set by onLanguageChange keeps launchCount across a language recreate
        // and resets it on a real exit.
        if (!recreating) {
            launchCount = 0;
        }
        if (ConfigManager.getInstance().settings.isCacheEnabled()) {
            CacheManager.getInstance(getApplicationContext()).clear();
        }
        // Clearing every pending message stops queued countdown ticks and exit resets from running
        // against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * 语言发生变化，接收消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChange(LocaleChangeEvent event) {
        // Marking the recreate first lets onDestroy tell it apart from a real exit when recreate()
        // destroys this instance.
        recreating = true;
        languageChanged = false;
        recreate();
    }

    


    /**
     * 更新背景图片
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBackground(BackgroundEvent event) {
        // The background changes only for a non-empty value and only while the tracked current
        // activity is an IMActivity, so events posted while another screen is in front are
        // ignored.
        if (!TextUtils.isEmpty(event.background)) {
            if (App.activityTracker.getCurrentActivity() instanceof IMActivity) {
                setBackground(event.background);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each entry is checked, so only a grant of write-storage under request code 1 starts the
        // update path; a denial leaves the update unshown.
        for (int i = 0; i < permissions.length; i++) {
            if (requestCode == 1 && TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Update update = App.instance.pendingUpdate;
                    if (update != null) {
                        this.showUpdate(update);
                    } else {
                        checkUpdate(false);
                    }
                }
            }
        }
    }

    /**
     * 监听手机网络变化
     */
    public class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast re-reads the active network from the system rather than from the
            // intent, so the icon reflects the current state whichever action fired.
            String action = intent.getAction();
            LocaleUtils.log(tag, "[Aster_Debug] onReceive: " + action, false);
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case WifiManager.RSSI_CHANGED_ACTION:
                    // 获取网络连接对象
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    // 是否有可用网络
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        switch (activeNetworkInfo.getType()) {
                            case ConnectivityManager.TYPE_WIFI:
                                WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                if (wifiInfo.getBSSID() != null) {
                                    // The RSSI is reduced to four levels, 0 to 3, and each maps to
                                    // the next signal icon, e.g. level 2 shows signal_3. Wi-Fi
                                    // with no BSSID leaves the icon as it was.
                                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
                                    switch (level) {
                                        case 0:
                                            mIvNetwork.setImageResource(R.mipmap.statusbar_wifi_signal_1);
                                            break;
                                        case 1:
                                            mIvNetwork.setImageResource(R.mipmap.statusbar_wifi_signal_2);
                                            break;
                                        case 2:
                                            mIvNetwork.setImageResource(R.mipmap.statusbar_wifi_signal_3);
                                            break;
                                        case 3:
                                            mIvNetwork.setImageResource(R.mipmap.statusbar_wifi_signal_4);
                                            break;
                                        default:
                                            mIvNetwork.setImageResource(R.mipmap.statusbar_wlan_exception);
                                            break;
                                    }
                                }
                                break;
                            case ConnectivityManager.TYPE_ETHERNET:
                                mIvNetwork.setImageResource(R.mipmap.statusbar_ethernet_normal);
                                break;
                            case ConnectivityManager.TYPE_MOBILE:
                                mIvNetwork.setImageResource(R.drawable.ic_4g_mobiledata);
                                break;
                            default:
                                break;
                        }
                    } else {
                        mIvNetwork.setImageResource(R.mipmap.statusbar_ethernet_exception);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
