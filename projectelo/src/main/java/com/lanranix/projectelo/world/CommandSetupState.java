/*
 * Keeps one setup flag under the superclass name "command_setup", false until set or loaded.
 * method_77 copies it in from a tag under the key "setup" and method_75 copies it out.
 */
package com.lanranix.projectelo.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;

public class CommandSetupState extends class_18 {
    
    private boolean commandSetup = false;

    public CommandSetupState() {
        super("command_setup");
    }

    public boolean isCommandSetup() {
        return commandSetup;
    }

    public void setCommandSetup(boolean commandSetup) {
        this.commandSetup = commandSetup;
    }

    @Override
    public void method_77(class_2487 tag) {
        // This key must match the "setup" key written in method_75, or the saved flag is not read
        // back on load.
        commandSetup = tag.method_10577("setup");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("setup", commandSetup);
        return tag;
    }
}
