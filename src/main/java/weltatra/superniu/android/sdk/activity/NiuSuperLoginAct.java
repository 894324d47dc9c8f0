/*
 * Login screen that checks the account and password locally, then sends them encoded to the
 * account login URL and passes the JSON reply back to the UI thread through myHandle. The button
 * click validates the input and calls httpPostWeltatraLoginByPwd. That method posts message 102,
 * builds the parameters and starts a NiuSuperEventHandler2Get request. The request callback posts
 * 103, then a 106 message carrying the JSON, and the 106 branch of myHandle parses it. On success
 * it stores the login in the channel helper and closes the screen.
 */
package weltatra.superniu.android.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import weltatra.superniu.android.sdk.common.NiuSuperURLControl;
import weltatra.superniu.android.sdk.data.NiuSuperCommonEventHandler;
import weltatra.superniu.android.sdk.data.NiuSuperCommonHandle;
import weltatra.superniu.android.sdk.data.NiuSuperEventHandler2Get;
import weltatra.superniu.android.sdk.entity.NiuSuperLoginJSONResultEntity;
import weltatra.superniu.android.sdk.helper.HeaderHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperEncryptHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHandlerUtil;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperChannelHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperLoginAct extends NiuSuperBaseActivity {

	private EditText accountEditText;
	private EditText passwordEditText;
	private Button doLoginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout and view ids are resolved by resource name through NiuSuperActivityHelper rather
		// than by compile-time R constants.
		setContentView(NiuSuperActivityHelper.getLayoutResId("niu_super_login_act"));

		init();
	}

	protected void init() {
		accountEditText = (EditText) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_act_login_account_edt"));
		passwordEditText = (EditText) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_act_login_password_edt"));
		doLoginButton = (Button) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_act_login_btn"));
		// Both fields are trimmed first, so input made only of spaces counts as empty. The
		// password must be 6 to 12 characters inclusive: "12345" gets the length toast and
		// "123456" is sent. The account length is not checked, and the verify code is always sent
		// as an empty string.
		doLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountEditText.getText().toString().trim();
				String password = passwordEditText.getText().toString().trim();
				if (account.equals("") || password.equals("")) {
					NiuSuperActivityHelper.showToast(
							NiuSuperActivityHelper.getStringResId(
									"niu_super_toast_pwd_cannot_be_empty"));
				} else if (password.length() < 6 || password.length() > 12) {
					NiuSuperActivityHelper.showToast(
							NiuSuperActivityHelper.getStringResId(
									"niu_super_toast_pwd_length_wrong"));
				} else {
					httpPostWeltatraLoginByPwd(account, password, "");
				}
			}
		});
	}

	/**
	 * The field initializer builds the handler before onCreate runs. This callback acts only on
	 * messages whose what is 106, and any other code is ignored here.
	 */
	NiuSuperCommonHandle myHandle = new NiuSuperCommonHandle(this, new NiuSuperCommonHandle.HandleMessage() {

		@Override
		public void doHandleMessage(Message msg) {
			if (msg.what == 106) {
				NiuSuperLoginJSONResultEntity entity = new NiuSuperLoginJSONResultEntity(
						(JSONObject) msg.obj);
				if (NiuSuperHelper.isNotNull(entity)) {
					if (entity.isSuccess()) {
						// The login completes only when the reply is a success and its verify
						// value is the string "1". Otherwise the reply's description is shown as a
						// toast and the screen stays open.
						if ("1".equals(entity.getVerify())) {
							NiuSuperChannelHelper.getInstance().setLoginInfo(entity.getUserId(),
									entity.getToken(), entity.getNickName(), entity.isVerify(),
									entity.getUserAge());

							finish();
						} else {
							NiuSuperActivityHelper.showToast(entity.getDesc());
						}
					} else {
						NiuSuperActivityHelper.showToast(entity.getDesc());
					}
				} else {

					NiuSuperActivityHelper.showToast(entity.getDesc());

				}
			}
		}
	});

	/**
	 * The account and verify code are AES-encrypted directly, while the password is MD5-hashed
	 * first and the hash is then encrypted. All three go as name/value pairs together with the
	 * test user agent.
	 */
	private void httpPostWeltatraLoginByPwd(String account, String pwd, String verifyCode) {
		NiuSuperHandlerUtil.sendMessage(myHandle, 102);
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("account",
				NiuSuperEncryptHelper.encryptByAESTest(account)));
		parameters.add(new BasicNameValuePair("password",
				NiuSuperEncryptHelper.encryptByAESTest(NiuSuperEncryptHelper.md5(pwd))));
		parameters.add(new BasicNameValuePair("verifycode",
				NiuSuperEncryptHelper.encryptByAESTest(verifyCode)));

		new NiuSuperEventHandler2Get(NiuSuperURLControl.getInstance().getAccountloginurl(),
				parameters, HeaderHelper.getUserAgentTest(), new NiuSuperCommonEventHandler.ResultHandlerInEvent() {

					@Override
					public void doResultHanler(JSONObject jsonObject) throws JSONException {
						// Message 103 is sent on both the result path and the exception path. On
						// success it goes out before the 106 message that carries the data.
						NiuSuperHandlerUtil.sendMessage(myHandle, 103);
						// The obtained message is filled with what 106 and the JSON object, and
						// the 106 branch of myHandle reads both.
						Message msg = myHandle.obtainMessage();
						msg.what = 106;
						msg.obj = jsonObject;
						myHandle.sendMessage(msg);
					}

					@Override
					public void doExceptionHandler() {
						NiuSuperHandlerUtil.sendMessage(myHandle, 103);
					}
				});
	}

}
