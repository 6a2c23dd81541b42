// Stand-in for Minecraft 1.16.1 net.minecraft.world.PortalForcer (intermediary class_1946).
package net.minecraft;

public class class_1946 {
    private final class_3218 field_9286;

    public class_1946(class_3218 world) {
        this.field_9286 = world;
    }

    /**
     * Builds a portal at the entity's position: an obsidian floor with air above (the platform),
     * an obsidian frame 4 wide and 5 high, and nether portal blocks inside it.
     */
    public boolean method_8654(class_1297 entity) {
        class_2338 base = entity.method_24515();
        class_2680 obsidian = class_2246.field_10540.method_9564();
        class_2680 air = class_2246.field_10124.method_9564();
        for (int dx = -1; dx <= 2; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = -1; dy <= 2; dy++) {
                    this.field_9286.method_8501(base.method_10069(dx, dy, dz), dy < 0 ? obsidian : air);
                }
            }
        }
        for (int dx = -1; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                if (dx == -1 || dx == 2 || dy == -1 || dy == 3) {
                    this.field_9286.method_8652(base.method_10069(dx, dy, 0), obsidian, 3);
                }
            }
        }
        class_2680 portal = class_2246.field_10316.method_9564();
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                this.field_9286.method_8652(base.method_10069(dx, dy, 0), portal, 18);
            }
        }
        return true;
    }
}
