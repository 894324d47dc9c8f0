/*
 * Turns the server's reply to a play-time upload into an anti-addiction prompt. Result 2 shows a
 * dialog whose button logs the player out, and result 3 shows one that only closes. Any other
 * result, or a failed request, does nothing.
 */
package weltatra.superniu.android.sdk.data;

import android.content.Context;

import weltatra.superniu.android.sdk.entity.NiuSuperJSONResultEntity;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏时长上报结果处理 (防沉迷提示)
 */
final class GameTimeResultHandler implements NiuSuperCommonEventHandler.ResultHandlerInEvent {
    final Context context;

    GameTimeResultHandler(Context context) {
        this.context = context;
    }

    @Override
    public void doResultHanler(JSONObject result) throws JSONException {
        NiuSuperLogUtil.i("NiuSuperRequest.UpLoadGameTime", "Result: " + result.toString());
        NiuSuperJSONResultEntity entity = new NiuSuperJSONResultEntity(result);
        // The two checks are independent, but a result can match only one of them, so at most one
        // dialog opens.
        if (entity.getResult() == 2) {
            NiuSuperRequest.showExitGame(context, entity.getDesc(), true);
        }
        if (entity.getResult() == 3) {
            NiuSuperRequest.showExitGame(context, entity.getDesc(), false);
        }
    }

    @Override
    public void doExceptionHandler() {

    }
}
