/*
 * Hosts the app's home screen: four tab fragments in one container, plus overlays, dialogs and
 * in-app notifications driven by broadcasts and EventBus events. onCreate builds the views and
 * fragments, loads user info, registers a local receiver, a Netty receiver, a headset receiver and
 * the EventBus, and onDestroy removes each of them. Tab changes go through selectTab, which resets
 * every tab, sends logged-out users to login for positions above 1, and otherwise records and
 * highlights the tab and reloads user info. An audio match runs in two steps: a PutupEvent shows a
 * waiting overlay, then a later match broadcast shows a countdown hint that opens the matched
 * screen. The headset receiver mutes music when a wired or Bluetooth headset goes away and
 * restores the saved volume when one returns.
 */
package com.dalvevio.liveguo;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MatchApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.event.HomeBackEvent;
import com.dalvevio.bean.event.MatchEvent;
import com.dalvevio.bean.event.NettyEvent;
import com.dalvevio.bean.isAnchorModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.lianai.R;
import com.dalvevio.library.base.BaseTabActivity;
import com.dalvevio.library.dialog.HeadSetDialog;
import com.dalvevio.library.interfaces.ActivityStack;
import com.dalvevio.library.interfaces.OnBottomDragListener;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.StatusBarUtil;
import com.dalvevio.library.util.TimeUtil;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.live.dialog.UserPrivacyDialog;
import com.dalvevio.live.dialog.YouthProtectionDialog;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.main.fragment.ViiMainFragment;
import com.dalvevio.match.MatchHelper;
import com.dalvevio.match.PutupEvent;
import com.dalvevio.match.DalvevioMatchActivity;
import com.dalvevio.match.DalvevioMatchedActivity;
import com.dalvevio.message.fragment.ViiMessageFragmentManager;
import com.dalvevio.near.fragment.ViiMeetFragmentManager;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.netty.server.NettyService;
import com.dalvevio.umeng.DalvevioUmeng;
import com.dalvevio.user.UserInfoHelp;
import com.dalvevio.user.fragment.ViiMeFlutterFragment;
import com.dalvevio.user.util.DalvevioUser;
import com.dalvevio.widget.appupdate.UpdateContoller;
import com.dalvevio.widget.notification.MatchNotification;
import com.dalvevio.widget.notification.NetWorkNotification;
import com.dalvevio.widget.notification.NewsMessageNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViiMainActivity extends BaseTabActivity implements OnBottomDragListener {

	private static final String TAG = "ViiMainActivity";

	private ImageView ivBottomTabTab0;
	private ImageView ivBottomTabTab1;
	private ImageView ivBottomTabTab3;
	private ImageView ivBottomTabTab4;
	private TextView tvBottomTabTab0;
	private TextView tvBottomTabTab1;
	private TextView tvBottomTabTab3;
	private TextView tvBottomTabTab4;
	private View youth_mode;
	private LinearLayout ll_content;
	private LinearLayout ll_top;
	private boolean isRequestAnchor = false;
	private isAnchorModel isAnchorModel;

	/**
	 * Filled from DalvevioUser.isYouthMode() in initView; when true, the youth page replaces the
	 * tab content from the start.
	 */
	private boolean isAnchorMode = false;
	/**
	 * One instance per tab, handed out by getFragment and reused on every switch.
	 */
	ViiMeFlutterFragment mViiMeFragment;
	ViiMainFragment mViiMainFragment;
	ViiMessageFragmentManager mViiMessageFragment;
	ViiMeetFragmentManager mViiMeetFragmentManager;
	private HeadSetReceiver mHeadSetReceiver;
	/**
	 * Bundle keys for the tab fragments; onSaveInstanceState writes them and initView reads them
	 * back, so each pair must match.
	 */
	private String MAINFRAGMENT = "main_fragment";
	private String NEARFRAGMENT = "near_fragment";
	private String MESSAGEFRAGMENT = "message_fragment";
	private String MEFRAGMENT = "me_fragment";
	/**
	 * Each notification object is kept so one still showing can be dismissed before its
	 * replacement is shown.
	 */
	private NetWorkNotification nettyNotification;
	/*私信消息*/
	private NewsMessageNotification newsMessageNotification;
	private MatchNotification matchNotification;

	private HeadSetDialog mHeadSetDialog;
	/**
	 * ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug state at
	 * once; this flag makes the receiver skip its first delivery.
	 */
	private boolean isFirst = true;

	public static Intent createIntent(Context context) {
		return new Intent(context, ViiMainActivity.class);
	}

	/**
	 * Kept because initView is called without the bundle and uses this field to tell a fresh start
	 * from a recreation.
	 */
	Bundle mSavedInstanceState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must be set before initView runs below, or restored fragments would be ignored and
		// duplicated.
		mSavedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main, this);
		initView();
		initData();
		initEvent();
		initReceiver();
		AppMaster.getInstance().setMainActivity(this);
		commonDialogCheck();
		checkUpdate();
		initHeadSetReceiver();
		// Registered last, so the @Subscribe handlers below only receive events once the views and
		// fragments they touch exist.
		EventBus.getDefault().register(this);
		UserApi.uploadSweet(null);

	}

	@Override
	protected CharSequence setTitle() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen removes all notifications the app has posted.
		clearNotification();

		// From Android 8.0 the service has to be started as a foreground service, and the system
		// then expects NettyService to call startForeground soon after. Calling this on each
		// resume while it runs only delivers another start request.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			context.startForegroundService(new Intent(context, NettyService.class));
		}else{
			context.startService(new Intent(context, NettyService.class));
		}

		// When logged out, the tab stored in currentPostion is selected again, which matters after
		// a login screen was opened from a locked tab.
		boolean isLogin = judgeLogin();
		if (!isLogin) {
			selectFragment(currentPostion);
		}
	}

	/**
	 * Shows at most one prompt per start: the privacy dialog until it has been accepted, otherwise
	 * the youth protection dialog inside the TimeUtil.inTime window if it hasn't been shown on
	 * this date yet, otherwise the Wi-Fi check.
	 */
	public void commonDialogCheck() {
		if (!DalvevioLogin.isPrivacyStatus()) {
			UserPrivacyDialog dialog = new UserPrivacyDialog(this);
			dialog.show();
			dialog.setUserPrivacyListener(new UserPrivacyDialog.UserPrivacyListener() {
				@Override
				public void privacy(int status) {
					UserModule userModule = ModuleMaster.getInstance().getUserModule();
					// Status 1 opens the user agreement; any other status opens the privacy
					// policy.
					if (status == 1) {//用户协议
						if (userModule != null) {
							userModule.goProtocolActivity(context, "用户协议", ConstantUtil.USER_PROTOCOL);
						}

					} else {//隐私协议
						if (userModule != null) {
							userModule.goProtocolActivity(context, "隐私协议", ConstantUtil.PRIVATE_PROTOCOL);
						}
					}
				}
			});
		} else {
			// The current time goes in as a decimal millisecond string.
			if (TimeUtil.inTime() && !TimeUtil.isSameData(System.currentTimeMillis() + "")) {
				new YouthProtectionDialog(this).show();
			} else {
				WifiWarnUtil.checkWifi(this, false, false);
			}
		}
	}
	/**
	 * Non-null only while a put-up is waiting for a partner; onMessageEvent(PutupEvent) sets it
	 * and the first match broadcast clears it.
	 */
	PutupEvent putupEvent;

	@Override
	public void initView() {
		super.initView();
		ll_top = findViewById(R.id.ll_top);
		ivBottomTabTab0 = (ImageView) findViewById(R.id.ivBottomTabTab0);
		ivBottomTabTab1 = (ImageView) findViewById(R.id.ivBottomTabTab1);
		ivBottomTabTab3 = (ImageView) findViewById(R.id.ivBottomTabTab3);
		ivBottomTabTab4 = (ImageView) findViewById(R.id.ivBottomTabTab4);
		tvBottomTabTab0 = (TextView) findViewById(R.id.tvBottomTabTab0);
		tvBottomTabTab1 = (TextView) findViewById(R.id.tvBottomTabTab1);
		tvBottomTabTab3 = (TextView) findViewById(R.id.tvBottomTabTab3);
		tvBottomTabTab4 = (TextView) findViewById(R.id.tvBottomTabTab4);
		ll_content = findViewById(R.id.ll_content);
		youth_mode = findViewById(R.id.youth_mode);
		// The youth page's way out: the password check, which ends the mode and brings the tabs back.
		findViewById(R.id.tv_exit_youth).setOnClickListener(v -> ModuleMaster.getInstance().getUserModule().goExitProtection(this));
		isAnchorMode = DalvevioUser.isYouthMode();
		if (isAnchorMode) {
			youth_mode.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
		}
		// After recreation the fragment manager already holds the old fragments, so they're looked
		// up by key and reused. Any that weren't added at save time are created fresh, and the
		// return skips the creation below.
		if (mSavedInstanceState != null) {
			mViiMainFragment = (ViiMainFragment) getSupportFragmentManager().getFragment(mSavedInstanceState, MAINFRAGMENT);
			mViiMeetFragmentManager = (ViiMeetFragmentManager) getSupportFragmentManager().getFragment(mSavedInstanceState, NEARFRAGMENT);
			mViiMessageFragment = (ViiMessageFragmentManager) getSupportFragmentManager().getFragment(mSavedInstanceState, MESSAGEFRAGMENT);
			mViiMeFragment = (ViiMeFlutterFragment) getSupportFragmentManager().getFragment(mSavedInstanceState, MEFRAGMENT);
			if (mViiMainFragment == null) mViiMainFragment = ViiMainFragment.createInstance();
			if (mViiMeetFragmentManager == null) mViiMeetFragmentManager = ViiMeetFragmentManager.createInstance();
			if (mViiMessageFragment == null) mViiMessageFragment = new ViiMessageFragmentManager();
			if (mViiMeFragment == null) mViiMeFragment = new ViiMeFlutterFragment();
			return;
		}

		mViiMainFragment = ViiMainFragment.createInstance();
		mViiMeetFragmentManager = ViiMeetFragmentManager.createInstance();
		mViiMessageFragment = new ViiMessageFragmentManager();
		mViiMeFragment = new ViiMeFlutterFragment();
	}

	private static final String[] TAB_NAMES = {"遇见", "消息", "视频", "我的"};

	@Override
	public int getFragmentContainerResId() {
		return R.id.flMainTabFragmentContainer;
	}

	@Override
	protected int[] getTabClickIds() {
		// A tab's index in this array is its position (0 to 3); the layout ids jump from Tab1 to
		// Tab3.
		return new int[]{R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab3, R.id.llBottomTabTab4};
	}

	@Override
	protected int[][] getTabSelectIds() {
		// Row 0 holds the icons and row 1 the labels, in the same column order as getTabClickIds.
		return new int[][]{{R.id.ivBottomTabTab0, R.id.ivBottomTabTab1, R.id.ivBottomTabTab3, R.id.ivBottomTabTab4},
				{R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab3, R.id.tvBottomTabTab4}};
	}

	@Override
	protected Fragment getFragment(int position) {
		switch (position) {
			case 0:
				return mViiMeetFragmentManager;
			case 1:
				return mViiMainFragment;
			case 2:
				return mViiMessageFragment;
			case 3:
				return mViiMeFragment;
			default:
				return ViiMeetFragmentManager.createInstance();
		}
	}

	/**
	 * Last tab that passed the login check; onResume selects it again when logged out.
	 */
	private int currentPostion = 0;

	@Override
	protected void selectTab(int position) {

		ivBottomTabTab0.setBackgroundResource(R.drawable.tab_home_normal);
		tvBottomTabTab0.setTextColor(Color.parseColor("#666666"));

		ivBottomTabTab1.setBackgroundResource(R.drawable.tab_live_normal);
		tvBottomTabTab1.setTextColor(Color.parseColor("#666666"));

		ivBottomTabTab3.setBackgroundResource(R.drawable.tab_chat_normal);
		tvBottomTabTab3.setTextColor(Color.parseColor("#666666"));

		ivBottomTabTab4.setBackgroundResource(R.drawable.tab_my_normal);
		tvBottomTabTab4.setTextColor(Color.parseColor("#666666"));



		// Positions 2 and 3 need a login. Logged out, the login screen opens and the method
		// returns before currentPostion changes or any tab is highlighted. Example: on tab 0,
		// tapping tab 3 while logged out opens login and currentPostion stays 0. Without a
		// LoginModule, nothing opens but the tab is still refused.
		if (position > 1) {
			boolean isLogin = judgeLogin();
			if (!isLogin) {
				LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
				if (loginModule != null) {
					loginModule.Login(this);
				}
				return;
			}
		}

		this.currentPostion = position;

		// Each branch sets dark status bar text on a white top bar, logs its analytics event and
		// highlights its own icon and label.
		if (position == 0) {
			StatusBarUtil.setStatusBarDarkTheme(this, true);
			ll_top.setBackgroundColor(Color.parseColor("#ffffff"));
			DalvevioUmeng.onEvent("dalvevio_tab_index");
			ivBottomTabTab0.setBackgroundResource(R.drawable.tab_home_selected);
			tvBottomTabTab0.setTextColor(getResources().getColor(R.color.main_font_select_color));
		} else if (position == 1) {
			StatusBarUtil.setStatusBarDarkTheme(this, true);
			ll_top.setBackgroundColor(Color.parseColor("#ffffff"));
			DalvevioUmeng.onEvent("dalvevio_tab_near");
			ivBottomTabTab1.setBackgroundResource(R.drawable.tab_live_selected);
			tvBottomTabTab1.setTextColor(getResources().getColor(R.color.main_font_select_color));
		} else if (position == 2) {
			StatusBarUtil.setStatusBarDarkTheme(this, true);
			ll_top.setBackgroundColor(Color.parseColor("#ffffff"));
			DalvevioUmeng.onEvent("dalvevio_tab_message");
			ivBottomTabTab3.setBackgroundResource(R.drawable.tab_chat_selected);
			tvBottomTabTab3.setTextColor(getResources().getColor(R.color.main_font_select_color));
		} else if (position == 3) {
			StatusBarUtil.setStatusBarDarkTheme(this, true);
			ll_top.setBackgroundColor(Color.parseColor("#ffffff"));
			DalvevioUmeng.onEvent("dalvevio_tab_my");
			ivBottomTabTab4.setBackgroundResource(R.drawable.tab_my_selected);
			tvBottomTabTab4.setTextColor(getResources().getColor(R.color.main_font_select_color));
		}
		// User info is fetched again on every accepted tab change.
		getUserInfo();
	}

	/**
	 * Without a LoginModule the user counts as logged out.
	 */
	private boolean judgeLogin() {
		LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
		if (loginModule != null) {
			return loginModule.isLogin(this);
		}
		return false;
	}

	@Override
	public void initData() {
		super.initData();
		getUserInfo();

	}

	@Override
	public void onDragBottom(boolean isBottom) {

	}

	@Override
	public void initEvent() {
		super.initEvent();
	}

	private long firstTime = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				long secondTime = System.currentTimeMillis();
				if (secondTime - firstTime > 2000) {
					showShortToast("再按一次退出");
					firstTime = secondTime;
				} else {
					moveTaskToBack(false);
					System.exit(0);
				}
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	LocalBroadcastManager localBroadcastManager;
	MainReceiver mainReceiver;

	/**
	 * Two channels feed this screen: local broadcasts for login state, youth mode and tab
	 * requests, and NettyBroadcastManager for the actions in the actions array.
	 */
	private void initReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConstantUtil.LOGINOUT);
		intentFilter.addAction(ConstantUtil.LOGINSUCCESS);
		intentFilter.addAction(ConstantUtil.YOHTHMODE_OPEN);
		intentFilter.addAction(ConstantUtil.YOHTHMODE_CLOSE);
		intentFilter.addAction(ConstantUtil.TAB_SELECT);
		mainReceiver = new MainReceiver();
		localBroadcastManager.registerReceiver(mainReceiver, intentFilter);
		// The actions field is initialised with the instance, so it already holds both action
		// names when onCreate reaches this line.
		NettyBroadcastManager.getInstance().addAction(ViiMainActivity.this, actions, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// A chat broadcast with no CMD_DATA is dropped; one with data raises the message
				// notification.
				if ("CMD_ACTION_CHAT".equals(action)) {
					BaseMessage baseMessage = intent.getParcelableExtra("CMD_DATA");
					if (baseMessage == null) {
						return;
					}
					showNotification(baseMessage);
				} else if ("CMD_ACTION_AUDIOMATCH".equals(action)) {
					// A match broadcast is only handled while a PutupEvent is pending. Clearing
					// the event here means a second match broadcast is ignored until the next
					// PutupEvent. The match ends the put-up, and with it the pause.
					if (putupEvent != null) {
						putupEvent = null;
						MatchHelper.getInstance().setPauseMatch(false);
						BaseMessage baseMessage = intent.getParcelableExtra("CMD_DATA");
						if (baseMessage == null) {
							return;
						}
						// Only an AudioMatchSuccessMessage supplies the other user's icon; other
						// message types still show the hint without it.
						if (baseMessage instanceof AudioMatchSuccessMessage) {
							XLImageView.source(((AudioMatchSuccessMessage) baseMessage).otherUser.getUserIcon())
									.imageConfig()
									.asCircle()
									.configImage()
									.into((ImageView) findView(R.id.iv_audio_match_hint));
						}
						// The hint can be tapped to enter at once, or the timer below enters when
						// it runs out. Both paths call enterAudioMatch, whose visibility check
						// lets only the first one open the matched screen.
						findView(R.id.fl_audio_match_hint).setVisibility(View.VISIBLE);
						findView(R.id.fl_audio_match_hint).setOnClickListener(v -> {
							findView(R.id.fl_audio_match_hint).setVisibility(View.GONE);
							enterAudioMatch(intent);
						});
						// Runs 3000 ms with a tick each 1000 ms. Integer division truncates, so
						// 2999 ms left shows as 2 s. runOnUiThread keeps the view changes on the
						// main thread whichever thread the timer calls back on.
						new CountDownTimer(3000, 1000) {
							public void onTick(long millisUntilFinished) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										((TextView)findView(R.id.tv_audio_match_hint)).setText("语音匹配成功 " + (int) (millisUntilFinished / 1000) + "s后自动进入语聊");
									}
								});
							}

							public void onFinish() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										findView(R.id.fl_audio_match_hint).setVisibility(View.GONE);
										enterAudioMatch(intent);
									}
								});
							}
						}.start();
					}

				}
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Logged in, the profile is fetched and stored in UserInfoHelp; logged out, the stored
		// profile is cleared; with no LoginModule nothing changes. A failed request leaves the
		// stored profile as it was.
		LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
		if (loginModule != null) {
			boolean isLogin = loginModule.isLogin(context);
			if (isLogin) {
				UserApi.getUserInfo(this, new ApiCallBack<UserInfoModel>() {
					@Override
					public void apiSuccess(ViiApiResponse<UserInfoModel> response) {
						if (response != null && response.data != null) {
							try {
								UserInfoModel data = response.data;
								UserInfoHelp.getInstance().setUserInfo(data);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void apiFailed(String msg) {

					}
				});
			} else {
				UserInfoHelp.getInstance().setUserInfo(null);
			}

		}

	}

	/**
	 * The same array is used to register the Netty receiver in initReceiver and to release it in
	 * onDestroy.
	 */
	String[] actions = new String[]{"CMD_ACTION_AUDIOMATCH", "CMD_ACTION_CHAT"};

	/**
	 * FragmentManager.putFragment throws for a fragment that isn't attached to it, so only added
	 * fragments are saved; initView creates any missing ones again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mViiMainFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, MAINFRAGMENT, mViiMainFragment);
		}
		if (mViiMeetFragmentManager.isAdded()) {
			getSupportFragmentManager().putFragment(outState, NEARFRAGMENT, mViiMeetFragmentManager);
		}

		if (mViiMessageFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, MESSAGEFRAGMENT, mViiMessageFragment);
		}
		if (mViiMeFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, MEFRAGMENT, mViiMeFragment);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Undoes each registration made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		localBroadcastManager.unregisterReceiver(mainReceiver);
		NettyBroadcastManager.getInstance().destroyActions(actions);
		unregisterReceiver(mHeadSetReceiver);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}

	/**
	 * Registered in initHeadSetReceiver for wired plug changes and Bluetooth headset connection
	 * changes.
	 */
	public class HeadSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (isFirst) {
					isFirst = false;
					return;
				}
				// The volume is read before any change, so it is the value to save on a disconnect
				// or to compare on a reconnect.
				AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// 记录当前的音量值
				int nSysVoiceValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				String action = intent.getAction();
				// 用于检查蓝牙状态
				if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
					// 蓝牙状态
					int bluetoothState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
					if (bluetoothState == BluetoothAdapter.STATE_DISCONNECTED) {
						mLastMusicSound = nSysVoiceValue;
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);

						if (mHeadSetDialog == null || !mHeadSetDialog.isShowing()) {
							// Unless one is still showing, the dialog is built anew on whichever
							// activity is on top at this disconnect.
							mHeadSetDialog = new HeadSetDialog(ActivityStack.getAppStack().currentActivity());
						}
						mHeadSetDialog.setMusicSound(mLastMusicSound);
						if (!mHeadSetDialog.isShowing()) {
							mHeadSetDialog.show();
						}

					} else if (mLastMusicSound != -1) {
						if (mHeadSetDialog != null && mHeadSetDialog.isShowing()) {
							mHeadSetDialog.dismiss();
						}

						// A nonzero volume that differs from the saved one was chosen after muting
						// and is kept; otherwise the saved one comes back. Example: saved 8 and
						// now 0 gives 8; now 5 gives 5. mLastMusicSound isn't reset, so later
						// reconnects restore it again.
						if (mLastMusicSound != nSysVoiceValue && nSysVoiceValue != 0) {
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nSysVoiceValue, AudioManager.FLAG_PLAY_SOUND);
						} else {
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastMusicSound, AudioManager.FLAG_PLAY_SOUND);
						}


					}
				} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {  // 用于检查是否插入耳机
					// The plug broadcast's state extra is 0 for unplugged and 1 for plugged; the
					// handling mirrors the Bluetooth branch above.
					if (intent.hasExtra("state")) {
						if (intent.getIntExtra("state", 0) == 0) {
							mLastMusicSound = nSysVoiceValue;
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);

							if (mHeadSetDialog == null || !mHeadSetDialog.isShowing()) {
								mHeadSetDialog = new HeadSetDialog(ActivityStack.getAppStack().currentActivity());
							}
							mHeadSetDialog.setMusicSound(mLastMusicSound);
							if (!mHeadSetDialog.isShowing()) {
								mHeadSetDialog.show();
							}
						} else if (intent.getIntExtra("state", 0) == 1 && mLastMusicSound != -1) {
							if (mHeadSetDialog != null && mHeadSetDialog.isShowing()) {
								mHeadSetDialog.dismiss();
							}

							if (mLastMusicSound != nSysVoiceValue && nSysVoiceValue != 0) {
								mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nSysVoiceValue, AudioManager.FLAG_PLAY_SOUND);
							} else {
								mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastMusicSound, AudioManager.FLAG_PLAY_SOUND);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * -1 means no volume has been saved yet, which keeps both restore branches from running.
	 */
	private int mLastMusicSound = -1;

	private void initHeadSetReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		mHeadSetReceiver = new HeadSetReceiver();
		registerReceiver(mHeadSetReceiver, filter);
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		UpdateContoller.getInstance().checkVersion(this, false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PutupEvent putupEvent) {
		this.putupEvent = putupEvent;
		findView(R.id.fl_audio_match).bringToFront();
		findView(R.id.fl_audio_match).setVisibility(View.VISIBLE);
		ImageView viewById = findView(R.id.fl_audio_match).findViewById(R.id.user_icon_iv);
		XLImageView.source(UserInfoHelp.getInstance().getUserInfo().getUserIcon())
				.imageConfig()
				.asCircle()
				.configImage()
				.into(viewById);
		findView(R.id.fl_audio_match).findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancelling hides the overlay, lifts the match pause and tells the server; the
				// server's reply isn't used.
				findView(R.id.fl_audio_match).setVisibility(View.GONE);
				MatchHelper.getInstance().setPauseMatch(false);

				MatchApi.audioCancel(new ApiCallBack<Object>() {
					@Override
					public void apiSuccess(ViiApiResponse<Object> response) {
						System.out.println();
					}

					@Override
					public void apiFailed(String msg) {

					}
				});
			}
		});
	}

	/**
	 * Reads the match message again from the broadcast intent; without CMD_DATA nothing opens.
	 */
	private void enterAudioMatch(Intent intent) {
		BaseMessage baseMessage = intent.getParcelableExtra("CMD_DATA");
		if (baseMessage == null) {
			return;
		}
		if (baseMessage instanceof AudioMatchSuccessMessage
				&& findView(R.id.fl_audio_match).getVisibility() == View.VISIBLE) {
			// The put-up ends with the call: the overlay goes, so the second caller (tap or timer)
			// opens nothing. The message reaches the next activity through a static field rather
			// than the intent, so it must be set before startActivity.
			findView(R.id.fl_audio_match).setVisibility(View.GONE);
			DalvevioMatchedActivity.liveMessage = baseMessage;
			startActivity(new Intent(view.getContext(), DalvevioMatchedActivity.class));
		}
	}

	/**
	 * 清楚通知栏消息
	 */
	private void clearNotification() {
		NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

	/**
	 * A chat notification already showing is dismissed so only the newest one is on screen.
	 */
	private void showNotification(BaseMessage baseMessage) {
		if (baseMessage == null) return;
		if (newsMessageNotification != null && newsMessageNotification.isShowing()) {
			newsMessageNotification.dismiss();
		}
		newsMessageNotification = new NewsMessageNotification(this.getActivity());
		newsMessageNotification.showMessageNotification(null);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MatchEvent matchEvent) {
		if (matchEvent.enterMatch) {
			startActivity(DalvevioMatchActivity.createIntent(getActivity(), 3));
		} else {
			if (matchEvent.params == null || matchEvent.params.size() <= 0) return;
			if (matchNotification != null && matchNotification.isShowing()) {
				matchNotification.dismiss();
			}

			matchNotification = new MatchNotification(getActivity());
			matchNotification.showMessageNotification(matchEvent.params);
		}
	}

	/** Logout or account cancel: the screens above close and the home page shows. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(HomeBackEvent homeBackEvent) {
		// With this activity already in the task, CLEAR_TOP together with SINGLE_TOP finishes the
		// activities above it and delivers the intent to the existing instance, so no second home
		// screen is created.
		startActivity(createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		selectFragment(0);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(NettyEvent nettyEvent) {
		if (nettyEvent.isNewMessage) {
			if (nettyNotification != null && nettyNotification.isShowing()) {
				nettyNotification.dismiss();
			}
			nettyNotification = new NetWorkNotification(getActivity());
			nettyNotification.show();
		}
	}

	/**
	 * Handles the local broadcasts registered in initReceiver; each listed action appears once in
	 * its filter.
	 */
	private class MainReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConstantUtil.LOGINOUT)) {
				// Logout only tells the main fragment; the stored profile is refreshed by
				// getUserInfo on the next tab selection.
				if (mViiMainFragment != null) mViiMainFragment.loginChange(false);
			} else if (action.equals(ConstantUtil.LOGINSUCCESS)) {
				// After login the profile is reloaded before the main fragment is told of the
				// change.
				getUserInfo();
				if (mViiMainFragment != null) mViiMainFragment.loginChange(true);
			} else if (action.equals(ConstantUtil.YOHTHMODE_OPEN)) {
				// Youth mode swaps the whole tab area for the youth page, and closing it swaps
				// them back.
				youth_mode.setVisibility(View.VISIBLE);
				ll_content.setVisibility(View.GONE);
			} else if (action.equals(ConstantUtil.YOHTHMODE_CLOSE)) {
				youth_mode.setVisibility(View.GONE);
				ll_content.setVisibility(View.VISIBLE);
			} else if (action.equals(ConstantUtil.TAB_SELECT)) {
				// A TAB_SELECT broadcast without a position extra selects tab 0.
				selectFragment(intent.getIntExtra("position", 0));
			}
		}
	}

}
