// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.hud.InGameHud (intermediary class_329).
// Holds the chat, player list and spectator HUDs and the title; rendering records the shown texts.
package net.minecraft;

import java.util.UUID;

public class class_329 extends class_332 {
    private final class_310 client;
    private final class_338 chatHud;
    private final class_355 playerListHud;
    private final class_365 spectatorHud;
    private int ticks;
    private class_2561 title;
    private class_2561 subtitle;
    private int titleTotalTicks;
    private int titleFadeInTicks = 10;
    private int titleRemainTicks = 70;
    private int titleFadeOutTicks = 20;
    /** whether the player list key (Tab) is held */
    public boolean playerListKeyDown;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
        this.playerListHud = new class_355(client, this);
        this.spectatorHud = new class_365(client);
    }

    /** render */
    public void method_1753(class_4587 matrices, float tickDelta) {
        if (client.field_1690.field_1842) return;
        if (title != null && titleTotalTicks > 0) {
            client.field_1772.method_27517(matrices, title, 0.0F, 0.0F, 0xFFFFFF);
            if (subtitle != null) client.field_1772.method_27517(matrices, subtitle, 0.0F, 10.0F, 0xFFFFFF);
        }
        if (client.field_1724 != null && client.field_1724.method_7325()) spectatorHud.render(matrices, tickDelta);
        chatHud.method_1805(matrices, ticks);
        if (playerListKeyDown && client.field_1724 != null) {
            // no scoreboard objective is shown in the list slot, so the list has no score column
            playerListHud.method_1919(matrices, client.method_22683().method_4486(), null, null);
        }
    }

    /** tick */
    public void method_1742() {
        ticks++;
        if (titleTotalTicks > 0 && --titleTotalTicks <= 0) {
            title = null;
            subtitle = null;
        }
    }

    /** setTitles(title, subtitle, fadeIn, stay, fadeOut): a null title with a null subtitle and zero times clears */
    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int remainTicks, int fadeOutTicks) {
        if (title == null && subtitle == null && fadeInTicks < 0 && remainTicks < 0 && fadeOutTicks < 0) {
            this.title = null;
            this.subtitle = null;
            this.titleTotalTicks = 0;
            return;
        }
        if (title != null) {
            this.title = title;
            this.titleTotalTicks = titleFadeInTicks + titleRemainTicks + titleFadeOutTicks;
            return;
        }
        if (subtitle != null) {
            this.subtitle = subtitle;
            return;
        }
        if (fadeInTicks >= 0) titleFadeInTicks = fadeInTicks;
        if (remainTicks >= 0) titleRemainTicks = remainTicks;
        if (fadeOutTicks >= 0) titleFadeOutTicks = fadeOutTicks;
        if (titleTotalTicks > 0) titleTotalTicks = titleFadeInTicks + titleRemainTicks + titleFadeOutTicks;
    }

    /** addChatMessage(type, message, senderUuid) */
    public void method_1755(class_2556 type, class_2561 message, UUID senderUuid) {
        chatHud.method_1812(message);
    }

    /** getChatHud */
    public class_338 method_1743() {
        return chatHud;
    }

    /** getTicks */
    public int method_1738() {
        return ticks;
    }

    /** getPlayerListHud */
    public class_355 method_1750() {
        return playerListHud;
    }

    /** getSpectatorHud */
    public class_365 method_1739() {
        return spectatorHud;
    }
}
