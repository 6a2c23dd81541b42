// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.GameModeSelectionScreen (intermediary class_5289).
// The F3+F4 switcher: one button per game mode; F4 selects the next mode, Enter or releasing F3 (or clicking a
// mode) switches to it by sending its command.
package net.minecraft;

import java.util.Optional;

public class class_5289 extends class_437 {
    /** UI_WIDTH */
    private static final int field_24567 = class_5290.values().length * 30 - 5;
    private class_5290 gameMode;

    public class_5289() {
        super(class_2585.field_24366);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        for (int i = 0; i < class_5290.field_24580.length; ++i) {
            class_5290 mode = class_5290.field_24580[i];
            this.method_25411(new class_4185(this.field_22789 / 2 - field_24567 / 2 + i * 30, this.field_22790 / 2 - 30, 25, 25,
                    mode.text, button -> this.apply(mode)));
        }
        // Selection always starts at the first mode here, whereas Minecraft starts from the
        // player's previous or current game mode.
        this.gameMode = class_5290.field_24580[0];
    }

    private void apply(class_5290 mode) {
        // The command is sent on every call, unlike Minecraft, which sends it only when the chosen
        // mode differs from the current one.
        if (this.field_22787.field_1724 != null) this.field_22787.field_1724.method_3142(mode.command);
        this.field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        int x = this.field_22789 / 2 - 62;
        int y = this.field_22790 / 2 - 31 - 27;
        method_25290(matrices, x, y, 0.0F, 0.0F, 125, 75, 128, 128);
        if (this.gameMode != null) method_27534(matrices, this.field_22793, this.gameMode.text, this.field_22789 / 2, this.field_22790 / 2 - 31 - 20, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 293 && this.gameMode != null) {
            this.gameMode = this.gameMode.method_28078().orElse(this.gameMode);
            return true;
        }
        if (keyCode == 257 && this.gameMode != null) {
            this.apply(this.gameMode);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        // Releasing F3 is caught by the key-release callback here, whereas Minecraft's screen
        // checks during rendering whether F3 is still held.
        if (keyCode == 292 && this.gameMode != null) {
            this.apply(this.gameMode);
            return true;
        }
        return super.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** GameModeSelectionScreen.GameMode */
    public enum class_5290 {
        field_24575(new class_2588("gameMode.creative"), "/gamemode creative", class_1799.field_8037),
        field_24576(new class_2588("gameMode.survival"), "/gamemode survival", class_1799.field_8037),
        field_24577(new class_2588("gameMode.adventure"), "/gamemode adventure", class_1799.field_8037),
        field_24578(new class_2588("gameMode.spectator"), "/gamemode spectator", class_1799.field_8037);

        /** VALUES */
        protected static final class_5290[] field_24580 = values();
        final class_2561 text;
        final String command;
        final class_1799 icon;

        class_5290(class_2561 text, String command, class_1799 icon) {
            this.text = text;
            this.command = command;
            this.icon = icon;
        }

        /** next: creative, survival, adventure, spectator, then creative again */
        public Optional<class_5290> method_28078() {
            switch (this) {
                case field_24575: return Optional.of(field_24576);
                case field_24576: return Optional.of(field_24577);
                case field_24577: return Optional.of(field_24578);
                default: return Optional.of(field_24575);
            }
        }
    }
}
