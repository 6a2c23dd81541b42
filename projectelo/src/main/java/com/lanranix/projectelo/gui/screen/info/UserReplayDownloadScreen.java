/*
 * Asks for a name and downloads the replay of match matchID under that name through
 * ReplayManager.downloadReplayFile on a new thread. The download button stays off until the name
 * passes ReplayManager.isValidReplayName and no download is running. The result is shown as a
 * toast on the client thread. On success the screen closes if it is still the current one; on
 * failure the button is turned on again for a valid name.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.lanranix.projectelo.anticheat.replay.file.ReplayManager;
import com.lanranix.projectelo.gui.screen.EloScreen;

import java.io.File;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_370;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class UserReplayDownloadScreen extends EloScreen {
    private final int matchID;
    /**
     * Set while a download runs, so typing in the field cannot turn the download button back on
     * mid-download.
     */
    private boolean isDownloading = false;
    private class_4185 downloadButton;
    private class_342 replayNameField;

    public UserReplayDownloadScreen(class_437 parent, int matchID) {
        super(parent, class_2585.field_24366);
        this.matchID = matchID;
    }

    @Override
    protected void method_25426() {
        if (field_22787 != null) {
            field_22787.field_1774.method_1462(true);
        }

        replayNameField = method_25429(new class_342(field_22793, field_22789 / 2 - 60, field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        // Names longer than 64 characters cannot be entered.
        replayNameField.method_1880(64);
        replayNameField.method_1863(text -> downloadButton.field_22763 = ReplayManager.isValidReplayName(text) && !isDownloading);

        downloadButton = method_25411(new class_4185(field_22789 / 2 - 60, field_22790 / 2, 120, 20, new class_2588("projectelo.button.download"), button -> {
            isDownloading = true;
            button.field_22763 = false;

            new Thread(() -> {
                // Runs off the client thread; a null file is treated as failure.
                File replayFile = ReplayManager.downloadReplayFile(this.matchID, replayNameField.method_1882(), false);
                this.field_22787.execute(() -> {
                    if (replayFile != null) {
                        this.field_22787.method_1566().method_1999(class_370.method_29047(field_22787, class_370.class_371.field_25039, new class_2588("projectelo.toast.success"), new class_2588("projectelo.toast.replay_download_success")));
                        // Closes only if this screen is still the one shown (field_1755 == this),
                        // so a screen the user has since opened is left alone.
                        if (this.field_22787.field_1755 == this) method_25419();
                    } else {
                        this.field_22787.method_1566().method_1999(class_370.method_29047(field_22787, class_370.class_371.field_23774, new class_2588("projectelo.toast.failed"), new class_2588("projectelo.toast.downloading_replay_failed")));
                        isDownloading = false;
                        // The name is checked again because it may have been edited during the
                        // download.
                        button.field_22763 = ReplayManager.isValidReplayName(replayNameField.method_1882());
                    }
                });
            }).start();
        }));
        // Starts off; the field listener turns it on once a valid name is typed.
        downloadButton.field_22763 = false;

        method_25411(new class_4185(field_22789 / 2 - 60, field_22790 / 2 + 35, 120, 20, class_5244.field_24335, button -> method_25419()));
        method_20085(replayNameField);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The text field is updated through method_1865 on every screen tick.
        replayNameField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // The label sits 11 pixels above the text field's top edge.
        method_27535(matrices, field_22793, new class_2588("projectelo.text.change_replay_name").method_27693("..."), replayNameField.field_22760, replayNameField.field_22761 - 11, 0xFFFFFF);
        replayNameField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
