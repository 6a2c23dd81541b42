/*
 * Holds one blinded flag, false until set or loaded, under the superclass name "blind_state", and
 * copies it to and from a tag under the key "player_blind".
 */
package com.lanranix.projectelo.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;

public class BlindState extends class_18 {
    
    private boolean isBlinded = false;

    public BlindState() {
        super("blind_state");
    }

    public boolean isBlinded() {
        return isBlinded;
    }

    public void setBlinded(boolean blinded) {
        isBlinded = blinded;
    }

    @Override
    public void method_77(class_2487 tag) {
        // Uses the same "player_blind" key that method_75 writes, so a saved flag is read back.
        isBlinded = tag.method_10577("player_blind");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("player_blind", isBlinded);
        return tag;
    }
}
