// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.GameMenuScreen (intermediary class_433).
// The pause menu: back to game, open to LAN (not offered by the stand-in), save and quit to title.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(showMenu ? new class_2588("menu.game") : new class_2588("menu.paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void method_25426() {
        if (this.showMenu) this.method_20543();
    }

    /** initWidgets */
    private void method_20543() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 4 + 24 - 16, 204, 20, new class_2588("menu.returnToGame"), button -> {
            this.field_22787.method_1507(null);
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 4 + 96 - 16, 98, 20, new class_2588("menu.options"),
                button -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690))));
        class_4185 lanButton = this.method_25411(new class_4185(this.field_22789 / 2 + 4, this.field_22790 / 4 + 96 - 16, 98, 20,
                new class_2588("menu.shareToLan"), this::method_19838));
        lanButton.field_22763 = this.field_22787.method_1542();
        class_2561 quitText = this.field_22787.method_1542() ? new class_2588("menu.returnToMenu") : new class_2588("menu.disconnect");
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 4 + 120 - 16, 204, 20, quitText, this::method_19836));
    }

    /** the open-to-LAN button's action: the stand-in has no network to share to, so the button only turns off */
    private void method_19838(class_4185 button) {
        button.field_22763 = false;
    }

    /** the quit button's action: leaves the world and goes back to the title screen */
    private void method_19836(class_4185 button) {
        boolean singleplayer = this.field_22787.method_1542();
        button.field_22763 = false;
        if (this.field_22787.field_1687 != null) this.field_22787.field_1687.method_8525();
        if (singleplayer) this.field_22787.method_18096(new class_424(new class_2588("menu.savingLevel")));
        else this.field_22787.method_18099();
        this.field_22787.method_1507(new class_442());
    }

    @Override
    public void method_25393() {
        super.method_25393();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.showMenu ? 40 : 10, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
