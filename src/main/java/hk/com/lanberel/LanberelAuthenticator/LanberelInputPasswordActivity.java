/*
 * Runs the password entry screen: it loads the stored password, maps, language and device state
 * into the static LanberelSession, then records the entry mode in LanberelSession.codeQ. The tip
 * text is chosen from that mode. onCreate calls initSession either directly or after the
 * permission request returns. onResume then starts fingerprint identification and, depending on
 * LanberelSession flags, runs a version check, builds the views or moves on to
 * LanberelFragmentMainActivity. onNewIntent decrypts a request from another app, keeps its fields
 * in LanberelSession and shows a dialog whose answer sendResult encrypts and sends back.
 */
package hk.com.lanberel.LanberelAuthenticator;

import util.IntentFilterFactory;
import e1.AppState;
import app.callback.ResponseDispatcher;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.xml.model.StringUtil;
import app.fingerprint.ErrorCallback;
import app.util.BroadcastHelper;
import n1.FingerprintResultHandler;
import app.obvanor.MultiActionReceiver;
import app.auth.AccountCodeResolver;
import app.support.CipherUtil;
import app.auth.DialogClickListener;
import app.auth.MessageHelper;
import app.auth.PasswordInputClickListener;
import u9.LanberelSession;
import app.core.AccountApp;
import g9.CallbackHolder;
import app.fingerprint.impl.FingerprintController;
import h9.FingerprintCrypto;
import m6.ErrorListener;
import androidx.emoji2.text.n_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码输入
 */
public class LanberelInputPasswordActivity extends Activity {

	/**
	 * Permissions checked in onCreate; the array is empty, so the check loop never runs and
	 * initSession is called directly.
	 */
	public final String[] permissions = {
	};

	/**
	 * Password read from secure storage by initSession; an empty value selects new-password mode
	 * "N", anything else selects check mode "C".
	 */
	public String storedPassword;

	/**
	 * Device id remembered in preferences; initSession compares it with the current ANDROID_ID to
	 * decide whether stored credentials are wiped.
	 */
	public String deviceId;

	/**
	 * Holds the value read under LanberelSession.languageKey, which is passed straight to
	 * setLanguage.
	 */
	public int authState;

	public TextView tipsText;

	public ImageView backButton;
	public ImageView helpButton;

	/**
	 * Self reference, used as the dialog owner for the session-timeout alert in onResume.
	 */
	public LanberelInputPasswordActivity activity;

	/**
	 * Mode 0 passed to the back button and cancel listeners; the help button gets 1 instead.
	 */
	public static final int defaultMode = 0;

	/**
	 * sourceApp and paraData carry the extras of the newest intent inside onNewIntent and are
	 * cleared once parsed; downloadLink keeps the link from the version check reply.
	 */
	public String sourceApp,paraData,downloadLink;

