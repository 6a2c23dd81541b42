// Stand-in for authlib's com.mojang.authlib.GameProfileRepository (looks profiles up by name; only passed to the server here).
package com.mojang.authlib;

public interface GameProfileRepository {
}
