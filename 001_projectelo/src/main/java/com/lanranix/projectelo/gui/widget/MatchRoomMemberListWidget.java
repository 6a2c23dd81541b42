/*
 * Lists the members of a match room, one row per player, each row carrying a single action button
 * at its right edge. updatePlayerList first hands the list to the superclass, then rebuilds every
 * row from it. Each row builds a kick button for private matches and a mute toggle for other match
 * types. The button is hidden on the local player's own row, and for non-hosts in private matches.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.interaction.PlayerMuteManager;
import com.lanranix.projectelo.utils.UUIDUtils;

import java.util.Collection;
import java.util.stream.Collectors;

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
    public void updatePlayerList(Collection<PlayerInfo> playerList) {
        super.updatePlayerList(playerList);
        // Every update builds new RoomMemberEntry objects, each with a new button, so a kick
        // button disabled by an earlier click does not carry over to the rebuilt rows.
        this.method_25314(playerList.stream()
                .map(player -> new RoomMemberEntry(field_22740, player, getMatchInfo(), isCompact()))
                .collect(Collectors.toList()));
    }

    public static class RoomMemberEntry extends MemberEntry<RoomMemberEntry> {

        /**
         * Assigned exactly once in the constructor by one of the two branches; it is the only
         * child added to the row.
         */
        private final class_4185 activeButton;

        public RoomMemberEntry(final class_310 client, PlayerInfo playerInfo, MatchInfo matchInfo, boolean compact){
            super(client, playerInfo, matchInfo, compact);

            if (this.matchInfo.getMatchType() == MatchType.PRIVATE) {
                // The kick message carries the row player's UUID string and is sent only when the
                // local client is host. field_22763 is cleared on the button after any click, even
                // when nothing was sent.
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), new class_2588("projectelo.button.kick"), btn -> {
                    if (this.matchInfo.isHost()) {
                        EloWebSocket.getInstance().send("match_member_kick", UUIDUtils.toString(this.playerInfo.getUuid()));
                    }
                    btn.field_22763 = false;
                });
                // Non-hosts get the same button with field_22764 cleared; the local player's row
                // clears it again below.
                if (!this.matchInfo.isHost()) {
                    this.activeButton.field_22764 = false;
                }
            } else {
                // The label is picked from the mute state at build time: "mute" for a player who
                // is not muted, "unmute" for one who is. The click reads the state again and flips
                // it. It then sets the label from the state before the flip, so a muted player
                // becomes unmuted and the button reads "mute".
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), new class_2588("projectelo.button." + (!PlayerMuteManager.isMutedPlayer(this.playerInfo.getUuid()) ? "mute" : "unmute")), btn -> {
                    boolean isMuted = PlayerMuteManager.isMutedPlayer(this.playerInfo.getUuid());
                    if (isMuted) {
                        PlayerMuteManager.removePlayer(this.playerInfo.getUuid());
                    } else {
                        PlayerMuteManager.addPlayer(this.playerInfo.getUuid());
                    }
                    btn.method_25355(new class_2588("projectelo.button."+(isMuted ? "mute" : "unmute")));
                });
            }
            // Runs after either branch, so the local player's row never shows a kick or mute
            // button.
            if (this.playerInfo.getUuid().equals(MCSREloProject.LOCAL_UUID)) {
                this.activeButton.field_22764 = false;
            }

            this.addChild(activeButton);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust) {
            // Only repositions the button each frame: its right edge meets x + entryWidth, and it
            // is centred vertically. For y 100, entryHeight 24 and a method_25364 value of 20, the
            // top is 100 + 4 / 2 = 102.
            this.activeButton.field_22760 = x+entryWidth - this.activeButton.method_25368();
            this.activeButton.field_22761 = y + (entryHeight - this.activeButton.method_25364()) / 2;
        }
    }

}
