// Stand-in for authlib's session service implementation: a local sign-in that accepts any well-formed join and knows no profile textures.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfflineSessionService implements MinecraftSessionService {
    private final Map<String, String> joinedServers = new ConcurrentHashMap<>();

    @Override
    public void joinServer(GameProfile profile, String authenticationToken, String serverId) throws AuthenticationException {
        if (profile == null || profile.getId() == null) throw new AuthenticationException("No profile to join with");
        if (authenticationToken == null || authenticationToken.isEmpty()) throw new AuthenticationException("Not signed in");
        if (serverId == null || serverId.isEmpty()) throw new AuthenticationException("No server id");
        this.joinedServers.put(serverId, profile.getName());
    }

    /** The name that joined the server id, or null. */
    public String getJoinedName(String serverId) {
        return this.joinedServers.get(serverId);
    }

    /** The profile as given: with no session server, there are no properties to add. */
    @Override
    public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
        return profile;
    }
}
