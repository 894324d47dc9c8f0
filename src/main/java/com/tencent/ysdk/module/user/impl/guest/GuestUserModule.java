/*
 * Handles guest login by posting work to a handler thread, sending a request and turning the reply
 * into a UserLoginRet for the registered UserListener. init() must run first, because it creates
 * the handler that a() posts to. On the handler, message 1 runs loginAsync and message 2 runs
 * sendGuestLoginRequest. Both submit a request built from the last stored record to m.a(), with a
 * LoginCallback as the reply handler. On success the reply goes through the anti-addiction check,
 * then is cached, written to the database, sent to the listener and reported. cachedLoginRet is
 * filled lazily from the database, and logout clears it.
 */
package com.tencent.ysdk.module.user.impl.guest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.d.j;
import com.tencent.ysdk.framework.d.m;
import com.tencent.ysdk.framework.g;
import com.tencent.ysdk.module.AntiAddiction.AntiAddictionApi;
import com.tencent.ysdk.module.stat.d;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;
import java.util.Map;

public class GuestUserModule extends com.tencent.ysdk.module.b_2 implements com.tencent.ysdk.module.user.impl.b {
	public static final String LOG_TAG = "YSDK_USER_GUEST";
	private UserListener userListener;
	/**
	 * Stays null until init() runs, so calling a() earlier throws.
	 */
	Handler handler;

	// 登录信息缓存
	private b_2 cachedLoginRet = null;

	class LoginCallback implements j {
		/**
		 * Start time in seconds, carried into the login stat report.
		 */
		long startTime = 0;
		// 是否需要进行防沉迷检测
		private boolean needAntiAddiction = false;

		public LoginCallback(long startTime, boolean needAntiAddiction) {
			this.startTime = startTime;
			this.needAntiAddiction = needAntiAddiction;
		}

		public void onLoginResponse(com.tencent.ysdk.module.user.impl.guest.b.b response) {
			// A zero response.a is the success branch; any other value builds the failure record
			// below.
			if (response.a == 0) {
				b_2 loginRet = new b_2();
				loginRet.a(response);
				// 防沉迷检测
				if (AntiAddictionApi.getInstance().checkAntiAddictionLoginRules(response.k, response.l,
						new c(this, loginRet), needAntiAddiction)) { // 是否需要防沉迷检测
					// 检测流程还未结束，所以此时并不返回登录信息
					return;
				}
				// Reached only when the anti-addiction check returns false. Saving before
				// notifying means a listener that calls d() reads the new record from the cache.
				saveLoginRet(loginRet);

				notifyLoginRet(loginRet);
				reportLoginStat(loginRet, startTime);
			} else {
				// Failure record: ret 1 and flag 100105, with the reply's error code and message.
				// Nothing is cached or saved.
				b_2 loginRet = new b_2();
				loginRet.ret = 1;
				loginRet.flag = 100105;
				loginRet.errorCode = response.b_3;
				loginRet.msg = response.e;

				notifyLoginRet(loginRet);
				reportLoginStat(loginRet, startTime);
				// Only the message-2 path creates callbacks with this flag set, so only that path
				// closes the register window on failure.
				if (needAntiAddiction) {
					AntiAddictionApi.getInstance().onRegisterWindowClose();
				}
			}
		}

		/**
		 * Callback entry for j. It casts without a check, so a reply of another type throws
		 * ClassCastException.
		 */
		@Override
		public void a(Object response) {
			onLoginResponse((com.tencent.ysdk.module.user.impl.guest.b.b) response);
		}
	}

