/*
 * Presents the match's non-spectator players as a selectable list, optionally headed by a "none"
 * row that holds null. setSelected marks a row and, only when isUpdate is true, reports its
 * PlayerInfo or null to onSelect. A left click on a row goes through that path, while construction
 * and selectPreviousEntry select without reporting. The visible flag is only stored and returned
 * here.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.RenderUtils;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class MatchPlayerListSelectWidget extends class_4280<MatchPlayerListSelectWidget.Entry> {
    private final Consumer<PlayerInfo> onSelect;

    private final class_327 textRenderer;

    private boolean visible = false;

    public MatchPlayerListSelectWidget(class_310 minecraftClient, int width, int height, List<PlayerInfo> players, Consumer<PlayerInfo> onSelect, boolean createNone) {
        // Rows are one font height plus 4 pixels tall.
        super(minecraftClient, width, height, 40, height - 40, minecraftClient.field_1772.field_2000 + 4);
        this.onSelect = onSelect;
        this.textRenderer = minecraftClient.field_1772;

        List<Entry> entries = players.stream()
                .filter(player -> !player.isSpectatorAccount())
                .map(Entry::new)
                .collect(Collectors.toList());
        if (createNone) {
            // The none row is inserted at index 0, so it becomes the initial selection when
            // requested.
            entries.add(0, new Entry(null));
        }
        this.method_25314(entries);
        // The initial selection does not call onSelect. With no rows nothing is selected.
        this.setSelected(entries.isEmpty() ? null : this.method_25326(0), false);
    }

    public void setSelected(@Nullable Entry entry, boolean isUpdate) {
        this.method_25313(entry);
        if (isUpdate) {
            if (entry != null) {
                this.onSelect.accept(entry.playerInfo);
            } else {
                this.onSelect.accept(null);
            }
        }
    }

    /**
     * Restores a selection by equality, skipping the none row; if no row matches, the selection is
     * left unchanged. A null argument selects row 0, which is the none row when one was created
     * and otherwise the first player.
     */
    public void selectPreviousEntry(@Nullable PlayerInfo playerInfo) {
        if (playerInfo != null) {
            for (int i = 0; i < this.method_25340(); i++) {
                if (this.method_25326(i).playerInfo != null && this.method_25326(i).playerInfo.equals(playerInfo)) {
                    this.setSelected(this.method_25326(i), false);
                    return;
                }
            }
        } else {
            this.setSelected(this.method_25326(0), false);
        }
    }

    @Override
    public int method_25322() {
        return super.method_25322();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    protected class Entry extends class_4280.class_4281<Entry> {
        private final PlayerInfo playerInfo;

        protected Entry(PlayerInfo playerInfo) {
            this.playerInfo = playerInfo;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // A null player marks the none row, which shows the "gui.none" text.
            if (this.playerInfo == null) {
                textRenderer.method_27517(matrices, new class_2588("gui.none"), x, y + 1, 0xFFFFFF);
            } else {
                // Draws an 8x8 head followed by the nickname 10 pixels to the right.
                RenderUtils.renderPlayerHead(this.playerInfo.getUuid().toString(), matrices, x, y + 1, 8, 8);
                this.playerInfo.renderNickname(matrices, x + 10, y + 1, 0, 0);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 selects the row and notifies onSelect; every button still reaches the
            // parent handler.
            if (button == 0) {
                MatchPlayerListSelectWidget.this.setSelected(this, true);
            }
            return super.method_25402(mouseX, mouseY, button);
        }
    }
}
