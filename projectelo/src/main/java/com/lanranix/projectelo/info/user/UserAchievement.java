/*
 * Holds one granted achievement and draws its icon at 32x32 pixels. The constructor builds both
 * tooltip lines once: a translated title keyed by the name, with the optional data as its
 * argument, and a grant-time line. render binds the fallback compass texture while the icon
 * texture is missing or still loading, and on the first such frame starts a background load of the
 * bundled PNG. isMouseOver tests the same 32x32 box that render draws into.
 */
package com.lanranix.projectelo.info.user;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.utils.ClientUtils;
import com.lanranix.projectelo.utils.TextureUtils;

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

    private static final class_2960 EMPTY_ICON = new class_2960("textures/item/compass_26.png");

    private final int type;
    private final String name;
    private final long grantTime;
    private final class_2960 identifier;
    private final List<class_2561> texts;

    private final String data;

    /**
     * Set to true when a background load is submitted, and cleared by the registration callback;
     * while it is true, render keeps showing the fallback icon and submits no further loads.
     */
    private boolean textureRegister = false;

    public UserAchievement(int type, String name, String data, long grantTime) {
        this.type = type;
        this.name = name;
        this.grantTime = grantTime;
        // The name becomes the path, so the name "x" gives the identifier
        // mcsrranked:achievements/x.png; the same name picks the bundled resource that render
        // loads.
        this.identifier = new class_2960("mcsrranked", "achievements/" + name + ".png");
        this.data = data;

        // Missing data is passed to the translation as "" rather than null, and the grant time is
        // formatted here once, not on each render.
        this.texts = Lists.newArrayList(
                new class_2588("projectelo.achievement." + this.getName(), this.getData().orElse("")),
                new class_2588("projectelo.text.profile.achieve_time").method_27693(": ")
                        .method_10852(new class_2585(ClientUtils.timeToDateFormat(this.getGrantTime())).method_27692(class_124.field_1056))
        );
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getGrantTime() {
        return grantTime;
    }

    public List<class_2561> getTexts() {
        return texts;
    }

    public Optional<String> getData() {
        return Optional.ofNullable(data);
    }

    public void render(class_4587 matrices, int x, int y, float delta) {
        class_1060 textureManager = class_310.method_1551().method_1531();

        // The fallback branch runs both before the texture manager knows the identifier and while
        // a load is still running, so a half-finished load is never bound.
        if (textureManager.method_4619(identifier) == null || textureRegister) {
            textureManager.method_22813(EMPTY_ICON);

            // One load is started per icon; a missing image leaves the flag set and the fallback
            // icon in place.
            if (!textureRegister) MCSREloProject.THREAD_EXECUTOR.submit(() -> {
                try {
                    URL resourceUrl = this.getClass().getResource( "/assets/projectelo/achievements/" + getName() + ".png");
                    if (resourceUrl == null) return;
                    InputStream inputStream = resourceUrl.openStream();

                    class_1011 nativeImage = class_1011.method_4309(inputStream);
                    class_1043 icon = new class_1043(nativeImage);

                    inputStream.close();

                    // The callback clears the flag, so a later frame checks the texture manager
                    // again and binds the real icon.
                    TextureUtils.registerTextureSafe(identifier, icon, () -> textureRegister = false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            // The flag is set on the render thread right after the submit, so the next frame does
            // not queue a second load.
            textureRegister = true;

        } else {
            textureManager.method_22813(identifier);
        }

        // Draws the whole 16x16 texture stretched to a 32x32 square whose top-left corner is (x,
        // y).
        class_332.method_25293(matrices, x, y, 32, 32, 0F, 0F, 16, 16, 16, 16);
    }

    public boolean isMouseOver(int x, int y, int mouseX, int mouseY) {
        // The bounds are half-open, so with x = 10 the mouse counts as over the icon for mouseX 10
        // through 41.
        return mouseX >= x && mouseX < x + 32 && mouseY >= y && mouseY < y + 32;
    }
}
