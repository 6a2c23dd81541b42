/*
 * Holds one player's profile parsed from a JSON object and derives what is shown about that
 * player, honouring the hide flags. getNickname, getDisplayUuid, getBadge and getScore go through
 * isHide, so a hidden player reads as a placeholder name, a fixed UUID, badge 0 and score -1,
 * unless that player has the local UUID. updateAnimateScore sets two fields that getScoreText and
 * getTierText read to roll the displayed score from its old to its new value. renderNickname and
 * renderScoreAndTier draw with the client's renderer and return a tooltip or the drawn width.
 */
package com.lanranix.projectelo.info.player;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_3545;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

public class PlayerInfo {
    /**
     * Placeholder identity that getDisplayUuid returns for hidden players.
     */
    private static final UUID HIDDEN_UUID = UUIDUtils.fromString("606e2ff0ed7748429d6ce1d3321c7838");
    private static final String HIDDEN_NICKNAME = "[Opponent]";

    private final String nickname;
    /**
     * Kept as the raw string and parsed through UUIDUtils on every getUuid call, so equals and
     * isHide parse it again each time.
     */
    private final String uuid;
    /**
     * Null when the JSON's elo_rank is JSON null; getRankText's caller and getRankText itself
     * check for that.
     */
    private final Integer rank;

    private boolean hide = false;
    /**
     * Client-side hide, set apart from the server's hide_nickname; isHide treats either flag as
     * hiding.
     */
    private boolean hideOnClient = false;
    private boolean chatDisabled = false;

    private int badge;
    private int score;
    /**
     * Epoch millis when the roll starts (call time plus delay); the initial 0 keeps
     * hasScoreAnimate false.
     */
    private long animateScoreStart = 0;
    /**
     * Signed amount of the last change; score already includes it, so the pre-change score is
     * score minus this value.
     */
    private int animateScoreChange = 0;
    private Status currentStatus = Status.OFFLINE;

    private String twitchName;

    public PlayerInfo(String nickname, String uuid, int badge, int score, Integer rank) {
        this.nickname = nickname;
        this.uuid = uuid;
        this.badge = badge;
        this.score = score;
        this.rank = rank;
    }

    /**
     * Needs the nickname, uuid, badge, elo_rate and elo_rank keys; a missing key makes Gson's get
     * return null and the chained getAs call throw. elo_rank must be present even when its value
     * is null.
     */
    public static PlayerInfo of(String json) {
        JsonObject playerObject = new JsonParser().parse(json).getAsJsonObject();
        PlayerInfo playerInfo = new PlayerInfo(
                playerObject.get("nickname").getAsString(),
                playerObject.get("uuid").getAsString(),
                playerObject.get("badge").getAsInt(),
                playerObject.get("elo_rate").getAsInt(),
                playerObject.get("elo_rank").isJsonNull() ? null : playerObject.get("elo_rank").getAsInt()
        );

        // Either optional key marks the player ONLINE; if both are absent the status stays
        // OFFLINE.
        if (playerObject.has("hide_nickname")) {
            playerInfo.setCurrentStatus(Status.ONLINE);
            playerInfo.setHide(playerObject.get("hide_nickname").getAsBoolean());
        }

        if (playerObject.has("chat_disabled")) {
            playerInfo.setCurrentStatus(Status.ONLINE);
            playerInfo.setChatDisabled(playerObject.get("chat_disabled").getAsBoolean());
        }

        // Because equals compares only UUIDs, a fresh parse of the local player's profile replaces
        // the shared LOCAL_PLAYER instance.
        if (playerInfo.equals(MCSREloProject.LOCAL_PLAYER)) {
            MCSREloProject.LOCAL_PLAYER = playerInfo;
        }

        return playerInfo;
    }

    public String getNickname() {
        if (isHide()) {
            return HIDDEN_NICKNAME;
        }

        return nickname;
    }

