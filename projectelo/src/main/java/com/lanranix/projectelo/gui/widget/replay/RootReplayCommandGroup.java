/*
 * Builds the fixed six-entry top-level replay menu: player selection, cinematic toggle, an empty
 * slot, rewind, a live or pause entry, and fast-forward. The live flag picks the middle entry and
 * the seek step, which is 10 seconds when live and 5 otherwise.
 */
package com.lanranix.projectelo.gui.widget.replay;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_535;
import net.minecraft.class_537;

public class RootReplayCommandGroup implements class_535 {
    /**
     * Entries are added by explicit index, so the null at index 2 holds its position and the seek
     * entries stay at 3 and 5.
     */
    private final List<class_537> elements;

    public RootReplayCommandGroup(boolean live) {
        this.elements = Lists.newArrayListWithExpectedSize(6);

        this.elements.add(0, new SelectReplayCommandGroup());
        this.elements.add(1, new ToggleCinematicCameraMenu());

        // empty slot
        this.elements.add(2, null);

        this.elements.add(3, new ReplayTimeMoveCommandMenu(true, live ? 10 : 5));
        if (live) {
            this.elements.add(4, new ReplayLiveCommandMenu());
        } else {
            this.elements.add(4, new ReplayPauseCommandMenu());
        }
        this.elements.add(5, new ReplayTimeMoveCommandMenu(false, live ? 10 : 5));
    }

    @Override
    public List<class_537> method_2780() {
        return this.elements;
    }

    @Override
    public class_2561 method_2781() {
        return new class_2588("spectatorMenu.root.prompt");
    }
}
