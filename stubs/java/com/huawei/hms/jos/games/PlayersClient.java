// Stand-in for HUAWEI Game Service's PlayersClient (stubs/, not the real SDK); see Games.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

public interface PlayersClient {
    Task<Player> getCurrentPlayer();

    Task<String> submitPlayerEvent(String playerId, String transactionId, String eventType);

    Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId);
}
