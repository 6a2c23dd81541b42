/*
 * Lists editable match options in one of two layouts chosen at construction. With flagsOnly,
 * updateEntries adds an on/off row for each MatchFlag.Flag plus two blank rows, skipping
 * spectator-only flags unless the local player is a spectator account. Otherwise it adds labelled
 * text fields for the room name and the start command. Every editor writes straight into the
 * current MatchInfo's options. The list forwards ticks to its entries and stops hit testing
 * outside its vertical bounds, and the flag and text-field rows expose tooltips through
 * ToolTipEntry.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4893;

import org.jetbrains.annotations.Nullable;

public class MatchOptionListWidget extends class_4265<MatchOptionListWidget.MatchOptionEntry> implements class_4893 {
    private final class_437 currentScreen;
    /**
     * Replaced by updateEntries; the entries' callbacks read this field when they run, so edits go
     * to whichever MatchInfo was set last.
     */
    private MatchInfo matchInfo;

    private final boolean flagsOnly;

    public MatchOptionListWidget(class_310 minecraftClient, class_437 currentScreen, MatchInfo matchInfo, boolean flagsOnly) {
        super(minecraftClient, currentScreen.field_22789 - 80, currentScreen.field_22790, 24, currentScreen.field_22790, 22);
        this.currentScreen = currentScreen;
        this.matchInfo = matchInfo;
        this.flagsOnly = flagsOnly;

        this.method_25333(80);
    }

    @Override
    protected int method_25329() {
        return this.field_19087 - 8;
    }

    public void updateEntries(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        // Existing rows are dropped first, so calling this again rebuilds the list rather than
        // appending to it.
        this.method_25339();
        if (this.flagsOnly) {
            for (MatchFlag.Flag value : MatchFlag.Flag.values()) {
                if (!value.isSpectatorOnly() || MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
                    this.method_25321(new MatchFlagEntry(value));
                }
            }
            // Two empty text rows pad the end of the flag list.
            this.method_25321(new MatchTextEntry(class_2585.field_24366));
            this.method_25321(new MatchTextEntry(class_2585.field_24366));
        } else {
            // The label's formatting and the field's editability both depend on the local player's
            // badge being above 1.
            this.method_25321(new MatchTextEntry(new class_2588("projectelo.text.room_name").method_27692(MCSREloProject.LOCAL_PLAYER.getBadge() > 1 ? class_124.field_1068 : class_124.field_1061)));
            // The room name is capped at 32 characters, the same number the description passes as
            // its argument; a null name is shown as empty text.
            MatchTextFieldEntry roomNameField = new MatchTextFieldEntry(this.matchInfo.getOption().getRoomName(), 32, text -> this.matchInfo.getOption().setRoomName(text), new class_2588("projectelo.text.room_name.description", 32));
            roomNameField.setActive(MCSREloProject.LOCAL_PLAYER.getBadge() > 1);
            this.method_25321(roomNameField);

            this.method_25321(new MatchTextEntry(class_2585.field_24366));
            this.method_25321(new MatchTextEntry(new class_2588("projectelo.text.start_command")));
            // The start command allows up to 32500 characters.
            this.method_25321(new MatchTextFieldEntry(this.matchInfo.getOption().getStartCommand(), 32500, text -> this.matchInfo.getOption().setStartCommand(text), new class_2588("projectelo.text.start_command.description", 32500)));
            this.method_25321(new MatchTextEntry(class_2585.field_24366));
        }
    }

    public MatchFlag getMatchFlag() {
        return this.matchInfo.getOption().getFlag();
    }

    @Override
    public void method_25393() {
        // Only text-field rows do work on tick; flag and plain text rows have empty tick methods.
        for (MatchOptionEntry child : this.method_25396()) {
            child.tick();
        }
    }

    @Override
    public Optional<class_364> method_19355(double mouseX, double mouseY) {
        // A pointer above field_19085 or below field_19086 finds no element, so rows drawn outside
        // that band can't be hit.
        if (mouseY < field_19085 || mouseY > field_19086) return Optional.empty();
        return super.method_19355(mouseX, mouseY);
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public abstract static class MatchOptionEntry extends class_4265.class_4266<MatchOptionEntry> {
        /**
         * Holds the row's widgets; subclasses add to it through method_25396 in their
         * constructors.
         */
        private final List<class_339> children = Lists.newArrayList();

        public List<class_339> method_25396() {
            return this.children;
        }

        public abstract void tick();

    }

    public interface ToolTipEntry {

        class_2561 getTooltip();
    }

    public class MatchFlagEntry extends MatchOptionEntry implements ToolTipEntry {
        private final MatchFlag.Flag value;

        private final class_4185 toggleButton;

        public MatchFlagEntry(MatchFlag.Flag value) {
            this.value = value;

            // Rebuilds the on/off label from the flag's current state; it is used both for the
            // first label and after every toggle.
            Supplier<class_2561> toggleSupplier = () -> getMatchFlag().isEnableFlag(this.value) ? new class_2588("options.on").method_27695(class_124.field_1067, class_124.field_1060) : new class_2588("options.off").method_27695(class_124.field_1067, class_124.field_1061);
            this.toggleButton = new class_4185(0, 0, 40, 20, toggleSupplier.get(), button -> {
                // Flips the flag on the MatchFlag of the current MatchInfo, then refreshes the
                // label to match.
                getMatchFlag().setFlag(this.value, !getMatchFlag().isEnableFlag(this.value));
                button.method_25355(toggleSupplier.get());
            });
            this.method_25396().add(this.toggleButton);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = MatchOptionListWidget.this.field_22740.field_1772;
            // The label is offset by a quarter of row height plus font height: with 22 and 9 it is
            // drawn at y + 7.
            currentScreen.method_27535(matrices, textRenderer, new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT)), x, y + (entryHeight + textRenderer.field_2000) / 4, 0xFFFFFF);

            // The 40-wide toggle is right-aligned in the row, one pixel below its top.
            this.toggleButton.field_22760 = x + entryWidth - this.toggleButton.method_25368();
            this.toggleButton.field_22761 = y + 1;
            this.toggleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
        }

        @Override
        public void tick() {
        }

        @Override
        public class_2561 getTooltip() {
            // Produces "- <flag name>" and, on the next line, its description, from keys built on
            // the flag's lower-case name.
            return new class_2585("- ").method_10852(new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT))).method_27693("\n").method_10852(new class_2588("projectelo.match_flag." + this.value.name().toLowerCase(Locale.ROOT) + ".description"));
        }
    }

    public class MatchTextEntry extends MatchOptionEntry {
        private final class_2561 text;

        public MatchTextEntry(class_2561 text) {
            this.text = text;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = MatchOptionListWidget.this.field_22740.field_1772;
            // Bottom-aligns the text: with a row height of 22 and a font height of 9 it is drawn
            // at y + 11.
            currentScreen.method_27535(matrices, textRenderer, this.text, x, y + entryHeight - textRenderer.field_2000 - 2, 0xFFFFFF);
        }

        @Override
        public void tick() {
        }
    }

    public class MatchTextFieldEntry extends MatchOptionEntry implements ToolTipEntry {
        private final class_342 textFieldWidget;
        private final class_2561 tooltip;

        private boolean active = true;

        public MatchTextFieldEntry(String text, int maxLength, Consumer<String> changeListener, class_2561 tooltip) {
            // Created at 0,0 and 100 wide; render moves it and stretches it to the row width each
            // frame.
            this.textFieldWidget = new class_342(MatchOptionListWidget.this.field_22740.field_1772, 0, 0, 100, 20, class_2585.field_24366);
            this.textFieldWidget.method_1880(maxLength);
            this.textFieldWidget.method_1852(text == null ? "" : text);
            // Each edit of the text is handed to changeListener.
            this.textFieldWidget.method_1863(changeListener);
            this.tooltip = tooltip;
            this.method_25396().add(this.textFieldWidget);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            this.textFieldWidget.field_22760 = x;
            this.textFieldWidget.field_22761 = y + 1;
            // The active flag is pushed into the field on every draw, so setActive takes effect on
            // the next frame.
            this.textFieldWidget.method_1888(this.active);
            this.textFieldWidget.method_1856(this.active);
            this.textFieldWidget.method_25358(entryWidth);
            this.textFieldWidget.method_25394(matrices, mouseX, mouseY, tickDelta);
        }

        @Override
        public class_2561 getTooltip() {
            return this.tooltip;
        }

        @Override
        public void tick() {
            this.textFieldWidget.method_1865();
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
