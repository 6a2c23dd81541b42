// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.options.OptionsScreen (intermediary class_429).
// Render distance, the world's difficulty (in a world), Resource Packs... and Done, back to the parent screen.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 field_2501;
    private final class_315 field_2502;
    private class_4185 field_20307;

    public class_429(class_437 parent, class_315 options) {
        super(new class_2588("options.title"));
        this.field_2501 = parent;
        this.field_2502 = options;
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_357(this.field_22789 / 2 - 155, this.field_22790 / 6 - 12, 150, 20, class_2585.field_24366, (field_2502.field_1870 - 2) / 30.0) {
            { method_25346(); }
            @Override protected void method_25346() { this.method_25355(new class_2588("options.renderDistance").method_27693(": " + field_2502.field_1870)); }
            @Override protected void method_25344() { class_316.RENDER_DISTANCE_SETTER.accept(field_2502, 2.0 + Math.round(this.field_22753 * 30.0)); }
        });
        if (this.field_22787.field_1687 != null) {
            // Always active here, with no lock button; the game disables it outside a non-hardcore
            // integrated world and offers a lock that fixes the difficulty.
            this.field_20307 = this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 / 6 - 12, 150, 20, difficultyText(), button -> {
                class_1267 next = class_1267.values()[(this.field_22787.field_1687.method_8401().method_207().method_5461() + 1) % 4];
                this.field_22787.method_1562().method_2883(new class_4210(next));
            }));
        }
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 / 6 + 120 - 6, 150, 20, new class_2588("options.resourcepack"), button ->
                this.field_22787.method_1507(new class_5375(this, new class_5369<>(this.field_22787.method_1520()), new class_2588("resourcePack.title")))));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 6 + 168, 200, 20, class_5244.field_24334, button -> this.field_22787.method_1507(this.field_2501)));
    }

    private class_2561 difficultyText() {
        return new class_2588("options.difficulty").method_27693(": " + this.field_22787.field_1687.method_8401().method_207().method_5460());
    }

    @Override
    public void method_25393() {
        if (this.field_20307 != null && this.field_22787.field_1687 != null) this.field_20307.method_25355(difficultyText());
    }

    @Override
    public void method_25419() {
        // Options are not written to disk on leaving, which the game's screen does when removed.
        this.field_22787.method_1507(this.field_2501);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
