// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.TitleScreen (intermediary class_442).
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        this(false);
    }

    /**
     * Here the fade flag is ignored and only options and quit buttons are added, unlike
     * Minecraft's title screen, which also has singleplayer and multiplayer buttons.
     */
    public class_442(boolean doBackgroundFade) {
        super(new class_2588("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 132 - 24, 200, 20, new class_2588("menu.options"),
                button -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690))));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 132, 200, 20, new class_2588("menu.quit"),
                button -> this.field_22787.method_1592()));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25303(matrices, this.field_22793, "Minecraft 1.16.1", 2, this.field_22790 - 10, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
