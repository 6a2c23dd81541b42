/*
 * Draws a line chart of a player's rating after each match, in the order the match list gives,
 * with min and max labels, one coloured segment per step and one square per match. updateMatchList
 * builds an immutable Point list and swaps it in through a volatile field. Render copies that
 * field to a local first, so it works on one snapshot. Each render also picks the point nearest
 * the mouse by x and stores its tooltip lines, which the owner reads afterwards through
 * getTargetToolTip.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

import org.jetbrains.annotations.Nullable;

/**
 * Line chart of a player's Elo after each of their recent matches, oldest on the left. Hovering
 * near a point gives a tooltip with the match's date, the Elo change, the opponents and the match
 * type. The match list may be set from another thread.
 */
public class EloChangeChartWidget extends class_332 implements class_4068 {
    /**
     * One plotted match: the rating after the match and the signed change that produced it.
     */
    private static final class Point {
        private final MatchResult match;
        private final int elo;
        private final int change;

        private Point(MatchResult match, int elo, int change) {
            this.match = match;
            this.elo = elo;
            this.change = change;
        }
    }

    private final class_327 textRenderer;
    /**
     * Volatile because updatePos and updateMatchList may be called from a thread other than the
     * one rendering.
     */
    private volatile int x, y, width, height;
    private volatile UUID uuid = null;
    private volatile List<Point> points = ImmutableList.of();
    /**
     * Reset to null at the start of every render, so it only ever holds the result of the latest
     * frame.
     */
    private List<class_5348> targetToolTip = null;

    public EloChangeChartWidget(int x, int y, int width, int height, class_327 textRenderer) {
        this.textRenderer = textRenderer;
        this.updatePos(x, y, width, height);
    }

