// Stand-in for HUAWEI Game Service's PlayerExtraInfo (stubs/, not the real SDK): plain values.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final int isRealName;
    private final int isAdult;
    private final long playerDuration;

    public PlayerExtraInfo(String playerId, int isRealName, int isAdult, long playerDuration) {
        this.playerId = playerId;
        this.isRealName = isRealName;
        this.isAdult = isAdult;
        this.playerDuration = playerDuration;
    }

    public String getPlayerId() { return playerId; }

    public int getIsRealName() { return isRealName; }

    public int getIsAdult() { return isAdult; }

    public long getPlayerDuration() { return playerDuration; }
}
