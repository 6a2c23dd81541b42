/*
 * Provides a match chat input field that also draws recent chat lines stacked above it. Messages
 * reach a static list, newest first and each with an expiry time, through addSystemChat and
 * addPlayerChat; these can also forward them to field_1705. The list is shared by every instance
 * and emptied by clearChat. A change listener copies typed text into CHAT_CONTEXT so that a new
 * instance can restore the draft, and Enter sends the text over EloWebSocket as the local player's
 * message.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.info.player.PlayerInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3545;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

import org.lwjgl.glfw.GLFW;

public class MatchChatWidget extends class_342 {
    private static final long CHAT_DISPLAY_TIME = 20000;
    
    /**
     * Draft text kept across instances; each widget's change listener sets it, and clearChat
     * empties it.
     */
    public static String CHAT_CONTEXT = "";
    /**
     * Becomes true after the first edit in any instance, and clearChat does not reset it.
     */
    public static boolean CHAT_CONTEXT_WIDGET = false;
    /**
     * The newest entry is at index 0, each paired with the millisecond time at which it expires.
     * Copy-on-write means render iterates a snapshot while entries are added or removed.
     */
    private static final CopyOnWriteArrayList<class_3545<class_2561, Long>> PLAYER_CHAT_LIST = new CopyOnWriteArrayList<>();
    
    
    private final class_327 textRenderer;
    
    public static class_2561 getChatTextFromString(PlayerInfo playerInfo, String message) {
        // The message is formatted with field_1054 for spectator accounts and field_1068
        // otherwise.
        return new class_2588("chat.type.text", playerInfo.getNickname(), message)
                .method_27692(playerInfo.isSpectatorAccount() ? class_124.field_1054 : class_124.field_1068);
    }
    
    public MatchChatWidget(class_327 textRenderer, int x, int y, int width, class_437 screen) {
        super(textRenderer, x, y, width, 15, class_2585.field_24366);
        this.method_1880(256);

        this.textRenderer = textRenderer;
        
        this.method_1863(msg -> {
            CHAT_CONTEXT = msg;
            CHAT_CONTEXT_WIDGET = true;
        });

        // The draft is restored when no edit has been made yet, or when the widget sits on an
        // EloScreen; otherwise the field starts empty.
        if (!CHAT_CONTEXT_WIDGET || screen instanceof EloScreen) {
            this.method_1852(CHAT_CONTEXT);
        }
    }

    public static void addSystemChat(class_2561 message, boolean clientUpdate) {
        addChat(class_2556.field_11735, message, class_156.field_25140, clientUpdate);
    }

    public static void addPlayerChat(PlayerInfo playerInfo, String message, boolean clientUpdate) {
        addChat(class_2556.field_11737, getChatTextFromString(playerInfo, message), playerInfo.getUuid(), clientUpdate);
    }
    
    private static void addChat(class_2556 type, class_2561 text, UUID uuid, boolean clientUpdate) {
        // Only one entry is dropped per call, so the list holds at most 13. At 13 entries, index
        // 12 is removed, and adding the new one brings it back to 13.
        if (PLAYER_CHAT_LIST.size() > 12) {
            PLAYER_CHAT_LIST.remove(12);
        }
        // Each line stays visible for CHAT_DISPLAY_TIME, 20 seconds.
        PLAYER_CHAT_LIST.add(0, new class_3545<>(text, System.currentTimeMillis() + CHAT_DISPLAY_TIME));
        // With clientUpdate, the message is also passed to field_1705 with its type and UUID.
        if (clientUpdate) class_310.method_1551().field_1705.method_1755(type, text, uuid);
    }
    
    public static void clearChat() {
        PLAYER_CHAT_LIST.clear();
        // CHAT_CONTEXT_WIDGET stays true, so later widgets outside an EloScreen still skip
        // restoring the draft.
        CHAT_CONTEXT = "";
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A key the inherited handler takes is not checked for Enter, and false is returned either
        // way.
        if (super.method_25404(keyCode, scanCode, modifiers)) return false;
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            String message = this.method_1882().trim();
            MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
                // A message is sent only when it is non-empty and method_25370 is true. When
                // method_25370 is false, Enter calls method_25365(true) instead; a blank message
                // with method_25370 true does nothing. Without match info, Enter is ignored.
                if (!message.isEmpty() && this.method_25370()) {
                    for (PlayerInfo player : matchInfo.getPlayers()) {
                        // The message is added and sent once for each player whose UUID equals
                        // LOCAL_UUID, and the field is cleared even if none matches.
                        if (player.getUuid().equals(MCSREloProject.LOCAL_UUID)) {
                            addPlayerChat(player, message, true);
                            EloWebSocket.getInstance().send("match_chat", message);
                        }
                    }
                    this.method_1852("");
                } else if (!this.method_25370()) this.method_25365(true);
            });
        }
        return false;
    }
    
    @Override
    public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float delta) {
        super.method_25394(matrixStack, mouseX, mouseY, delta);
        
        int chatHeight = 0;
        List<class_5348> totalTextList = Lists.newArrayList();
        for (class_3545<class_2561, Long> textLongPair : PLAYER_CHAT_LIST) {
            List<class_5348> texts = this.textRenderer.method_1728(textLongPair.method_15442(), this.method_1859());
            // Each entry's wrapped lines are added last line first, and index 0 is drawn lowest.
            // So an entry's lines read top to bottom, and the newest entry sits just above the
            // field. Example: a newest entry wrapping into A and B puts B 10 px above the field's
            // top and A 21 px above.
            for (int i = texts.size() -1; i >= 0; i--) {
                class_5348 text = texts.get(i);
                // 11 px per line; the backdrop spans this total height, ending one pixel above the
                // field.
                chatHeight += 11;
                totalTextList.add(text);
            }
        }
        if (chatHeight > 0) {
            class_332.method_25294(matrixStack, this.field_22760, this.field_22761 - chatHeight, this.field_22760 + this.method_25368(), this.field_22761 - 1, class_5253.class_5254.method_27764(100, 0, 0, 0));
            // Expired entries are removed back to front, so a removal never shifts an index still
            // to be checked. Their lines, already gathered above, are still drawn this frame.
            for (int i = PLAYER_CHAT_LIST.size() -1; i >= 0; i--) {
                if (PLAYER_CHAT_LIST.get(i).method_15441() < System.currentTimeMillis()) {
                    PLAYER_CHAT_LIST.remove(i);
                }
            }
            for (int i = 0; i < totalTextList.size(); i++) {
                class_5348 text = totalTextList.get(i);
                this.method_27535(matrixStack, this.textRenderer, text, this.field_22760 + 3, this.field_22761 - (i + 1) * 11 + 1, 16777215);
            }
        }
    }
}
