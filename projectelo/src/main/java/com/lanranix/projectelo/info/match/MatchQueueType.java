/*
 * Three queue modes with a wrapping next order, each giving a translated label and possibly
 * marking an EasyBitFlag.
 */
package com.lanranix.projectelo.info.match;

import com.lanranix.projectelo.data.EasyBitFlag;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

public enum MatchQueueType {
    ACCURATE,
    BALANCE,
    FAST;

    /**
     * The key is the lower-cased name, so BALANCE gives projectelo.queue_type.balance.
     */
    public class_2561 getText() {
        return new class_2588("projectelo.queue_type." + name().toLowerCase(Locale.ROOT));
    }

    /**
     * Only sets values and never clears them, and BALANCE changes nothing, so a flag reused from
     * an earlier mode keeps its old values.
     */
    public void updateFlag(EasyBitFlag flag) {
        if (this == MatchQueueType.ACCURATE) flag.updateValue(4, true);
        if (this == MatchQueueType.FAST) flag.updateValue(3, true);
    }

    /**
     * Wraps around: FAST is last, so it returns ACCURATE.
     */
    public MatchQueueType next() {
        int id = this.ordinal() + 1;
        MatchQueueType[] values = values();
        if (id >= values.length) {
            return ACCURATE;
        } else {
            return values[id];
        }
    }
}
