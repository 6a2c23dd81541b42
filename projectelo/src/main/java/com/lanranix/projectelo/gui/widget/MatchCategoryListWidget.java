/*
 * Lists the run categories a match can use and ties the selection to the match's option. Selecting
 * an entry, by a click or from updateMatchInfo, writes that entry's ID into matchInfo's category
 * name. updateMatchInfo rebuilds the entries from RunCategory.getCategories, leaving out hidden
 * categories, those with a condition JSON and CUSTOM. It puts the category already named by the
 * option first and selects it.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.info.match.MatchInfo;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.Collection;
import java.util.Comparator;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class MatchCategoryListWidget extends class_4280<MatchCategoryListWidget.MatchCategoryEntry> {

    public MatchCategoryListWidget(class_310 minecraftClient, class_437 currentScreen, MatchInfo matchInfo) {
        // The width passed is the screen width less 80, the same 80 that is then given to
        // method_25333.
        super(minecraftClient, currentScreen.field_22789 - 80, currentScreen.field_22790, 24, currentScreen.field_22790, 22);
        this.currentScreen = currentScreen;
        this.matchInfo = matchInfo;
        this.method_25333(80);
    }

    private final class_437 currentScreen;
    /**
     * Replaced by updateMatchInfo. The overridden method_25313 writes into its option, so it must
     * be non-null before any entry is selected.
     */
    private MatchInfo matchInfo;


    @Override
    protected int method_25329() {
        return this.field_19087 - 8;
    }

    public class MatchCategoryEntry extends class_4280.class_4281<MatchCategoryEntry> {
        private final RunCategory category;
        public MatchCategoryEntry(RunCategory category) {
            this.category = category;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = MatchCategoryListWidget.this.field_22740.field_1772;
            class_437 screen = MatchCategoryListWidget.this.currentScreen;
            // The name gets a leading space and class_124.field_1054 when this entry is the one
            // method_25334 returns, and field_1068 otherwise.
            class_5250 categoryText = (new class_2585(" ")).method_10852(this.category.getText().method_11020().method_27692(MatchCategoryListWidget.this.method_25334() == this ? class_124.field_1054 : class_124.field_1068));
            // The text is offset by (entryHeight - 9) / 2, which is 6 for the 22 given to the
            // constructor.
            screen.method_27535(matrices, textRenderer, categoryText, x, y + (entryHeight - 9) / 2, 16777215);
        }

        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 selects the entry, but every button is still passed on to the
            // inherited handler.
            if (button == 0) {
                MatchCategoryListWidget.this.method_25313(this);
            }
            return super.method_25402(mouseX, mouseY, button);
        }
    }

    public boolean isEmpty() {
        return this.method_25396().size() == 0;
    }

    public void updateMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        // Entries are cleared first, so repeated calls don't pile up duplicates.
        this.method_25339();
        Collection<RunCategory> allCategories = RunCategory.getCategories().values();
        // The sort key is -1 for the category matching the option's name and 0 for the rest, which
        // moves that category to the top.
        allCategories.stream().filter(runCategory -> !runCategory.isHideCategory() && runCategory.getConditionJson() == null && RunCategories.CUSTOM != runCategory).sorted(Comparator.comparing(runCategory -> runCategory.getID().equals(this.matchInfo.getOption().getCategoryName()) ? -1 : 0)).forEach(category -> {
            MatchCategoryEntry entry = new MatchCategoryEntry(category);
            this.method_25321(entry);
            // Selecting through the overridden method writes the same ID back into the option.
            if (this.matchInfo.getOption().getCategoryName().equals(category.getID())) {
                this.method_25313(entry);
            }
        });
    }

    @Override
    public void method_25313(@Nullable MatchCategoryEntry entry) {
        super.method_25313(entry);
        // A null entry is passed to the parent but leaves the option's category name unchanged.
        if (entry != null) {
            this.matchInfo.getOption().setCategoryName(entry.category.getID());
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }
}
