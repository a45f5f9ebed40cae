// Stand-in for HUAWEI Game Service's Games (stubs/, not the real SDK). The float window does nothing.
// The player is the signed-in account: getCurrentPlayer() gives a Player with the account's open id as player id,
// its display name and level 1 (fails with ApiException 2001 "not signed in" without an account);
// submitPlayerEvent answers {"transactionId":"<the id passed in>"}; getPlayerExtraInfo gives real-name 1,
// adult 1, duration 0 for that player.
package com.huawei.hms.jos.games;

import android.app.Activity;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import org.json.JSONObject;

public class Games {
    private Games() {}

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient() {
            @Override
            public void showFloatWindow() { }

            @Override
            public void hideFloatWindow() { }
        };
    }

    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId account) {
        return new PlayersClient() {
            @Override
            public Task<Player> getCurrentPlayer() {
                if (account == null) return Task.forException(new ApiException(2001, "not signed in"));
                return Task.forResult(new Player(account.getOpenId(), account.getDisplayName(), 1));
            }

            @Override
            public Task<String> submitPlayerEvent(String playerId, String transactionId, String eventType) {
                return Task.forResult("{\"transactionId\":" + JSONObject.quote(transactionId) + "}");
            }

            @Override
            public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
                String playerId = account == null ? null : account.getOpenId();
                return Task.forResult(new PlayerExtraInfo(playerId, 1, 1, 0L));
            }
        };
    }
}
