/*
 * Holds mutable per-player values: PvP time, kill count and a kill-on-login flag. They default to
 * 0 and false until set, and there are no checks on the values.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

public class PlayerData {

    private int pvpTime;
    private int kills;
    private boolean killOnLogin;

    public int getPvpTime() {
        return pvpTime;
    }

    public void setPvpTime(int pvpTime) {
        this.pvpTime = pvpTime;
    }

    public int getKills() {
        return kills;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public boolean isKillOnLogin() {
        return killOnLogin;
    }

    public void setKillOnLogin(boolean killOnLogin) {
        this.killOnLogin = killOnLogin;
    }

}
