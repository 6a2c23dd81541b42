/*
 * Edits one replay record file. It can rename the file, open the folder that holds it, and open
 * match details when the replay's metadata has a match ID. Each init rebuilds the name field but
 * carries over any text typed before, so running init again keeps edits. Save is enabled only for
 * non-empty text that differs from the file's current name. Ticks are forwarded to the name field,
 * and render draws the field, then the inherited widgets, then the title.
 */
package com.lanranix.projectelo.gui.screen.match.replay;

import com.lanranix.projectelo.anticheat.replay.file.ReplayRecordFile;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.screen.info.UserMatchInfoScreen;

import java.io.IOException;

import net.minecraft.class_156;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class ReplayEditScreen extends EloScreen {
    private final ReplayRecordFile recordFile;

    private class_342 replayNameField = null;
    private class_4185 saveButton;

    public ReplayEditScreen(class_437 parent, ReplayRecordFile recordFile) {
        super(parent, new class_2588("projectelo.title.edit_replay"));
        this.recordFile = recordFile;
    }

    protected void method_25426() {
        super.method_25426();
        // Init can run again on the same instance, so the old field's text is captured before a
        // new field replaces it. On the first run this is null, and the file's own name becomes
        // the starting text.
        String beforeText = this.replayNameField == null ? null : this.replayNameField.method_1882();
        this.replayNameField = new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 60, 200, 20, new class_2588("selectWorld.enterName"));
        this.replayNameField.method_1880(64);
        this.replayNameField.method_1852(beforeText == null ? this.recordFile.getName() : beforeText);
        // Example: with the file named "run1", typing "run1" or clearing the field disables save,
        // while "run2" enables it.
        this.replayNameField.method_1863(text -> this.saveButton.field_22763 = !text.equals(recordFile.getName()) && !text.isEmpty());
        this.method_25429(this.replayNameField);

        this.saveButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 - 60 + 24, 200, 20, new class_2588("projectelo.text.change_replay_name"), button -> {
            try {
                this.recordFile.setName(this.replayNameField.method_1882());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Save is disabled once the file has the name, and stays on when setName threw.
            this.saveButton.field_22763 = !this.replayNameField.method_1882().equals(this.recordFile.getName());
        }));
        // The starting text is set before the listener is attached, so the state is set here
        // directly. Save stays off even for carried-over text that differs from the name, until
        // the next edit.
        this.saveButton.field_22763 = false;

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 - 60 + 56, 200, 20, new class_2588("projectelo.text.open_replay_folder"), button -> {
            // When this OS check matches, explorer.exe is started from the WINDIR environment
            // directory with "/select," and the file path, so the file itself is highlighted.
            // Otherwise the file's parent directory is opened.
            if (class_156.method_668() == class_156.class_158.field_1133) {
                String windowsDirectory = System.getenv("WINDIR");

                String explorerFilePath = windowsDirectory + "\\explorer.exe";
                ProcessBuilder builder = new ProcessBuilder(explorerFilePath, "/select,", this.recordFile.getFile().toPath().toString());
                try {
                    // A failed launch is only printed to the error stream, and the button gives no
                    // other feedback.
                    builder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                class_156.method_668().method_672(this.recordFile.getFile().getParentFile());
            }
        }));
        // This button is enabled only when the replay metadata has a match ID. The opened screen
        // gets this screen as its parent.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 - 60 + 78, 200, 20, new class_2588("projectelo.button.check_match_info"), button -> {
            assert this.field_22787 != null;
            this.field_22787.method_1507(new UserMatchInfoScreen(this, recordFile.getMeta().getMatchID()));
        })).field_22763 = recordFile.getMeta().getMatchID() != null;

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, class_5244.field_24335, (buttonWidget) -> this.method_25419()));
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.replayNameField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // The title is drawn after the inherited widgets, at getTitleCenter and 12 pixels from the
        // top, in white (16777215 equals 0xFFFFFF).
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.method_25440(), this.getTitleCenter(), 12, 16777215);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.replayNameField.method_1865();
    }

}
