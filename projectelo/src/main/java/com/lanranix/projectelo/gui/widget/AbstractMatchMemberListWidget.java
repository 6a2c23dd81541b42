/*
 * Base for scrollable lists of match participants that switch between a normal and a compact row
 * layout. updatePlayerList picks the layout from the player count and sets the row height. A
 * subclass such as MatchResultMemberListWidget then builds the entries with that flag. Each
 * MemberEntry draws the head, nickname, score and tier, status suffixes and its child widgets,
 * then the subclass part via renderWidget and a marker for the local player. Entries copy the
 * compact flag when they are built, so they keep their offsets until they are rebuilt.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.interaction.PlayerMuteManager;
import com.lanranix.projectelo.mixin.gui.EntryListWidgetAccessor;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractMatchMemberListWidget<T extends AbstractMatchMemberListWidget.MemberEntry<T>> extends class_4265<T> {
    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");
    private final MatchInfo matchInfo;
    private boolean compact = false;

    public AbstractMatchMemberListWidget(class_310 client, class_437 screen, MatchInfo matchInfo) {
        // The list spans the whole screen, with rows from y=50 down to 60 pixels above the bottom,
        // and 34-pixel rows to start with.
        super(client, screen.field_22789, screen.field_22790, 50, screen.field_22790 - 60, 34);
        this.matchInfo = matchInfo;
    }

    public MatchInfo getMatchInfo() {
        // A null match given to the constructor falls back to the project's current match, which
        // may itself be absent and yield null.
        return this.matchInfo != null ? this.matchInfo : MCSREloProject.getMatchInfo().orElse(null);
    }

    public void updatePlayerList(CopyOnWriteArrayList<PlayerInfo> playerList) {
        // More than 4 players switch to compact rows: 5 players give 20-pixel rows, and 4 or fewer
        // give 34-pixel rows.
        int maxRow = 4;
        boolean prevCompact = this.compact;
        this.compact = playerList.size() > maxRow;
        if (prevCompact != this.compact) {
            // method_25307 is called with 0 only when the layout flips between compact and normal,
            // not on every update.
            this.method_25307(0.0D);
        }
        ((EntryListWidgetAccessor) this).setItemHeight(this.compact ? 20 : 34);
    }

    public boolean isCompact() {
        return this.compact;
    }

    public int getEntryCount() {
        return this.method_25396().size();
    }

    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * Row for one player. Widgets added with addChild are returned as the entry's children and
     * drawn in every render call.
     */
    public static abstract class MemberEntry<E extends class_4265.class_4266<E>> extends class_4265.class_4266<E> {
        private final List<class_339> children = Lists.newArrayList();
        public final class_310 client;
        public final PlayerInfo playerInfo;
        public final MatchInfo matchInfo;
        public final boolean isCompact;

        public MemberEntry(class_310 client, PlayerInfo playerInfo, MatchInfo matchInfo, boolean isCompact) {
            this.client = client;
            this.playerInfo = playerInfo;
            this.matchInfo = matchInfo;
            this.isCompact = isCompact;
        }

        public void addChild(class_339 widget) {
            this.children.add(widget);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.children;
        }

        /**
         * Picks between two layout values by the entry's compact flag. For example, cv(16, 32)
         * gives a 16-pixel head in compact rows and a 32-pixel head otherwise.
         */
        public <T> T cv(T compactValue, T normalValue) {
            return this.isCompact ? compactValue : normalValue;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            RenderUtils.renderPlayerHead(this.playerInfo.getDisplayUuid().toString(), matrices, x + this.cv(12, 0), y + this.cv(1, 0), this.cv(16, 32), this.cv(16, 32));
            class_2561 patreonTooltip = this.playerInfo.renderNickname(matrices, x + this.cv(32, 40), y + this.cv(1, 6), mouseX, mouseY);
            int eloTextWidth = this.playerInfo.renderScoreAndTier(matrices, x + this.cv(32, 40), y + this.cv(10, 17), true);
            // The nickname width offsets the suffix so it starts 4 pixels past the nickname's
            // start column: 36 instead of 32 when compact, 44 instead of 40 otherwise.
            int adjust = this.playerInfo.getNicknameWidth(this.client.field_1772);

            // Suffixes are joined with " / " inside one bracket, so a muted host shows "[Host / "
            // followed by the translated muted text and "]". When no suffix applies, nothing is
            // drawn.
            List<String> suffixList = Lists.newArrayList();
            if (this.matchInfo != null && this.matchInfo.isHost(this.playerInfo.getUuid())) {
                suffixList.add("Host");
            }
            if (PlayerMuteManager.isMutedPlayer(this.playerInfo.getUuid())) {
                suffixList.add(class_1074.method_4662("projectelo.text.profile.muted"));
            }
            if (this.playerInfo.isChatDisabled()) {
                suffixList.add(class_1074.method_4662("projectelo.text.profile.chat_disabled"));
            }
            if (suffixList.size() > 0) {
                class_5250 suffixText = new class_2585("[" + String.join(" / ", suffixList) + "]").method_27692(class_124.field_1080);
                this.client.field_1772.method_27528(matrices, suffixText, x + this.cv(36, 44) + adjust, y + this.cv(1, 6), 0xFFFFFF);
            }

            for (class_339 child : this.children) {
                child.method_25394(matrices, mouseX, mouseY, tickDelta);
            }

            // adjust is reused here and now means the score text width plus 4. This lets
            // renderWidget place text right after the score line.
            adjust = eloTextWidth + 4;
            this.renderWidget(matrices, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta, adjust);

            if (MCSREloProject.LOCAL_UUID.equals(this.playerInfo.getUuid())) {
                this.client.method_1531().method_22813(TRIAL_ICON);
                // Bit 0 of method_658() divided by 800 picks the v offset 8 or 0. This flips the
                // icon between the two halves of its 8x16 texture every 800 units.
                int iconOffset = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x + 1, y + this.cv(5, 1), 8, 8, 0.0F, iconOffset, 8, 8, 8, 16);
            }

            // The tooltip is drawn last in the row, at a fixed offset of 48, 16 from the row's
            // corner rather than at the mouse.
            if (patreonTooltip != null && this.client.field_1755 != null)
                this.client.field_1755.method_25424(matrices, patreonTooltip, x + 48, y + 16);
        }

        /**
         * Subclass hook for per-row extras, called after the children are drawn. adjust is the
         * score text width plus 4.
         */
        public abstract void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust);
    }
}
