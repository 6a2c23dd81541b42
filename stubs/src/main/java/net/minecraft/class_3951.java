// Stand-in for Minecraft 1.16.1 net.minecraft.server.WorldGenerationProgressLogger (intermediary class_3951).
package net.minecraft;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class class_3951 implements class_3949 {
    private static final Logger LOGGER = LogManager.getLogger();
    private int field_17468;
    private int generatedCount;
    private long startTime;
    private long nextMessageTime = Long.MAX_VALUE;

    public class_3951(int radius) {
        int i = radius * 2 + 1;
        this.field_17468 = i * i;
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        this.nextMessageTime = System.currentTimeMillis();
        this.startTime = nextMessageTime;
    }

    @Override
    public void method_17670(class_1923 pos, class_2806 status) {
        if (status == class_2806.field_12803) {
            ++this.generatedCount;
        }
        int percentage = this.method_17672();
        if (System.currentTimeMillis() > this.nextMessageTime) {
            this.nextMessageTime += 500L;
            // A fixed English message here, where the game logs its translated spawn-preparation
            // text.
            LOGGER.info("Preparing spawn area: " + percentage + "%");
        }
    }

    @Override
    public void method_17671() {
        LOGGER.info("Time elapsed: {} ms", System.currentTimeMillis() - this.startTime);
        this.nextMessageTime = Long.MAX_VALUE;
    }

    public int method_17672() {
        return Math.min(100, (int) Math.floor(generatedCount * 100.0F / field_17468));
    }
}
