/*
 * Draws a HUD block for the current match: a heading, the room name, one player's head and
 * nickname, and that player's status with an optional icon. render rotates through the player list
 * every three seconds to pick the player. It turns option fractions into anchor coordinates in
 * scaled space and applies the GUI scale. Every element is then placed by getDrawPosition, which
 * mirrors offsets when the anchor sits in the right or lower half. getPlayerStatus reduces the
 * player's match timelines to the single DisplayTimeline that is shown.
 */
package com.lanranix.projectelo.gui;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.gui.screen.EloMatchGuiScreen;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_4587;

public class MatchInfoHud {
    /**
     * Sprite sheet bound in drawOpponentText before a status icon is drawn; cells are addressed by
     * each DisplayTimeline's iconU and iconV.
     */
    private static final class_2960 STRUCTURE_ICONS = new class_2960("mcsrranked", "gui/structure_icons.png");
    private static MatchInfoHud instance = null;

    /**
     * Creates the single shared instance on the first call.
     */
    public static MatchInfoHud getInstance() {
        if (instance == null) instance = new MatchInfoHud();
        return instance;
    }

    /**
     * Extra upward shift that getDrawPosition applies to every row when bottom-aligned, so the
     * whole block lands above the anchor instead of below it.
     */
    private static final int TOTAL_HEIGHT = 32;

