/*
 * Draws a 160 by 32 toast with an optional item icon, wrapping the title and optional description
 * into the space beside it. Content of up to two lines stays static. Longer content is split into
 * two pages that swap after 2000 + lineSize * 500 ms, fading out and back in around the swap. The
 * render call keeps the toast shown for 4000 + lineSize * 1000 ms, measured from its first render.
 */
package com.lanranix.projectelo.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_4587;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

public class MessageToast implements class_368 {
    /**
     * True until the first render, which records startTime so that every later call measures
     * elapsed time from when the toast first appeared.
     */
    private boolean justUpdated = true;
    private long startTime;
    protected String titleKey;
    protected String descriptionKey;
    protected class_1799 icon;

    /**
     * Uses the whole message as the title, with no description and no icon.
     */
    public MessageToast(String message) {
        this(message, null, null);
    }

    public MessageToast(String titleKey, String descriptionKey, class_1799 icon) {
        this.titleKey = titleKey;
        this.descriptionKey = descriptionKey;
        this.icon = icon;
    }

    @Override
    public class_368.class_369 method_1986(class_4587 matrices, class_374 manager, long currentTime) {
        if (this.justUpdated) {
            this.startTime = currentTime;
            this.justUpdated = false;
        }

        class_310 client = manager.method_1995();
        class_327 textRenderer = client.field_1772;
        client.method_1531().method_22813(field_2207);
        RenderSystem.color3f(1.0F, 1.0F, 1.0F);
        manager.method_25302(matrices, 0, 0, 0, 0, 160, 32);

        // Text starts at x 30 beside the icon, which is drawn at 8, 8, or at x 10 when there is no
        // icon.
        int xPos = this.icon != null ? 30 : 10;
        int lineSize;
        // The wrap width is 125 with an icon and 145 without, so lines end at x 155 either way;
        // the strings are wrapped as given through class_5348.method_29430.
        List<class_5348> titleList = textRenderer.method_1728(class_5348.method_29430(titleKey), 115 + ((this.icon != null) ? 10 : 30));

        if (descriptionKey == null) {
            String[] titleLines = titleKey.split("\n");

            // A title with exactly one newline is drawn as its two parts, unwrapped.
            if (titleLines.length == 2) {
                textRenderer.method_1729(matrices, titleLines[0], (float) xPos, 7.0F, 16777215);
                textRenderer.method_1729(matrices, titleLines[1], (float) xPos, 18.0F, 16777215);
                lineSize = 2;
            } else if (titleList.size() > 2) {
                lineSize = titleList.size();

                // Distance in ms from the page switch: alpha ramps from 1 to 0 over the 400 ms
                // before the switch and back up after it. E.g. three lines switch at 3500 ms, so
                // at 3300 ms alpha is 200 / 400 = 0.5.
                long switchDistance = Math.abs(2000 + lineSize * 500 - (currentTime - this.startTime));
                float alpha = Math.min((float) switchDistance / 400f, 1.0F);
                int color = class_5253.class_5254.method_27764(class_3532.method_15375(alpha * 255.0F), 255, 255, 255);
                // Skipping the 8 ms nearest the switch keeps alpha at 5 or more (8 / 400 * 255 =
                // 5.1, floored).
                if (switchDistance > 8) {
                    // The second page shows line three, plus line four only when the list has
                    // exactly four lines.
                    if (currentTime - this.startTime >= 2000 + lineSize * 500) {
                        textRenderer.method_27528(matrices, titleList.get(2), (float) xPos, 7.0F, color);
                        if (titleList.size() == 4) textRenderer.method_27528(matrices, titleList.get(3), (float) xPos, 18F, color);
                    } else {
                        textRenderer.method_27528(matrices, titleList.get(0), (float) xPos, 7.0F, color);
                        textRenderer.method_27528(matrices, titleList.get(1), (float) xPos, 18F, color);
                    }
                }
            } else if (titleList.size() > 1) {
                textRenderer.method_27528(matrices, titleList.get(0), (float) xPos, 7.0F, 16777215);
                textRenderer.method_27528(matrices, titleList.get(1), (float) xPos, 18F, 16777215);
                lineSize = 2;
            } else {
                // A single-line title is drawn at y 12, centered between the two line slots.
                textRenderer.method_1729(matrices, titleKey, (float) xPos, 12.0F, 16777215);
                lineSize = 1;
            }
        } else {
            List<class_5348> descriptionList = textRenderer.method_1728(class_5348.method_29430(descriptionKey), 115 + ((this.icon != null) ? 10 : 30));
            if (titleList.size() + descriptionList.size() > 2) {
                // Each part counts at most two lines; e.g. a two-line title and a one-line
                // description give 3, a switch at 3500 ms and a 7000 ms toast.
                lineSize = Math.min(titleList.size(), 2) + Math.min(descriptionList.size(), 2);

                long switchDistance = Math.abs(2000 + lineSize * 500 - (currentTime - this.startTime));
                float alpha = Math.min((float) switchDistance / 400f, 1.0F);
                int color = class_5253.class_5254.method_27764(class_3532.method_15375(alpha * 255.0F), 255, 255, 255);
                if (switchDistance > 8) {
                    if (currentTime - this.startTime >= 2000 + lineSize * 500) {
                        // The second page shows the description; a one-line description is drawn
                        // unwrapped at the centered y 12.
                        if (descriptionList.size() > 1) {
                            textRenderer.method_27528(matrices, descriptionList.get(0), (float) xPos, 7.0F, color);
                            textRenderer.method_27528(matrices, descriptionList.get(1), (float) xPos, 18F, color);
                        } else {
                            textRenderer.method_1729(matrices, descriptionKey, (float) xPos, 12.0F, color);
                        }
                    } else {
                        if (titleList.size() > 1) {
                            textRenderer.method_27528(matrices, titleList.get(0), (float) xPos, 7.0F, color);
                            textRenderer.method_27528(matrices, titleList.get(1), (float) xPos, 18F, color);
                        } else {
                            textRenderer.method_1729(matrices, titleKey, (float) xPos, 12.0F, color);
                        }
                    }
                }
            } else {
                // Title and description fit on one line each, so they are drawn statically, one
                // above the other.
                textRenderer.method_1729(matrices, titleKey, (float) xPos, 7.0F, 16777215);
                textRenderer.method_1729(matrices, descriptionKey, (float) xPos, 18F, 16777215);
                lineSize = 2;
            }
        }
        if (this.icon != null) {
            manager.method_1995().method_1480().method_4010(this.icon, 8, 8);
        }
        return (double) (currentTime - this.startTime) < 4000 + lineSize * 1000 ? class_368.class_369.field_2210 : class_368.class_369.field_2209;
    }
}
