// Stand-in for Minecraft 1.16.1 net.minecraft.world.poi.PointOfInterestStorage (intermediary class_4153).
package net.minecraft;

import java.io.File;

public class class_4153 extends class_4180 {
    public class_4153(File directory, boolean dsync) {
        super(directory, dsync);
    }
}
