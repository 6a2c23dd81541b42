// Stand-in for Minecraft 1.16.1 net.minecraft.client.gui.screen.Screen (intermediary class_437).
// Keeps its children and buttons; clicks, keys and characters go through AbstractParentElement/ParentElement
// to the child under the point or the focused child. Drawing records text only.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import standin.DrawLog;

public abstract class class_437 extends class_362 implements class_4893, class_4068 {
    /** title */
    protected final class_2561 field_22785;
    /** children */
    protected final List<class_364> field_22786 = new ArrayList<>();
    /** client */
    protected class_310 field_22787;
    /** itemRenderer */
    protected class_918 field_22788;
    /** width, height */
    public int field_22789, field_22790;
    /** buttons */
    protected final List<class_339> field_22791 = new ArrayList<>();
    /** passEvents */
    public boolean field_22792;
    /** textRenderer */
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle */
    public class_2561 method_25440() {
        return field_22785;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 button : field_22791) button.method_25394(matrices, mouseX, mouseY, delta);
    }

    /** keyPressed: Escape closes (when the screen allows it), Tab moves the focus, the rest goes to the focused child */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        if (keyCode == 258) {
            boolean backwards = (modifiers & 1) != 0;
            if (!method_25407(!backwards)) method_25407(!backwards);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** shouldCloseOnEsc */
    public boolean method_25422() {
        return true;
    }

    /** onClose */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** addButton: to the buttons and the children */
    protected <T extends class_339> T method_25411(T button) {
        field_22791.add(button);
        return method_25429(button);
    }

    /** addChild */
    protected <T extends class_364> T method_25429(T child) {
        field_22786.add(child);
        return child;
    }

    /** renderTooltip(Text) */
    public void method_25424(class_4587 matrices, class_2561 text, int x, int y) {
        method_25417(matrices, List.of(text), x, y);
    }

    /** renderTooltip(lines) */
    public void method_25417(class_4587 matrices, List<? extends class_5348> lines, int x, int y) {
        DrawLog.record("tooltip: " + lines.stream().map(class_5348::getString).filter(line -> !line.isBlank()).collect(Collectors.joining(" / ")));
    }

    @Override
    public List<? extends class_364> method_25396() {
        return field_22786;
    }

    /** init(client, width, height): sets the fields, clears the widgets, then init() */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22788 = client.method_1480();
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        field_22791.clear();
        field_22786.clear();
        method_25395(null);
        method_25426();
    }

    /** init */
    protected void method_25426() {}

    @Override
    public void method_25393() {}

    /** removed */
    public void method_25432() {}

    /** renderBackground */
    public void method_25420(class_4587 matrices) {
        method_25434(0);
    }

    /** renderBackgroundTexture */
    public void method_25434(int vOffset) {}

    /** isPauseScreen */
    public boolean method_25421() {
        return true;
    }

    /** resize */
    public void method_25410(class_310 client, int width, int height) {
        method_25423(client, width, height);
    }
}
