/*
 * Runs a Discord IPC client that shows the player's Elo and match status as rich presence and
 * turns Discord join clicks into private match queues. start connects and subscribes to join
 * events; a failure sets a lasting error flag and onClose clears CLIENT, and in either case
 * isIntegrated turns false and the update methods send nothing. Every presence starts from
 * defaultBuilder, which the update methods pass through a caller's function before sending.
 */
package com.lanranix.projectelo.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jagrosh.discordipc.IPCClient;
import com.jagrosh.discordipc.IPCListener;
import com.jagrosh.discordipc.entities.Packet;
import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.User;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.gui.screen.match.MatchRoomScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_310;

public class DiscordRPCUtils {

    /**
     * Set by a failed start; nothing in this class clears it.
     */
    private static boolean HAS_DISCORD_ERROR = false;
    private static IPCClient CLIENT = null;
    /**
     * Time of the last accepted join, used to throttle joins.
     */
    private static long LATEST_JOIN_TIME = 0;

    /**
     * Fixed when the class loads, so the elapsed time shown counts from then, not from a match.
     */
    private static final long START_TIME = System.currentTimeMillis();

    public static boolean hasDiscordError() {
        return HAS_DISCORD_ERROR;
    }

    public static boolean isIntegrated() {
        // Needs a client, a CONNECTED pipe and no earlier start failure.
        return CLIENT != null && CLIENT.getStatus() == PipeStatus.CONNECTED && !HAS_DISCORD_ERROR;
    }

    public static void close() {
        // CLIENT stays set after closing until onClose clears it.
        if (CLIENT != null) {
            CLIENT.close();
        }
    }

    public static void start() {
        try {
            CLIENT = new IPCClient(0L, false, "0");
            CLIENT.setListener(new IPCListener() {
                @Override
                public void onPacketSent(IPCClient client, Packet packet) {

                }

                @Override
                public void onPacketReceived(IPCClient client, Packet packet) {

                }

                @Override
                public void onActivityJoin(IPCClient client, String secret) {
                    // Joins within 5000 ms of the last accepted one are ignored: accepted at
                    // 10000, a join at 14000 is dropped and one at 15001 opens the queue. Only
                    // accepted joins move the timestamp.
                    if (System.currentTimeMillis() > LATEST_JOIN_TIME + 5000) {
                        MatchRoomScreen.makeQueue(class_310.method_1551(), MatchType.PRIVATE, EloMenuScreen.create(), secret);
                        LATEST_JOIN_TIME = System.currentTimeMillis();
                    }
                }

                @Override
                public void onActivitySpectate(IPCClient client, String secret) {

                }

                @Override
                public void onActivityJoinRequest(IPCClient client, String secret, User user) {

                }

                @Override
                public void onReady(IPCClient client) {
                    // Sends the default presence with the integrated flag forced true instead of
                    // asking isIntegrated; CLIENT and the ENABLE_DISCORD_RPC option are still
                    // checked.
                    updateRichPresence(builder -> builder, true);
                }

                @Override
                public void onClose(IPCClient client, JsonObject json) {
                    CLIENT = null;
                }

                @Override
                public void onDisconnect(IPCClient client, Throwable t) {

                }
            });
            CLIENT.connect();
            CLIENT.subscribe(IPCClient.Event.ACTIVITY_JOIN);

            MCSREloProject.LOGGER.info("Initialized Discord RPC");
        } catch (Throwable e) {
            e.printStackTrace();
            HAS_DISCORD_ERROR = true;
        }
    }

    /**
     * The function gets a new defaultBuilder and returns the builder to send.
     */
    public static void updateRichPresence(Function<RichPresence.Builder, RichPresence.Builder> function) {
        updateRichPresence(function, isIntegrated());
    }

    public static void updateRichPresence(Function<RichPresence.Builder, RichPresence.Builder> function, boolean isIntegrated) {
        // CLIENT is read once: onClose may clear it on the connection's thread meanwhile.
        IPCClient client = CLIENT;
        // The ENABLE_DISCORD_RPC option is read on each send, so turning it off stops updates
        // without closing the connection.
        if (isIntegrated && client != null && SpeedRunOption.getOption(EloOptions.ENABLE_DISCORD_RPC)) {
            client.sendRichPresence(function.apply(defaultBuilder()).build());
        }
    }

    public static void updateRichPresenceByMatchInfo(MatchInfo matchInfo) {
        updateRichPresence(builder -> {
            // Only private matches with a known host advertise a party: its id joins the host UUID
            // and match code, its size runs from the player count to the option's maximum, and the
            // match code becomes the join secret that onActivityJoin passes to makeQueue on a
            // joining client. Buttons are cleared in this case.
            if (matchInfo.getMatchType() == MatchType.PRIVATE && matchInfo.getHost() != null) {
                builder.setState("Waiting Players...")
                        .setParty(matchInfo.getHost().getUuid() + ":" + matchInfo.getMatchCode(), matchInfo.getPlayers().size(), matchInfo.getOption().getMaxPlayers(), 0)
                        .setButtons(null).setJoinSecret(matchInfo.getMatchCode());
            } else {
                builder.setState("Queuing Match...");
            }
            return builder;
        });
    }

    public static void disableRichPresence() {
        if (isIntegrated()) {
            // Sends a null presence to clear the shown status.
            CLIENT.sendRichPresence(null);
        }
    }

    public static void enableRichPresence() {
        if (isIntegrated()) {
            // Restores the plain default presence with no match details.
            CLIENT.sendRichPresence(defaultBuilder().build());
        }
    }

    private static RichPresence.Builder defaultBuilder() {
        JsonArray jsonArray = new JsonArray();
        JsonObject buttonObject = new JsonObject();
        buttonObject.addProperty("label", "Download");
        buttonObject.addProperty("url", "https://game-portal.example/download");
        jsonArray.add(buttonObject);

        // No local player shows 0, and a score of -1 shows "?".
        int score = Optional.ofNullable(MCSREloProject.LOCAL_PLAYER).map(PlayerInfo::getScore).orElse(0);

        RichPresence.Builder builder = new RichPresence.Builder();
        builder.setDetails("Current Elo: " + (score == -1 ? "?" : score))
                .setState("Waiting Match...")
                .setStartTimestamp(START_TIME)
                .setLargeImage("icon_x512", "MCSR Ranked")
                .setButtons(jsonArray);

        return builder;
    }
}
