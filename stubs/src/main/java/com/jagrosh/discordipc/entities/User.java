// Stand-in for discordipc's com.jagrosh.discordipc.entities.User (a Discord user, e.g. one asking to join).
package com.jagrosh.discordipc.entities;

public class User {
    private final String name;
    private final long id;

    public User(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public long getIdLong() {
        return this.id;
    }
}
