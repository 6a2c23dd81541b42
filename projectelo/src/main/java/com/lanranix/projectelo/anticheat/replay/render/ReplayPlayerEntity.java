package com.lanranix.projectelo.anticheat.replay.render;

import com.lanranix.projectelo.MCSREloProject;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * The replayed opponent's body in the local world: a plain living entity that only moves when
 * a timeline moves it, holds the items the opponent held, and remembers whether it rides.
 */
public class ReplayPlayerEntity extends class_1309 {
    private static class_1299<ReplayPlayerEntity> TYPE;

    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private boolean riding;

    public ReplayPlayerEntity(class_1299<? extends ReplayPlayerEntity> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Registers the entity type once; called at client initialisation and on first use.
     */
    public static synchronized class_1299<ReplayPlayerEntity> getEntityType() {
        if (TYPE == null) {
            TYPE = class_2378.method_10230(class_2378.field_11145, new class_2960(MCSREloProject.MOD_ID, "replay_player"),
                    class_1299.class_1300.<ReplayPlayerEntity>method_5903(ReplayPlayerEntity::new, class_1311.field_17715).method_17687(0.6f, 1.8f).method_5905("replay_player"));
        }
        return TYPE;
    }

    public static ReplayPlayerEntity create(class_3218 world) {
        return new ReplayPlayerEntity(getEntityType(), world);
    }

    public boolean isReplayRiding() {
        return riding;
    }

    public void setReplayRiding(boolean riding) {
        this.riding = riding;
    }

    @Override
    public Iterable<class_1799> method_5661() {
        return Collections.emptyList();
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    @Override
    public class_1306 method_6068() {
        return class_1306.field_6183;
    }
}
