/*
 * Shows the end-of-match result screen. The screen fades to black over two seconds and back over
 * the next two, and once the first two seconds are up it draws the member list, title, seed and
 * final time. Its buttons leave the world, spectate it or queue again, and all of them go through
 * exitMatch. exitMatch disables every button and either restarts a private room or clears the
 * stored match and sends "match_leave". It then waits on a background thread for
 * MCSREloProject.QUEUE_AVAILABLE before running the follow-up on the client thread. All timing is
 * measured from startTime, which the constructor sets once.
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
     * Set only in the constructor and not in method_25426, so re-running init keeps the fade, the
     * countdown and the auto-press on their original schedule.
     */
    private final long startTime;
    private class_4185 likeButton, dislikeButton, doneButton;

    public MatchResultScreen(MatchInfo matchInfo) {
        super(EloMenuScreen.create(), new class_2588("projectelo.title.match_result"));

        // The result is also required here because render, click and the seed checks all call
        // getResult() without a null check.
        this.matchInfo = Objects.requireNonNull(matchInfo);
        Objects.requireNonNull(matchInfo.getResult());

        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Client settings are changed only when a client is attached; the widgets below are
        // created either way.
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
            this.field_22787.field_1690.field_1880 = false;
        }

        // Registered as a child so it gets input. It is filled with players minus spectators, so
        // spectators get no row.
        this.memberListWidget = this.method_25429(new MatchResultMemberListWidget(this.field_22787, this, this.matchInfo));
        this.memberListWidget.updatePlayerList(this.matchInfo.getPlayersWithoutSpectators());

        // Every handler first disables all buttons so a second click cannot start another exit.
        // Passing null makes exitMatch fall back to opening the Elo menu.
        this.doneButton = this.method_25411(new class_4185(this.field_22789 - 210, this.field_22790 - 30, 200, 20, class_5244.field_24334, (button) -> {
            this.field_22791.forEach(scButton -> scButton.field_22763 = false);
            ClientUtils.leaveWorld();

            this.exitMatch(null);
        }));
        // Spectate does not leave the world. Its follow-up closes this screen and then, only with
        // an integrated server running, changes a player-list setting, re-reads the local player's
        // permission level from the server and resends command data to each player. The re-read
        // comes after the setting change.
        this.method_25411(new class_4185(this.field_22789 - 210, this.field_22790 - 52, 98, 20, new class_2588("projectelo.button.spectate_world"), (button) -> {
            this.field_22791.forEach(scButton -> scButton.field_22763 = false);
            this.exitMatch(() -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(null);    // Close "Match Result" screen

                    class_1132 server = this.field_22787.method_1576();
                    if (server != null) {
                        server.method_3760().method_14607(true);

                        if (this.field_22787.field_1724 != null) {
                            this.field_22787.field_1724.method_3147(server.method_3835(this.field_22787.field_1724.method_7334()));
                        }

                        for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
                            server.method_3734().method_9241(serverPlayerEntity);
                        }
                    }
                }
            });
        })).field_22763 = this.matchInfo.getMatchType() != MatchType.PRIVATE;
        // Leaves the world first, then the follow-up queues again for the same match type once
        // exitMatch sees the queue is available.
        this.method_25411(new class_4185(this.field_22789 - 108, this.field_22790 - 52, 98, 20, new class_2588("projectelo.button.find_new_match"), (button) -> {
            this.field_22791.forEach(scButton -> scButton.field_22763 = false);

            ClientUtils.leaveWorld();

            this.exitMatch(() -> MatchRoomScreen.makeQueue(this.field_22787, this.matchInfo.getMatchType(), EloMenuScreen.create(), null));
        })).field_22763 = this.matchInfo.getMatchType() != MatchType.PRIVATE;

        // Vote buttons exist only for random seeds. They sit around three-quarter width: with
        // width 400, like is at x 279 and dislike at x 301, each 20 px wide with a 1 px gap. A
        // vote disables both buttons, so each screen instance sends one "seed_vote": 1 for like, 0
        // for dislike.
        if (!this.matchInfo.getOption().isSetSeed()) {
            this.likeButton = this.method_25411(new class_4185(this.field_22789 * 3 / 4 - 21, 26, 20, 20, new class_2585("▲").method_27695(class_124.field_1060, class_124.field_1067), (widget) -> {
                this.likeButton.field_22763 = this.dislikeButton.field_22763 = false;
                EloWebSocket.getInstance().send("seed_vote", 1);
            }, (widget, matrices, x, y) -> this.method_25424(matrices, new class_2588("projectelo.tooltip.seed_vote.like"), x, y)));
            this.dislikeButton = this.method_25411(new class_4185(this.field_22789 * 3 / 4 + 1, 26, 20, 20, new class_2585("▼").method_27695(class_124.field_1061, class_124.field_1067), (widget) -> {
                this.likeButton.field_22763 = this.dislikeButton.field_22763 = false;
                EloWebSocket.getInstance().send("seed_vote", 0);
            }, (widget, matrices, x, y) -> this.method_25424(matrices, new class_2588("projectelo.tooltip.seed_vote.dislike"), x, y)));
        }

        // Width is 35% of the screen, with integer halving first: for width 427, 213 * 0.7 =
        // 149.1, which truncates to 149. The chat gets initial focus.
        this.matchChatWidget = this.method_25429(new MatchChatWidget(this.field_22793, 10, this.field_22790 - 27, (int)(this.field_22789 / 2 * 0.7), this));
        this.method_20085(this.matchChatWidget);
    }

    /**
     * The requeue value runs only after the queue becomes available. null means "open the Elo
     * menu". With no client attached, nothing runs at all, not even the follow-up.
     */
    public void exitMatch(Runnable requeue) {
        Runnable finalRequeue = (requeue != null) ? requeue : () -> {
            if (this.field_22787 != null) this.field_22787.method_1507(EloMenuScreen.create());
        };

        // Repeated here for callers that are not the button handlers, such as the tick auto-press.
        for (class_339 button : this.field_22791)
            button.field_22763 = false;

        if (this.field_22787 != null) {
            // A pending RUNNABLE_AFTER_MATCH takes priority. It runs once and is cleared, and then
            // neither the restart nor "match_leave" happens.
            if (MCSREloProject.RUNNABLE_AFTER_MATCH == null) {
                // A private match that still has stored match info goes back to its room. A fresh
                // MatchInfo is built from the same code, players, host, replay key and option, and
                // the method returns early, so the follow-up is never scheduled.
                if (this.matchInfo.getMatchType() == MatchType.PRIVATE && MCSREloProject.getMatchInfo().isPresent()) {
                    this.matchInfo.refreshOnlinePlayers();

                    MCSREloProject.setMatchInfo(new MatchInfo(this.matchInfo.getMatchType(), this.matchInfo.getMatchCode(), this.matchInfo.getPlayers(), this.matchInfo.getHost(), this.matchInfo.getReplay().getSymmetricKey(), this.matchInfo.getOption()));
                    this.field_22787.method_1507(new MatchRoomScreen(this.matchInfo.getMatchType(), EloMenuScreen.create(), null, true));

                    EloWebSocket.getInstance().sendSingle("match_restart_idle");

                    return;
                } else {
                    MCSREloProject.clearMatchInfo();
                    EloWebSocket.getInstance().sendSingle("match_leave");
                }
            } else {
                MCSREloProject.RUNNABLE_AFTER_MATCH.run();
                MCSREloProject.RUNNABLE_AFTER_MATCH = null;
            }

            // Polls on a pool thread so the client thread is not blocked, parking 100,000 ns (0.1
            // ms) per pass. The follow-up is handed to the client's executor because screen
            // changes must happen there. If the flag never turns true, the loop never ends.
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
        // Reports true only after the 2,000 ms fade-in has passed.
        return System.currentTimeMillis() - this.startTime > 2000;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        try {
            if (this.field_22787 == null) {
                return;
            }

            long duration = System.currentTimeMillis() - this.startTime;

            RenderSystem.enableBlend();
            RenderSystem.pushMatrix();

            // Content is skipped for the first 2,000 ms, while the overlay is still darkening to
            // black.
            if (duration > 2000) {
                this.memberListWidget.method_25394(matrices, mouseX, mouseY, delta);

                if (this.matchInfo.getMatchType() == MatchType.PRIVATE) {
                    // The cast applies to duration before the division, so this is whole seconds.
                    // At 5,300 ms it shows " (9)", and Math.max keeps it at 0 after 14 s, matching
                    // the auto-press in method_25393.
                    this.doneButton.method_25355(new class_2585("").method_10852(class_5244.field_24334).method_27693(String.format(" (%s)", Math.max(0, 14 - (int)duration / 1000))));
                }
                super.method_25394(matrices, mouseX, mouseY, delta);

                method_27534(matrices, this.field_22793, this.field_22785.method_27662().method_27695(class_124.field_1054, class_124.field_1067),this.field_22789 / 4, 12, 0xFFFFFF);
                // The seed and its copy tooltip are drawn only when the result has a seed, as the
                // click handler copies only then.
                if (this.matchInfo.getResult().getSeed().isPresent()) {
                    String seed = this.matchInfo.getResult().getSeed().get();
                    class_2561 seedText = new class_2585("Seed: ").method_10852(new class_2585(seed).method_27692(class_124.field_1073));
                    method_27534(matrices, this.field_22793, seedText, this.field_22789 * 3 / 4, 12, 0xFFFFFF);

                    int seedTextWidth = this.field_22793.method_27525(seedText);
                    // This hit box matches the one in method_25402: centred on three-quarter
                    // width, half the text width each side, rows 12 to 20. The tooltip shows
                    // exactly where a click copies.
                    if (mouseX >= this.field_22789 * 3 / 4 - seedTextWidth / 2 && mouseX < this.field_22789 * 3 / 4 + seedTextWidth / 2 && mouseY >= 12 && (mouseY < 21)) {
                        this.method_25424(matrices, new class_2588("projectelo.tooltip.copy_seed"), mouseX, mouseY);
                    }
                }

                // Drawn below the title at y 32. The time is getFinalTimeAtFirst formatted by
                // SpeedRunIGT's timer utilities.
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": ").method_10852(new class_2585(InGameTimerUtils.timeToStringFormat(this.matchInfo.getResult().getFinalTimeAtFirst())).method_27695(class_124.field_1067, class_124.field_1054)), this.field_22789 / 4, 32, 0xFFFFFF);
            }
            RenderSystem.popMatrix();
            RenderSystem.pushMatrix();

            // The overlay is drawn after the content so it covers it. At 500 ms alpha is
            // lerp(0.25, 0, 255) = 63. At 3,000 ms alpha is 255 - 127.5, truncated to 127. From
            // 4,000 ms on, no overlay is drawn.
            if (duration <= 2000) {
                int alpha = (int)class_3532.method_16439((duration) / 2000.0f, 0, 255);
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);

                method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            } else if (duration < 4000) {
                int alpha = (int)(255 - class_3532.method_16439((duration - 2000) / 2000.0f, 0, 255));
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);

                method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            }
            RenderSystem.popMatrix();

            // The chat is drawn after the overlay, so it is never darkened.
            this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);

            RenderSystem.disableBlend();
        } catch (Throwable e) {
            class_310.method_1551().method_1566().method_1999(new MessageToast("Error occurred! Please send your crash log file on discord server"));
            e.printStackTrace();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22787 != null) {
            // Only button 0 copies the seed. The click always reaches super as well, so buttons
            // under the cursor still respond.
            if (button == 0 && this.matchInfo.getResult().getSeed().isPresent()) {
                String seed = this.matchInfo.getResult().getSeed().get();
                class_2561 seedText = new class_2585("Seed: ").method_10852(new class_2585(seed).method_27692(class_124.field_1073));
                int seedTextWidth = this.field_22793.method_27525(seedText);
                if (mouseX >= this.field_22789 * 3 / 4f - seedTextWidth / 2f && mouseX < this.field_22789 * 3 / 4f + seedTextWidth / 2f && mouseY >= 12 && (mouseY < 21)) {
                    this.field_22787.field_1774.method_1455(seed);
                    this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied_seed")));
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25393() {
        // The chat widget ticks before the screen's own tick.
        this.matchChatWidget.method_1865();
        super.method_25393();

        long duration = System.currentTimeMillis() - this.startTime;
        // After 14 s in a private match, the done button presses itself. Because its handler
        // disables every button, the active check stops this from firing on later ticks.
        if (duration > 14000 && this.doneButton.field_22763 && this.matchInfo.getMatchType() == MatchType.PRIVATE) {
            this.doneButton.method_25306();
        }
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

}
