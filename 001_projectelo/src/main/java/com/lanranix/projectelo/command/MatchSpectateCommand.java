/*
 * Registers a "matchspectate" command that opens one of four match screens, and builds the list of
 * class_5289.class_5290 modes with the match-only entries left out when no match is in play.
 * register attaches MatchSpectateArgumentType and an access check to the dispatcher. execute then
 * reads the current match's timelines and players and passes them to the chosen screen. The access
 * check and updatedGameModeValues both read the same match status from MCSREloProject.
 */
package com.lanranix.projectelo.command;

import com.chocohead.mm.api.ClassTinkerers;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.command.type.MatchSpectateArgumentType;
import com.lanranix.projectelo.gui.screen.match.MatchLivePlayerSplitScreen;
import com.lanranix.projectelo.gui.screen.match.MatchPlayersScreen;
import com.lanranix.projectelo.gui.screen.match.MatchSplitScreen;
import com.lanranix.projectelo.gui.screen.match.MatchTimelineScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_5289;

import org.spongepowered.include.com.google.common.collect.Lists;

public class MatchSpectateCommand {

    /**
     * Walks every constant of class_5289.class_5290 in declaration order and copies it into a new
     * list, skipping the four constants fetched by name through ClassTinkerers unless a match is
     * playing. While a match is playing, the result holds every value from values().
     */
    public static List<class_5289.class_5290> updatedGameModeValues() {
        List<class_5289.class_5290> gameModes = Lists.newArrayList();
        // The match status is looked up again for each constant, and an absent match counts as not
        // playing through orElse(false).
        for (class_5289.class_5290 value: class_5289.class_5290.values()) {
            // Match-only spectate modes are listed only while a match is being played
            if (MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)
                    || (value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_TIMELINES")
                    && value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_SPLITS_COMPARE")
                    && value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_SPLITS_STATE")
                    && value != ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_PLAYERS"))) {
                gameModes.add(value);
            }
        }
        return gameModes;
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The command is offered only when match info is present, its status reports playing, and
        // the local player is a spectator account; an absent match fails the check through
        // orElse(false).
        dispatcher.register(class_2170.method_9247("matchspectate")
                .requires(serverCommandSource -> MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false) && MCSREloProject.LOCAL_PLAYER.isSpectatorAccount())
                .then(class_2170.method_9244("type", new MatchSpectateArgumentType())
                        .executes(context -> execute(context.getSource(), context.getArgument("type", String.class)))
                )
        );
    }

    /**
     * Each of the four recognised words builds its screen from the same timelines and players,
     * with null as the first constructor argument. The method returns 1 for any of those words,
     * whether or not a screen was queued.
     */
    private static int execute(class_2168 commandSource, String type) {
        // get() is called without a check; the requires guard in register is what ensured a match
        // was present when the command was dispatched.
        MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();
        CopyOnWriteArrayList<MatchInfo.Timeline> timelines = matchInfo.getTimelines();
        List<PlayerInfo> players = matchInfo.getPlayers();

        if (Objects.equals(type, "players")) {
            // The screen is opened only when the source's server is a class_1132 instance, and the
            // switch is queued through execute instead of being called directly.
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> {
                    class_310.method_1551().method_1507(new MatchPlayersScreen(null, timelines, players));
                });
            }
            return 1;
        } else if (Objects.equals(type, "timelines")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> {
                    class_310.method_1551().method_1507(new MatchTimelineScreen(null, timelines, players, true));
                });
            }
            return 1;
        } else if (Objects.equals(type, "splits")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> {
                    class_310.method_1551().method_1507(new MatchSplitScreen(null, timelines, players));
                });
            }
            return 1;
        } else if (Objects.equals(type, "state")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> {
                    class_310.method_1551().method_1507(new MatchLivePlayerSplitScreen(null, timelines, players));
                });
            }
            return 1;
        } else {
            // The dispatcher cannot reach this branch while MatchSpectateArgumentType accepts only
            // these four words; if reached, it sends a formatted failure message to the source and
            // returns 0.
            commandSource.method_9226(new class_2585("Couldn't find argument").method_27692(class_124.field_1061), false);
            return 0;
        }
    }
}
