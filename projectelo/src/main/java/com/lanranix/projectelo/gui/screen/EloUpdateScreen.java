/*
 * Offers a downloadable update and moves through four states. In CHECK it shows the installed and
 * offered versions. A click on the download button hides the close button and starts a background
 * thread, whose result sets the state to DONE or FAILED. In DONE or FAILED the same button calls
 * field_22787.method_1592(). method_25394 reads currentStatus on every call to pick its lines, so
 * the display follows what the thread writes with no other signal.
 */
package com.lanranix.projectelo.gui.screen;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.utils.UpdateChecker;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class EloUpdateScreen extends EloScreen {

    /**
     * Set to true each time this screen is built, and as a static field it stays true afterwards.
     */
    public static boolean CHECKED = false;

    private final String url;
    private final String version;
    private final String fileName;

    private enum Status { CHECK, DOWNLOADING, DONE, FAILED }
    private Status currentStatus = Status.CHECK;

    private class_4185 closeButton;
    private class_4185 downloadButton;

    public EloUpdateScreen(String url, String version, class_437 parent) {
        super(parent, new class_2588("projectelo.text.socketmessage.outdated"));
        this.url = url;
        this.version = version;
        // Built from the offered version: version "X" gives "mcsrranked-X.jar".
        this.fileName = "mcsrranked-"+this.version+".jar";
        CHECKED = true;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Right-hand button, starting 3 pixels right of centre and 120 wide.
        this.closeButton = this.method_25411(new class_4185(this.field_22789/2+3, this.field_22790 - 50, 120, 20, class_5244.field_24335, button -> {
            if (this.field_22787 != null) this.method_25419();
        }));

        // Left-hand button, ending 3 pixels left of centre to mirror the close button.
        this.downloadButton = this.method_25411(new class_4185(this.field_22789/2-3-120, this.field_22790 - 50, 120, 20, new class_2588("projectelo.button.download"), button -> {
            // Only a click in CHECK starts a download. During DOWNLOADING a click does nothing,
            // and the button is disabled anyway.
            if (currentStatus == Status.CHECK) {
                this.closeButton.field_22764 = false;
                this.downloadButton.field_22763 = false;
                this.downloadButton.method_25355(new class_2588("projectelo.button.downloading"));
                // 246 = 120 + 3 + 3 + 120, so the wider button covers both slots, from width/2 -
                // 123 to width/2 + 123, once the close button is hidden.
                this.downloadButton.method_25358(246);

                this.currentStatus = Status.DOWNLOADING;

                // The download runs off the clicking thread. The button is enabled and relabelled
                // before the state changes, whether the download worked or not.
                new Thread(() -> {
                    boolean isDownloaded = UpdateChecker.downloadUrl(fileName, url);
                    this.downloadButton.field_22763 = true;
                    this.downloadButton.method_25355(new class_2588("projectelo.button.close_instance"));
                    this.currentStatus = isDownloaded ? Status.DONE : Status.FAILED;
                }, "UpdateChecker").start();
            } else if (currentStatus == Status.DONE || currentStatus == Status.FAILED) {
                if (this.field_22787 != null) {
                    this.field_22787.method_1592();
                }
            }
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The title sits at y 20 and the state lines at height/2 - 20 and height/2 - 9.
        this.method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);

        if (currentStatus == Status.CHECK) {
            String modVersion = MCSREloProject.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString();
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.new_update_found", MCSREloProject.MOD_CONTAINER.getMetadata().getName()).method_27692(class_124.field_1054), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
            // Only the part of the mod version before the first "+" is shown, so "A+B" becomes
            // "A".
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.suggest_download_update", modVersion.split("\\+")[0], this.version), this.field_22789 / 2, this.field_22790 / 2 - 9, 16777215);
        } else if (currentStatus == Status.DOWNLOADING) {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.downloading_file", fileName), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
        } else if (currentStatus == Status.DONE) {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.done").method_27693("!"), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.relaunch_instance"), this.field_22789 / 2, this.field_22790 / 2 - 9, 16777215);
        } else if (currentStatus == Status.FAILED) {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("optimizeWorld.stage.failed"), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.manually_update"), this.field_22789 / 2, this.field_22790 / 2 - 9, 16777215);
        }

        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

}