	public final void initSession() {

		// Receiver for the "receive_password" action is registered on the application context, so
		// it is not tied to this activity's lifetime.
		IntentFilter intentFilter = IntentFilterFactory.create("receive_password");
		BroadcastHelper.register(AccountApp.getContext(), new MultiActionReceiver(this, 5), intentFilter);

		//取出已保存的密码
		LanberelSession.getInstance();
		storedPassword = LanberelSession.getSecureString(this, LanberelSession.passwordKey);
		//读取map
		LanberelSession.getInstance();
		// The four maps are loaded into static LanberelSession fields, so other screens see them
		// once this runs.
		LanberelSession.imageMap = LanberelSession.loadMap(this, LanberelSession.mapImageKey);
		LanberelSession.getInstance();
		LanberelSession.urlMap = LanberelSession.loadMap(this, LanberelSession.mapUrlKey);
		LanberelSession.getInstance();
		LanberelSession.url2Map = LanberelSession.loadMap(this, LanberelSession.mapUrl2Key);
		LanberelSession.getInstance();
		LanberelSession.nameMap = LanberelSession.loadMap(this, LanberelSession.mapNameKey);
		//read language
		if (Locale.getDefault().toString().indexOf("en") > -1){
			// Checks run in order, so a locale string holding "en" wins first; for example
			// "zh_HK_#Hant" has no "en" but holds "Hant" and gives 2.
			LanberelSession.defaultInt = 1;
		}
		else if (Locale.getDefault().toString().indexOf("Hant") > -1){
			LanberelSession.defaultInt = 2;
		}
		else if (Locale.getDefault().toString().indexOf("Hans") > -1){
			LanberelSession.defaultInt = 3;
		}
		LanberelSession.getInstance();
		// The stored language preference is read after defaultInt is set, then applied at once.
		authState = LanberelSession.getIntPref(this, LanberelSession.languageKey);
		LanberelSession.getInstance();
		LanberelSession.setLanguage(this, authState);
		//取出上次保存的DeviceId，如果没有，现保存，如果取出来的id和本次id不同，置空密码和UUID
		LanberelSession.getInstance();
		deviceId = getSharedPreferences(getPackageName() + LanberelSession.prefsNameSuffix, Activity.MODE_PRIVATE)
				.getString(LanberelSession.androidIdKey, "");

		LanberelSession.getInstance();
		// First run, or no id saved yet: the current ANDROID_ID is stored, so the comparison below
		// then matches.
		if (LanberelSession.isEmptyString(deviceId)) {
			deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);

			LanberelSession.getInstance();
			LanberelSession.savePreference(this, LanberelSession.androidIdKey, deviceId);
		}
		String currentDeviceId = android.provider.Settings.Secure.getString(getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		// Ids differ: password, UUID and retry URL are blanked and idle and web timeouts reset to
		// the static defaults. The new id is saved and every row of the "accounts" table is
		// deleted, so the user must set a new password.
		if (!deviceId.equals(currentDeviceId)) {
			LanberelSession.getInstance();
			LanberelSession.saveSecureString(this, LanberelSession.passwordKey, "");
			LanberelSession.getInstance();
			LanberelSession.saveSecureString(this, LanberelSession.uuidKey, "");
			// RetryURL init
			LanberelSession.getInstance();
			LanberelSession.saveString(this, LanberelSession.retryUrlKey, "");
			// Idle Time init
			LanberelSession.getInstance();
			LanberelSession.saveIdleTime(this, LanberelSession.defaultIdleTime);
			// Web Time init
			LanberelSession.getInstance();
			LanberelSession.saveWebTimeout(this, LanberelSession.defaultWebTimeout);

			// Cleared here as well, so the codeQ choice below picks "N" in this same call.
			storedPassword = "";
			deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);

			LanberelSession.getInstance();
			LanberelSession.savePreference(this, LanberelSession.androidIdKey, deviceId);
			AccountApp.getAccountDb().database.delete("accounts", null, null);
		}

		//空密码直接跳到新密码输入，否则是确认当前密码

		LanberelSession.getInstance();
		// Mode letters used throughout: "N" new password, "C" check current password, "D" confirm
		// deletion (set in initViews), "R" retype (shown by updateTips).
		if (LanberelSession.isEmptyString(storedPassword))
			LanberelSession.codeQ = "N";
		else
			LanberelSession.codeQ = "C";

		// 生成uuid
		LanberelSession.getInstance().setUUID(this);
		// idle Time
		LanberelSession.getInstance();
		// Idle and web timeouts are loaded only after any wipe above, so a wiped device reads back
		// the defaults just written.
		LanberelSession.defaultIdleTime = LanberelSession.getIdleTime(this);
		// web timeout
		LanberelSession.getInstance();
		LanberelSession.defaultWebTimeout = LanberelSession.getWebTimeout(this);

