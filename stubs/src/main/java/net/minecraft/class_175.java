// Stand-in for Minecraft 1.16.1 net.minecraft.advancement.AdvancementCriterion (intermediary class_175).
package net.minecraft;

public class class_175 {
    private final String trigger;

    public class_175(String trigger) { this.trigger = trigger; }

    @Override public String toString() { return trigger; }
}
