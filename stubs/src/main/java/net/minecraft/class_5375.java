// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.pack.AbstractPackScreen (intermediary class_5375).
// Lists the enabled packs and a button for each other pack that enables it; Done (or Escape) applies them and goes
// back to the parent screen.
package net.minecraft;

public class class_5375 extends class_437 {
    /** organizer */
    private final class_5369<?> field_25468;
    /** parent */
    private final class_437 field_25469;
    /** shouldSave */
    private boolean field_25471 = true;

    public class_5375(class_437 parent, class_5369<?> organizer, class_2561 title) {
        super(title);
        this.field_25469 = parent;
        this.field_25468 = organizer;
    }

    @Override
    protected void method_25426() {
        int[] y = {32};
        this.field_25468.method_29639().forEach(pack -> this.method_25411(new class_4185(this.field_22789 / 2 + 4, y[0] += 24, 150, 20, pack.method_29650(), button -> {
            pack.method_29656();
            this.method_25423(this.field_22787, this.field_22789, this.field_22790);
        })));
        this.method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 - 48, 150, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    @Override
    public void method_25419() {
        if (this.field_25471) this.field_25468.method_29642();
        this.field_22787.method_1507(this.field_25469);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        int[] y = {32};
        this.field_25468.method_29643().forEach(pack -> method_27535(matrices, this.field_22793, pack.method_29650(), this.field_22789 / 2 - 100, y[0] += 12, 0xFFFFFF));
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
