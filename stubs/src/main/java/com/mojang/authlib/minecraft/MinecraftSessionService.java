// Stand-in for authlib's com.mojang.authlib.minecraft.MinecraftSessionService (the session server: joining a server, filling in profiles).
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;

public interface MinecraftSessionService {
    /** Tells the session server that this account joins the server with that id. */
    void joinServer(GameProfile profile, String authenticationToken, String serverId) throws AuthenticationException;

    GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure);
}