	private class MessageHandler extends Handler {

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				com.tencent.ysdk.libware.d.c.c(LOG_TAG, "loginAsync");
				loginAsync();
				break;
			case 2:
				// Message 2 must carry a b_2 in obj and the rule type in arg1; any other obj is
				// silently dropped.
				if (msg.obj instanceof b_2) {
					b_2 loginRet = (b_2) msg.obj;
					sendGuestLoginRequest(loginRet, msg.arg1);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public WakeupRet a(Intent intent) {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-handleIntent");
		return null;
	}

	@Override
	public void a() {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-login");
		Message msg = new Message();
		msg.what = 1;
		// Login runs on the handler's looper, not on the caller's thread.
		handler.sendMessage(msg);
	}

	@Override
	public void a(UserListener listener) {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-setUserListener");
		userListener = listener;
	}

	@Override
	public void a(UserRelationListener listener) {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-queryUserInfo");
		// Answered at once with fixed values; no request is sent.
		final UserRelationRet ret = new UserRelationRet();
		ret.info_type = 1;
		ret.platform = 7;
		ret.ret = 1;
		ret.flag = 3201;
		if (listener != null) {
			com.tencent.ysdk.libware.d.c.c("notify relation to :" + listener.toString());
			listener.OnRelationNotify(ret);
		} else {
			// With a null listener the result goes to the UserListener set through
			// a(UserListener), which throws if none was set.
			userListener.OnRelationNotify(ret);
		}
	}

	@Override
	public void a(boolean freshNewSig) {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-loginWithLocalRecord");
	}

	@Override
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void b() {
		com.tencent.ysdk.libware.d.c.c(LOG_TAG, "Guest OK-logout");
		// The user count is read only for the log line. Clearing the cache makes the next
		// getLastLoginRet reload from the database.
		int userNum = com.tencent.ysdk.module.user.impl.guest.a.b.d();
		cachedLoginRet = null;
		com.tencent.ysdk.libware.d.c.c("logoutAsync userNum:" + userNum);
	}

	@Override
	public void c() {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-loginWithLaunchRecord");
	}

	@Override
	public UserLoginRet d() {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-getLoginRecord");
		// Goes through the cache, so right after logout this reads the stored record back from the
		// database.
		b_2 guestUserLoginRet = getLastLoginRet();
		return toUserLoginRet(guestUserLoginRet);
	}
	
	@Override
	public UserLoginRet e() {
		return new b_2();
	}

	@Override
	public Object f() {
		// The same platform value, 7, that toUserLoginRet and the stat reports use.
		return 7;
	}

	@Override
	public void init() {
		super.init();
		com.tencent.ysdk.libware.d.c.c(LOG_TAG, "GuestUserModule init start");
		int tid = 0;
		// Thread id 0 selects the looper that all guest login work runs on.
		Looper looper = g.a().a(tid);
		handler = new MessageHandler(looper);
		com.tencent.ysdk.libware.d.c.c(LOG_TAG, "GuestUserModule init end");
	}

	private void notifyLoginRet(b_2 loginRet) {
		// A null record becomes a ret 1, flag 3000 record, so the listener still gets a
		// notification.
		if (loginRet == null) {
			loginRet = new b_2();
			loginRet.ret = 1;
			loginRet.flag = 3000;
			loginRet.msg = "notify game login ret is null";
		}
		// Every notified record gets login type 0, whether it succeeded or failed.
		loginRet.setLoginType(0);

		if (userListener != null && loginRet != null) {
			UserLoginRet userLoginRet = toUserLoginRet(loginRet);
			userListener.OnLoginNotify(userLoginRet);
		}
	}

	private void sendGuestLoginRequest(b_2 loginRet, int ruleType) {
		if (loginRet != null) {
			// Milliseconds are divided down to whole seconds, so 12345678 ms gives 12345.
			long startTime = System.currentTimeMillis() / 1000;
			LoginCallback listener = new LoginCallback(startTime, true);
			// loginRet only has to be non-null; the open_id and registration channel come from the
			// last stored record.
			b_2 lastLoginRet = getLastLoginRet();
			com.tencent.ysdk.module.user.impl.guest.b.a_2 req = new com.tencent.ysdk.module.user.impl.guest.b.a_2(
					lastLoginRet.open_id, lastLoginRet.getRegChannel(), listener);
			// The rule type from the message's arg1 travels with the request in field i.
			req.i = ruleType;
			m.a().a(req);
		}
	}

	final boolean saveLoginRet(b_2 loginRet) {
		com.tencent.ysdk.libware.d.c.c(LOG_TAG, "save saveGuestLoginRetToDB To DB");
		// The cache is set before the database write, so it holds the record even when the write
		// returns false.
		cachedLoginRet = loginRet;
		return com.tencent.ysdk.module.user.impl.guest.a.b.a(loginRet);

	}

	private void reportLoginStat(b_2 ret, long startTime) {
		com.tencent.ysdk.libware.d.c.c("reportGuestLogin");
		Map<String, String> map = new HashMap<String, String>();
		// If any lookup throws, the map stays partly filled and the stat is still sent below.
		try {
			map.put("isFirst", String.valueOf(ret.getUserType()));
			map.put("channel", g.a().i()); // sdk的渠道值
			map.put("regChannel", ret.getRegChannel()); // sdk的渠道值
			map.put("offerid", g.a().m());
			map.put("loginPlatform", "guest");
			map.put("loginType", "6");

			map.put("loginErrorCode", String.valueOf(ret.flag));
			map.put("loginResponseErrorCode", String.valueOf(ret.errorCode));

			map.put("loginIsVisitor", AntiAddictionApi.getInstance().isVisitorState() ? "1" : "0");
			com.tencent.ysdk.libware.d.c.c("loginIsVisitor"
					+ (AntiAddictionApi.getInstance().isVisitorState() ? "1" : "0"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Flag 0 is reported as success. The failure branch of LoginCallback sets flag 100105, so
		// those replies are reported as failures.
		if (ret.flag == 0) {

			d.a("YSDK_User_Login_Success", ret.flag, ret.msg, 7, ret.open_id,

					map, startTime, true, com.tencent.ysdk.module.stat.b.a_2.Click, "");
		} else {
			d.a("YSDK_User_Login_Fail", ret.flag, ret.msg, 7, ret.open_id,

					map, startTime, true, com.tencent.ysdk.module.stat.b.a_2.Click, "");
		}
	}

	private UserLoginRet toUserLoginRet(b_2 loginRet) {
		com.tencent.ysdk.libware.d.c.c(LOG_TAG, "GuestUserLoginRet2UserLoginRet");
		// A UserLoginRet is built even for a null record, but it gets a token only when the record
		// exists. The token is type 5, and its value is the record's field a.
		UserLoginRet userRet = new UserLoginRet(loginRet);
		userRet.platform = 7;
		if (loginRet != null) {
			UserToken userToken = new UserToken();
			userToken.type = 5;
			userToken.value = loginRet.a;
			userRet.token.add(userToken);
		}
		return userRet;
	}

	private void loginAsync() {
		com.tencent.ysdk.libware.d.c.c("YSDK_DOCTOR", "Guest OK-loginAsync");

		long startTime = System.currentTimeMillis() / 1000;
		LoginCallback listener = new LoginCallback(startTime, false);

		// 发送游客登录请求
		b_2 lastLoginRet = getLastLoginRet();
		com.tencent.ysdk.module.user.impl.guest.b.a_2 req = new com.tencent.ysdk.module.user.impl.guest.b.a_2(
				lastLoginRet.open_id, lastLoginRet.getRegChannel(), listener);
		m.a().a(req);
	}

	/**
	 * 获取当前的登录信息。
	 */
	private b_2 getLastLoginRet() {
		com.tencent.ysdk.libware.d.c.c(LOG_TAG, "getGuestLoginRet");
		// 缓存为空时从数据库读取登录信息
		if (cachedLoginRet == null) {
			cachedLoginRet = readLoginRetFromDb();
		}
		return cachedLoginRet;
	}

	private b_2 readLoginRetFromDb() {
		com.tencent.ysdk.libware.d.c.c(LOG_TAG, "read Last GuestUserLoginRet Form DB");
		return com.tencent.ysdk.module.user.impl.guest.a.b.c();
	}
}
