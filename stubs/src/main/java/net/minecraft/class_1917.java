// Stand-in for Minecraft 1.16.1 net.minecraft.world.MobSpawnerLogic (intermediary class_1917).
package net.minecraft;

import java.util.Random;

public abstract class class_1917 {
    private class_2960 entityId = new class_2960("pig");
    private int spawnDelay = 20;
    private final int minSpawnDelay = 200, maxSpawnDelay = 800, spawnCount = 4, spawnRange = 4;

    public abstract class_1937 method_8271();
    public abstract class_2338 method_8276();

    protected class_2960 method_8281() { return entityId; }

    public void method_8285() {
        if (method_8271().field_9236) return;
        if (spawnDelay > 0) {
            --spawnDelay;
            return;
        }
        method_8282();
    }

    /** Spawns up to spawnCount entities around the spawner, then waits a random delay. */
    private void method_8282() {
        // Unlike Minecraft, spawning here needs no player nearby and has no spawn-rule check, no
        // collision check and no cap on nearby entities.
        class_1937 world = method_8271();
        Random random = world.field_9229;
        class_1299<?> type = class_2378.field_11145.method_10223(entityId);
        if (type != null) {
            class_2338 pos = method_8276();
            for (int i = 0; i < spawnCount; ++i) {
                double x = pos.method_10263() + (random.nextDouble() - random.nextDouble()) * spawnRange + 0.5;
                double y = pos.method_10264() + random.nextInt(3) - 1;
                double z = pos.method_10260() + (random.nextDouble() - random.nextDouble()) * spawnRange + 0.5;
                class_1297 entity = type.method_5883(world);
                if (entity == null) continue;
                entity.method_5808(x, y, z, random.nextFloat() * 360.0F, 0.0F);
                world.method_8649(entity);
            }
        }
        spawnDelay = minSpawnDelay + random.nextInt(maxSpawnDelay - minSpawnDelay);
    }
}
