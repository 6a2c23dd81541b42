/*
 * Registers a "matchspectate" command that, while a match is in play and the local player is a
 * spectator account, opens one of three match screens chosen by its argument.
 * MatchSpectateArgumentType parses that argument. execute reads the current match info and
 * collects its timelines and its players without spectators. It then queues the chosen screen on
 * the class_310.method_1551() instance, but only when the command source's method_9211() is a
 * class_1132. updatedGameModeValues separately filters the class_5289.class_5290 values by the
 * same in-play check.
 */
package com.lanranix.projectelo.command;

import com.chocohead.mm.api.ClassTinkerers;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.command.type.MatchSpectateArgumentType;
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
     * Returns the class_5289.class_5290 values in declaration order. When there is no match info
     * or its status is not in play, the MATCH_TIMELINES, MATCH_SPLITS_COMPARE and MATCH_PLAYERS
     * entries are left out.
     */
    public static List<class_5289.class_5290> updatedGameModeValues() {
        List<class_5289.class_5290> gameModes = Lists.newArrayList();
        for (class_5289.class_5290 value : class_5289.class_5290.values()) {
            if (MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false))
                gameModes.add(value);
            else {
                // Entries are fetched by name through ClassTinkerers.getEnum and compared by
                // identity, so only those exact constants are skipped.
                if (value == ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_TIMELINES")) continue;
                if (value == ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_SPLITS_COMPARE")) continue;
                if (value == ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_PLAYERS")) continue;
                gameModes.add(value);
            }
        }
        return gameModes;
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate keeps the command unavailable unless a match exists, is playing
        // and LOCAL_PLAYER is a spectator account. The single "type" argument is passed to execute
        // as a String.
        dispatcher.register(
                class_2170.method_9247("matchspectate")
                        .requires(serverCommandSource -> MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false) && MCSREloProject.LOCAL_PLAYER.isSpectatorAccount())
        
                        .then(
                                class_2170.method_9244("type", new MatchSpectateArgumentType())
                                        .executes(context -> execute(context.getSource(), context.getArgument("type", String.class)))
                        )
        );
        
    }

    private static int execute(class_2168 commandSource, String type) {
        // The Optional is read with get() without a check, so an absent match here would throw
        // NoSuchElementException.
        MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();
        CopyOnWriteArrayList<MatchInfo.Timeline> timelines = matchInfo.getTimelines();

        List<PlayerInfo> players = matchInfo.getPlayersWithoutSpectators();

        if (Objects.equals(type, "players")) {
            // Opening happens only for a class_1132 source. Any other source still gets a return
            // of 1 without a screen.
            if (commandSource.method_9211() instanceof class_1132) {
                // The screen is opened through a task handed to execute on the instance, not
                // called directly.
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchPlayersScreen(null, timelines, players)));
            }
            return 1;
        } else if (Objects.equals(type, "timelines")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchTimelineScreen(null, timelines, players, true)));
            }
            return 1;
        } else if (Objects.equals(type, "split_compare")) {
            if (commandSource.method_9211() instanceof class_1132) {
                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new MatchSplitScreen(null, timelines, players)));
            }
            return 1;
        }
        // Reached only when type matches none of the three names, which parse rejects earlier. The
        // message is sent with class_124.field_1061 formatting, and the command returns 0.
        commandSource.method_9226(new class_2585("Couldn't find argument").method_27692(class_124.field_1061), false);
        return 0;
    }
}
