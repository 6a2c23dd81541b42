/*
 * Shows a player's matches one page at a time, fetched from the API path users/<uuid without
 * dashes>/matches with a filter and a page number. The constructor starts the first fetch.
 * loadMatches turns off every widget except closeButton, runs the request on
 * MCSREloProject.THREAD_EXECUTOR and fills matchResults. It then hands a copy to matchListWidget
 * and sets the page buttons again through class_310.method_1551().execute. matchLoaded links the
 * two threads: method_25426 uses it to keep widgets off while a fetch is pending, and method_25394
 * uses it to draw the loading text.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.UserMatchListWidget;
import com.lanranix.projectelo.info.match.MatchResult;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class UserMatchListScreen extends EloScreen {
    private final PlayerInfo playerInfo;
    /**
     * Written on the worker thread and read by method_25426 on the client thread;
     * CopyOnWriteArrayList lets both iterate without locking.
     */
    private final CopyOnWriteArrayList<MatchResult> matchResults = new CopyOnWriteArrayList<>();

    private int currentPage = 0;
    /**
     * 0 means all matches; 1 to 4 are passed to MatchType.byID. The first load uses 2.
     */
    private int currentFilter = 2;
    private boolean matchLoaded = false;

    private UserMatchListWidget matchListWidget;
    private class_4185 closeButton, nextPageButton, prevPageButton;

    public UserMatchListScreen(class_437 parent, PlayerInfo playerInfo) {
        super(parent, new class_2588("projectelo.title.player_match_list", playerInfo.getNickname()));
        this.playerInfo = playerInfo;
        // matchListWidget is still null at this point, which loadMatches checks for before
        // clearing the list.
        loadMatches(0, currentFilter);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Widgets are rebuilt each time this runs, so the new page button copies the old one's
        // state. That keeps what the last finished fetch set; with no earlier button it starts
        // off.
        boolean wasActive = nextPageButton != null && nextPageButton.field_22763;
        nextPageButton = method_25411(new class_4185(field_22789 / 2 + 62, field_22790 - 54, 50, 20, class_2561.method_30163(">"), button -> loadMatches(currentPage + 1, currentFilter)));
        nextPageButton.field_22763 = wasActive;

        wasActive = prevPageButton != null && prevPageButton.field_22763;
        prevPageButton = method_25411(new class_4185(field_22789 / 2 - 112, field_22790 - 54, 50, 20, class_2561.method_30163("<"), button -> loadMatches(currentPage - 1, currentFilter)));
        prevPageButton.field_22763 = wasActive;

        // The label shows "gui.all" for filter 0 and the MatchType key otherwise, built the same
        // way as in the click handler below.
        method_25411(new class_4185(field_22789 / 2 - 60, field_22790 - 54, 120, 20, new class_2588("projectelo.button.filter").method_27693(": ").method_10852(new class_2588(currentFilter == 0 ? "gui.all" : MatchType.byID(currentFilter).getKey())), button -> {
            // Cycles 2, 3, 4, 0, 1, 2: from 4 the increment gives 5, which wraps to 0. A new
            // filter always reloads from page 0.
            if (++currentFilter == 5) currentFilter = 0;
            button.method_25355(new class_2588("projectelo.button.filter").method_27693(": ").method_10852(new class_2588(currentFilter == 0 ? "gui.all" : MatchType.byID(currentFilter).getKey())));
            loadMatches(0, currentFilter);
        }));

        closeButton = method_25411(new class_4185(field_22789 / 2 - 100, field_22790 - 30, 200, 20, class_5244.field_24335, (button) -> method_25419()));
        // A fresh widget is filled from matchResults, so matches that were already loaded reappear
        // after a rebuild.
        matchListWidget = method_25429(new UserMatchListWidget(field_22787, this, playerInfo));
        matchListWidget.updateMatchList(matchResults);

        // Newly built buttons don't carry the loading state, so they are turned off again while a
        // fetch is pending.
        if (!matchLoaded) {
            for (class_339 button : this.field_22791) if (button != closeButton) button.field_22763 = false;
        }
    }

    /**
     * Page and filter are stored before the request returns, so the page buttons and the filter
     * label step from the requested values.
     */
    public void loadMatches(int page, int filter) {
        currentPage = page;
        currentFilter = filter;

        // Keeping page and filter controls off until the reply arrives stops a second click from
        // starting an overlapping load.
        for (class_339 button : this.field_22791) if (button != closeButton) button.field_22763 = false;

        matchLoaded = false;

        // Shows an empty list while loading; the widget is null only when called from the
        // constructor.
        if (matchListWidget != null)
            matchListWidget.updateMatchList(new CopyOnWriteArrayList<>());

        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            // For example, filter 2 and page 1 give "users/<uuid>/matches?filter=2&page=1", with
            // the dashes stripped from the UUID.
            JsonElement result = ClientUtils.getApiResponse("users/" + playerInfo.getUuid().toString().replaceAll("-", "") + "/matches?filter=" + filter + "&page=" + page);
            // A failed request, or a reply that is no list, is shown as an empty page.
            JsonArray matchListArray = result == null || !result.isJsonArray() ? new JsonArray() : result.getAsJsonArray();

            // An empty page keeps the list empty, turns off the next-page button and allows going
            // back only from page 1 or later. The buttons change on the client thread, as below.
            if (matchListArray.size() == 0) {
                matchResults.clear();
                class_310.method_1551().execute(() -> {
                    for (class_339 button : this.field_22791) if (button != closeButton) button.field_22763 = true;
                    nextPageButton.field_22763 = false;
                    prevPageButton.field_22763 = currentPage > 0;

                    matchLoaded = true;
                });

                return;
            }

            matchResults.clear();
            int size = 0;

            for (JsonElement jsonElement : matchListArray) {
                // At most 20 entries are kept: size runs 0 to 19 for those, and the 21st and later
                // hit 20 or more. The first of these is skipped by the check, and the increment
                // keeps size above 20 for the rest.
                if (size++ == 20) continue;

                JsonObject matchData = jsonElement.getAsJsonObject();
                MatchResult matchResult = MatchResult.fromJson(matchData);

                // The viewed player comes first, the rest by nickname
                matchResult.getPlayerList().sort((p1, p2) -> {
                    // If both players are the viewed one, -1 is returned; otherwise that player
                    // sorts before any other.
                    if (p1.getUuid().equals(playerInfo.getUuid())) return -1;
                    if (p2.getUuid().equals(playerInfo.getUuid())) return 1;
                    return p1.getNickname().compareTo(p2.getNickname());
                });

                matchResults.add(matchResult);
            }

            // A separate copy is passed on, so a later fetch clearing matchResults does not empty
            // the list the widget holds.
            CopyOnWriteArrayList<MatchResult> newMatchResults = new CopyOnWriteArrayList<>(matchResults);

            // Widget and button changes are queued to the client thread rather than made on the
            // executor thread.
            class_310.method_1551().execute(() -> {
                matchListWidget.updateMatchList(newMatchResults);
                matchListWidget.method_25307(0.0d);

                for (class_339 button : this.field_22791) if (button != closeButton) button.field_22763 = true;
                // Next page is allowed only when the reply had at least 20 entries and the page is
                // below 99, so page 99 is the last reachable. For example, 20 entries on page 3
                // turns it on; 15 entries turns it off.
                nextPageButton.field_22763 = matchListArray.size() >= 20 && currentPage < 99;
                prevPageButton.field_22763 = currentPage > 0;

                matchLoaded = true;
            });
        });
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The list is drawn first so the buttons and text drawn by super appear on top of it.
        matchListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);

        if (!matchLoaded) {
            renderLoadingText(matrices, field_22789 / 2, field_22790 / 2 - 10);
            method_27534(matrices, field_22793, new class_2588("projectelo.text.loading_server"), field_22789 / 2, field_22790 / 2, 0xFFFFFF);
        }

        // The title is drawn last, centred at y 16.
        drawCenteredTextWithShadow(matrices, field_22793, field_22785, field_22789 / 2, 16, 0xFFFFFF);
    }
}
