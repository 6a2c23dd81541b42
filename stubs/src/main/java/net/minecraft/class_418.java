// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.DeathScreen (intermediary class_418).
// Respawn (spectate when hardcore) and title-screen buttons, both active after 20 ticks.
package net.minecraft;

public class class_418 extends class_437 {
    /** ticksSinceDeath */
    private int field_2451;
    /** message */
    private final class_2561 field_2450;
    /** isHardcore */
    private final boolean field_18974;

    public class_418(class_2561 message, boolean isHardcore) {
        super(new class_2588(isHardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.field_2450 = message;
        this.field_18974 = isHardcore;
    }

    @Override
    protected void method_25426() {
        this.field_2451 = 0;
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 72, 200, 20,
                this.field_18974 ? new class_2588("deathScreen.spectate") : new class_2588("deathScreen.respawn"), this::method_19809));
        class_4185 titleScreenButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 4 + 96, 200, 20,
                new class_2588("deathScreen.titleScreen"), this::method_19808));
        if (!this.field_18974 && this.field_22787.method_1548() == null) titleScreenButton.field_22763 = false;
        for (class_339 button : this.field_22791) button.field_22763 = false;
    }

    /** the respawn / spectate button's action */
    private void method_19809(class_4185 button) {
        this.field_22787.field_1724.method_7331();
        this.field_22787.method_1507(null);
    }

    /** the title-screen button's action: hardcore quits at once, otherwise asks first */
    private void method_19808(class_4185 button) {
        if (this.field_18974) {
            this.method_20373();
            return;
        }
        class_410 confirmScreen = new class_410(this::method_20374, new class_2588("deathScreen.quit.confirm"), class_2585.field_24366,
                new class_2588("deathScreen.titleScreen"), new class_2588("deathScreen.respawn"));
        this.field_22787.method_1507(confirmScreen);
        confirmScreen.method_2125(20);
    }

    /** onConfirmQuit */
    private void method_20374(boolean quit) {
        if (quit) {
            this.method_20373();
        } else {
            this.field_22787.field_1724.method_7331();
            this.field_22787.method_1507(null);
        }
    }

    /** quitLevel */
    private void method_20373() {
        if (this.field_22787.field_1687 != null) this.field_22787.field_1687.method_8525();
        this.field_22787.method_18096(new class_424(new class_2588("menu.savingLevel")));
        this.field_22787.method_1507(new class_442());
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Here the title is drawn at normal size with no backdrop; the game fills a red gradient,
        // draws the title at double scale and shows a score line under the message.
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 30, 0xFFFFFF);
        if (this.field_2450 != null) method_27534(matrices, this.field_22793, this.field_2450, this.field_22789 / 2, 85, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        if (++this.field_2451 == 20) {
            for (class_339 button : this.field_22791) button.field_22763 = true;
        }
    }
}
