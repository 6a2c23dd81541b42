/*
 * Shows the members of a match room as list rows, each with one action button at its right edge.
 * updatePlayerList lets the parent class handle the new list first, then rebuilds every row from
 * it and replaces the widget's entries. Each row picks its button once, when it is built: a kick
 * button in private matches and a mute toggle otherwise. The button is hidden on the local
 * player's own row. A row's render hook only moves the button into place and draws nothing else.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.interaction.PlayerMuteManager;
import com.lanranix.projectelo.utils.UUIDUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class MatchRoomMemberListWidget extends AbstractMatchMemberListWidget<MatchRoomMemberListWidget.RoomMemberEntry> {

    public MatchRoomMemberListWidget(class_310 minecraftClient, class_437 currentScreen, MatchInfo matchInfo) {
        super(minecraftClient, currentScreen, matchInfo);
    }

    @Override
    public void updatePlayerList(CopyOnWriteArrayList<PlayerInfo> playerList) {
        super.updatePlayerList(playerList);

        // A fresh list is built on each call, so rows never carry button state over from an
        // earlier update, and mute labels are read again from PlayerMuteManager when each row is
        // built.
        CopyOnWriteArrayList<RoomMemberEntry> newEntries = new CopyOnWriteArrayList<>();
        for (PlayerInfo player : playerList) {
            newEntries.add(new RoomMemberEntry(this.field_22740, player, getMatchInfo(), isCompact()));
        }
        this.method_25314(newEntries);
    }

    public static class RoomMemberEntry extends MemberEntry<RoomMemberEntry> {

        private final class_4185 activeButton;

        public RoomMemberEntry(class_310 client, PlayerInfo playerInfo, MatchInfo matchInfo, boolean compact) {
            super(client, playerInfo, matchInfo, compact);

            if (this.matchInfo.getMatchType() == MatchType.PRIVATE) {
                // The kick request is sent only when the local client hosts the room, but the
                // button is deactivated either way, so one button sends at most one request.
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), new class_2588("projectelo.button.kick"), buttonWidget -> {
                    if (this.matchInfo.isHost()) {
                        EloWebSocket.getInstance().send("match_member_kick", UUIDUtils.toString(this.playerInfo.getUuid()));
                    }
                    buttonWidget.field_22763 = false;
                });
                // Non-hosts still get the kick button, but it stays hidden.
                if (!this.matchInfo.isHost()) this.activeButton.field_22764 = false;
            } else {
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20),
                        new class_2588("projectelo.button."+(!PlayerMuteManager.isMutedPlayer(this.playerInfo.getUuid())?"mute":"unmute")),
                        buttonWidget -> {
                            boolean isMuted = PlayerMuteManager.isMutedPlayer(this.playerInfo.getUuid());
                            if (isMuted) PlayerMuteManager.removePlayer(this.playerInfo.getUuid());
                            else PlayerMuteManager.addPlayer(this.playerInfo.getUuid());

                            // isMuted holds the state from before the toggle, so a player who was
                            // muted is now unmuted and the label goes back to the mute key.
                            buttonWidget.method_25355(new class_2588("projectelo.button."+(isMuted?"mute":"unmute")));
                        });
            }

            // The local player's own row never shows a kick or mute button, whatever the match
            // type.
            if (this.playerInfo.getUuid().equals(MCSREloProject.LOCAL_UUID)) {
                this.activeButton.field_22764 = false;
            }

            addChild(this.activeButton);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust) {
            // Right-aligns the button within the row and centres it vertically; for example, a
            // 24-pixel row with a 20-pixel button puts the button at y + 2.
            activeButton.field_22760 = x + entryWidth - activeButton.method_25368();
            activeButton.field_22761 = y + (entryHeight - activeButton.method_25364()) / 2;
        }
    }

}
