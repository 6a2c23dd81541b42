// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.recipebook.RecipeGroupButtonWidget (intermediary class_512).
// A recipe book tab.
package net.minecraft;

public class class_512 extends class_339 {
    public class_512(class_2561 message) {
        super(0, 0, 35, 27, message);
    }
}
