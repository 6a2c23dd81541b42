/*
 * Wraps a PlayerInfo as a class_2703.class_2705 entry built from its display UUID, nickname and
 * status.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.info.player.PlayerInfo;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1934;
import net.minecraft.class_2585;
import net.minecraft.class_2703;

public class MatchPlayerEntry extends class_2703 {
    private final PlayerInfo playerInfo;

    public MatchPlayerEntry(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public class_2703.class_2705 getEntry() {
        // DISCONNECTED and LEAVE give -1 and every other status gives 10. ONLINE and COMPLETED
        // non-spectators get field_9215; everyone else gets field_9219.
        return new class_2703.class_2705(this, new GameProfile(this.playerInfo.getDisplayUuid(), this.playerInfo.getNickname()), this.playerInfo.getCurrentStatus() == PlayerInfo.Status.DISCONNECTED || this.playerInfo.getCurrentStatus() == PlayerInfo.Status.LEAVE ? -1 : 10, this.playerInfo.getCurrentStatus() == PlayerInfo.Status.ONLINE || this.playerInfo.getCurrentStatus() == PlayerInfo.Status.COMPLETED ? (this.playerInfo.isSpectatorAccount() ? class_1934.field_9219 : class_1934.field_9215) : class_1934.field_9219, new class_2585(this.playerInfo.getNickname()));
    }
}
