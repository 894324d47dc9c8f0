/*
 * Shows the result of a payment and reports it to the channel helper. readIntentExtras reads an
 * int type and a message from the launching Intent, then initReferences sets the title and
 * description and calls paySuccess or payFailed. Type 1 is a success. Type 0 is a failure with the
 * passed message appended. Type 3, which is also used when the extra is missing, is reported as an
 * unknown result through payFailed.
 */
package weltatra.superniu.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperChannelHelper;

public class NiuSuperVoucherResultActivity extends NiuSuperBaseActivity {

	public static final String TAG = "NiuSuperVoucherResultActivity";

	String pay_result_desc = "";

	/**
	 * The default of 3 means an unknown result, and it stays in place when the Intent carries no
	 * WELTATRA_TYPE extra.
	 */
	int payResultType = 3;

	TextView mTitleView;

	TextView mDescView;

	Button mGotoGameSuccessButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(NiuSuperActivityHelper.getLayoutResId("niu_super_view_pay_result_act"));

		readIntentExtras();
		// readIntentExtras must run first because init branches on payResultType and reads
		// pay_result_desc.
		init();
	}

	/**
	 * Back does nothing, so the only way out is the button, which also tells the channel helper to
	 * return to the game.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	private void readIntentExtras() {
		// 接收传来的参数
		Intent data = getIntent();
		if (NiuSuperHelper.isNotNull(data)) {
			if (data.hasExtra("WELTATRA_TYPE")) {
				payResultType = data.getIntExtra("WELTATRA_TYPE", 3);
			}
			if (data.hasExtra("APPAAME_BACKSENDMESSAGE")) {
				pay_result_desc = data.getStringExtra("APPAAME_BACKSENDMESSAGE");
			}
		}
	}

	protected void init() {
		initReferences();
	}

	private void initReferences() {
		mTitleView = (TextView) findViewById(
				NiuSuperActivityHelper.getIdResId("mTitleView_niusuper_view_pay_result"));
		mDescView = (TextView) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_view_pay_result_desc"));
		mGotoGameSuccessButton = (Button) findViewById(
				NiuSuperActivityHelper.getIdResId("niusuper_btn_pay_success_result_goto_game"));

		// A type other than 3, 1 or 0, for example 2, matches no branch. The views then keep their
		// layout text and the channel helper is not notified.
		if (payResultType == 3) {
			mTitleView.setText(
					NiuSuperActivityHelper.getStringResId("niu_super_toast_pay_result_unknown"));
			mDescView.setText(NiuSuperActivityHelper.getStringResId(
					"niu_super_toast_pay_result_receive_parame_exception"));
			// setText takes the resource id directly, but payFailed needs text, so getString
			// resolves it. The title and description are joined with no separator.
			NiuSuperChannelHelper.getInstance().payFailed(
					getString(NiuSuperActivityHelper
							.getStringResId("niu_super_toast_pay_result_unknown"))
							+ getString(NiuSuperActivityHelper.getStringResId(
									"niu_super_toast_pay_result_receive_parame_exception")));
		} else if (payResultType == 1) {
			mTitleView.setText(
					NiuSuperActivityHelper.getStringResId("niu_super_toast_pay_result_success"));
			mDescView.setText(NiuSuperActivityHelper
					.getStringResId("niu_super_toast_pay_result_success_desc"));
			NiuSuperChannelHelper.getInstance()
					.paySuccess(getString(NiuSuperActivityHelper
							.getStringResId("niu_super_toast_pay_result_success_desc")));
		} else if (payResultType == 0) {
			mTitleView.setText(
					NiuSuperActivityHelper.getStringResId("niu_super_toast_pay_result_failed"));
			// Without the message extra, pay_result_desc stays "" and only the failure text is
			// shown and reported.
			mDescView.setText(
					getString(NiuSuperActivityHelper
							.getStringResId("niu_super_toast_pay_result_failed_des"))
							+ pay_result_desc);
			NiuSuperChannelHelper.getInstance()
					.payFailed(getString(NiuSuperActivityHelper
							.getStringResId("niu_super_toast_pay_result_failed_des"))
							+ pay_result_desc);
		}

		mGotoGameSuccessButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NiuSuperChannelHelper.getInstance().goBaceToGame();
				finish();
			}
		});
	}
}
