/*
 * Stores match settings as flags through EasyBitFlag, using each Flag constant's ordinal as the
 * index passed to updateValue and includeValue.
 */
package com.lanranix.projectelo.info.match;

import com.lanranix.projectelo.data.EasyBitFlag;

public class MatchFlag extends EasyBitFlag {
    public MatchFlag(int flags) {
        super(flags);
    }

    public void setFlag(Flag flag, boolean enable) {
        this.updateValue(flag.ordinal(), enable);
    }

    public boolean isEnableFlag(Flag flag) {
        return includeValue(flag.ordinal());
    }

    /**
     * Ordinals are the stored indices, so new constants belong at the end; moving or inserting one
     * changes the meaning of flag values already created.
     */
    @SuppressWarnings("unused")
    public enum Flag {
        FILTERED_SEED,

        IGT_MODE,

        //Display Settings
        SHOW_ADVANCEMENT,
        SHOW_FIRST_ADVANCEMENT_ONLY,
        SHOW_COORDS,

        REDUCE_WAITING_TIME,
        RESET_MESSAGE,
        STANDARDIZED_PERCH,
        IMMEDIATELY_DRAGON_PERCH,
        FORCE_SURFACE_BLIND,

        //Anticheat
        DISABLE_F3,
        DISABLE_COPY_LOCATION,

        //Challenge Settings
        ICARUS,
        HALF_HEART,
        HARDCORE,
        NO_ZOMPIG_IN_BASTION,

        /**
         * NO_LOGS is the only constant marked spectator-only; every other constant uses the
         * no-argument constructor, which passes false.
         */
        NO_LOGS(true),
        ;


        private final boolean spectatorOnly;

        Flag() {
            this(false);
        }

        Flag(boolean spectatorOnly) {
            this.spectatorOnly = spectatorOnly;
        }

        public boolean isSpectatorOnly() {
            return spectatorOnly;
        }
    }
}
