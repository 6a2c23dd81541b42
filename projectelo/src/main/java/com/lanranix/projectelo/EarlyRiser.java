/*
 * Adds three constants, MATCH_PLAYERS, MATCH_TIMELINES and MATCH_SPLITS_COMPARE, to an existing
 * game enum through ClassTinkerers enum builders. run fetches the loader's mapping resolver so
 * that intermediary class names resolve to the names the running game uses. Each new constant gets
 * a class_2588 built from a key, a command string and a class_1799 built from an item field.
 */
package com.lanranix.projectelo;

import com.chocohead.mm.api.ClassTinkerers;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2588;

public class EarlyRiser implements Runnable {

    @Override
    public void run() {
        // Game class names differ between environments, so every name below is mapped from the
        // intermediary namespace to the current one.
        MappingResolver remapper = FabricLoader.getInstance().getMappingResolver();
        spectateInit(remapper);
    }

    /**
     * Each builder chain below is built on its own, so each adds exactly one constant, and its
     * constructor arguments come from a supplier lambda.
     */
    private  static void spectateInit(MappingResolver remapper){
        // Runtime name of the nested enum that all three builders target.
        String gameModeClassName = remapper.mapClassName("intermediary", "net.minecraft.class_5289$class_5290");
        // Builds JVM descriptors of the form L<name>; for the constructor parameters the builder
        // matches on. The String descriptor is written out literally because java.lang classes are
        // not remapped.
        String TEXT_DESCRIPTOR = "L"+remapper.mapClassName("intermediary", "net.minecraft.class_2561") + ";";
        String ITEM_DESCRIPTOR = "L" + remapper.mapClassName("intermediary", "net.minecraft.class_1799") + ";";



        // add spectate mode matching player
        ClassTinkerers.enumBuilder(gameModeClassName, TEXT_DESCRIPTOR, "Ljava.lang.String;", ITEM_DESCRIPTOR).addEnum("MATCH_PLAYERS", () -> new Object[]{new class_2588("projectelo.text.match.match_players"), "/matchspectate players", new class_1799(class_1802.field_8575)}).build();

        // add spectate mode matching timelines
        ClassTinkerers.enumBuilder(gameModeClassName, TEXT_DESCRIPTOR, "Ljava.lang.String;", ITEM_DESCRIPTOR).addEnum("MATCH_TIMELINES", () -> new Object[]{new class_2588("projectelo.title.match_timelines"), "/matchspectate timelines", new class_1799(class_1802.field_8204)}).build();

        // add spectate mode splits compare
        ClassTinkerers.enumBuilder(gameModeClassName, TEXT_DESCRIPTOR, "Ljava.lang.String;", ITEM_DESCRIPTOR).addEnum("MATCH_SPLITS_COMPARE", () -> new Object[]{new class_2588("projectelo.title.match_splits_compare"), "/matchspectate split_compare", new class_1799(class_1802.field_8143)}).build();


    }
}
