package weltatra.example;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import weltatra.superniu.android.sdk.activity.NiuSuperSplashActivity;

/**
 * The README's splash example: plays the game's splash images (assets under
 * weltatra_splash_landscape_/, then drawables weltatra_splash_landscape_N), then opens the game.
 */
public class GameSplashActivity extends NiuSuperSplashActivity {

    @Override
    public int setScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onFinish() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
