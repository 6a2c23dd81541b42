// Stand-in for Minecraft 1.16.1 net.minecraft.advancement.AdvancementDisplay (intermediary class_185).
package net.minecraft;

public class class_185 {
    private final class_2561 title;
    private final boolean showToast;
    private final boolean announceToChat;

    public class_185(class_2561 title, boolean showToast, boolean announceToChat) {
        this.title = title;
        this.showToast = showToast;
        this.announceToChat = announceToChat;
    }

    public class_2561 method_811() { return title; }
    public boolean method_823() { return showToast; }
    public boolean method_808() { return announceToChat; }
}
