/*
 * Shows a three-tab leaderboard: the current season's player rankings, the previous season's
 * player rankings, or a list of best-time records. Choosing a tab through selectTab fetches that
 * tab's API endpoint on MCSREloProject.THREAD_EXECUTOR. The parsed rows are then added to a shared
 * CopyOnWriteArrayList inside a callback run through class_310.method_1551().execute, and the
 * matching widget is refreshed. The isLoading flag spans that whole round trip: it blocks further
 * tab changes and makes method_25394 draw a loading message in place of the season header.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.FreeSizeButtonWidget;
import com.lanranix.projectelo.gui.widget.RecordLeaderboardWidget;
import com.lanranix.projectelo.gui.widget.UserLeaderboardWidget;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.info.user.UserRecord;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class LeaderboardScreen extends EloScreen {
    private UserLeaderboardWidget leaderboardWidget = null;
    /**
     * Rows for tabs 0 and 1 alike. Both tabs clear and refill this one list, so it holds whichever
     * season was fetched last.
     */
    private final CopyOnWriteArrayList<PlayerInfo> leaderboardData = new CopyOnWriteArrayList<>();
    private RecordLeaderboardWidget recordLeaderboardWidget = null;
    private final CopyOnWriteArrayList<UserRecord> recordData = new CopyOnWriteArrayList<>();
    /**
     * Reset to -1 on every tab change. It keeps -1 if the fetch returns null, so the header then
     * reads season -1.
     */
    private int seasonNumber = -1;
    /**
     * Null on tab 1 and before any data arrives; the header then shows "-" in place of a date.
     */
    private Long seasonEndTime = null;
    /**
     * Handed to both widgets on each updatePlayerList call, so a value set through
     * setPreviousScrollAmount applies to whichever list is refreshed next.
     */
    private Double previousScrollAmount = null;
    private int selectedTab = 0;
    private final HashMap<Integer, class_4185> tabButtons = Maps.newHashMap();
    /**
     * True from selectTab until the fetched rows are in the widget, or until the API returns null.
     */
    private boolean isLoading = false;

    public LeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.leaderboard"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Bottom-centred element, 200 by 20, whose action calls method_25419.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
        // Both widgets are rebuilt on every init but are seeded from the retained lists and scroll
        // amount, so rows already loaded reappear before the refetch below finishes.
        this.leaderboardWidget = new UserLeaderboardWidget(this.field_22787, this);
        this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);
        this.recordLeaderboardWidget = new RecordLeaderboardWidget(this.field_22787, this);
        this.recordLeaderboardWidget.updatePlayerList(this.recordData, this.previousScrollAmount);

        // Tabs: 0 = current season, 1 = previous season, 2 = best time records
        this.tabButtons.put(0, this.method_25411(new FreeSizeButtonWidget(0, 0, 80, 50, class_2585.field_24366, button -> this.selectTab(0), this::onTooltip)));
        // Tabs are 80 by 50 and stacked at y 0, 50 and 100, which fills the 80-wide strip drawn in
        // method_25394. Re-running init overwrites keys 0 to 2, so the map always holds three
        // entries.
        this.tabButtons.put(1, this.method_25411(new FreeSizeButtonWidget(0, 50, 80, 50, class_2585.field_24366, button -> this.selectTab(1), this::onTooltip)));
        this.tabButtons.put(2, this.method_25411(new FreeSizeButtonWidget(0, 100, 80, 50, class_2585.field_24366, button -> this.selectTab(2), this::onTooltip)));
        // Restores the tab that was last chosen and refetches it. This is skipped if an earlier
        // fetch still has isLoading set.
        this.selectTab(this.selectedTab);
    }

    private void onTooltip(class_4185 buttonWidget, class_4587 matrixStack, int mouseX, int mouseY) {
        // The warning only appears when the "discord" entry in LOCAL_CONNECTIONS is a JSON null.
        // Its wrap width is three times the tab's method_25368 value.
        if (MCSREloProject.LOCAL_CONNECTIONS.get("discord").isJsonNull()) {
            this.method_25417(matrixStack, this.field_22793.method_1728(new class_2588("projectelo.warning.leaderboard_discord_link"), buttonWidget.method_25368() * 3), mouseX, mouseY);
        }
    }

    private void selectTab(int tab) {
        // Drops clicks while a fetch is running, so two requests never fill the same list at once.
        if (this.isLoading) return;

        this.selectedTab = tab;
        this.isLoading = true;
        for (Map.Entry<Integer, class_4185> tabEntry : this.tabButtons.entrySet()) {
            // Sets field_22763 to false only on the chosen tab's entry and to true on the other
            // two.
            tabEntry.getValue().field_22763 = tabEntry.getKey() != this.selectedTab;
        }

        this.seasonNumber = -1;

        if (tab == 0) {
            MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                // The clear runs on the worker thread while render may be reading the list, which
                // is why the lists are CopyOnWriteArrayList.
                this.leaderboardData.clear();
                JsonElement result = ClientUtils.getApiResponse("leaderboard");
                if (result == null) {
                    isLoading = false;
                    return;
                }

                this.seasonNumber = result.getAsJsonObject().get("seasonNumber").getAsInt();
                this.seasonEndTime = result.getAsJsonObject().get("seasonEndTime").getAsLong();

                JsonArray playerListArray = result.getAsJsonObject().getAsJsonArray("users");

                // Parsing and adding happen inside this callback, with isLoading cleared last, so
                // the loading text stays up until the widget holds the new rows.
                class_310.method_1551().execute(() -> {
                    for (JsonElement jsonElement : playerListArray) {
                        this.leaderboardData.add(PlayerInfo.of(jsonElement.toString()));
                    }
                    this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);

                    isLoading = false;
                });
            });

            // Swapping the entries in field_22786 happens at once, before any data arrives. The
            // contains check stops a duplicate entry when tab 0 and tab 1 follow each other,
            // because both use the same widget.
            if (!this.field_22786.contains(this.leaderboardWidget))
                this.field_22786.add(this.leaderboardWidget);
            this.field_22786.remove(this.recordLeaderboardWidget);
        }
        if (tab == 1) {
            MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                this.leaderboardData.clear();
                // Same flow as tab 0, with two differences: the type=1 query selects the previous
                // season, and seasonEndTime is nulled because no end time is read.
                JsonElement result = ClientUtils.getApiResponse("leaderboard?type=1");
                if (result == null) {
                    isLoading = false;
                    return;
                }

                this.seasonNumber = result.getAsJsonObject().get("seasonNumber").getAsInt();
                this.seasonEndTime = null;

                JsonArray playerListArray = result.getAsJsonObject().getAsJsonArray("users");

                class_310.method_1551().execute(() -> {
                    for (JsonElement jsonElement : playerListArray) {
                        this.leaderboardData.add(PlayerInfo.of(jsonElement.toString()));
                    }
                    this.leaderboardWidget.updatePlayerList(this.leaderboardData, this.previousScrollAmount);

                    isLoading = false;
                });
            });

            if (!this.field_22786.contains(this.leaderboardWidget))
                this.field_22786.add(this.leaderboardWidget);
            this.field_22786.remove(this.recordLeaderboardWidget);
        }
        if (tab == 2) {
            MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                this.recordData.clear();
                // Unlike the season endpoints, this response is read as a bare JSON array of
                // record objects.
                JsonElement result = ClientUtils.getApiResponse("record-leaderboard");
                if (result == null) {
                    isLoading = false;
                    return;
                }

                // Set to 0 so the value differs from the -1 loading marker. The tab 2 header does
                // not read it.
                this.seasonNumber = 0;

                class_310.method_1551().execute(() -> {
                    for (JsonElement jsonElement : result.getAsJsonArray()) {
                        this.recordData.add(UserRecord.of(jsonElement.getAsJsonObject()));
                    }
                    this.recordLeaderboardWidget.updatePlayerList(this.recordData, this.previousScrollAmount);

                    isLoading = false;
                });
            });

            if (!this.field_22786.contains(this.recordLeaderboardWidget))
                this.field_22786.add(this.recordLeaderboardWidget);
            this.field_22786.remove(this.leaderboardWidget);
        }
    }

    public void setPreviousScrollAmount(Double previousScrollAmount) {
        this.previousScrollAmount = previousScrollAmount;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Fills behind the tab column, from x 0 to 80 and from the top to 40 pixels above the
        // bottom edge.
        class_332.method_25294(matrices, 0, 0, 80, this.field_22790 - 40, 0x55000000);

        // Only the widget for the current tab is drawn, even though field_22786 also holds it.
        if (this.selectedTab < 2) {
            this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        } else {
            this.recordLeaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);

        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        if (this.isLoading) {
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        }
        else if (this.selectedTab < 2) {
            // The end time is formatted by ClientUtils.timeToDateFormat. If seasonEndTime is null,
            // as on tab 1, "-" is shown instead.
            class_2561 seasonText = new class_2588("projectelo.text.season_ends").method_27693(": ").method_10852(new class_2585(Optional.ofNullable(this.seasonEndTime).map(ClientUtils::timeToDateFormat).orElse("-")).method_27695(class_124.field_1054, class_124.field_1067));
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.profile.season")
                    .method_27693(": ").method_10852(new class_2585(String.valueOf(this.seasonNumber)).method_27695(class_124.field_1054, class_124.field_1067))
                    .method_27693(" | ")
                    .method_10852(seasonText)
                    , this.field_22789 / 2, 20, 0xFFFFFF);
        }
        else {
            // Uses the same key as the third tab's label, with its line breaks replaced by spaces
            // so it fits on one header line.
            this.drawCenteredTextWithShadow(matrices, this.field_22793, class_2561.method_30163(class_1074.method_4662("projectelo.button.season_best_time_leaderboard").replace("\n", " ")), this.field_22789 / 2, 20, 0xFFFFFF);
        }

        // The map is empty before the first init, so labels are only drawn once the tabs exist.
        if (this.tabButtons.size() > 0) {
            class_4185 targetButton = this.tabButtons.get(0);
            // Each label is wrapped to 90% of the tab's method_25368 value; a width of 80 gives a
            // bound of 72.
            List<class_5348> textLines = this.field_22793.method_1728(new class_2588("projectelo.button.curr_season_leaderboard").method_27692(class_124.field_1054), (int)(targetButton.method_25368() * 0.9f));

            for(int i = 0; i < textLines.size(); ++i) {
                // Each line sits at step height/(lines+2) from the tab's field_22761. With a
                // height of 50 and two lines, integer division gives a step of 12, placing the
                // lines at offsets 12 and 24.
                this.drawCenteredTextWithShadow(matrices, this.field_22793, textLines.get(i), targetButton.field_22760 + targetButton.method_25368() / 2, targetButton.field_22761 + targetButton.method_25364() / (textLines.size() + 2) * (i + 1), 0xFFFFFF);
            }

            targetButton = this.tabButtons.get(1);
            textLines = this.field_22793.method_1728(new class_2588("projectelo.button.prev_season_leaderboard").method_27692(class_124.field_1054), (int)(targetButton.method_25368() * 0.9f));

            for(int i = 0; i < textLines.size(); ++i) {
                // Same placement as the first tab, using the previous-season label.
                this.drawCenteredTextWithShadow(matrices, this.field_22793, textLines.get(i), targetButton.field_22760 + targetButton.method_25368() / 2, targetButton.field_22761 + targetButton.method_25364() / (textLines.size() + 2) * (i + 1), 0xFFFFFF);
            }

            targetButton = this.tabButtons.get(2);
            textLines = this.field_22793.method_1728(new class_2588("projectelo.button.season_best_time_leaderboard").method_27692(class_124.field_1054), (int)(targetButton.method_25368() * 0.9f));

            for(int i = 0; i < textLines.size(); ++i) {
                // Same placement again. This label is the one the tab 2 header shows flattened
                // onto a single line.
                this.drawCenteredTextWithShadow(matrices, this.field_22793, textLines.get(i), targetButton.field_22760 + targetButton.method_25368() / 2, targetButton.field_22761 + targetButton.method_25364() / (textLines.size() + 2) * (i + 1), 0xFFFFFF);
            }
        }
    }
}
