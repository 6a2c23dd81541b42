/*
 * Match-selection menu: it builds buttons for the ranked, casual, event and private queues, plus
 * buttons for joining a room by code and for player reports, and draws item icons, labels and live
 * queue counts over them. The constructor registers two websocket handlers that write into static
 * counters and the shared custom-mode field. The render method asks the server for the custom mode
 * at most once per ten seconds and uses the last reply to show or hide the event button and
 * shorten the ranked and casual buttons. A right click on a mode button opens that mode's match
 * list instead of queuing.
 */
package com.lanranix.projectelo.gui.screen;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.info.MatchesInfoScreen;
import com.lanranix.projectelo.gui.screen.info.UserReportListScreen;
import com.lanranix.projectelo.gui.screen.match.InsertMatchCodeScreen;
import com.lanranix.projectelo.gui.screen.match.MatchRoomScreen;
import com.lanranix.projectelo.gui.widget.FreeSizeButtonWidget;
import com.lanranix.projectelo.info.event.CustomModeInfo;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.mixin.accessor.AccessorAbstractButtonWidget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

public class EloMenuMatchScreen extends EloScreen {
    /**
     * Time in milliseconds of the last "custom_mode" request. It is static, so the ten-second
     * throttle spans screen instances, and its start value of 0 makes the first render send a
     * request.
     */
    private static long LATEST_CUSTOM_MODE_REQUEST = 0L;
    /**
     * Set by the "queue_players" handler; render skips the waiting-count line while this is 0.
     */
    private static int WAITING_PLAYER_COUNT = 0;
    /**
     * Set by the "queue_players" handler; render skips the playing-count line while this is 0.
     */
    private static int PLAYING_PLAYER_COUNT = 0;

    private FreeSizeButtonWidget eventModeButton;
    private FreeSizeButtonWidget rankedModeButton;
    private FreeSizeButtonWidget casualModeButton;

    public EloMenuMatchScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.select_match"));

        EloWebSocket.on("queue_players", payload -> {
            // The payload is read in order, playing count first and then waiting count, so
            // swapping these two lines would swap the displayed numbers.
            PLAYING_PLAYER_COUNT = payload.getNextInteger();
            WAITING_PLAYER_COUNT = payload.getNextInteger();
        });

