/*
 * In-game menu screen that shows the nickname from NiuSuperData and offers three buttons. The
 * account button shows a toast with the game and SDK versions. The logout button logs out through
 * WeltatraSuper when a user is logged in and then closes the menu. The close button tells the
 * channel helper to go back to the game and then finishes.
 */
package weltatra.superniu.android.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperChannelHelper;

public class NiuSuperMenuAct extends NiuSuperBaseActivity {

	private Button doAccountButton;
	private Button doLogoutButton;
	private Button closeMenuBtn;
	private TextView accountTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(NiuSuperActivityHelper.getLayoutResId("niu_super_menu_act"));

		init();
	}

	/**
	 * The back key is swallowed, so the menu can only be left through the logout or close buttons.
	 */
	@Override
	public void onBackPressed() {

	}

	protected void init() {
		accountTextView = (TextView) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_act_login_account_txv"));
		doAccountButton = (Button) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_act_account_btn"));
		doLogoutButton = (Button) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_act_logout_btn"));
		// The nickname is read once during init and is not refreshed if it changes while the menu
		// is open.
		accountTextView.setText("当前用户：" + NiuSuperData.getInstance().getNickname());
		closeMenuBtn = (Button) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_close_menu_btn"));
		doAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NiuSuperActivityHelper
						.showToast("弹出这个没有问题！\n母包不会显示用户中且母包不会对外\n打出子包会正常显示"
								+ "\n当前游戏版本号：v."
								+ NiuSuperActivityHelper.getCurrentVersionName()
								+ "\n当前SDK版本号：v." + WeltatraSuper.getInstance().getSdkVersion());
			}
		});

		doLogoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no user is logged in, only a toast is shown and the menu stays open.
				if (WeltatraSuper.getInstance().isLogined()) {
					WeltatraSuper.getInstance().logout(NiuSuperMenuAct.this);
					finish();
				} else {
					NiuSuperActivityHelper.showToast(
							NiuSuperActivityHelper.getStringResId("niu_super_toast_login_first"));
				}
			}
		});

		closeMenuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NiuSuperChannelHelper.getInstance().goBaceToGame();
				finish();
			}
		});
	}

}