		LanberelSession.getInstance();
		// showSwapDialog and the static sendResult use this stored context for resources and for
		// starting the return activity.
		LanberelSession.appContext = getBaseContext();
		// the token state is loaded: the PIN list may open (it sends a fresh start back here otherwise)
		LanberelSession.initialized = true;
	}
	/**
	 * Builds the screen; onResume calls it only when the user stays here, so the layout is set
	 * late, not in onCreate.
	 */
	public final void initViews() {
		setContentView(R.layout.lanberel_input_password);

		tipsText = findViewById(R.id.input_password_tips);
		backButton = findViewById(R.id.input_password_back_btn);
		helpButton = findViewById(R.id.input_password_qs_btn);
		ImageView logo_view = findViewById(R.id.input_password_logo);

		logo_view.setImageDrawable(getResources().getDrawable(R.drawable.lanberel_apps_logo_uat));

		// Back button gets mode 0 and help button mode 1; PasswordInputClickListener acts on the
		// mode it is given.
		backButton.setOnClickListener(new PasswordInputClickListener(this, defaultMode));
		helpButton.setOnClickListener(new PasswordInputClickListener(this, 1));

		// Tips are set from codeQ as it stands on entry; the "D" switch below happens after this
		// call.
		updateTips();

		// Only an existing password can be upgraded to "D"; a pending user to delete turns the
		// back button on and hides help.
		if (!"N".equals(LanberelSession.codeQ)) {
			// 没有需要删除的用户
			LanberelSession.getInstance();
			String uid = LanberelSession.getInstance().getUserToBeDelete();

			if (LanberelSession.isEmptyString(uid)) {
				LanberelSession.codeQ = "C";
			} else {
				LanberelSession.codeQ = "D";
				backButton.setVisibility(View.VISIBLE);
				helpButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Picks the prompt text for the current mode, with a fingerprint-aware wording for "C" and
	 * "D"; any other code leaves the text unchanged.
	 */
	public final void updateTips(){
		LanberelSession.getInstance();
		boolean isFingerPrintOpen = LanberelSession.isFingerPinEnabled(AccountApp.getContext());

		switch (LanberelSession.codeQ){
			case "N":
				tipsText.setText(getString(R.string.input_pw_new));
				break;
			case "C":
				if(isFingerPrintOpen){
					tipsText.setText(getString(R.string.input_pw_forcheck));
				}else{
					tipsText.setText(getString(R.string.input_pw_forcheck_nofingerprint));
				}
				break;
			case "D":
				if(isFingerPrintOpen){
					tipsText.setText(getString(R.string.input_pw_fordelete));
				}else{
					tipsText.setText(getString(R.string.input_pw_fordelete_nofingerprint));
				}
				break;
			case "R":
				// The retype string is parsed as HTML, so markup in that resource is rendered.
				tipsText.setText(Html.fromHtml(getString(R.string.input_pw_retype)));
				break;
		}
	}

	/**
	 * Asks whether to hand the result back; each button gets a MessageHelper built with the same
	 * request fields, and the negative one also gets a trailing 1.
	 */
	public final void showSwapDialog(final String siteId, final String return_url, String return_ts, String userCode,
								String t){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(LanberelSession.appContext.getResources()
				.getString(R.string.swap_copy_caption));
		// The "no" button is added only when the package name matches neither of the two names
		// checked here.
		builder.setPositiveButton(R.string.alert_swap_yes_title, new MessageHelper(siteId, return_url, return_ts, userCode, t));
		// UOB/免费版本没有 否
		if (!LanberelSession.appContext.getPackageName().equals(
				"hk.com.lanberel.uob.token")
				&& !LanberelSession.appContext.getPackageName().equals(
				"hk.com.lanberel.uobuser.token"))
			builder.setNegativeButton(R.string.alert_no_title, new MessageHelper(
					siteId, return_url, return_ts, userCode, t, 1));
		AlertDialog dialog = builder.create();
		dialog.show();

		// Both buttons are centred in their LinearLayout after show(), because dialog buttons
		// exist only once the dialog is shown.
		Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)b.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		b.setLayoutParams(layoutParams);

		Button c = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		LinearLayout.LayoutParams layoutParams_n = (LinearLayout.LayoutParams)c.getLayoutParams();
		layoutParams_n.gravity = Gravity.CENTER;
		c.setLayoutParams(layoutParams_n);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		// Extras of the new intent are kept in fields so they take priority over getIntent()
		// below.
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String bic = bundle.getString("bic");
			sourceApp = bundle.getString("srcapp");
			paraData = bundle.getString("para");
		}

		Bundle bundle1 = getIntent().getExtras();
		// getIntent() still returns the first launch intent, so its extras are the fallback; a
		// non-null paraData from the new intent replaces both values.
		if (bundle1 != null || paraData != null) {
			String sourceAppData = "", paraData1 = "";
			if (bundle1 != null) {
				String bicn = bundle1.getString("bic");
				sourceAppData = bundle1.getString("srcapp");
				paraData1 = bundle1.getString("para");
			}
			if (paraData != null) {
				sourceAppData = sourceApp;
				paraData1 = paraData;
			}
			// Nothing runs for a null or empty payload, so a plain relaunch does no decryption.
			if (paraData1 != null && !paraData1.isEmpty()) {
				String decryptedStr, siteId = "", return_url = "", return_ts = "", userCode = "", t = "";
				// the key the trading side sealed the request with (MessageHelper seals the answer with it)
				LanberelSession.encryptedValueN = MessageHelper.swapKey();
				// flagP0初始化为true
				LanberelSession.flagP0 = true;
				try {
					LanberelSession.getInstance();
					// Any loading indicator is hidden before the payload is handled.
					LanberelSession.hideLoading(AccountApp.getContext());
					// 解密接收到的Intent数据
					decryptedStr = CipherUtil.decrypt(URLDecoder.decode(paraData1, "UTF-8"), LanberelSession.encryptedValueN);
					// Decrypted text is "&"-separated name=value pairs; each pair is tested in
					// order, so one holding "SiteID" is never read as "Time". For example
					// "UserCode=42" sets userCode to "42".
					String[] decryptedData = decryptedStr.split("&");

					if (decryptedData.length > 0) {
						for (int i = 0; i < decryptedData.length; i++) {
							if (decryptedData[i].contains("SiteID")) {
								siteId = decryptedData[i].split("=")[1];
							} else if (decryptedData[i].contains("SrcApp")) {
								String srcApp = decryptedData[i].split("=")[1];
							} else if (decryptedData[i].contains("ReturnAction")) {
								return_url = decryptedData[i].split("=")[1];
							} else if (decryptedData[i].contains("UserCode")) {
								userCode = decryptedData[i].split("=")[1];
							} else if (decryptedData[i].contains("Time")) {
								t = decryptedData[i].split("=")[1];
							}
						}
					}
					LanberelSession.sessionTokenJ = siteId;
					LanberelSession.sessionTokenK = sourceAppData;
					// The return action is URL-decoded a second time, as it was encoded inside the
					// encrypted text.
					LanberelSession.sessionTokenN = URLDecoder.decode(return_url, "UTF-8");
					LanberelSession.sessionTokenL = userCode;
					LanberelSession.blowfishKey = t;
					// 更新paraData,sourceApp
					sourceApp = "";
					paraData = "";
					// flagP0 was set true just above, so the dialog path runs unless some call in
					// between changes it.
					if (LanberelSession.flagP0) {
						// 构建Token
						String token = AccountCodeResolver.resolve(AccountApp.getContext(), LanberelSession.sessionTokenJ, LanberelSession.sessionTokenL);
						// Arguments go in this order: source app, decoded return action, user
						// code, resolved account code, and the Time value.
						showSwapDialog(LanberelSession.sessionTokenK, LanberelSession.sessionTokenN, LanberelSession.sessionTokenL, token, LanberelSession.blowfishKey);
					} else {
						Intent inputIntent = new Intent(AccountApp.getContext(), LanberelFragmentMainActivity.class);
						startActivity(inputIntent);
					}

				} catch (InvalidKeyException e) {
					e.printStackTrace();

					LanberelSession.getInstance();
					LanberelSession.showAlert(this, getResources().getString(R.string.error_no_user_found));
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					LanberelSession.getInstance();
					LanberelSession.showAlert(this, getResources().getString(R.string.error_no_user_found));
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
					LanberelSession.getInstance();
					LanberelSession.showAlert(this, getResources().getString(R.string.error_no_user_found));
				} catch (InvalidAlgorithmParameterException e) {
					e.printStackTrace();
					LanberelSession.getInstance();
					LanberelSession.showAlert(this, getResources().getString(R.string.error_no_user_found));
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
					LanberelSession.getInstance();
					LanberelSession.showAlert(this, getResources().getString(R.string.error_no_user_found));
				} catch (BadPaddingException e) {
					String err = e.toString();
					e.printStackTrace();
					// flagO0 is set only on a padding failure; onResume then keeps the user on
					// this screen instead of opening the main activity.
					LanberelSession.flagO0 = true;
					LanberelSession.getInstance();
					LanberelSession.showAlert(this, getResources().getString(R.string.error_no_user_found));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LanberelSession.getInstance();
					LanberelSession.showAlert(this, getResources().getString(R.string.error_no_user_found));
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// Permission checks are skipped when the package name contains the fragment tested here;
		// initSession then runs at once.
		if (!this.getPackageName().contains(".uob.")) {
			boolean isAllAllowed = true;

			if (this.permissions != null) {
				for (String permission : this.permissions) {
					if (checkSelfPermission(permission)
							!= PackageManager.PERMISSION_GRANTED) {
						isAllAllowed = false;
						break;
					}
				}
			}

			if (!isAllAllowed) {
				// Request code 10 is matched in onRequestPermissionsResult, which calls
				// initSession whatever the result.
				AppState.requestPermissions(this, this.permissions, 10);
			} else {
				initSession();
			}
		} else {
			initSession();
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();
	}

	@Override
	public final void onResume() {

		boolean isFingerPin;
		super.onResume();
		// Marks that this screen has been resumed.
		LanberelSession.flagY = true;

		LanberelSession.getInstance();
		isFingerPin = LanberelSession.isFingerPinEnabled(AccountApp.getContext());
		// 有指纹密码输入
		if ((LanberelSession.codeQ.equals("C") || LanberelSession.codeQ.equals("D")) && isFingerPin) {

			LanberelSession.getInstance();
			Context context = AccountApp.getContext();
			// The holder is built and initialised once, then kept in LanberelSession and reused on
			// later resumes; onPause stops its fingerprint controller.
			if (null == LanberelSession.callbackHolder) {
				LanberelSession.callbackHolder = new CallbackHolder(context);
				LanberelSession.callbackHolder.setSupportAndroidL(true);
				LanberelSession.callbackHolder.setExceptionListener(new ErrorListener(11));
				LanberelSession.callbackHolder.init();
			}

			CallbackHolder callbackHolder = LanberelSession.callbackHolder;
			n_2 identifyListener = new n_2(context, 2);
			// Controller fields are reset before each attempt so a result from an earlier run is
			// not reused.
			if (callbackHolder.isFingerprintEnable()) {
				FingerprintController controller = callbackHolder.fingerprint;
				controller.state = 60;
				controller.listener = identifyListener;
				controller.finished = false;
				controller.previousState = 0;
				// 密钥准备失败时不开始指纹验证
				startIdentify: {
					try {
						// If the key cannot be prepared, the labelled block is left and
						// authenticate is never called.
						if (!FingerprintController.initKey()) {
							break startIdentify;
						}
						// A failure building the crypto object is only printed; authenticate below
						// still runs.
						controller.cryptoObject = new FingerprintCrypto(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						controller.cancellationSignal = new FingerprintResultHandler();
						controller.manager.authenticate(controller.cryptoObject, controller.cancellationSignal,
								new ResponseDispatcher(controller, 15));
					} catch (Throwable e) {
						// If authenticate throws, the error goes to any registered callback and
						// the controller is told the attempt failed.
						ErrorCallback errorCallback = controller.errorCallback;
						if (errorCallback != null) {
							errorCallback.onError(e);
						}
						controller.dispatchStateChange(false);
					}
				}
			}
		}

		// 版本检查UI控制
		if (LanberelSession.flagV) {
			// 0: 最新版本, 1: 可选升级, 2: 强制升级
			int versionCheckResult = 0;
			HttpURLConnection connection = null;
			try {
				// The check runs on the UI thread, so StrictMode is relaxed to allow network
				// access here; Android would otherwise throw on the request.
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				String versionUrl = LanberelSession.vendorBase + "/st/Web/SoftwareTokenAuthenticatorVersion?isIOS=false&isAndroid=true&versionNo="
						+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				// Timeouts of 3000 ms each and no redirect following keep the wait short; any
				// failure leaves versionCheckResult at 0.
				connection = (HttpURLConnection) new URL(versionUrl).openConnection();
				connection.setReadTimeout(3000);
				connection.setConnectTimeout(3000);
				connection.setInstanceFollowRedirects(false);
				// Only a 200 reply is read; the body is joined into one string without line breaks
				// before JSON parsing.
				if (connection.getResponseCode() == 200) {
					InputStream inputStream = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuffer buffer = new StringBuffer();
					String line;
					while ((line = reader.readLine()) != null) {
						buffer.append(line);
					}
					reader.close();
					inputStream.close();
					try {
						JSONObject object = new JSONObject(buffer.toString());
						String link = object.getString("download_link");
						String forceUpgrade = object.getString("is_force_upgrade");
						String optionalUpgrade = object.getString("is_optional_upgrade");
						downloadLink = link;
						// Flags are compared with the exact string "True", and forced upgrade
						// outranks optional; for example "True" and "False" give 2.
						if (forceUpgrade.equals("True")) {
							versionCheckResult = 2;
						} else if (optionalUpgrade.equals("True")) {
							versionCheckResult = 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}

			// 最新版本或无法联网时跳过BuildVersion的判断
			if (versionCheckResult == 0) {
				// 获得初始化数据、刷新数据，进入Input画面显示
				initViews();
			} else if (versionCheckResult == 1 || versionCheckResult == 2) {
				// The dialog cannot be cancelled, and for a forced upgrade (2) it has no cancel
				// button, so only the update action is left.
				android.app.AlertDialog.Builder mBuilder1 = new android.app.AlertDialog.Builder(this);
				mBuilder1.setMessage(R.string.message_new_version_upgrade);
				mBuilder1.setCancelable(false);
				//更新
				mBuilder1.setPositiveButton(R.string.alert_update, new DialogClickListener(this, 1));
				//取消
				if(versionCheckResult==1)
					mBuilder1.setNegativeButton(R.string.alert_cancel_title, new DialogClickListener(this, defaultMode));
				mBuilder1.show();
			}
		} else {
			LanberelSession.getInstance().getUserToBeDelete();

			// A null user-to-delete is replaced by "", so the equals calls below cannot fail on
			// null.
			if (LanberelSession.getInstance().getUserToBeDelete() == null) {
				LanberelSession.getInstance().setUserToBeDelete("");
			}

			// 选择旧密码模式，并且密码正确(不是已经选择删除有入金科目的用户)
			if (LanberelSession.codeQ.equals("C") && !LanberelSession.flagU
					&& LanberelSession.getInstance().getUserToBeDelete().equals("")) {

				// 已经启动计时器，再终结如果需要
				if (LanberelFragmentMainActivity.defaultWebTimeoutTimer != null)
					LanberelFragmentMainActivity.defaultWebTimeoutTimer.cancel();

				// flagO0 (set when a request failed to decrypt) keeps the user here on the input
				// screen.
				if (!LanberelSession.flagO0) {
					Intent inputIntent = new Intent(getApplication(), LanberelFragmentMainActivity.class);
					startActivity(inputIntent);
				} else {
					// 获得初始化数据、刷新数据，进入Input画面显示
					initViews();
				}

			} else {
				// 已经选择要删除有入金科目的用户
				if (!LanberelSession.getInstance().getUserToBeDelete().equals("")) {
					this.initViews();
				}

				// 会话过期
				if (LanberelSession.flagU) {
					initViews();
					if (!LanberelSession.flagW) {
						LanberelFragmentMainActivity.getInstance();
						new androidx.appcompat.app.AlertDialog.Builder(activity)
								.setMessage(getResources().getString(R.string.message_session_timeout))
								.setCancelable(false)
								.setPositiveButton(R.string.alert_ok_title, new DialogActionListener(24))
								.create()
								.show();
					}
				}
			}
		}
	}

	@Override
	public final void onPause() {
		CallbackHolder callbackHolder;
		super.onPause();
		// 指纹密码
		if (null != LanberelSession.callbackHolder) {
			callbackHolder = LanberelSession.callbackHolder;
			if (null != callbackHolder.fingerprint) {
				callbackHolder.fingerprint.stop();
			}
		}
		// Once set, the session-timeout alert in onResume is not shown again.
		LanberelSession.flagW = true;
	}

	@Override
	public final void onBackPressed() {

		LanberelSession.getInstance();
		String uid = LanberelSession.getInstance().getUserToBeDelete();
		// With a user waiting to be deleted, back returns to LanberelFragmentMainActivity instead
		// of asking to exit.
		if (!LanberelSession.isEmptyString(uid)) {
			Intent inputIntent = new Intent(getApplication(), LanberelFragmentMainActivity.class);
			startActivity(inputIntent);
		} else {
			LanberelSession.getInstance();
			LanberelSession.showConfirmDialog(this, getResources().getString(R.string.message_exit));
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			// Matches the request code used in onCreate; denied permissions are collected into
			// err, then the session starts anyway.
			case 10: {
				if (grantResults.length > 0) {
					String err = "";

					for (String permission : permissions) {
						if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
							err = StringUtil.append(err, "\n", permission);
						}
					}
				}

				this.initSession();
			} break;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * Builds the reply as "srcApp=…&resultCode=…&UserCode=…&token=…&time=…". It encrypts it with
	 * the swap key in LanberelSession.encryptedValueN and sends it to the activity named by
	 * return_ts.
	 */
	public static void sendResult(String siteId, String result, String return_ts, String userCode, String t, String f) {
		try {
			// 生成Token
			String token = "srcApp=" + siteId + "&resultCode=" + result + "&UserCode=" + userCode + "&token=" + t + "&time=" + f;
			// 加密返回值
			String encryptedResult = URLEncoder.encode(android.util.Base64.encodeToString(CipherUtil.cipher(token.getBytes("UTF-8"), LanberelSession.encryptedValueN.getBytes("UTF-8"), 1), android.util.Base64.NO_WRAP), "UTF-8");

			// No reply is sent when return_ts is null or the literal text "null".
			if (return_ts != null && !return_ts.equals("null")) {
				Intent sendIntent = new Intent(return_ts);
				sendIntent.putExtra("para", encryptedResult);

				// NEW_TASK is required because the activity is started from the stored context,
				// not from an activity.
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				LanberelSession.appContext.startActivity(sendIntent);
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