        EloWebSocket.on("custom_mode", payload -> {
            // The payload string is JSON with id, name, desc, start and end. A missing key makes
            // get return null and the chained getAs call throw.
            JsonObject customModeObject = MCSREloProject.GSON.fromJson(payload.getNextString(), JsonObject.class);
            // Start and end are multiplied by 1000 (for example 60 becomes 60000) so render can
            // compare them with System.currentTimeMillis.
            MCSREloProject.CURRENT_CUSTOM_MODE = new CustomModeInfo(
                    customModeObject.get("id").getAsInt(),
                    customModeObject.get("name").getAsString(),
                    customModeObject.get("desc").getAsString(),
                    customModeObject.get("start").getAsLong() * 1000L,
                    customModeObject.get("end").getAsLong() * 1000L);
        });
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Right click on a mode button opens the match list of that mode
        if (button == 1 && this.field_22787 != null &&
                (this.rankedModeButton.method_25405(mouseX, mouseY) ||
                        this.casualModeButton.method_25405(mouseX, mouseY) ||
                        this.eventModeButton.method_25405(mouseX, mouseY))) {
            // Ranked is tested first, then casual, and any other hit falls through to EVENT.
            MatchType matchType = this.rankedModeButton.method_25405(mouseX, mouseY) ?
                    MatchType.RANKED : this.casualModeButton.method_25405(mouseX, mouseY) ? MatchType.CASUAL : MatchType.EVENT;

            this.field_22787.method_1507(new MatchesInfoScreen(this, matchType));
            // The feedback call is always made on the ranked button, whichever mode button was
            // hit.
            this.rankedModeButton.method_25354(this.field_22787.method_1483());

            // Returns without calling super, so no button's press action also runs and starts a
            // queue.
            return false;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    protected void method_25426() {
        // Runs before the buttons are added below.
        super.method_25426();

        // Let the player select the MatchType
        this.rankedModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 155,
                this.field_22790 / 2 - 80, 100, 160, class_2585.field_24366, (buttonWidget) -> {
            if (this.field_22787 != null) {
                // A left click queues directly; the match list is reached only by right click.
                MatchRoomScreen.makeQueue(this.field_22787, MatchType.RANKED, this, null);
            }
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            List<class_2561> tooltips = Lists.newArrayList();

            // Each description line becomes one tooltip line, followed by a blank line and the
            // yellow hint that points to the right-click list.
            for (String s : MatchType.RANKED.getDescription().split("\n")) {
                tooltips.add(class_2561.method_30163(s));
            }

            tooltips.add(class_2585.field_24366);
            tooltips.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info"))
                    .method_27693(" )").method_27692(class_124.field_1054));

            this.method_25417(matrixStack, tooltips, mouseX, mouseY);
        }));

        // The casual button spans x center-50 to +50, next to ranked with a 5-pixel gap.
        this.casualModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 50,
                this.field_22790 / 2 - 80, 100, 160, class_2585.field_24366, (buttonWidget) -> {
            if (this.field_22787 != null) {
                MatchRoomScreen.makeQueue(this.field_22787, MatchType.CASUAL, this, null);
            }
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            List<class_2561> tooltips = Lists.newArrayList();

            for (String s : MatchType.CASUAL.getDescription().split("\n")) {
                tooltips.add(class_2561.method_30163(s));
            }

            tooltips.add(class_2585.field_24366);
            tooltips.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info"))
                    .method_27693(" )").method_27692(class_124.field_1054));

            this.method_25417(matrixStack, tooltips, mouseX, mouseY);
        }));

        // Spans x center-155 to +50, the combined width of the ranked and casual columns. Its
        // label is replaced in render once a custom mode has been received.
        this.eventModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 155,
                this.field_22790 / 2 + 54, 205, 26, class_2561.method_30163("???"), (buttonWidget) -> {
            if (this.field_22787 != null) {
                MatchRoomScreen.makeQueue(this.field_22787, MatchType.EVENT, this, null);
            }
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            // With no custom mode received, hovering shows nothing.
            if (MCSREloProject.CURRENT_CUSTOM_MODE != null) {
                List<class_5348> tooltips = Lists.newArrayList();

                // The widest line of the event description sets maxWidth, which is then used to
                // wrap the custom description and the time range, so neither is wider than that
                // widest line.
                int maxWidth = 0;

                for (String s : MatchType.EVENT.getDescription().split("\n")) {
                    class_2561 text = class_2561.method_30163(s);
                    maxWidth = Math.max(this.field_22793.method_27525(text), maxWidth);
                    tooltips.add(text);
                }

                tooltips.add(class_2585.field_24366);

                tooltips.addAll(this.field_22793.method_1728(class_2561.method_30163(MCSREloProject.CURRENT_CUSTOM_MODE.getDescription()), maxWidth));

                tooltips.add(class_2585.field_24366);

                // The format uses short date and time in the JVM's default locale, so the same
                // range reads differently on other machines.
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
                        Locale.getDefault());
                tooltips.addAll(this.field_22793.method_1728(class_2561.method_30163(df.format(new Date(MCSREloProject.CURRENT_CUSTOM_MODE.getStartTime()))
                        + " ~ " + df.format(new Date(MCSREloProject.CURRENT_CUSTOM_MODE.getEndTime()))), maxWidth));

                tooltips.add(class_2585.field_24366);
                tooltips.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info"))
                        .method_27693(" )").method_27692(class_124.field_1054));

                this.method_25417(matrixStack, tooltips, mouseX, mouseY);
            }
        }));
        // Hidden until render finds the current time inside the custom mode's start and end.
        this.eventModeButton.field_22764 = false;

        // Joining Room by entering the code
        this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 55,
                this.field_22790 / 2 - 80, 100, 78, class_2585.field_24366, (buttonWidget) -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new InsertMatchCodeScreen(this));
            }
        }));

        // Opens my room screen
        this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 55,
                this.field_22790 / 2 + 2, 100, 78, class_2585.field_24366, (buttonWidget) -> {
            if (this.field_22787 != null) {
                MatchRoomScreen.makeQueue(this.field_22787, MatchType.PRIVATE, this, null);
            }
        }));

        // A small red bold "!" button at the bottom left, left of the Done button.
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 30, 20, 20,
                new class_2585("!").method_27695(class_124.field_1061, class_124.field_1067), (buttonWidget) -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new UserReportListScreen(this));
            }
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            this.method_25424(matrixStack, new class_2588("projectelo.title.report_players"), mouseX, mouseY);
        }));

        // Done button
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20,
                class_5244.field_24335, (buttonWidget) -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Without a client, nothing is drawn, not even the background.
        if (this.field_22787 == null) {
            return;
        }

        // Request the current custom mode data from the server
        if (System.currentTimeMillis() > LATEST_CUSTOM_MODE_REQUEST + 10000L) {
            EloWebSocket.getInstance().sendSingle("custom_mode");
            LATEST_CUSTOM_MODE_REQUEST = System.currentTimeMillis();
        }

        if (MCSREloProject.CURRENT_CUSTOM_MODE != null) {
            // The field is never cleared here, so the last mode received stays in effect until a
            // handler replaces it.
            this.eventModeButton.method_25355(new class_2588("projectelo.text.matchtype.event")
                    .method_27693(": " + MCSREloProject.CURRENT_CUSTOM_MODE.getTitle()));
            // Both bounds are strict, so at exactly the start or end time the button stays hidden.
            this.eventModeButton.field_22764 = MCSREloProject.CURRENT_CUSTOM_MODE.getEndTime() > System.currentTimeMillis()
                    && MCSREloProject.CURRENT_CUSTOM_MODE.getStartTime() < System.currentTimeMillis();

            // Shrink the ranked and casual buttons to make room for the event button
            if (this.eventModeButton.field_22764) {
                ((AccessorAbstractButtonWidget) this.rankedModeButton).setHeightAccessor(130);
                ((AccessorAbstractButtonWidget) this.casualModeButton).setHeightAccessor(130);
            }
        }

        // Draw order matters: background, special background, a black overlay with alpha 150 over
        // the whole screen, title, widgets through super, then icons and text on top of the
        // widgets.
        this.method_25420(matrices);
        this.renderSpecialBackground(matrices);
        class_332.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, class_5253.class_5254.method_27764(150, 0, 0, 0));

        // Draws the screen title
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

        super.method_25394(matrices, mouseX, mouseY, delta);

        // Read after super rendered, from the value set earlier in this frame.
        boolean eventModeActive = this.eventModeButton.field_22764;

        if (eventModeActive) {
            // Event logo in the mode button
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), this.eventModeButton.field_22760 + 5, this.eventModeButton.field_22761 + 5);
            // Two icons sit 5 pixels inside the left and right edges; minus 21 is the 16-pixel
            // item width plus the 5-pixel margin.
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), this.eventModeButton.field_22760 + this.eventModeButton.method_25368() - 21, this.eventModeButton.field_22761 + 5);
        }

        // Ranked Logo and Text Display
        RenderSystem.pushMatrix();
        // Drawing is at 4x scale, so coordinates are in scaled units. For width 400: (400/8 - 35 +
        // 0.5) * 4 = 62, and with the 64-pixel icon its center is 94, close to the ranked button's
        // center at 95.
        RenderSystem.scalef(4.0F, 4.0F, 1.0F);
        RenderSystem.translatef(0.5F, 0.0F, 0.0F);
        // While the event button shows, the icon moves up 3 scaled units, which is 12 screen
        // pixels.
        this.field_22788.method_27953(new class_1799(class_1802.field_8449), this.field_22789 / 8 - 35, this.field_22790 / 8 - 12 - (eventModeActive ? 3 : 0));
        RenderSystem.popMatrix();

        // The label moves up 20 pixels while the event button shows, to stay inside the shortened
        // button.
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.ranked"), this.field_22789 / 2 - 105, this.field_22790 / 2 + 40 - (eventModeActive ? 20 : 0), 0xFFFFFF);
        if (PLAYING_PLAYER_COUNT != 0) {
            // The playing count is yellow and sits 10 pixels above the waiting count.
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.playing_players", PLAYING_PLAYER_COUNT).method_27692(class_124.field_1054), this.field_22789 / 2 - 105, this.field_22790 / 2 - 70, 0xFFFFFF);
        }
        if (WAITING_PLAYER_COUNT != 0) {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.waiting_players", WAITING_PLAYER_COUNT), this.field_22789 / 2 - 105, this.field_22790 / 2 - 60, 0xFFFFFF);
        }

        // Casual Logo and Text Display
        RenderSystem.pushMatrix();
        RenderSystem.scalef(4.0F, 4.0F, 1.0F);
        RenderSystem.translatef(0.5F, 0.0F, 0.0F);
        // Same scaling as ranked. For width 400: (50 - 8 + 0.5) * 4 = 170, so the icon is centered
        // at 202 against the casual button's center at 200.
        this.field_22788.method_27953(new class_1799(class_1802.field_8695), this.field_22789 / 8 - 8, this.field_22790 / 8 - 12 - (eventModeActive ? 3 : 0));
        RenderSystem.popMatrix();

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.casual"), this.field_22789 / 2, this.field_22790 / 2 + 40 - (eventModeActive ? 20 : 0), 0xFFFFFF);

        // Room Join and Room Create Text and Logos
        RenderSystem.pushMatrix();
        // At 2x scale the x of width/4 + 44 maps to width/2 + 88, so the 32-pixel icon centers
        // near width/2 + 104, about the right column's center at +105.
        RenderSystem.scalef(2.0F, 2.0F, 1.0F);
        // The y maps to height/2 - 64, near the top of the join button.
        this.field_22788.method_27953(new class_1799(class_1802.field_8403), this.field_22789 / 4 + 44, this.field_22790 / 4 - 32);
        RenderSystem.popMatrix();

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.join_room"), this.field_22789 / 2 + 105, this.field_22790 / 2 - 20, 0xFFFFFF);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2.0F, 2.0F, 1.0F);
        // The same x; the y maps to height/2 + 18, inside the create-room button that starts at
        // +2.
        this.field_22788.method_27953(new class_1799(class_1802.field_8465), this.field_22789 / 4 + 44, this.field_22790 / 4 + 9);
        RenderSystem.popMatrix();

        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.create_room"), this.field_22789 / 2 + 105, this.field_22790 / 2 + 62, 0xFFFFFF);
    }
}
