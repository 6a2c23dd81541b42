/*
 * Shows the record leaderboard with two toggles, one for best record only and one for all seasons
 * versus the current season, and fetches its rows from the record-leaderboard API off the client
 * thread. loadLeaderboard is the one path for both the first load from method_25426 and every
 * toggle press: it disables both toggles, relabels them, then either fetches or reuses the rows
 * cached in leaderboardData. The field_22763 flag of bestOnlyToggleButton doubles as the loading
 * flag; it gates new loads and makes method_25394 draw the loading text. The scroll amount saved
 * on each mouse press is handed back to the widget whenever rows are refilled.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.gson.JsonElement;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.RecordLeaderboardWidget;
import com.lanranix.projectelo.info.user.UserRecord;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class RecordLeaderboardScreen extends EloScreen {

    /**
     * Rows for the current filter pair; they outlive a rebuild of the screen, so an unchanged
     * filter reuses them instead of fetching again.
     */
    private final CopyOnWriteArrayList<UserRecord> leaderboardData = new CopyOnWriteArrayList<>();
    private class_4185 bestOnlyToggleButton;
    private class_4185 allSeasonsToggleButton;
    private RecordLeaderboardWidget leaderboardWidget;

    private boolean bestRecordOnly = true;
    private boolean allSeasons = false;
    /**
     * Null means no saved scroll position; it is cleared whenever a filter changes, so a new list
     * is not opened at the old offset.
     */
    private Double previousScrollAmount = null;

    public RecordLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.any_p_leaderboard"));
    }

    private void loadLeaderboard(boolean bestRecordOnly, boolean allSeasons) {
        // The flag is false from the disabling steps below until the fetch callback or the cached
        // path turns it back on, so presses during a load are ignored.
        if (!this.bestOnlyToggleButton.field_22763) return;

        // Changing either filter drops the cached rows and scroll, which forces the fetch branch
        // below; repeating the same filters keeps them.
        if (this.bestRecordOnly != bestRecordOnly || this.allSeasons != allSeasons) {
            this.previousScrollAmount = null;
            this.leaderboardData.clear();
        }
        this.bestRecordOnly = bestRecordOnly;
        this.allSeasons = allSeasons;

        // Both toggles are disabled together so neither filter can change while rows are being
        // filled.
        this.bestOnlyToggleButton.field_22763 = false;
        this.allSeasonsToggleButton.field_22763 = false;
        this.bestOnlyToggleButton.method_25355(new class_2588("projectelo.button.best_record_only").method_27693(": ")
                .method_10852(bestRecordOnly ? class_5244.field_24332 : class_5244.field_24333));
        this.allSeasonsToggleButton.method_25355(new class_2588("projectelo.button.filter").method_27693(": ")
                .method_10852(new class_2588("projectelo.button." + (allSeasons ? "all_seasons" : "curr_season"))));

        if (this.leaderboardData.isEmpty()) {
            MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                // The query keeps a single "?": best only plus all seasons gives
                // "record-leaderboard?distinct&alltime", all seasons alone gives "?alltime", and
                // neither gives the bare endpoint.
                JsonElement result = ClientUtils.getApiResponse("record-leaderboard" + (bestRecordOnly ? "?distinct" : "") + (allSeasons ? ((bestRecordOnly ? "&" : "?") + "alltime") : ""));
                // On a null response both buttons come back on with the list left empty, so a
                // toggle can ask again.
                if (result == null) {
                    class_310.method_1551().execute(() -> this.bestOnlyToggleButton.field_22763 = this.allSeasonsToggleButton.field_22763 = true);
                    return;
                }

                // Rows, widget and buttons are updated inside execute so they are touched on the
                // client thread, not the executor thread.
                class_310.method_1551().execute(() -> {
                    // A fetch started again by a re-init while this one ran replaces the rows
                    // rather than adding to them.
                    this.leaderboardData.clear();
                    for (JsonElement jsonElement : result.getAsJsonArray()) {
                        this.leaderboardData.add(UserRecord.of(jsonElement.getAsJsonObject()));
                    }

                    this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
                    this.bestOnlyToggleButton.field_22763 = this.allSeasonsToggleButton.field_22763 = true;
                });
            });
        } else {
            // Cached rows are shown at once with no network call, and the toggles come straight
            // back on.
            this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
            this.bestOnlyToggleButton.field_22763 = this.allSeasonsToggleButton.field_22763 = true;
        }
    }

    @Override
    protected void method_25426() {
        // The three bottom buttons span center-154..-34, -30..90 and 94..154, leaving 4 px gaps;
        // the toggles start with empty text because loadLeaderboard labels them right away.
        this.bestOnlyToggleButton = this.method_25411(new class_4185(this.field_22789 / 2 - 154, this.field_22790 - 30, 120, 20, class_2585.field_24366, button -> this.loadLeaderboard(!this.bestRecordOnly, this.allSeasons)));
        this.allSeasonsToggleButton = this.method_25411(new class_4185(this.field_22789 / 2 - 30, this.field_22790 - 30, 120, 20, class_2585.field_24366, button -> this.loadLeaderboard(this.bestRecordOnly, !this.allSeasons)));
        this.method_25411(new class_4185(this.field_22789 / 2 + 94, this.field_22790 - 30, 60, 20, class_5244.field_24335, button -> this.method_25419()));
        this.leaderboardWidget = this.method_25429(new RecordLeaderboardWidget(this.field_22787, this));

        // This has to run after the buttons and widget are assigned, since loadLeaderboard
        // dereferences all three.
        this.loadLeaderboard(this.bestRecordOnly, this.allSeasons);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The offset is read before the press is dispatched, so it reflects the list as it stood;
        // a reload with the same filters restores it.
        this.previousScrollAmount = this.leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);

        // The list is drawn before super so the buttons paint over it.
        this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFF);

        if (!this.bestOnlyToggleButton.field_22763) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        }
    }

}
