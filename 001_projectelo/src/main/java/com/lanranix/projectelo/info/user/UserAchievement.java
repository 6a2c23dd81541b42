/*
 * Holds one achievement granted to a user and draws its icon. The constructor builds two tooltip
 * lines: a translated title that takes the optional data as its argument, and a grant-time line.
 * render binds either the registered icon or a placeholder while a worker thread loads the bundled
 * PNG and hands it back to the client thread for registration. PlayoffsAchievement and
 * SeasonAchievement override getName, which changes the file this load reads.
 */
package com.lanranix.projectelo.info.user;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.utils.ClientUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class UserAchievement {
    /**
     * Bound in place of the real icon until that icon has been registered.
     */
    private static final class_2960 EMPTY_ICON = new class_2960("textures/item/compass_26.png");

    private final int type;
    private final String name;
    private final long grantTime;
    private final List<class_2561> texts;
    private final class_2960 identifier;
    private final String data;

    /**
     * Set when a load is queued and cleared by the client-thread callback once the texture is
     * registered; while it is set, render binds the placeholder.
     */
    private boolean textureRegister;

    public UserAchievement(int type, String name, String data, long grantTime) {
        this.textureRegister = false;

        this.type = type;
        this.name = name;
        this.grantTime = grantTime;
        // Built from the full name argument rather than getName(), so subclasses keep one
        // identifier per full tag.
        this.identifier = new class_2960("mcsrranked", "achievements/" + name + ".png");
        this.data = data;
        this.texts = Lists.newArrayList(
                new class_2588("projectelo.achievement." + this.getName(), this.getData().orElse("")), new class_2588("projectelo.text.profile.achieve_time").method_27693(": ")
                .method_10852(new class_2585(ClientUtils.timeToDateFormat(this.getGrantTime())).method_27692(class_124.field_1056))
        );
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public long getGrantTime() {
        return this.grantTime;
    }

    public List<class_2561> getTexts() {
        return this.texts;
    }

    public Optional<String> getData() {
        return Optional.ofNullable(this.data);
    }

    public void render(class_4587 matrices, int x, int y, float delta) {
        class_1060 textureManager = class_310.method_1551().method_1531();
        // The real icon is used only when the texture manager already holds it and no load is
        // pending.
        if (textureManager.method_4619(this.identifier) != null && !this.textureRegister) {
            textureManager.method_22813(this.identifier);
        } else {
            textureManager.method_22813(EMPTY_ICON);
            this.textureRegister = true;
            MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                try {
                    // getName() is overridable, so for a tag like playoffs_2_1 a subclass reads
                    // playoffs_1.png while registering it under the full-tag identifier. A missing
                    // file ends the task with the placeholder still bound.
                    URL resourceUrl = this.getClass().getResource("/assets/projectelo/achievements/" + this.getName() + ".png");
                    if (resourceUrl == null) return;

                    InputStream inputStream = resourceUrl.openStream();
                    class_1011 nativeImage = class_1011.method_4309(inputStream);
                    class_1043 icon = new class_1043(nativeImage);
                    inputStream.close();

                    // Registration goes through the client's execute call rather than running on
                    // the worker thread, and it clears the flag so a later frame takes the first
                    // branch.
                    class_310.method_1551().execute(() -> {
                        textureManager.method_4616(this.identifier, icon);
                        this.textureRegister = false;
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }

        // Draws the whole 16×16 texture scaled into a 32×32 box at (x, y); isMouseOver tests the
        // same box.
        class_332.method_25293(matrices, x, y, 32, 32, 0, 0, 16, 16, 16, 16);
    }

    public boolean isMouseOver(int x, int y, int mouseX, int mouseY) {
        // Half-open bounds: with x = 10, mouseX 10 through 41 is inside and 42 is not.
        return mouseX >= x && mouseX < x + 32 && mouseY >= y && mouseY < y + 32;
    }
}
