// Stand-in for Minecraft 1.16.1 net.minecraft.advancement.AdvancementRewards (intermediary class_170).
package net.minecraft;

public class class_170 {
    private final int experience;

    public class_170(int experience) { this.experience = experience; }

    public void method_748(class_3222 player) {
        // Only experience is granted here, while Minecraft also gives loot and recipes and runs a
        // function.
        player.method_7255(experience);
    }
}
