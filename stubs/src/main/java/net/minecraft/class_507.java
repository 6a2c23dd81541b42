// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.recipebook.RecipeBookWidget (intermediary class_507).
// Only the tab state and the results refresh that the code hooks.
package net.minecraft;

public class class_507 extends class_332 {
    /** currentTab */
    private class_512 field_3098;
    private String shownTab = "";
    private int page;

    /** refreshResults: shows the current tab's results (from the first page when asked) */
    private void method_2603(boolean resetCurrentPage) {
        this.shownTab = this.field_3098.method_25369().getString();
        if (resetCurrentPage) this.page = 0;
    }
}
