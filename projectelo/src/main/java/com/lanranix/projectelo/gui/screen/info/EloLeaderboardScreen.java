/*
 * Shows one season's leaderboard in a scrolling list widget, with arrow buttons that step one
 * season back or forward. Loading a season sends the request on a background executor. The parsed
 * players are then handed to the client thread, which fills the cached list, the widget and the
 * buttons' on flags. The cached rows, both season numbers and the remembered scroll amount survive
 * a rebuild of the screen, so setup can refill a fresh widget without a new request. A season
 * number of -1 means the current season is not yet known.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.UserLeaderboardWidget;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class EloLeaderboardScreen extends EloScreen {
    private class_4185 prevSeasonButton;
    private class_4185 nextSeasonButton;
    private UserLeaderboardWidget leaderboardWidget;
    /**
     * Rows for the season held in seasonNumber. They are added on the client thread and emptied
     * only when a different season is requested.
     */
    private final CopyOnWriteArrayList<PlayerInfo> leaderboardData;
    /**
     * Latest season reported by the server, -1 until a request without a season parameter answers;
     * it caps the next button.
     */
    private int currentSeason;
    private int seasonNumber;
    /**
     * End of the shown season in epoch milliseconds, or null when the server sends JSON null; the
     * season line then leaves out the end part.
     */
    private Long seasonEndTime;
    /**
     * Scroll position captured on each click and passed back to the widget whenever rows are
     * refilled; null after a season change.
     */
    private Double previousScrollAmount;
    private boolean loading;

    public EloLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.elo_leaderboard"));
        this.leaderboardData = new CopyOnWriteArrayList<>();
        this.currentSeason = -1;
        this.seasonNumber = -1;
        this.seasonEndTime = null;
        this.previousScrollAmount = null;
    }

    private void loadLeaderboard(int seasonNumber) {
        // Runs only when at least one arrow is on. While a request is in flight both are off, so
        // arrow clicks do nothing.
        if (this.prevSeasonButton.field_22763 || this.nextSeasonButton.field_22763) {
            // A different season drops the old rows, scroll and list contents so stale players
            // never show under the new number. Asking again for the same season, as a rebuilt
            // screen does, keeps them.
            if (this.seasonNumber != seasonNumber) {
                this.previousScrollAmount = null;
                this.leaderboardData.clear();
                this.leaderboardWidget.updatePlayerList(new CopyOnWriteArrayList<>(), 0.0);
            }

            this.seasonNumber = seasonNumber;
            // Clearing both flags is the re-entry guard above. The loading state checked in render
            // lasts until the request's rows arrive.
            this.nextSeasonButton.field_22763 = this.prevSeasonButton.field_22763 = false;
            // An empty cache means a fetch. Otherwise the else branch reuses the cached rows,
            // which is how a rebuilt widget is refilled without a network call.
            if (this.leaderboardData.isEmpty()) {
                this.loading = true;
                MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                    //Also checks for current season by sending "leaderboard" only with no parameters
                    JsonElement result = ClientUtils.getApiResponse("leaderboard" + (seasonNumber != -1 ? "?season=" + seasonNumber : ""));
                    // A failed request leaves both buttons off and the loading text on until the
                    // screen is set up again.
                    if (result == null) {
                        return;
                    }

                    // A -1 request returned the current season, so that number becomes both the
                    // cap and the shown season; e.g. season_number 5 turns prev on and next off.
                    if (seasonNumber == -1) {
                        this.currentSeason = result.getAsJsonObject().get("season_number").getAsInt();
                        this.seasonNumber = this.currentSeason;
                    }

                    final JsonElement seasonEnd = result.getAsJsonObject().get("season_end_time");
                    // Seconds to milliseconds. The long literal makes the product long, so e.g.
                    // 1,700,000,000 s becomes 1,700,000,000,000 ms without overflowing int.
                    this.seasonEndTime = seasonEnd.isJsonNull() ? null : seasonEnd.getAsInt() * 1_000L;
                    final JsonArray playerListArray = result.getAsJsonObject().getAsJsonArray("users");
                    // The rows, the widget and the button flags are changed only inside this task
                    // queued to the client thread.
                    class_310.method_1551().execute(() -> {
                        for (JsonElement jsonElement : playerListArray) {
                            this.leaderboardData.add(PlayerInfo.of(jsonElement.toString()));
                        }

                        this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
                        // Prev is on above season 0 and next is on below the current season; e.g.
                        // viewing 3 of 5 turns both on, viewing 0 turns on only next.
                        this.prevSeasonButton.field_22763 = this.seasonNumber > 0;
                        this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
                        this.loading = false;
                    });
                });
            }
            else {
                this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
                this.prevSeasonButton.field_22763 = this.seasonNumber > 0;
                this.nextSeasonButton.field_22763 = this.seasonNumber < this.currentSeason;
            }
        }
    }

    @Override
    protected void method_25426() {
        // Setup builds a new widget and new arrows each time it runs; each 20 px arrow sits 10 px
        // outside one edge of the widget, at y 6 beside the title.
        this.leaderboardWidget = this.method_25429(new UserLeaderboardWidget(this.field_22787, this));
        this.prevSeasonButton = this.method_25411(new class_4185((this.field_22789 - leaderboardWidget.method_25322()) / 2 - 30, 6, 20, 20, class_2561.method_30163("<"), button -> this.loadLeaderboard(this.seasonNumber - 1),
                (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.button.prev_season"), mouseX, button.field_22761 + button.method_25364())));
        this.nextSeasonButton = this.method_25411(new class_4185((this.field_22789 + leaderboardWidget.method_25322()) / 2 + 10, 6, 20, 20, class_2561.method_30163(">"), button -> this.loadLeaderboard(this.seasonNumber + 1),
                (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.button.next_season"), mouseX, button.field_22761 + button.method_25364())));

        // Reloads the season already chosen, -1 on first setup, so a rebuild keeps the season. It
        // comes after the arrows are built because loadLeaderboard reads and writes their flags.
        this.loadLeaderboard(this.seasonNumber);
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Recorded before the click is dispatched. An arrow click's loadLeaderboard then nulls it
        // when the season changes, while other clicks keep it for the next refill.
        this.previousScrollAmount = this.leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 16777215);

        // While loading, the season line is replaced by loading text, since seasonNumber may still
        // be -1.
        if (this.loading) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 16777215);
        }
        else {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, this.getSeasonText(), this.field_22789 / 2, 20, 16777215);
        }
    }

    private class_2561 getSeasonText() {
        class_5250 text = new class_2588("projectelo.text.profile.season").method_27693(": ").method_10852(new class_2585(String.valueOf(this.seasonNumber))
                .method_27695(class_124.field_1054, class_124.field_1067));
        // Without an end time the line stops after the season number.
        if (this.seasonEndTime == null) {
            return text;
        }

        text.method_27693(" | ").method_10852(new class_2588("projectelo.text.season_ends").method_27693(": ")
                .method_10852(new class_2585(Optional.ofNullable(this.seasonEndTime).map(ClientUtils::timeToDateFormat).orElse("-"))
                        .method_27695(class_124.field_1054, class_124.field_1067)));
        return text;
    }
}
