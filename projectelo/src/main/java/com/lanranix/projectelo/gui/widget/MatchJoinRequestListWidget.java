/*
 * Shows pending match join requests as rows with accept and deny buttons, and answers them over
 * EloWebSocket. onReceivedRequest and onRemovedRequest queue their work on the client's executor,
 * so list changes run there instead of on the caller's thread. A request whose nickname or UUID
 * string is in AutoRequestManager is accepted at once; any other sets hasNew, which the next
 * render clears. A removal that is not a cancellation leaves a message that render draws centred
 * near the bottom for three seconds.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.info.match.MatchJoinRequest;
import com.lanranix.projectelo.interaction.AutoRequestManager;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class MatchJoinRequestListWidget extends class_4265<MatchJoinRequestListWidget.Entry> {
    private final class_437 currentScreen;
    /**
     * Pairs the time in milliseconds when the message was created with its text; null until the
     * first non-cancelled removal.
     */
    private class_3545<Long, class_2561> lastMessage = null;
    private boolean hasNew = false;

    public MatchJoinRequestListWidget(class_310 minecraftClient, class_437 currentScreen) {
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 52, currentScreen.field_22790 - 30, 20);
        this.currentScreen = currentScreen;
    }

    public void onReceivedRequest(MatchJoinRequest request) {
        class_310.method_1551().execute(() -> {
            Entry targetEntry = new Entry(request);
            // The row is added before any auto-accept so that send's tryRemoveRequest finds it and
            // drops it again.
            method_25321(targetEntry);

            if (AutoRequestManager.contains(request.getNickname()) || AutoRequestManager.contains(request.getUuid().toString())) {
                targetEntry.send(true);
            } else {
                hasNew = true;
            }
        });
    }

    public void onRemovedRequest(String nickname, MatchJoinRequest.RemoveReason reason) {
        class_310.method_1551().execute(() -> {
            tryRemoveRequest(nickname);
            if (reason != MatchJoinRequest.RemoveReason.CANCELED) {
                // The translation key ends in the reason's lower-case name, and the nickname is
                // passed as its argument.
                this.lastMessage = new class_3545<>(System.currentTimeMillis(), new class_2588("projectelo.toast.join_request_" + reason.name().toLowerCase(Locale.ROOT), nickname));
            }
        });
    }

    public boolean hasNewRequest() {
        return hasNew;
    }

    /**
     * Removes only the first row whose nickname matches exactly; the break stops iterating the
     * list right after it has been changed.
     */
    public void tryRemoveRequest(String nickname) {
        for (Entry child : this.method_25396()) {
            if (child.request.getNickname().equals(nickname)) {
                this.method_25330(child);
                break;
            }
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);

        // Show the last removal message for three seconds
        if (this.lastMessage != null && this.lastMessage.method_15442() + 3000L > System.currentTimeMillis()) {
            // Centres the text on field_22742: with 300 and a text width of 100, the text starts
            // at 100 and its backdrop spans 96 to 204.
            int textWidth = class_310.method_1551().field_1772.method_27525(this.lastMessage.method_15441());
            class_332.method_25294(matrices, (field_22742 - textWidth) / 2 - 4, field_19086 - 19, (field_22742 - textWidth) / 2 + textWidth + 4, field_19086 - 6, 0x88000000);
            currentScreen.method_27535(matrices, class_310.method_1551().field_1772, this.lastMessage.method_15441(), (field_22742 - textWidth) / 2, field_19086 - 16, 0xFFFFFF);
        }

        // Cleared after every draw, so hasNewRequest reports a new request only until the list is
        // next rendered.
        hasNew = false;
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class Entry extends class_4265.class_4266<Entry> {
        /**
         * The same list serves as this row's children, so both buttons receive input.
         */
        private final List<class_339> buttons = Lists.newArrayList();

        private final MatchJoinRequest request;

        private final FreeSizeButtonWidget acceptButton;
        private final FreeSizeButtonWidget denyButton;

        public Entry(MatchJoinRequest request) {
            this.request = request;

            // Both buttons start at 0,0; render places them every frame.
            this.acceptButton = new FreeSizeButtonWidget(0, 0, 18, 18,
                    new class_2585("\u2714").method_27695(class_124.field_1067, class_124.field_1060),
                    button -> send(true));
            this.buttons.add(this.acceptButton);
            this.denyButton = new FreeSizeButtonWidget(0, 0, 18, 18,
                    new class_2585("\u274c").method_27695(class_124.field_1067, class_124.field_1061),
                    button -> send(false));
            this.buttons.add(this.denyButton);
        }

        public void send(boolean accept) {
            // field_22763 is cleared on both buttons before the answer is sent.
            this.buttons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
            // The answer goes out keyed by nickname, with 1 for accept and 0 for deny, and the row
            // is then removed.
            EloWebSocket.getInstance().send("match_pending_result", this.request.getNickname(), accept ? 1 : 0);
            MatchJoinRequestListWidget.this.tryRemoveRequest(this.request.getNickname());
        }

        public List<? extends class_364> method_25396() {
            return this.buttons;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = class_310.method_1551().field_1772;

            RenderUtils.renderPlayerHead(this.request.getUuid().toString(), matrices, x, y + 2, 16, 16);
            textRenderer.method_1720(matrices, this.request.getNickname(), x + 20, y + 6, 0xFFFFFF);

            // Deny sits at the right edge and is centred vertically; accept sits 4 pixels to its
            // left. With x 10, entryWidth 200 and 18-wide buttons, deny lands at 192 and accept at
            // 170.
            this.denyButton.field_22760 = x + entryWidth - this.denyButton.method_25368();
            this.denyButton.field_22761 = y + (entryHeight - this.denyButton.method_25364()) / 2;
            this.acceptButton.field_22760 = this.denyButton.field_22760 - 4 - this.acceptButton.method_25368();
            this.acceptButton.field_22761 = this.denyButton.field_22761;

            for (class_339 button : this.buttons) {
                button.method_25394(matrices, mouseX, mouseY, tickDelta);
            }
        }

    }
}
