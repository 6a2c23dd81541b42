// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.PlayerListHud (intermediary class_355).
// The tab list: header, the players of the connection (names and scores) and footer, recorded as drawn text.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Draws one column of players sorted by profile name only; Minecraft's tab list puts spectators
 * last, groups by team and draws a grid with heads and latency icons.
 */
public class class_355 extends class_332 {
    private final class_310 client;
    private final class_329 inGameHud;
    private class_2561 header;
    private class_2561 footer;

    public class_355(class_310 client, class_329 inGameHud) {
        this.client = client;
        this.inGameHud = inGameHud;
    }

    /** getPlayerName */
    public class_2561 method_1918(class_640 entry) {
        // Always the profile name, where Minecraft prefers the entry's display name.
        return new class_2585(entry.method_2966().getName());
    }

    /** render(matrices, scaledWindowWidth, scoreboard, objective) */
    public void method_1919(class_4587 matrices, int width, class_269 scoreboard, class_266 objective) {
        class_634 handler = this.client.field_1724.field_3944;
        List<class_640> list = new ArrayList<>(handler.method_2880());
        list.sort(Comparator.comparing(entry -> entry.method_2966().getName()));
        int j = 0;
        int k = 0;
        for (class_640 entry : list) {
            int l = this.client.field_1772.method_27525(this.method_1918(entry));
            j = Math.max(j, l);
            if (objective != null) {
                l = this.client.field_1772.method_1727(" " + scoreboard.method_1180(entry.method_2966().getName(), objective).method_1126());
                k = Math.max(k, l);
            }
        }
        int y = 10;
        if (header != null) this.client.field_1772.method_27517(matrices, header, width / 2f, y, 0xFFFFFF);
        for (class_640 entry : list) {
            y += 9;
            this.client.method_1531().method_22813(entry.method_2968());
            this.client.field_1772.method_27517(matrices, this.method_1918(entry), width / 2f - (j + k) / 2f, y, 0xFFFFFF);
            if (objective != null) this.method_1922(objective, y, entry.method_2966().getName(), width / 2 - (j + k) / 2 + j, width / 2 + (j + k) / 2, entry, matrices);
        }
        if (footer != null) this.client.field_1772.method_27517(matrices, footer, width / 2f, y + 9, 0xFFFFFF);
    }

    /** renderScoreboardObjective(objective, y, player, startX, endX, entry, matrices) */
    private void method_1922(class_266 objective, int y, String player, int startX, int endX, class_640 entry, class_4587 matrices) {
        // Always text; Minecraft draws hearts for heart-type objectives.
        int score = objective.method_1117().method_1180(player, objective).method_1126();
        String string = class_124.field_1054 + "" + score;
        this.client.field_1772.method_1720(matrices, string, endX - this.client.field_1772.method_1727(string), y, 0xFFFFFF);
    }

    /** setFooter */
    public void method_1924(class_2561 footer) {
        this.footer = footer;
    }

    /** setHeader */
    public void method_1925(class_2561 header) {
        this.header = header;
    }
}
