package com.lanranix.projectelo.auth;

import com.google.common.collect.Maps;
import com.lanranix.projectelo.MCSREloProject;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.jetbrains.annotations.Nullable;

/**
 * Proves to the ranked server that the player owns the signed-in account, the way a game server
 * does: the client tells the session service it joins a fresh server id, and the ranked server
 * asks the session service whether that nickname has joined that id. The access token never
 * leaves the client.
 */
public class ClientAuth {
    private final String serverId;

    private ClientAuth(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Joins a fresh random server id through the session service. Returns null when there is no
     * signed-in session or the session service refuses it. Blocks on the session service, so it
     * must run off the client thread.
     */
    public static @Nullable ClientAuth createClientAuth() {
        class_320 session = class_310.method_1551().method_1548();
        if (session == null) return null;
        GameProfile profile = session.method_1677();
        String accessToken = session.method_1674();
        if (profile == null || profile.getId() == null || accessToken == null || accessToken.isEmpty()) return null;

        String serverId = createServerId();
        if (serverId == null) return null;
        try {
            MinecraftSessionService sessionService = class_310.method_1551().method_1495();
            sessionService.joinServer(profile, accessToken, serverId);
            return new ClientAuth(serverId);
        } catch (AuthenticationException e) {
            MCSREloProject.LOGGER.error("Failed to authenticate the session: " + e.getMessage());
            return null;
        }
    }

    /**
     * 40 lower-case hex digits: the SHA-1 of 32 random bytes.
     */
    private static @Nullable String createServerId() {
        byte[] seed = new byte[32];
        new SecureRandom().nextBytes(seed);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(seed)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The handshake headers that carry the proof. The payload (nickname, data version) is sent in
     * headers of its own by the caller; the server checks the joined id against that nickname.
     */
    public Map<String, String> createMessageJson(String[] payload) {
        Map<String, String> map = Maps.newHashMap();
        map.put("elo-server-id", this.serverId);
        return map;
    }
}
