/*
 * Lets the user move and rescale the match HUD, and toggle the HUD and its status icon, while a
 * sample match is drawn as a live preview. Every edit writes straight into SpeedRunOption values.
 * A left click on empty space, a Ctrl+arrow nudge or the scale slider each set isChanged and clear
 * redoPos. Undo restores the position and scale captured in initPos when the screen object was
 * built, and keeps the values it replaces in redoPos for one redo. Render works out from those two
 * fields, on every frame, whether undo and redo are active.
 */
package com.lanranix.projectelo.gui.screen;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchOption;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1160;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import org.lwjgl.glfw.GLFW;

@SuppressWarnings("unchecked")
public class EloMatchGuiScreen extends EloScreen {

    /**
     * Ranked match with one player named Steve, under a UUID string generated once when the class
     * loads; in the shown code it is only handed to the HUD renderer as preview data.
     */
    public static final MatchInfo SAMPLE_MATCH = new MatchInfo(MatchType.RANKED, null, Lists.newArrayList(
            new PlayerInfo("Steve", UUID.randomUUID().toString(), 0, 1000, null)
    ), null, "", MatchOption.EMPTY);

    /**
     * Packs X position, Y position and scale into the three components, which method_4943,
     * method_4945 and method_4947 read back in that order. As a field initializer it runs once per
     * screen object, so rebuilding the widgets later keeps the values undo returns to.
     */
    private final class_1160 initPos = new class_1160((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X), (float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y), (float) SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE));
    /**
     * Non-null only between an undo and the next edit or redo; it holds one saved state, so only
     * the latest undo can be redone.
     */
    private class_1160 redoPos = null;

    /**
     * True after any edit made since construction or since the last undo; it enables the undo
     * button.
     */
    private boolean isChanged = false;
    private class_4185 undoButton;
    private class_4185 redoButton;

    public EloMatchGuiScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.match_live_hud"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Builds the text from the current option value on each call, so the click handler can
        // flip the option and then refresh the label.
        Supplier<class_2561> toggleSupplier = () -> new class_2588("projectelo.option.toggle_hud")
                .method_27693(": ")
                .method_10852((boolean) SpeedRunOption.getOption(EloOptions.TOGGLE_INFO_GUI) ? class_5244.field_24332 : class_5244.field_24333);
        // Controls are centered on field_22789 / 2 and stacked 22 apart around field_22790 / 2;
        // rows at -33, -11, +11 and +33 with 20-high controls leave 2-pixel gaps.
        this.method_25411(new class_4185(
                this.field_22789 / 2 - 75,
                this.field_22790 / 2 - 33,
                150, 20,
                toggleSupplier.get(),
                button -> {
                    SpeedRunOption.setOption(EloOptions.TOGGLE_INFO_GUI, !(boolean) SpeedRunOption.getOption(EloOptions.TOGGLE_INFO_GUI));
                    button.method_25355(toggleSupplier.get());
                }
        ));

        Supplier<class_2561> iconSupplier = () -> new class_2588("projectelo.option.show_hud_status_icon")
                .method_27693(": ")
                .method_10852((boolean) SpeedRunOption.getOption(EloOptions.SHOW_HUD_STATUS_ICON) ? TEXT_SHOW : TEXT_HIDE);
        this.method_25411(new class_4185(
                this.field_22789 / 2 - 75,
                this.field_22790 / 2 - 11,
                150, 20,
                iconSupplier.get(),
                button -> {
                    SpeedRunOption.setOption(EloOptions.SHOW_HUD_STATUS_ICON, !(boolean) SpeedRunOption.getOption(EloOptions.SHOW_HUD_STATUS_ICON));
                    button.method_25355(iconSupplier.get());
                }
        ));

        // The percentage is truncated by the int cast, e.g. 1.25 shows as 125%.
        Supplier<class_2561> scaleSupplier = () -> new class_2588("projectelo.option.scale_hud")
                .method_27693(": ")
                .method_27693(((int) ((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE) * 100F)) + "%");
        // The initial value inverts the mapping in method_25344: scale 1.0 starts at (1.0 - 0.5) /
        // 2 = 0.25.
        this.method_25411(new class_357(
                this.field_22789 / 2 - 75,
                this.field_22790 / 2 + 11,
                150, 20,
                scaleSupplier.get(),
                ((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE) - 0.5F) / 2F
        ) {
            @Override
            protected void method_25346() {
                this.method_25355(scaleSupplier.get());
            }

            @Override
            protected void method_25344() {
                // Maps field_22753 to 0.5 + 2v and snaps it to steps of 0.05: v = 0.31 gives 1.12,
                // times 20 is 22.4, which rounds to 22, so the scale becomes 1.1.
                final float lerpValue = Math.round((0.5D + (this.field_22753 * 2D)) * 20D) / 20F;
                SpeedRunOption.setOption(EloOptions.INFO_GUI_SCALE, lerpValue);
                isChanged = true;
                redoPos = null;
            }
        });

        // The bottom row splits the 150-pixel span into three 48-wide buttons at -75, -24 and +27,
        // each 3 pixels apart.
        this.undoButton = this.method_25411(new class_4185(
                this.field_22789 / 2 - 75,
                this.field_22790 / 2 + 33,
                48, 20,
                new class_2588("projectelo.button.undo"),
                button -> {
                    // Saves the current state before overwriting it, so redo returns to exactly
                    // what undo replaced.
                    this.redoPos = new class_1160((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X), (float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y), (float) SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE));
                    SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, this.initPos.method_4943());
                    SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, this.initPos.method_4945());
                    SpeedRunOption.setOption(EloOptions.INFO_GUI_SCALE, this.initPos.method_4947());
                    // Cleared so undo disables itself until the next edit, while the now-set
                    // redoPos enables redo.
                    this.isChanged = false;
                    // Rebuilt so the scale slider shows the restored scale.
                    this.method_25423(this.field_22787, this.field_22789, this.field_22790);
                }
        ));

        this.redoButton = this.method_25411(new class_4185(
                this.field_22789 / 2 - 24,
                this.field_22790 / 2 + 33,
                48, 20,
                new class_2588("projectelo.button.redo"),
                button -> {
                    // There is nothing to redo unless an undo has run since the last edit.
                    if (this.redoPos != null) {
                        SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, this.redoPos.method_4943());
                        SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, this.redoPos.method_4945());
                        SpeedRunOption.setOption(EloOptions.INFO_GUI_SCALE, this.redoPos.method_4947());
                        this.redoPos = null;
                        // Redoing brings an edit back, so undo becomes available again and the
                        // saved state is used up.
                        this.isChanged = true;
                        this.method_25423(this.field_22787, this.field_22789, this.field_22790);
                    }
                }
        ));

        this.method_25411(new class_4185(
                this.field_22789 / 2 + 27,
                this.field_22790 / 2 + 33,
                48, 20,
                class_5244.field_24334,
                button -> method_25419()
        ));

    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (field_22787 == null) return;

        this.method_25420(matrices);

        super.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.gui_position"), this.field_22789 / 2, this.field_22790 / 2 - 80, 0xFFFFFF);
        this.method_27534(matrices, this.field_22793, new class_2588("projectelo.text.gui_position.move"), this.field_22789 / 2, this.field_22790 / 2 - 69, 0xFFFFFF);

        // Whether each button is active is recomputed on every frame from isChanged and redoPos,
        // rather than set in each handler.
        this.undoButton.field_22763 = isChanged;
        this.redoButton.field_22763 = redoPos != null;

        super.method_25394(matrices, mouseX, mouseY, delta);

        // Drawn after the widgets so the preview sits on top of them.
        MatchInfoHud.getInstance().render(SAMPLE_MATCH, matrices);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean isClicked = super.method_25402(mouseX, mouseY, button);

        // Only a left click (button 0) that no widget took moves the HUD, so pressing a control
        // never repositions it. The position is the pointer's fraction of field_22789 and
        // field_22790, clamped to 0..1: x 320 over 640 gives 0.5.
        if (!isClicked && button == 0) {
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, class_3532.method_15363((float) (mouseX / this.field_22789), 0, 1));
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, class_3532.method_15363((float) (mouseY / this.field_22790), 0, 1));
            isChanged = true;
            redoPos = null;
        }
        return isClicked;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return false;

        // Control must be the only modifier, since Ctrl+Shift gives a different bitmask. GLFW
        // numbers RIGHT, LEFT, DOWN and UP consecutively, so the range test accepts exactly the
        // four arrow keys.
        if (modifiers == GLFW.GLFW_MOD_CONTROL)
        if (keyCode >= GLFW.GLFW_KEY_RIGHT && keyCode <= GLFW.GLFW_KEY_UP) {
            if (this.field_22787 == null) return false;

            int moveX = keyCode == GLFW.GLFW_KEY_RIGHT ? 1 : keyCode == GLFW.GLFW_KEY_LEFT ? -1 : 0;
            // Up lowers Y, the same direction as mouse placement, where Y grows with mouseY.
            int moveY = keyCode == GLFW.GLFW_KEY_UP ? -1 : keyCode == GLFW.GLFW_KEY_DOWN ? 1 : 0;
            // Each press moves by the scale divided by method_4486 or method_4502 of method_22683,
            // so a larger HUD moves in larger fractional steps; the result is clamped to 0..1 as
            // with mouse placement.
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_X, class_3532.method_15363((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X) + moveX * ((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE) / this.field_22787.method_22683().method_4486()), 0, 1));
            SpeedRunOption.setOption(EloOptions.INFO_GUI_POSITION_Y, class_3532.method_15363((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y) + moveY * ((float) SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE) / this.field_22787.method_22683().method_4502()), 0, 1));
            this.method_25395(null);
            isChanged = true;
            redoPos = null;
        }
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        // This screen draws the HUD itself with SAMPLE_MATCH in method_25394.
        return false;
    }
}
