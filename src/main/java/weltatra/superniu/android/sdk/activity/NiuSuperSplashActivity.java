/*
 * Abstract full-screen splash screen, where the subclass supplies the orientation and the action
 * to run after playback. onCreate picks a landscape or portrait name prefix and builds a white
 * layout holding one centred ImageView. It then queues splash images into a NiuSplashSequence,
 * first the assets under the prefix folder in sorted order, then numbered drawables. onResume
 * plays the sequence and forwards its end to onFinish, and onStop finishes the activity.
 */
package weltatra.superniu.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.Arrays;

import weltatra.superniu.android.sdk.util.NiuAssetSpash;
import weltatra.superniu.android.sdk.util.NiuResSplash;
import weltatra.superniu.android.sdk.util.NiuSplashListener;
import weltatra.superniu.android.sdk.util.NiuSplashSequence;

public abstract class NiuSuperSplashActivity extends Activity {

	/**
	 * Both static fields are shared by every instance and are overwritten in each onCreate.
	 */
	private static String SPLASH_PATH = "";

	private static int mScreenOrientation;

	private ImageView imageView;
	private RelativeLayout layout;
	private NiuSplashSequence sequence = new NiuSplashSequence();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A relaunch that only brings the task to the front finishes at once. Calling finish in
		// onCreate makes Android skip onStart and onResume, so no second splash plays.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		mScreenOrientation = setScreenOrientation();
		// Only LANDSCAPE and SENSOR_LANDSCAPE select the landscape prefix, and any other value,
		// including REVERSE_LANDSCAPE, selects the portrait prefix.
		if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			SPLASH_PATH = "weltatra_splash_landscape_";
		} else {
			SPLASH_PATH = "weltatra_splash_portrait_";
		}
		// 设置屏幕方向
		setRequestedOrientation(mScreenOrientation);
		// 不显示程序的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 不显示系统的标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.WHITE);
		layout.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		imageView = new ImageView(this);
		imageView.setScaleType(ScaleType.CENTER);
		RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layout.addView(imageView, childParams);

		int i = 0;
		// The empty default keeps the length at 0 if listing fails, so only drawables are tried.
		String[] assetsPaths = new String[0];
		try {
			assetsPaths = getAssets().list(SPLASH_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("NiuSplashActivity", "assetsPaths size " + assetsPaths.length);
		// The sort is a plain string sort, so "10.png" comes before "2.png".
		Arrays.sort(assetsPaths);
		for (String asset : assetsPaths) {
			Log.d("NiuSplashActivity", "assets splash " + asset);
		}
		// Assets take indices 0 to n-1, and drawables are looked up from index n on. With 2
		// assets, the first drawable tried is weltatra_splash_landscape_2. The first missing id ends
		// the loop, so a gap in the numbering cuts off the rest.
		while (true) {
			// 首先查找assets splash，之后查找drawable资源
			if (i < assetsPaths.length) {
				// The asset path is the prefix folder, a slash, then the listed file name.
				sequence.addSplash(new NiuAssetSpash(layout, imageView, SPLASH_PATH + "/"
						+ assetsPaths[i]));
			} else {
				// The drawable name has no slash, and with no assets the first name tried is
				// weltatra_splash_portrait_0 or weltatra_splash_landscape_0.
				int id = getResources().getIdentifier(SPLASH_PATH + i, "drawable",
						getPackageName());
				if (id == 0) {
					break;
				}
				sequence.addSplash(new NiuResSplash(layout, imageView, id));
			}
			i++;
		}

		setContentView(layout, layoutparam);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d("NiuSplashActivity", "onresume");

		// onStop finishes the activity, so leaving the screen ends the splash rather than
		// replaying it on a later resume.
		sequence.play(this, new NiuSplashListener() {
			public void onFinish() {
				NiuSuperSplashActivity.this.onFinish();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();

		onSplashStop();
	}

	/**
	 * The isFinishing check stops finish from running a second time, for example when onFinish has
	 * already closed the activity.
	 */
	public void onSplashStop() {
		if (isFinishing()) {
			return;
		}
		finish();
	}

	/**
	 * 设置游戏的初始屏幕显示规则
	 *
	 * @return 屏幕方向
	 */
	public abstract int setScreenOrientation();

	/**
	 * SPLASH播完之后的后续处理
	 */
	public abstract void onFinish();

}