    public void updatePos(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps one point per match where the player's score change is known: the score before the
     * match plus the change. A score of -1 means unknown and is skipped.
     */
    public void updateMatchList(UUID uuid, List<MatchResult> results) {
        List<Point> list = Lists.newArrayList();
        for (MatchResult result : results) {
            for (MatchResult.ScoreChange scoreChange : result.getScoreChanges()) {
                PlayerInfo playerInfo = scoreChange.getPlayerInfo();
                // Entries with no player info, entries for other players, and entries with an
                // unknown score are skipped. The break keeps at most one point per match.
                if (playerInfo == null || !uuid.equals(playerInfo.getUuid()) || scoreChange.getScore() == -1) continue;
                // For example, a score of 1200 with a change of -15 plots at 1185.
                list.add(new Point(result, scoreChange.getScore() + scoreChange.getChange(), scoreChange.getChange()));
                break;
            }
        }
        this.uuid = uuid;
        // Each call replaces the whole list with an immutable copy, so a render already holding
        // the old list is unaffected.
        this.points = ImmutableList.copyOf(list);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.targetToolTip = null;
        List<Point> points = this.points;
        // With no points, nothing is drawn and no tooltip is set.
        if (points.isEmpty()) return;

        int min = points.stream().mapToInt(point -> point.elo).min().getAsInt();
        int max = points.stream().mapToInt(point -> point.elo).max().getAsInt();
        // A flat series would make max - min zero in the y formula below. Widening it by 10 on
        // each side centres the line: all points at 1500 give a range of 1490..1510.
        if (min == max) {
            min -= 10;
            max += 10;
        }

        String maxLabel = String.valueOf(max), minLabel = String.valueOf(min);
        // The plot area starts after the wider of the two labels plus 6 pixels; if the widget is
        // too small to leave any area, nothing is drawn.
        int left = this.x + Math.max(this.textRenderer.method_1727(maxLabel), this.textRenderer.method_1727(minLabel)) + 6;
        int right = this.x + this.width - 4;
        int top = this.y + 6;
        int bottom = this.y + this.height - 6;
        if (right <= left || bottom <= top) return;

        // A translucent backdrop, then guide lines at the max row (top) and the min row (bottom),
        // with their labels raised 4 pixels to sit on the lines.
        method_25294(matrices, this.x, this.y, this.x + this.width, this.y + this.height, 0x40000000);
        RenderUtils.drawLine(matrices, left, top, right, top, 0.5f, 0x60FFFFFF);
        RenderUtils.drawLine(matrices, left, bottom, right, bottom, 0.5f, 0x60FFFFFF);
        this.textRenderer.method_1729(matrices, maxLabel, this.x + 2, top - 4, 0xAAAAAA);
        this.textRenderer.method_1729(matrices, minLabel, this.x + 2, bottom - 4, 0xAAAAAA);

        // With one point it sits in the middle; otherwise the points spread evenly from left to
        // right.
        float[] pointX = new float[points.size()];
        float[] pointY = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            // With left 40, right 240 and five points, x is 40, 90, 140, 190, 240. y is linear in
            // rating: with min 1400, max 1600, top 6 and bottom 106, a rating of 1500 lands at 56.
            pointX[i] = points.size() == 1 ? (left + right) / 2f : left + (right - left) * i / (float) (points.size() - 1);
            pointY[i] = bottom - (bottom - top) * (points.get(i).elo - min) / (float) (max - min);
        }
        for (int i = 1; i < points.size(); i++) {
            // Each segment takes one colour when the rating rose or held against the previous
            // point, and the other when it fell.
            RenderUtils.drawLine(matrices, pointX[i - 1], pointY[i - 1], pointX[i], pointY[i], 1.0f, points.get(i).elo >= points.get(i - 1).elo ? 0xFF55FF55 : 0xFFFF5555);
        }

        // The hovered point is the nearest one by x while the mouse is over the chart.
        int hovered = -1;
        // Only x decides which point is nearest; because the comparison is strict, the earlier
        // point wins a tie.
        if (mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height) {
            for (int i = 0; i < points.size(); i++) {
                if (hovered == -1 || Math.abs(pointX[i] - mouseX) < Math.abs(pointX[hovered] - mouseX)) hovered = i;
            }
        }
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // The hovered point is drawn as a square 6 pixels wide, the others 4.
            int size = i == hovered ? 3 : 2;
            // Decay takes precedence over forfeit when both are set.
            int color = point.match.isDecay() ? 0xFF808080 : point.match.isForfeit() ? 0xFFFFFF55 : 0xFFFFFFFF;
            method_25294(matrices, (int) pointX[i] - size, (int) pointY[i] - size, (int) pointX[i] + size, (int) pointY[i] + size, color);
        }

        if (hovered != -1) this.targetToolTip = this.createToolTip(points.get(hovered));
    }

    private List<class_5348> createToolTip(Point point) {
        List<class_5348> lines = Lists.newArrayList();
        lines.add(new class_2585(ClientUtils.timeToDateFormat(point.match.getMatchDate())).method_27692(class_124.field_1080));
        lines.add(new class_2585("Elo " + point.elo + " ").method_10852(new class_2585("(" + (point.change >= 0 ? "+" : "") + point.change + ")").method_27692(point.change >= 0 ? class_124.field_1060 : class_124.field_1061)));
        // Opponents are everyone in the match except the charted uuid; the line is left out when
        // none remain.
        String opponents = point.match.getPlayerList().stream().filter(player -> !player.getUuid().equals(this.uuid)).map(PlayerInfo::getNickname).collect(Collectors.joining(", "));
        if (!opponents.isEmpty()) lines.add(new class_2585("vs " + opponents));
        class_5250 typeText = new class_2588(point.match.getMatchType().getKey());
        // Both suffixes can be appended, forfeit before decay.
        if (point.match.isForfeit()) typeText = typeText.method_27693(" - ").method_10852(new class_2588("projectelo.text.match.forfeited"));
        if (point.match.isDecay()) typeText = typeText.method_27693(" - ").method_10852(new class_2588("projectelo.text.match.decay"));
        lines.add(typeText);
        return lines;
    }

    /**
     * The tooltip for the point hovered during the last render, or null.
     */
    public @Nullable List<class_5348> getTargetToolTip() {
        return this.targetToolTip;
    }
}
