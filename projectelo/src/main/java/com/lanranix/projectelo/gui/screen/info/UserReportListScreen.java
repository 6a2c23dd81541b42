/*
 * Lists the players in MCSREloProject.LATEST_PLAYED_PLAYERS except the local player, each with a
 * report button that opens ReportContextScreen for that player. ReportContextScreen turns two
 * checkboxes into a bit mask and collects free text. On submit it sends a "player_report" message
 * over EloWebSocket and shows a toast, then removes the player from LATEST_PLAYED_PLAYERS, adds
 * them to PlayerMuteManager and closes the list screen. Both inner classes take the client, size,
 * font and title from UserReportListScreen.this, so they work only as parts of a list screen
 * instance.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.interaction.PlayerMuteManager;
import com.lanranix.projectelo.utils.UUIDUtils;

import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

public class UserReportListScreen extends EloScreen {
    private ReportPlayersWidget reportWidget;

    public UserReportListScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.report_players"));
    }

    @Override
    protected void method_25426() {
        // The shared list is read again each time widgets are built, so players removed by a
        // report no longer appear.
        reportWidget = method_25429(new ReportPlayersWidget(MCSREloProject.LATEST_PLAYED_PLAYERS));
        method_25411(new class_4185(field_22789 / 2 - 125, field_22790 - 32, 250, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float partialTicks) {
        reportWidget.method_25394(matrixStack, mouseX, mouseY, partialTicks);
        super.method_25394(matrixStack, mouseX, mouseY, partialTicks);

        // The title is centred at y 15, after the list and buttons.
        drawCenteredTextWithShadow(matrixStack, field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFF);

        // When the list is empty or holds only the local player, a message is drawn in the middle
        // of the screen instead.
        if (reportWidget.getEntries() == 0) {
            drawCenteredTextWithShadow(matrixStack, field_22793, new class_2588("projectelo.text.not_played_match").method_27693(" :/"), field_22789 / 2, field_22790 / 2 - 5, 0xFFFFFF);
        }
    }

    class ReportPlayersWidget extends class_4265<ReportPlayersWidget.Entry>  {
        public ReportPlayersWidget(List<PlayerInfo> playerInfoList) {
            // Uses the outer screen's client, width and height, with 36, height minus 36 and 22 as
            // the remaining arguments.
            super(UserReportListScreen.this.field_22787, UserReportListScreen.this.field_22789, UserReportListScreen.this.field_22790, 36, UserReportListScreen.this.field_22790 - 36, 22);
            for (PlayerInfo playerInfo : playerInfoList) {
                // The local player is skipped, so the list never offers a report against oneself.
                if (playerInfo.getUuid().equals(MCSREloProject.LOCAL_UUID)) continue;
                this.method_25321(new Entry(playerInfo));
            }
        }

        /**
         * Counts the entries actually added; render uses it to choose the empty-list message.
         */
        public int getEntries() {
            return this.method_25396().size();
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }

        class Entry extends class_4265.class_4266<Entry> {
            private final List<class_339> children = Lists.newArrayList();
            private final PlayerInfo targetPlayer;
            private final class_4185 reportButton;

            Entry(PlayerInfo targetPlayer) {
                this.targetPlayer = targetPlayer;
                // Each click opens a new ReportContextScreen for this row's player through the
                // list's field_22740.
                this.reportButton = new class_4185(0, 0, 40, 20, new class_2588("projectelo.button.report"), (buttonWidget) -> ReportPlayersWidget.this.field_22740.method_1507(new ReportContextScreen(this.targetPlayer)));
                this.children.add(this.reportButton);
            }

            @Override
            public List<? extends class_364> method_25396() {
                return this.children;
            }

            @Override
            public void method_25343(class_4587 matrixStack, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // The button is moved every frame to the right end of the row. For example, x 50,
                // entryWidth 220 and width 40 give x 230, one pixel below the row top.
                this.reportButton.field_22760 = x + entryWidth - this.reportButton.method_25368();
                this.reportButton.field_22761 = y + 1;
                this.reportButton.method_25394(matrixStack, mouseX, mouseY, tickDelta);

                // The nickname is drawn at the row's left edge, 6 pixels down, beside the button.
                UserReportListScreen.this.method_27535(matrixStack, UserReportListScreen.this.field_22793, class_2561.method_30163(targetPlayer.getNickname()), x, y + 6, 0xFFFFFF);
            }
        }
    }

    class ReportContextScreen extends EloScreen
    {
        private final PlayerInfo targetPlayer;
        private class_4185 submitButton;
        private class_342 contextField;
        private class_4286 toxicChatCheckBox, hackingCheckBox;

        public ReportContextScreen(PlayerInfo targetPlayer) {
            // The list screen is the parent, and its title is reused.
            super(UserReportListScreen.this, UserReportListScreen.this.field_22785);
            this.targetPlayer = targetPlayer;
        }

        @Override
        protected void method_25426() {
            assert this.field_22787 != null;

            this.toxicChatCheckBox = method_25411(new class_4286(this.field_22789 / 2 - 102, this.field_22790 / 2 - 50, 20, 20, new class_2588("projectelo.button.report_toxic_chat"), false));
            this.hackingCheckBox = method_25411(new class_4286(this.field_22789 / 2 - 102, this.field_22790 / 2 - 20, 20, 20, new class_2588("projectelo.button.report_hacking"), false));
            this.contextField = method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 102, this.field_22790 / 2 + 10, 204, 20, class_2585.field_24366));
            // The hint text shows only while the field is empty and is cleared once anything is
            // typed.
            this.contextField.method_1863((text) -> this.contextField.method_1887(text.length() == 0 ? class_1074.method_4662("projectelo.text.report_detailed_info") : ""));
            this.contextField.method_1887(class_1074.method_4662("projectelo.text.report_detailed_info"));
            // The free text is limited to 256 characters.
            this.contextField.method_1880(256);

            this.submitButton = method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, new class_2588("projectelo.button.report"), (buttonWidget) -> {
                int reportBit = getReportBit();

                // Sends the target's UUID as text from UUIDUtils.toString, the reason bit mask and
                // the typed details.
                EloWebSocket.getInstance().send("player_report", UUIDUtils.toString(targetPlayer.getUuid()), reportBit, this.contextField.method_1882());
                this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.report_submitted")));

                // Removing the player from the shared list means reopening the list no longer
                // offers the same report again; the player is also muted.
                MCSREloProject.LATEST_PLAYED_PLAYERS.remove(this.targetPlayer);
                PlayerMuteManager.addPlayer(targetPlayer.getUuid());
                // method_25419 is called on the list screen, not on this context screen.
                UserReportListScreen.this.method_25419();
            }));
            // Starts off; method_25394 turns it on each frame once a reason is ticked.
            this.submitButton.field_22763 = false;

            method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24339, (button) -> this.method_25419()));
        }

        @Override
        public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float partialTicks) {
            int reportBit = getReportBit();
            // Recomputed every frame, so submit is on only while at least one checkbox is ticked.
            submitButton.field_22763 = reportBit != 0;

            this.method_25420(matrixStack);
            super.method_25394(matrixStack, mouseX, mouseY, partialTicks);

            this.contextField.method_25394(matrixStack, mouseX, mouseY, partialTicks);
            drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2588("projectelo.button.report").method_27693(": ").method_10852(new class_2585(targetPlayer.getNickname()).method_27692(class_124.field_1061)), this.field_22789 / 2, this.field_22790 / 2 - 65, 0xFFFFFF);
        }

        // Bit 1: toxic chat, bit 2: hacking
        public int getReportBit() {
            int reportBit = 0;

            // Both ticked gives 1 + 2 = 3; neither gives 0, which keeps submit off.
            if (this.toxicChatCheckBox.method_20372()) reportBit += 1;
            if (this.hackingCheckBox.method_20372()) reportBit += 2;

            return reportBit;
        }
    }
}
