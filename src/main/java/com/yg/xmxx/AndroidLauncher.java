/*
 * Android activity that hosts the libGDX Game, sends in-app purchases through the billing
 * library's GameInterface, and lays a code-entry text field over the game view. Game code calls
 * the static entry points (Billing, PopStarYouhunBilling, showCdkeyInput, fadeCdkeyInput,
 * showToast), and every view change is posted to a static Handler so it runs on the UI thread.
 * Purchase callbacks add diamonds through Menu.shop or PopStar.prop when the result is 1 and show
 * a failure toast otherwise. The static sInstance, context and cdkeyInput are set in onCreate, so
 * these entry points depend on onCreate having run first.
 */
package com.yg.xmxx;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.daqu.android.udd.UddBoot;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class AndroidLauncher extends AndroidApplication {
	public static Context mContext = null;
	public static String[] eventName = { "newgift", "15diamond", "30diamond",
			"50diamond", "100diamond", "200diamond" };
	private ImageView mMoreGameBtn;
	/**
	 * Set at the end of onCreate; until then getInstance returns null, and both billing methods
	 * and their callbacks dereference it.
	 */
	public static AndroidLauncher sInstance;

	public static AndroidLauncher getInstance() {
		return sInstance;
	}

	/**
	 * Written by order with the index it was given.
	 */
	public static int msgType = 0;
	private ProgressDialog mProgressDialog;
	private static final String TAG = "AndroidLauncher";
	public static Context context;
	/**
	 * 这里声明计费点
	 */
	private static String[] pointid = { "300008327166", "300008327166",
			"30000832716", "30000832716", "30000832716", "30000832716" };

	/**
	 * Starts a purchase for the given fee code; on result 1 it adds count diamonds, and for code
	 * "001" it also marks the present as taken and hides it in both the setting and the menu
	 * button. Result 2 and every other code go to onBillingFail.
	 */
	public static void Billing(final int count, final String fee) {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int result, String msg, Object arg) {
				switch (result) {
				case 1: // 支付成功
					// 购买成功后增加钻石
					Game.setting.getDiamondAmount();
					Menu.shop.obtainDiamond(count);
					if ("001".equals(fee)) {
						Game.setting.setPresent(true);
						Game.setting.fadePresent();
						Menu.button.fadePresent();
					}
					
					break;
				case 2: // 支付失败
					getInstance().onBillingFail();
					break;
				default:
					getInstance().onBillingFail();
					break;
				}

			}
		};
		GameInterface.doBilling(getInstance(), true, true,
				fee, null, callback);
	}
	
	/**
	 * Always bills code "008"; on result 1 it adds count diamonds to PopStar.prop, and every other
	 * result goes to onBillingFail; a short toast follows every result.
	 */
	public static void PopStarYouhunBilling(final int count, final int fee) {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int result, String msg, Object arg) {
				String msgStr = "";
				switch (result) {
				case 1: // 支付成功
					// 购买成功后增加钻石
					PopStar.prop.obtainDiamond(count);
					break;
				case 2: // 支付失败
					getInstance().onBillingFail();
					break;
				default:
					getInstance().onBillingFail();
					break;
				}
				Toast.makeText(getInstance(), msgStr, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(getInstance(), true, true, "008", null, callback);
	}
	
	public static Toast toast;
	public static CdkeyInput cdkeyInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mContext = this;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useImmersiveMode = false;
		// The wakelock keeps the screen on while the game runs; the motion sensors are left off.
		config.useWakelock = true;
		initialize(new Game(), config);
		// Added after initialize so it sits above the game's view, and kept GONE until message 101
		// shows it.
		cdkeyInput = new CdkeyInput(this);
		addContentView(cdkeyInput, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cdkeyInput.setVisibility(View.GONE);
		sInstance = this;

		
		// 游戏计费初始化
		GameInterface.initializeApp(this);
        UddBoot.install(getApplicationContext());
        AssetManager am = this.getAssets();
        try {
        	String[] files = am.list("image");
        	String text = "测试：";
        	for (String file : files) {
        		text = text + file;
			}
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        	try (OutputStreamWriter osw = new OutputStreamWriter(am.openFd("").createOutputStream())) {
        		osw.write("aa");
        	}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() { // 按返回键触发的事件
		// The back key does not finish the activity; Game.onBackPressed decides what happens.
		Game.onBackPressed();// 按下返回键执行入口
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Game.screen can still be null if the activity pauses before the game has set a screen.
		if (Game.screen != null) {
			Game.screen.pause();
		}
	}

	/**
	 * Full-screen overlay holding a single centred, transparent text field for entering a code.
	 */
	public class CdkeyInput extends RelativeLayout {
		private EditText editText;

		public CdkeyInput(Context context) {
			super(context);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			editText = new EditText(context);
			editText.setBackgroundColor(Color.TRANSPARENT);
			editText.setSingleLine();
			editText.setTextColor(Color.BLACK);
			editText.setGravity(Gravity.CENTER);
			// Drops any key outside chars, so typing "ab-1" leaves "ab1".
			editText.setKeyListener(new NumberKeyListener() {
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_TEXT;
				}

				@Override
				protected char[] getAcceptedChars() {
					return chars.toCharArray();
				}
			});
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Puts the field 42.5% of the way down the display, e.g. 1280 px tall gives a top
			// margin of 544 px.
			layoutParams.topMargin = (int) (dm.heightPixels * 0.425f);
			editText.setLayoutParams(layoutParams);
			addView(editText);
		}

		public String getText() {
			return editText.getText().toString();
		}

		private String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public void clearText() {
			editText.setText("");
		}
	}

	/**
	 * Created during class initialisation on the thread that loads the activity, so the 101–103
	 * messages change views on that thread whichever thread sent them.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101: // 显示cdkey输入框
				cdkeyInput.setVisibility(View.VISIBLE);
				break;
			case 102: // 隐藏cdkey输入框
				cdkeyInput.clearText();
				cdkeyInput.setVisibility(View.GONE);
				break;
			case 103: // 显示提示
				// Cancelling the last toast makes a new message replace it instead of queueing
				// behind it.
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
		}
	};

	// 游戏领取cdkey
	public static void showCdkeyInput() {
		handler.sendEmptyMessage(101);
	}

	public static void fadeCdkeyInput() {
		handler.sendEmptyMessage(102);
	}

	public static void showToast(String text) {
		handler.obtainMessage(103, text).sendToTarget();
	}

	/**
	 * 这里弹出等待框
	 */
	private void showProgressDialog() {
		// The dialog is built once and reused; the isShowing check stops a second show while it is
		// already up.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();

	}

	// 检查 UMENG_APPKEY 是否以 "f11b" 结尾
	private boolean checkAppKey(int msg) {
		// Returns false when UMENG_APPKEY is missing or does not end in "f11b"; if the package
		// lookup throws, it stays true. Null metaData raises a NullPointerException, which order
		// catches and logs.
		boolean isAK = true;
		msg = msg + 1;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			String appKey = info.metaData.getString("UMENG_APPKEY");
			if (appKey == null || !appKey.endsWith("f11b")) {
				isAK = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isAK;
	}

	/**
	 * Records the index, then shows the waiting dialog only when checkAppKey passes.
	 */
	public void order(int index) {
		msgType = index;
		try {

			boolean appKey = checkAppKey(10086);

			if (appKey) {
				// Posted with runOnUiThread because the dialog has to be shown on the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showProgressDialog();
					}
				});

			}

		} catch (Exception e) {
			Log.e(TAG, "购买过程发送异常", e);
		}

	}

	public void onBillingSuccess() {
	}

	/**
	 * Goes through showToast, so the message reaches the UI thread whichever thread delivers the
	 * billing callback.
	 */
	public void onBillingFail() {
		showToast("领取失败");
	}

	public void exitGame() {
		// Confirming exits through Game.app; cancelling only shows a short toast.
		GameInterface.exit(context, new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				Game.app.exit();
			}

			public void onCancelExit() {
				Toast.makeText(context, "取消退出", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