    public void render(MatchInfo currentMatch, class_4587 matrixStack) {
        if (!SpeedRunOption.getOption(EloOptions.TOGGLE_INFO_GUI)) return;

        class_327 textRenderer = class_310.method_1551().field_1772;

        // Spectators are always excluded; the local player is kept only while SHOW_MY_PROGRESS is
        // on.
        List<PlayerInfo> playerList = SpeedRunOption.getOption(EloOptions.SHOW_MY_PROGRESS) ? currentMatch.getPlayersWithoutSpectators() : currentMatch.getPlayersWithoutSpectators().stream().filter(playerInfo -> !playerInfo.getUuid().equals(MCSREloProject.LOCAL_UUID)).collect(Collectors.toList());

        // The sample match always draws. A real match draws only when players remain and
        // getMatchInfo holds a match with no result yet; an absent match maps to true, which is
        // negated to false.
        if (currentMatch == EloMatchGuiScreen.SAMPLE_MATCH || (playerList.size() != 0 && !MCSREloProject.getMatchInfo().map(match -> match.getResult() != null).orElse(true))) {
            // Shows each player for 3000 ms in turn; e.g. with three players at 7500 ms, 7500 /
            // 3000 = 2 and 2 % 3 selects index 2.
            int playerIndex = (int) ((System.currentTimeMillis() / 3000L) % (playerList.size()));
            float guiScale = SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE);

            PlayerInfo targetPlayer = playerList.get(playerIndex);
            // Dividing the window size by guiScale gives coordinates in the scaled space set up
            // below; e.g. width 480, scale 2 and an X option of 0.75 give 180, which becomes 360
            // (three quarters of 480) after scaling.
            class_3545<Integer, Integer> guiPosition = new class_3545<>(
                    (int) ((float) class_310.method_1551().method_22683().method_4486() / guiScale * (float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X)),
                    (int) ((float) class_310.method_1551().method_22683().method_4502() / guiScale * (float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y))
            );
            // An option at or past the midpoint flips that axis: true on X makes rows end at the
            // anchor, and true on Y stacks the block above it.
            class_3545<Boolean, Boolean> guiAlign = new class_3545<>(SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X) >= 0.5f, SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y) >= 0.5f);

            // The push and pop keep the scale from affecting anything drawn after this HUD.
            RenderSystem.pushMatrix();
            RenderSystem.scalef(guiScale, guiScale, 1);

            // Rows sit at Y offsets 0, 10, 14 plus one font height, and 14 plus two font heights.
            this.drawGuiText(matrixStack, textRenderer, new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067), guiPosition.method_15442(), guiPosition.method_15441(), 0, guiAlign);
            this.drawGuiText(matrixStack, textRenderer, currentMatch.getDisplayRoomName(), guiPosition.method_15442(), guiPosition.method_15441(), 10, guiAlign);
            this.drawOpponentText(currentMatch, targetPlayer, matrixStack, textRenderer, guiPosition.method_15442(), guiPosition.method_15441(), guiAlign);

            RenderSystem.popMatrix();
        }
    }

    private void drawOpponentText(MatchInfo currentMatch, PlayerInfo targetPlayer, class_4587 matrixStack, class_327 textRenderer, float x, float y, class_3545<Boolean, Boolean> alignPair) {
        // The row width covers the 8-pixel head plus a 2-pixel gap, the nickname, and 10 more
        // pixels when the player has a badge.
        int width = 10 + textRenderer.method_1727(targetPlayer.getNickname()) + (targetPlayer.getBadge() > 0 ? 10 : 0);
        // With advanceX 0, the head lands at the anchor when left-aligned and at the row's left
        // end when right-aligned, so it always comes before the name.
        class_3545<Float, Float> headPosition = getDrawPosition(x, y, 0, 14 + textRenderer.field_2000, width, 9, alignPair);
        RenderUtils.renderPlayerHead(targetPlayer.getDisplayUuid().toString(), matrixStack, headPosition.method_15442().intValue(), headPosition.method_15441().intValue(), 8, 8);

        // Left-aligned names skip the 10 pixels taken by the head. Right-aligned names end at the
        // anchor, and the wider row width above places the head before them.
        float nameOffsetX = alignPair.method_15442() ? 0 : 10;
        class_3545<Float, Float> nicknamePosition = getDrawPosition(x, y, nameOffsetX, 14 + textRenderer.field_2000, textRenderer.method_1727(targetPlayer.getNickname()) + (targetPlayer.getBadge() > 0 ? 10 : 0), 9, alignPair);
        targetPlayer.renderNickname(matrixStack, nicknamePosition.method_15442().intValue(), nicknamePosition.method_15441().intValue(), -100, -100);

        // Reset-aware filtering applies when the local player is a spectator account or the match
        // has the RESET_MESSAGE flag.
        DisplayTimeline displayTimeline = getPlayerStatus(MCSREloProject.LOCAL_PLAYER.isSpectatorAccount() || currentMatch.getOption().getFlag().isEnableFlag(MatchFlag.Flag.RESET_MESSAGE), currentMatch.getTimelines(), targetPlayer);
        class_2561 statusText = new class_2588("projectelo.player.status." + displayTimeline.name().toLowerCase(Locale.ROOT))
                .method_27695(class_124.field_1080, class_124.field_1056);
        // The width reserves 11 pixels for an icon before the text, so when right-aligned the icon
        // sits left of text that ends at the anchor.
        class_3545<Float, Float> position = getDrawPosition(x, y, 0, 14 + textRenderer.field_2000 + textRenderer.field_2000, 11 + textRenderer.method_27525(statusText), 8, alignPair);

        boolean displayIcon = false;
        // An iconU of -1 marks entries without an icon; the option can also turn icons off.
        if (displayTimeline.iconU > -1 && SpeedRunOption.getOption(EloOptions.SHOW_HUD_STATUS_ICON)) {
            class_310.method_1551().method_1531().method_22813(STRUCTURE_ICONS);

            matrixStack.method_22903();
            // Nudges the icon half a pixel up when bottom-aligned and half a pixel down otherwise.
            matrixStack.method_22904(0, alignPair.method_15441() ? -0.5 : 0.5, 0);
            // Draws the 16 by 16 cell at iconU, iconV of the 64 by 64 sheet into an 8 by 8 square.
            class_332.method_25293(matrixStack, position.method_15442().intValue(), position.method_15441().intValue(), 8, 8, displayTimeline.iconU, displayTimeline.iconV, 16, 16, 64, 64);
            matrixStack.method_22909();
            displayIcon = true;
        }

        // Only left-aligned text moves 11 pixels right to clear the icon, since right-aligned text
        // already ends at the anchor; the extra 1 pixel lowers the text relative to the icon row.
        this.drawGuiText(matrixStack, textRenderer, statusText, x + (!alignPair.method_15442() && displayIcon ? 11 : 0), y, 14 + textRenderer.field_2000 + textRenderer.field_2000 + 1, alignPair);
    }

    /**
     * Measures the text, lets getDrawPosition place it, then draws it in white.
     */
    private void drawGuiText(class_4587 matrixStack, class_327 textRenderer, class_2561 text, float x, float y, float advanceY, class_3545<Boolean, Boolean> alignPair) {
        float textWidth = textRenderer.method_27525(text);
        class_3545<Float, Float> position = getDrawPosition(x, y, 0, advanceY, textWidth, textRenderer.field_2000, alignPair);
        textRenderer.method_27517(matrixStack, text, position.method_15442(), position.method_15441(), 0xFFFFFF);
    }

    /**
     * Returns the top-left corner for a box of the given size. Right-aligned X is x - width -
     * advanceX, otherwise x + advanceX; e.g. x 300, width 50 and advanceX 10 give 240 or 310.
     * Bottom-aligned Y is y - height + advanceY - TOTAL_HEIGHT, otherwise y + advanceY; e.g. y
     * 100, height 9 and advanceY 10 give 69 or 110.
     */
    private class_3545<Float, Float> getDrawPosition(float x, float y, float advanceX, float advanceY, float width, float height, class_3545<Boolean, Boolean> alignPair) {
        return new class_3545<>(
                x - (alignPair.method_15442() ? width + advanceX : -advanceX),
                y + (alignPair.method_15441() ? -(height - advanceY + TOTAL_HEIGHT) : advanceY)
        );
    }

    /**
     * Gathers this player's timelines in the collection's iteration order, then maps them to one
     * display entry.
     */
    public static DisplayTimeline getPlayerStatus(boolean resetMessage, Collection<MatchInfo.Timeline> matchTimelines, PlayerInfo playerInfo) {
        List<MatchInfo.Timeline> timelines = Lists.newArrayList();

        for (MatchInfo.Timeline timeline : matchTimelines) {
            if (timeline.getUuid().equals(playerInfo.getUuid())) {
                timelines.add(timeline);
                // With resetMessage set, each reset timeline drops everything gathered before it,
                // so only the last reset and the timelines after it count.
                if (resetMessage) {
                    if (timeline.isResetTimeline()) {
                        timelines.clear();
                        timelines.add(timeline);
                    }
                }
            }
        }

        DisplayTimeline targetTimeline = DisplayTimeline.STARTED;
        for (MatchInfo.Timeline timeline : timelines) {
            for (DisplayTimeline value : DisplayTimeline.values()) {
                // Keeps the lowest priority seen, starting from STARTED at 109. The <= lets a
                // later timeline replace an equal one; e.g. find_bastion then find_fortress yields
                // ENTER_FORTRESS. enter_the_nether then find_bastion yields ENTER_BASTION, because
                // 106 beats 108, and finished entries at 0 to 2 beat every live one.
                if (Objects.equals(value.id, timeline.getAdvancementID()) && value.getPriority() <= targetTimeline.getPriority()) {
                    targetTimeline = value;
                }
            }
        }

        return targetTimeline;
    }

    /**
     * An iconU of -1 means no icon. getPriority is order for finished (not live) entries and order + 100
     * otherwise.
     */
    public enum DisplayTimeline {
        /**
         * Entries built with live false, whose priorities equal their order of 0 to 2.
         */
        COMPLETE_MATCH("projectelo.timeline.complete", 48, 48, 0, false),
        FORFEIT_MATCH("projectelo.timeline.forfeit", -1, -1, 1, false),
        LEAVE_MATCH("projectelo.timeline.leave", -1, -1, 2, false),
        /**
         * Entries from here use the four-argument constructor and count as live.
         */
        ENTER_END("story.enter_the_end", 32, 48, 3),
        EYE_SPY("story.follow_ender_eye", 16, 48, 4),
        BLINDED("projectelo.timeline.blind_travel", 0, 48, 5),
        ENTER_FORTRESS("nether.find_fortress", 48, 32, 6),
        ENTER_BASTION("nether.find_bastion", 32, 32, 6),
        ENTER_NETHER("story.enter_the_nether", 16, 32, 8),
        /**
         * Result of getPlayerStatus when no matching entry has a lower priority.
         */
        STARTED("empty", 0, 32, 9),
        RESET_WORLD("projectelo.timeline.reset", -1, -1, 10);

        private final String id;
        private final int iconU, iconV;
        private final int order;
        private final boolean live;

        DisplayTimeline(String id, int iconU, int iconV, int order) {
            this(id, iconU, iconV, order, true);
        }

        DisplayTimeline(String id, int iconU, int iconV, int order, boolean live) {
            this.id = id;
            this.iconU = iconU;
            this.iconV = iconV;
            this.order = order;
            this.live = live;
        }

        /**
         * Builds the same translation key that drawOpponentText uses for status text, without its
         * formatting.
         */
        public class_2588 getText() {
            return new class_2588("projectelo.player.status." + name().toLowerCase(Locale.ROOT));
        }

        public String getID() {
            return id;
        }

        public boolean isLive() {
            return live;
        }

        public int getOrder() {
            return order;
        }

        public int getPriority() {
            return (isLive() ? 100 : 0) + getOrder();
        }
    }
}
