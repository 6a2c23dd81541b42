/*
 * Lists the replay files from ReplayManager in a list widget where a left click selects one. The
 * selected replay can be played on a background thread or opened in ReplayEditScreen. Each init
 * creates a fresh widget and starts an asynchronous read on THREAD_EXECUTOR; the client thread
 * then fills that widget, and sets loaded only if it is still the current one. Every tick updates
 * the play and edit buttons from the selection and RUNNING_REPLAY, and rendering shows a loading
 * text, an empty notice, or the list.
 */
package com.lanranix.projectelo.gui.screen.match.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
import com.lanranix.projectelo.anticheat.replay.file.ReplayMeta;
import com.lanranix.projectelo.anticheat.replay.file.ReplayRecordFile;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.screen.match.NoticeMessageScreen;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * The replays saved on this computer, newest first. The selected one can be played or edited
 * (renamed, shown in its folder, its match opened). The list is read again on every init, because
 * the edit screen renames files.
 */
public class ReplayListScreen extends EloScreen {
    /**
     * Replaced on every init; the load callback compares its own widget with this field to tell
     * whether its result is still current.
     */
    private ReplayListWidget replayListWidget;
    private class_4185 playButton;
    private class_4185 editButton;
    /**
     * Stays false from each init until the read for the current widget finishes; render shows the
     * loading text meanwhile.
     */
    private boolean loaded = false;

    public ReplayListScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.my_replays"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The widget spans from y 32 to 36 pixels above the bottom, leaving room for the title and
        // the button row.
        ReplayListWidget listWidget = new ReplayListWidget(this.field_22787, this.field_22789, this.field_22790, 32, this.field_22790 - 36);
        this.replayListWidget = listWidget;
        // Added with method_25429, while render draws it explicitly before super.
        this.method_25429(listWidget);

        // Three buttons 100 pixels wide at centre -154, -50 and +54, 4 pixels apart. Play and edit
        // act on the current selection and do nothing when there is none.
        this.playButton = this.method_25411(new class_4185(this.field_22789 / 2 - 154, this.field_22790 - 28, 100, 20, new class_2588("projectelo.button.watch_replay"), button -> {
            ReplayListWidget.Entry entry = this.replayListWidget.method_25334();
            if (entry != null) this.playReplay(entry.recordFile);
        }));
        this.editButton = this.method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 28, 100, 20, new class_2588("projectelo.title.edit_replay"), button -> {
            ReplayListWidget.Entry entry = this.replayListWidget.method_25334();
            if (entry != null) this.openScreen(new ReplayEditScreen(this, entry.recordFile));
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 54, this.field_22790 - 28, 100, 20, class_5244.field_24339, button -> this.method_25419()));
        // Run here so the buttons already reflect the empty selection before the first tick.
        this.updateButtons();

        // Reading the replay headers can take a while, so it runs off the client thread and the
        // list is filled on the client thread when done.
        this.loaded = false;
        MCSREloProject.THREAD_EXECUTOR.submit(() -> {
            List<ReplayRecordFile> replays = ReplayManager.listReplayFiles();
            class_310.method_1551().execute(() -> {
                listWidget.setReplays(replays);
                // If init ran again before this read finished, the stale widget is still filled,
                // but loaded stays false, so the screen keeps waiting for the newer read.
                if (listWidget == this.replayListWidget) this.loaded = true;
            });
        });
    }

    /**
     * Loads the replay on its own thread behind the loading screen, as watching a downloaded
     * replay does; a failure shows a notice.
     */
    private void playReplay(ReplayRecordFile recordFile) {
        // The client is captured once so that the worker thread and its failure callback use the
        // same reference.
        if (this.field_22787 == null) return;
        class_310 client = this.field_22787;
        // The loading screen is set first. On success nothing here changes it. On failure the
        // notice is set on the client thread, with this list as its parent.
        client.method_1507(new ReplayLoadingScreen(this));
        // A separate named thread, not THREAD_EXECUTOR; any Exception is printed and leads to the
        // notice, while an Error is not caught.
        new Thread(() -> {
            try {
                ReplayManager.playReplayProcessor(this, recordFile);
            } catch (Exception e) {
                e.printStackTrace();
                client.execute(() -> client.method_1507(new NoticeMessageScreen(this, "projectelo.text.loading_replay_failed")));
            }
        }, "ReplayLoader").start();
    }

    private void updateButtons() {
        boolean selected = this.replayListWidget.method_25334() != null;
        // Playing is blocked while a replay is already running; editing only needs a selection.
        this.playButton.field_22763 = selected && !MCSREloProject.RUNNING_REPLAY;
        this.editButton.field_22763 = selected;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Re-evaluated every tick because the selection and RUNNING_REPLAY change without
        // notifying this screen.
        this.updateButtons();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The list is drawn first so the buttons and title from super appear over it.
        this.replayListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 16777215);
        // The empty-list text shows only once loading has finished, so an unfinished read is never
        // shown as having no replays.
        if (!this.loaded) this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2);
        else if (this.replayListWidget.method_25396().isEmpty()) method_27534(matrices, this.field_22793, new class_2588("projectelo.text.no_replays"), this.field_22789 / 2, this.field_22790 / 2, 0xA0A0A0);
    }

    /**
     * Rows are 24 pixels high, which fits the two text lines each entry draws at y + 1 and y + 12.
     */
    static class ReplayListWidget extends class_4280<ReplayListWidget.Entry> {

        ReplayListWidget(class_310 client, int width, int height, int top, int bottom) {
            super(client, width, height, top, bottom, 24);
        }

        void setReplays(List<ReplayRecordFile> replays) {
            // Entries and selection are cleared before the new rows are added, so no selection
            // survives a reload.
            this.method_25339();
            this.method_25313(null);
            for (ReplayRecordFile replay : replays) this.method_25321(new Entry(replay));
        }

        class Entry extends class_4280.class_4281<Entry> {
            private final ReplayRecordFile recordFile;

            Entry(ReplayRecordFile recordFile) {
                this.recordFile = recordFile;
            }

            /**
             * First line: the name, and on the right how long ago it was played. Second line: the
             * match type and the players.
             */
            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                class_327 textRenderer = ReplayListWidget.this.field_22740.field_1772;
                ReplayMeta meta = this.recordFile.getMeta();
                textRenderer.method_1729(matrices, this.recordFile.getName(), x + 2, y + 1, 0xFFFFFF);
                String date = ClientUtils.timeToDateFormat(meta.getDateTime());
                // The date is right-aligned: its measured width is subtracted from the row's right
                // edge, less 4 pixels.
                textRenderer.method_1729(matrices, date, x + entryWidth - 4 - textRenderer.method_1727(date), y + 1, 0xA0A0A0);
                String players = meta.getPlayers().stream().map(PlayerInfo::getNickname).collect(Collectors.joining(", "));
                // The second line, at y + 12, shows the match type key in one format followed by
                // the comma-joined nicknames in another.
                textRenderer.method_27528(matrices, new class_2588(meta.getMatchType().getKey()).method_27692(class_124.field_1065).method_10852(new class_2585(" " + players).method_27692(class_124.field_1080)), x + 2, y + 12, 0xFFFFFF);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Only button 0 selects the row and consumes the click; any other button returns
                // false.
                if (button == 0) {
                    ReplayListWidget.this.method_25313(this);
                    return true;
                }
                return false;
            }
        }
    }
}
