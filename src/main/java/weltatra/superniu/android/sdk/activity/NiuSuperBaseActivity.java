/*
 * Base for the SDK's full-screen activities: on creation it asks the channel helper singleton for
 * the app's screen orientation, stores it in mScreenOrientation, applies it, then hides the title
 * bar and sets the full-screen window flag.
 */
package weltatra.superniu.android.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperChannelHelper;

/**
 * Subclasses call super.onCreate before setContentView, and that order is needed because
 * requestWindowFeature throws once content has been added.
 */
public class NiuSuperBaseActivity extends Activity {

	// 当前界面的方向
	public int mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mScreenOrientation = NiuSuperChannelHelper.getInstance()
				.getAppScreenOrientation();
		setRequestedOrientation(mScreenOrientation);

		// 隐藏状态栏
		// 不显示程序的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 不显示系统的标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

}
