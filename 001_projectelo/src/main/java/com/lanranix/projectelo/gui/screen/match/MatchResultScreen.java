/*
 * Shows the end-of-match result: for the first 2000 ms a black overlay fades in, then the member
 * list, title, seed and final time are drawn while the overlay fades back out over the next 2000
 * ms, and the chat widget is drawn throughout. The done, spectate and find-new-match buttons each
 * disable every button and then go through exitMatch. exitMatch either rebuilds a private room,
 * runs a pending after-match action, or clears the match and tells the server. In the last two
 * cases a background task waits for MCSREloProject.QUEUE_AVAILABLE before running the follow-up on
 * the client executor. In private matches the done label counts down and the done button is
 * pressed automatically after 14 seconds.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.MatchChatWidget;
import com.lanranix.projectelo.gui.widget.MatchResultMemberListWidget;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.class_1074;
import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;

public class MatchResultScreen extends EloScreen {
    private final MatchInfo matchInfo;
    private MatchResultMemberListWidget memberListWidget;
    private MatchChatWidget matchChatWidget;

    /**
     * Wall-clock creation time in ms. The fade, the method_25421 result, the countdown label and
     * the automatic press are all measured from it, and re-running method_25426 does not reset it.
     */
    private final long startTime;

    private class_4185 likeButton;

    private class_4185 dislikeButton;

    private class_4185 doneButton;

    public MatchResultScreen(MatchInfo matchInfo) {
        super(EloMenuScreen.create(), new class_2588("projectelo.title.match_result"));
        // Fails at construction on a missing match or result, because rendering and click handling
        // call getResult() with no null checks.
        this.matchInfo = Objects.requireNonNull(matchInfo);
        Objects.requireNonNull(matchInfo.getResult());

        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
            this.field_22787.field_1690.field_1880 = false;
        }

        // The member list is stored so that the render method can draw it itself, and only once
        // the 2000 ms fade-in is over.
        this.memberListWidget = this.method_25429(new MatchResultMemberListWidget(this.field_22787, this, this.matchInfo));
        this.memberListWidget.updatePlayerList(this.matchInfo.getPlayers());

        // Done disables every button so a second click cannot start another exit, leaves the
        // world, and passes null so exitMatch falls back to opening a fresh menu screen.
        this.doneButton = this.method_25411(
                new class_4185(this.field_22789-210, this.field_22790-30, 200, 20, class_5244.field_24334, button -> {
                    this.field_22791.forEach(screenButton -> screenButton.field_22763 = false);
                    ClientUtils.leaveWorld();
                    exitMatch(null);
                })
        );

        // Spectate keeps the world. Its follow-up clears the screen and, when the integrated
        // server exists, applies updates through the server's player list for the local player and
        // for every server player. The field_22763 assignment on the returned button enables it
        // only outside private matches.
        this.method_25411(new class_4185(this.field_22789 - 210, this.field_22790 - 52, 98, 20, new class_2588("projectelo.button.spectate_world"), button -> {
            this.field_22791.forEach(screenButton -> screenButton.field_22763 = false);
            exitMatch(() -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(null);
                    class_1132 server = this.field_22787.method_1576();
                    if (server != null) {
                        server.method_3760().method_14607(true);
                        if (this.field_22787.field_1724 != null) this.field_22787.field_1724.method_3147(server.method_3835(this.field_22787.field_1724.method_7334()));
                        for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
                            server.method_3734().method_9241(serverPlayerEntity);
                        }
                    }
                }
            });
        })).field_22763 = this.matchInfo.getMatchType() != MatchType.PRIVATE;

        // Leaves the world, then, once queueing is available, calls MatchRoomScreen.makeQueue with
        // the same match type. Like spectate, it is enabled only for non-private matches.
        this.method_25411(new class_4185(this.field_22789 - 108, this.field_22790 - 52, 98, 20, new class_2588("projectelo.button.find_new_match"), button -> {
            this.field_22791.forEach(screenButton -> screenButton.field_22763 = false);
            ClientUtils.leaveWorld();
            exitMatch(() -> MatchRoomScreen.makeQueue(field_22787, matchInfo.getMatchType(), EloMenuScreen.create(), null));
        })).field_22763 = this.matchInfo.getMatchType() != MatchType.PRIVATE;

        // Seed voting appears only when the match had no set seed. Each vote sends 1 (like) or 0
        // (dislike) as "seed_vote" and disables both buttons, so these buttons can send only one
        // vote.
        if (!this.matchInfo.getOption().isSetSeed()) {
            // The pair sits around three quarters of the width. With width 400, like spans x 279
            // to 299 and dislike spans 301 to 321, leaving a 2-pixel gap at 300.
            this.likeButton = this.method_25411(new class_4185(this.field_22789 * 3 / 4 - 21, 26, 20, 20,
                    new class_2585("▲").method_27695(class_124.field_1060, class_124.field_1067), button -> {
                likeButton.field_22763 = false;
                dislikeButton.field_22763 = false;
                EloWebSocket.getInstance().send("seed_vote", 1);
            }, (buttonWidget, matrixStack, x, y) -> {
                this.method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.like"), x, y);
            }));
            this.dislikeButton = this.method_25411(new class_4185(this.field_22789 * 3 / 4 + 1, 26, 20, 20,
                    new class_2585("▼").method_27695(class_124.field_1061, class_124.field_1067), button -> {
                likeButton.field_22763 = false;
                dislikeButton.field_22763 = false;
                EloWebSocket.getInstance().send("seed_vote", 0);
            }, (buttonWidget, matrixStack, x, y) -> {
                this.method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.dislike"), x, y);
            }));
        }

        // The chat box is 70% of half the screen width, so a width of 400 gives (200 * 0.7) = 140
        // pixels. It sits 27 pixels above the bottom.
        this.matchChatWidget = this.method_25429(new MatchChatWidget(field_22793, 10, this.field_22790 - 27, (int) ((this.field_22789 / 2) * 0.7), this));
        this.method_20085(this.matchChatWidget);
    }

    /**
     * A null requeue defaults to opening a new EloMenuScreen. Nothing at all happens unless
     * field_22787 is set, and the private-room branch returns without running any follow-up.
     */
    public void exitMatch(Runnable requeue) {
        final Runnable finalRequeue = requeue != null ? requeue : () -> {
            if (this.field_22787 != null) this.field_22787.method_1507(EloMenuScreen.create());
        };

        for (class_339 button : this.field_22791) {
            button.field_22763 = false;
        }

        if (this.field_22787 != null) {
            // A pending RUNNABLE_AFTER_MATCH takes priority. It runs once and is cleared, and in
            // that case the stored match info is neither cleared nor rebuilt and no leave message
            // is sent.
            if (MCSREloProject.RUNNABLE_AFTER_MATCH == null) {
                // A private match that is still registered is restarted rather than left. A new
                // MatchInfo reuses the code, players, host, replay key and options, the room
                // screen is reopened, and "match_restart_idle" is sent.
                if (this.matchInfo.getMatchType() == MatchType.PRIVATE && MCSREloProject.getMatchInfo().isPresent()) { // need to create new private room
                    this.matchInfo.refreshOnlinePlayers();
                    MCSREloProject.setMatchInfo(new MatchInfo(this.matchInfo.getMatchType(), this.matchInfo.getMatchCode(), this.matchInfo.getPlayers(), this.matchInfo.getHost(), this.matchInfo.getReplay().getSymmetricKey(), this.matchInfo.getOption()));
                    this.field_22787.method_1507(new MatchRoomScreen(this.matchInfo.getMatchType(), EloMenuScreen.create(),null, true));
                    EloWebSocket.getInstance().sendSingle("match_restart_idle");
                    return;
                } else {
                    // The match is dropped locally before "match_leave" is sent.
                    MCSREloProject.clearMatchInfo();
                    EloWebSocket.getInstance().sendSingle("match_leave");
                }
            } else {
                MCSREloProject.RUNNABLE_AFTER_MATCH.run();
                MCSREloProject.RUNNABLE_AFTER_MATCH = null;
            }

            // Polls QUEUE_AVAILABLE off the client thread, yielding and parking for about 0.1 ms
            // each loop. It then hands the follow-up to the client's execute method, so screen
            // changes run on the client thread.
            CompletableFuture.runAsync(() -> {
                while (!MCSREloProject.QUEUE_AVAILABLE) {
                    Thread.yield();
                    LockSupport.parkNanos("waiting for ready to requeue", 100000);
                }
                class_310.method_1551().execute(finalRequeue);
            });
        }
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        // Becomes true only when more than 2000 ms have passed, which is the moment the fade-in
        // ends and the result content starts to be drawn.
        return System.currentTimeMillis() - startTime > 2000;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Any exception during a frame is caught, shown as a toast and printed, so it does not
        // propagate out of rendering.
        try {
            if (this.field_22787 == null) return;
            final long duration = System.currentTimeMillis() - startTime;

            RenderSystem.enableBlend();
            RenderSystem.pushMatrix();
            {
                // Result content is drawn only after 2000 ms, beneath the overlay that is then
                // fading out.
                if (duration > 2000) {
                    this.memberListWidget.method_25394(matrices, mouseX, mouseY, delta);

                    // For private matches the done label shows 14 - elapsed whole seconds, floored
                    // at 0. At 5300 ms it reads " (9)", and this matches the automatic press at
                    // 14000 ms in method_25393.
                    if (this.matchInfo.getMatchType() == MatchType.PRIVATE)
                        this.doneButton.method_25355(new class_2585("").method_10852(class_5244.field_24334).method_27693(String.format(" (%s)", Math.max(0, 14-(int) duration/1000))));

                    super.method_25394(matrices, mouseX, mouseY, delta);

                    this.method_27534(matrices, this.field_22793, this.field_22785.method_27662().method_27695(class_124.field_1054, class_124.field_1067), this.field_22789 / 4, 12, 0xFFFFFF);

                    // A result without a seed shows no seed.
                    if (matchInfo.getResult().getSeed().isPresent()) {
                        String seed = matchInfo.getResult().getSeed().get();
                        class_2561 seedText = new class_2585("Seed: ").method_10852(new class_2585(seed).method_27692(class_124.field_1073));
                        this.method_27534(matrices, this.field_22793, seedText, this.field_22789 * 3 / 4, 12, 0xFFFFFF);
                        // The hover area is the measured text width centred at three quarters
                        // across, for y 12 to 20. method_25402 tests the same area to copy the
                        // seed.
                        int seedTextWidth = this.field_22793.method_27525(seedText);
                        if (mouseX >= this.field_22789 * 3 / 4 - (seedTextWidth / 2) && mouseX < this.field_22789 * 3 / 4 + (seedTextWidth / 2)
                                && mouseY >= 12 && mouseY < 21) {
                            this.method_25424(matrices, new class_2588("projectelo.tooltip.copy_seed"), mouseX, mouseY);
                        }
                    }

                    // The final time comes from getFinalTimeAtFirst and is formatted by the
                    // SpeedRunIGT timer utility under the title.
                    this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time")
                            .method_27693(": ").method_10852(new class_2585(InGameTimerUtils.timeToStringFormat(this.matchInfo.getResult().getFinalTimeAtFirst())).method_27695(class_124.field_1067, class_124.field_1054)), this.field_22789 / 4, 32, 0xFFFFFF);
                }
            }
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            // Overlay alpha ramps from 0 to 255 up to 2000 ms, so 1000 ms gives 127. It then ramps
            // back down until 4000 ms, so 3000 ms gives (int)(255 - 127.5) = 127. After 4000 ms no
            // overlay is drawn.
            if (duration <= 2000) {
                int alpha = (int) class_3532.method_16439(duration / 2000f, 0, 255);
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
                method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            } else if (duration < 4000) {
                int alpha = (int) (255-class_3532.method_16439((duration-2000) / 2000f, 0, 255));
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
                method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            }
            RenderSystem.popMatrix();

            // Chat is drawn after the overlay, so it stays visible during the whole fade.
            this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);
            RenderSystem.disableBlend();

        } catch (Throwable e) {
            class_310.method_1551().method_1566().method_1999(new MessageToast("Error occurred! Please send your crash log file on discord server"));
            e.printStackTrace();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Left clicks only. The seed text is rebuilt just to measure its width, and a hit copies
        // the raw seed, without "Seed: ", through field_1774.method_1455 and shows a toast. The
        // click is always passed on to super afterwards.
        if (this.field_22787 != null && button == 0 && this.matchInfo.getResult().getSeed().isPresent()) { // copy seed feature
            String seed = this.matchInfo.getResult().getSeed().get();
            class_2561 seedText = new class_2585("Seed: ").method_10852(new class_2585(seed).method_27692(class_124.field_1073));
            int seedTextWidth = this.field_22793.method_27525(seedText);
            if (mouseX >= this.field_22789 * 3 / 4.0f - (seedTextWidth / 2f) && mouseX < this.field_22789 * 3 / 4.0f + (seedTextWidth / 2f)
                    && mouseY >= 12 && mouseY < 21) {
                this.field_22787.field_1774.method_1455(seed);
                this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied_seed")));
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25393() {
        // The chat widget is ticked before the screen itself each tick.
        this.matchChatWidget.method_1865();
        super.method_25393();

        final long duration = System.currentTimeMillis() - this.startTime;
        // In private matches the done button is pressed at 14000 ms if it is still active. Its
        // action disables it, so the automatic press fires only once.
        if (duration > 14000 && this.doneButton.field_22763 && this.matchInfo.getMatchType() == MatchType.PRIVATE) this.doneButton.method_25306();
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }
}