    public UUID getUuid() {
        return UUIDUtils.fromString(this.uuid);
    }

    public UUID getDisplayUuid() {
        if (isHide()) {
            return HIDDEN_UUID;
        }
        return getUuid();
    }

    public int getBadge() {
        if (isHide()) {
            return 0;
        }

        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public int getScore() {
        if (isHide()) {
            return -1;
        }

        // With HIDE_ELO_SCORE on, every visible player's score reads -1 while a match is present,
        // which shows the tier as unrated.
        if (SpeedRunOption.getOption(EloOptions.HIDE_ELO_SCORE) && MCSREloProject.getMatchInfo().isPresent()) {
            return -1;
        } else {
            return score;
        }
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Applies the change to score at once and records when the visual roll starts. For example, a
     * change of 15 with delay 1000 called at time T shows the old score until T+1000, then rolls
     * toward the new score until T+3500.
     */
    public void updateAnimateScore(int changeAmount, int delay) {
        this.animateScoreStart = System.currentTimeMillis() + delay;
        this.animateScoreChange = changeAmount;
        this.setScore(this.score + changeAmount);
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        // The local player is never hidden from themselves, whichever flag is set.
        return (hide || hideOnClient) && !MCSREloProject.LOCAL_UUID.equals(this.getUuid());
    }

    public void setHideOnClient(boolean hideOnClient) {
        this.hideOnClient = hideOnClient;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public Integer getRank() {
        return this.rank;
    }

    public boolean isSpectatorAccount() {
        // Goes through getBadge, so a hidden account with badge 11 is not reported as a spectator.
        return this.getBadge() == 11;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(Status currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getTwitchName() {
        return twitchName;
    }

    public void setTwitchName(String twitchName) {
        this.twitchName = twitchName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayerInfo) {
            return ((PlayerInfo) obj).getUuid().equals(this.getUuid());
        }
        return false;
    }

    public class_2561 renderNickname(class_4587 matrices, int x, int y, int mouseX, int mouseY) {
        return renderNickname(matrices, x, y, mouseX, mouseY, false);
    }

    @SuppressWarnings("deprecation")
    public class_2561 renderNickname(class_4587 matrices, int x, int y, int mouseX, int mouseY, boolean underline) {
        int color = 0xffffff;
        int adjust = 0;

        // Badges 1 to 3 each draw their own item icon at half scale. Doubling the coordinates
        // cancels the 0.5 scale, so the icon lands at x,y, and the name is shifted 10 pixels
        // right.
        if (getBadge() == 1) {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(0.5f, 0.5f, 1f);
            class_1799 stack = new class_1799(class_1802.field_8387);
            stack.method_7978(class_1893.field_9105, 1);
            class_310.method_1551().method_1480().method_4010(stack, x * 2, y * 2);
            RenderSystem.popMatrix();
            adjust = 10;
        }

        if (getBadge() == 2) {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(0.5f, 0.5f, 1f);
            class_1799 stack = new class_1799(class_1802.field_8403);
            stack.method_7978(class_1893.field_9105, 1);
            class_310.method_1551().method_1480().method_4010(stack, x * 2, y * 2);
            RenderSystem.popMatrix();
            adjust = 10;
        }

        if (getBadge() == 3) {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(0.5f, 0.5f, 1f);
            class_1799 stack = new class_1799(class_1802.field_8377);
            stack.method_7978(class_1893.field_9105, 1);
            class_310.method_1551().method_1480().method_4010(stack, x * 2, y * 2);
            RenderSystem.popMatrix();
            // Triangle wave over a 4-second cycle: value is 1 at the cycle start, 0 at 2000 ms and
            // 1 again at 4000 ms. At 1000 ms value is 0.5, giving the last two color arguments 227
            // and 127.
            double value = Math.abs(System.currentTimeMillis() % 4_000L - 2_000L) / 2_000D;
            color = class_5253.class_5254.method_27764(255, 255, (int) (value * 55D) + 200, (int) (value * 255D));
            adjust = 10;
        }

        // Checked after badges 1 to 3, so it sets its own icon and color; it matches only badge
        // 11.
        if (this.isSpectatorAccount()) {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(0.5f, 0.5f, 0f);
            class_310.method_1551().method_1480().method_4010(new class_1799(class_1802.field_8449), x * 2, y * 2);
            RenderSystem.popMatrix();
            color = class_5253.class_5254.method_27764(255, 0, 255, 255);
            adjust = 10;
        }


        class_5250 component = new class_2585(getNickname());
        if (underline) component.method_27692(class_124.field_1073);
        class_310.method_1551().field_1772.method_27517(matrices, component, x + adjust, y, color);


        // The hover box runs from 2 pixels left of and above x,y to 10 pixels right of and below
        // it, so it covers the icon cell only. Badges 4 to 10 and those above 11 return null even
        // when hovered.
        if (getBadge() > 0 && mouseX >= x - 2 && mouseY >= y - 2 && mouseX < x + 10 && mouseY < y + 10) {
            if (getBadge() < 4) {
                return new class_2588("projectelo.tooltip.support_badge").method_27695(class_124.field_1054, class_124.field_1067);
            } else if (this.isSpectatorAccount()) {
                return new class_2588("projectelo.tooltip.match_spectator").method_27692(class_124.field_1075);
            }
        }

        return null;
    }

    public int getNicknameWidth(class_327 renderer) {
        // Reserves the 10-pixel icon space for any nonzero visible badge.
        return renderer.method_1727(this.getNickname()) + (getBadge() == 0 ? 0 : 10);
    }

    /**
     * Draws the tier badge and text, then optionally the leaderboard position, moving right by
     * each drawn width. Returns the total width, which includes 10 pixels reserved for the 8-pixel
     * badge.
     */
    public int renderScoreAndTier(class_4587 matrices, int x, int y, boolean rank) {
        class_310 client = class_310.method_1551();

        class_3545<PlayerRank, class_5250> data = this.getTierText();

        RenderSystem.enableBlend();
        data.method_15442().renderBadge(matrices, x, y, 8, 8);
        RenderSystem.disableBlend();

        int totalWidth = 10;

        // With score -1 (hidden or suppressed) only the tier text is drawn; otherwise a score of
        // 1050 gives "Gold II [1050]".
        class_5250 component = this.getScore() == -1 ? data.method_15441() : data.method_15441().method_27693(" [").method_10852(this.getScoreText()).method_27693("]");
        client.field_1772.method_27517(matrices, component, x + totalWidth, y, 0xffffff);
        totalWidth += client.field_1772.method_27525(component);

        // Position is appended only when it is requested, known, and the score is visible.
        if (rank && this.getRank() != null && !this.isHide() && this.getScore() > -1) {
            component = new class_2585(" ").method_10852(this.getRankText());
            client.field_1772.method_27517(matrices, component, x + totalWidth, y, 0xffffff);
            totalWidth += client.field_1772.method_27525(component);
        }

        return totalWidth;
    }

    public boolean hasScoreAnimate() {
        // True from the updateAnimateScore call until 2.5 s after the delayed start, which covers
        // both the waiting phase and the rolling phase.
        return this.animateScoreStart + 2_500 > System.currentTimeMillis();
    }

    public class_5250 getScoreText() {
        int score = this.getScore();
        long currentTime = System.currentTimeMillis();

        boolean lerp = false;
        // process runs from 0 to 1 over 2.5 s, and progress eases it by the power 0.4. For
        // example, 625 ms in gives process 0.25 and progress about 0.574, so the early frames
        // cover most of the change.
        if (hasScoreAnimate() && currentTime > this.animateScoreStart) {
            double process = ((double) (currentTime - this.animateScoreStart)) / 2_500D;
            double preScore = score - this.animateScoreChange * 1D;
            double currentScore = score * 1D;
            double progress = Math.pow(process, 0.4);
            double lerpScore = class_3532.method_15390(preScore, currentScore, progress);

            score = (int) lerpScore;
            lerp = true;
        } else if (hasScoreAnimate()) {
            score = score - this.animateScoreChange;
        }

        // The color follows the tier of the score being displayed, so a roll across a band
        // boundary changes color mid-roll.
        PlayerRank rank = PlayerRank.fromScore(score);
        class_5250 component = new class_2585(String.valueOf(score));
        component.method_27692(rank.getFormatting());
        if (lerp) component.method_27692(class_124.field_1054);

        return component;
    }

    public class_5250 getRankText() {
        Integer rank = this.getRank();
        // Returns empty text rather than null, so the caller can append it without a check.
        if (rank == null) return new class_2585("");

        class_5250 text = new class_2585("#" + rank);
        // Positions 1, 2 and 3 each get their own style, then bands up to 10, 25 and 50, and one
        // style for all positions beyond 50.
        if (rank == 1) {
            text.method_27692(class_124.field_1054);
        } else if (rank == 2) {
            text.method_27692(class_124.field_1080);
        } else if (rank == 3) {
            text.method_27692(class_124.field_1065);
        } else if (rank <= 10) {
            text.method_27692(class_124.field_1075);
        } else if (rank <= 25) {
            text.method_27692(class_124.field_1060);
        } else if (rank <= 50) {
            text.method_27692(class_124.field_1078);
        } else {
            text.method_27692(class_124.field_1068);
        }
        return text;
    }

    public class_3545<PlayerRank, class_5250> getTierText() {
        int score = this.getScore();
        long currentTime = System.currentTimeMillis();

        if (hasScoreAnimate() && currentTime > this.animateScoreStart) {
            double process = ((double) (currentTime - this.animateScoreStart)) / 2_500D;
            double preScore = score - this.animateScoreChange * 1D;
            double currentScore = score * 1D;
            double progress = Math.pow(process, 0.4);
            double lerpScore = class_3532.method_15390(preScore, currentScore, progress);

            score = (int) lerpScore;
        } else if (hasScoreAnimate()) {
            score = score - this.animateScoreChange;
        }

        // Tested against the plain getScore rather than the animated value, so a hidden or
        // suppressed score yields UNRATED "???" whatever was computed above.
        if (this.getScore() == -1) return new class_3545<>(PlayerRank.UNRATED, new class_2585("???").method_27692(class_124.field_1080));

        PlayerRank rank = PlayerRank.fromScore(score);
        // The styled name sits inside an unstyled empty parent, so the appends in
        // renderScoreAndTier attach to that parent rather than to the styled name.
        return new class_3545<>(rank, new class_2585("").method_10852(new class_2585(rank.getFullName()).method_27692(rank.getFormatting())));
    }

    /**
     * Uses the display-aware getters, so a hidden player is written with the placeholder nickname,
     * score -1 and isSpectator false, but with the real UUID from getUuid. A null twitchName is
     * written as JSON null.
     */
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid", getUuid().toString());
        jsonObject.addProperty("nickname", getNickname());
        jsonObject.addProperty("score", getScore());
        jsonObject.addProperty("status", getCurrentStatus().name());
        jsonObject.addProperty("isSpectator", isSpectatorAccount());
        jsonObject.addProperty("twitchName", getTwitchName());
        return jsonObject;
    }

    /**
     * ONLINE, FORFEITED and COMPLETED report isOnline true; the other three report false.
     */
    public enum Status {
        OFFLINE(false),
        ONLINE(true),
        FORFEITED(true),
        COMPLETED(true),
        DISCONNECTED(false),
        LEAVE(false);

        private final boolean online;
        Status(boolean isOnline) {
            this.online = isOnline;
        }

        public boolean isOnline() {
            return online;
        }
    }
}
