// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.CreditsScreen (intermediary class_445).
// The end poem and credits are not shown: the screen only waits to be closed, then runs its finish action.
package net.minecraft;

public class class_445 extends class_437 {
    private final boolean endCredits;
    private final Runnable finishAction;

    public class_445(boolean endCredits, Runnable finishAction) {
        super(class_2585.field_24366);
        this.endCredits = endCredits;
        this.finishAction = finishAction;
    }

    @Override
    public void method_25419() {
        this.finishAction.run();
        this.field_22787.method_1507(null);
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25300(matrices, this.field_22793, this.endCredits ? "The End" : "Credits", this.field_22789 / 2, 10, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
