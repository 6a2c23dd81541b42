/*
 * Button that shows an event as a card. It has a 3-pixel frame cut from the shared button texture,
 * a banner image stretched inside it, and the event name near the bottom. On hover, a tooltip
 * shows the start and end date and time. Pressing it opens the event URL when one is set. All
 * cards share one texture id for the banner, so each constructor with an image registers it under
 * that id, and every card draws the most recently registered image.
 */
package com.lanranix.projectelo.gui.widget;

import com.lanranix.projectelo.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class EventCardWidget extends class_4185 {
    /**
     * Event data. The image and URL may be null, and the two dates are milliseconds values handed
     * to java.util.Date.
     */
    public static class EventInfo {
        private final class_1011 nativeImage;
        private final String eventName;
        private final String url;
        private final long startDate;
        private final long endDate;

        public EventInfo(@Nullable class_1011 nativeImage, String eventName, @Nullable String url, long startDate, long endDate) {
            this.nativeImage = nativeImage;
            this.eventName = eventName;
            this.url = url;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    private static final class_2960 EVENT_BANNER_ID = new class_2960("mcsrranked", "image/event_banner_image");

    private final EventInfo eventInfo;
    private final class_437 screen;
    private final int textureWidth;
    private final int textureHeight;

    public EventCardWidget(int x, int y, int width, int height, EventInfo eventInfo, class_437 screen) {
        super(x, y, width, height, class_2561.method_30163(eventInfo.eventName), button -> {
            if (eventInfo.url != null) {
                class_156.method_668().method_670(eventInfo.url);
            }
        });

        if (eventInfo.nativeImage != null) {
            // An image is uploaded unless the texture under this id already holds it. Uploading
            // another card's image replaces (and closes) the one registered before.
            class_1044 registered = class_310.method_1551().method_1531().method_4619(EVENT_BANNER_ID);
            if (!(registered instanceof class_1043) || ((class_1043) registered).method_4525() != eventInfo.nativeImage) {
                class_1043 texture = new class_1043(eventInfo.nativeImage);
                TextureUtils.registerTextureSafe(EVENT_BANNER_ID, texture);
            }
            // The image size is kept so render can map the whole image onto the area inside the
            // frame, whatever its pixel dimensions.
            this.textureWidth = eventInfo.nativeImage.method_4307();
            this.textureHeight = eventInfo.nativeImage.method_4323();
        } else {
            // Without an image, a size of 0 is kept and no banner is drawn.
            this.textureWidth = this.textureHeight = 0;
        }

        this.screen = screen;
        this.eventInfo = eventInfo;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();

        // The matrix push and the depth test enable are paired with the disable and pop at the end
        // of this method.
        RenderSystem.pushMatrix();
        RenderSystem.enableDepthTest();

        client.method_1531().method_22813(field_22757);
        // hoverState picks a row of the button texture. Each state sits 20 pixels lower, starting
        // at v=46.
        int hoverState = this.method_25356(this.method_25367());

        // The frame is built from 3x3 corners taken at u=0 and u=197, plus edges stretched from
        // 1-pixel strips, so any card size keeps 3-pixel borders. Example: a 100x60 card gets a
        // top edge 94 pixels wide, drawn from x+3.
        method_25302(matrices, this.field_22760, this.field_22761, 0, 46 + hoverState * 20, 3, 3);
        method_25293(matrices, this.field_22760 + 3, this.field_22761, this.field_22758 - 6, 3, 3.0F, 46 + hoverState * 20, 1, 3, 256, 256);
        method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761, 197, 46 + hoverState * 20, 3, 3);

        method_25293(matrices, this.field_22760, this.field_22761 + 3, 3, this.field_22759 - 6, 0.0F, 49 + hoverState * 20, 3, 1, 256, 256);

        // The bottom pieces come from v=63, the last 3 rows of the 20-pixel texture row that
        // starts at v=46.
        method_25302(matrices, this.field_22760, this.field_22761 + this.field_22759 - 3, 0, 63 + hoverState * 20, 3, 3);
        method_25293(matrices, this.field_22760 + 3, this.field_22761 + this.field_22759 - 3, this.field_22758 - 6, 3, 3.0F, 63 + hoverState * 20, 1, 3, 256, 256);
        method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + this.field_22759 - 3, 197, 63 + hoverState * 20, 3, 3);
        method_25293(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + 3, 3, this.field_22759 - 6, 197.0F, 49 + hoverState * 20, 3, 1, 256, 256);

        // The banner is drawn only if this card has an image and some texture is registered under
        // the shared id. It fills the area inside the frame.
        if (this.eventInfo.nativeImage != null && class_310.method_1551().method_1531().method_4619(EVENT_BANNER_ID) != null) {
            client.method_1531().method_22813(EVENT_BANNER_ID);
            method_25293(matrices, this.field_22760 + 3, this.field_22761 + 3, this.field_22758 - 6, this.field_22759 - 6, 0.0F, 0.0F, this.textureWidth, this.textureHeight, this.textureWidth, this.textureHeight);
        }

        // The name is centred horizontally, 16 pixels above the card's bottom edge.
        method_27534(matrices, client.field_1772, this.method_25369(), this.field_22760 + this.field_22758 / 2, (this.field_22761 + (this.field_22759 - 16)), 0xFFFFFF);

        if (this.method_25367()) {
            // Dates use the default locale's short date and time style and are joined by " ~" and
            // a line break. method_1728 gets ten times the card width.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
            this.screen.method_25417(matrices, client.field_1772.method_1728(class_2561.method_30163(df.format(new Date(this.eventInfo.startDate)) + " ~\n " + df.format(new Date(this.eventInfo.endDate))), this.field_22758 * 10), mouseX, mouseY);
        }

        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();
    }
}
