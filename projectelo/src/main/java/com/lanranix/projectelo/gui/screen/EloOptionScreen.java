/*
 * Builds a two-page settings screen whose controls read their current value from SpeedRunOption
 * whenever they are labelled and write the new value back with setOption as soon as they are used.
 * Two page-select buttons switch the pagination between page 0 and page 1. Page 0 holds the
 * boolean toggles made by addToggle. Page 1 holds the volume sliders from addVolumeSlider, the
 * kept-worlds slider, the queue-type cycle button and the HUD editor link. Labels come from
 * Suppliers, so after each change a control's text is rebuilt from the stored option rather than
 * from local state.
 */
package com.lanranix.projectelo.gui.screen;

import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.gui.widget.FreeSizeButtonWidget;
import com.lanranix.projectelo.utils.DiscordRPCUtils;
import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's settings on two pages: general toggles, then sounds, worlds, the queue type and the
 * match HUD editor. Every change is stored at once.
 */
public class EloOptionScreen extends EloScreen {

    public EloOptionScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.settings"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Two columns 150 pixels wide: left starts 155 left of centre and right starts 5 right of
        // it, leaving a 10-pixel gap; a width of 400 gives left 45 and right 205.
        int left = this.field_22789 / 2 - 155, right = this.field_22789 / 2 + 5;

        // Page-select buttons are registered by index, and the indices 0 and 1 here must match the
        // page numbers passed to addElement below.
        this.getPagination().setPageSelectButton(0, new FreeSizeButtonWidget(this.field_22789 / 2 - 102, 28, 100, 20, new class_2588("projectelo.option.category.general"), button -> this.getPagination().setPage(0)));
        this.getPagination().setPageSelectButton(1, new FreeSizeButtonWidget(this.field_22789 / 2 + 2, 28, 100, 20, new class_2588("projectelo.option.category.match"), button -> this.getPagination().setPage(1)));

        // Page 0: two columns of toggles, 24 pixels apart from y 56.
        this.addToggle(left, 56, "chat_available", EloOptions.MATCH_LIVE_CHAT_AVAILABLE, null);
        this.addToggle(right, 56, "chat_filter", EloOptions.FILTER_CHAT, null);
        this.addToggle(left, 80, "hide_my_profile", EloOptions.HIDE_MY_PROFILE, null);
        this.addToggle(right, 80, "hide_opponent_profile", EloOptions.HIDE_OPPONENT_PROFILE, null);
        this.addToggle(left, 104, "hide_elo_score", EloOptions.HIDE_ELO_SCORE, null);
        this.addToggle(right, 104, "hide_opponent_advancement", EloOptions.HIDE_OPPONENT_ADVANCEMENT, null);
        this.addToggle(left, 128, "show_my_progress", EloOptions.SHOW_MY_PROGRESS, null);
        this.addToggle(right, 128, "pre_generate_all_dim", EloOptions.PRE_GENERATE_ALL_DIM, null);
        this.addToggle(left, 152, "notify_background_chat", EloOptions.NOTIFICATION_BACKGROUND_CHAT, null);
        // This is the only toggle with a side effect: rich presence is switched on or off right
        // after the new value is stored.
        this.addToggle(right, 152, "enable_discord_rpc", EloOptions.ENABLE_DISCORD_RPC, enabled -> {
            if (enabled) DiscordRPCUtils.enableRichPresence();
            else DiscordRPCUtils.disableRichPresence();
        });

        // Page 1: sound volumes, kept worlds, queue type and the HUD editor.
        this.addVolumeSlider(left, 56, "start_sound_volume", EloOptions.START_SOUND_VOLUME);
        this.addVolumeSlider(right, 56, "end_sound_volume", EloOptions.END_SOUND_VOLUME);
        this.addVolumeSlider(left, 80, "disconnect_sound_volume", EloOptions.DISCONNECT_SOUND_VOLUME);

        // 1 to 50 kept worlds over the slider's 0..1.
        Supplier<class_2561> worldsText = () -> new class_2588("projectelo.option.world_max_save").method_27693(": " + SpeedRunOption.getOption(EloOptions.WORLD_MAX_SAVE));
        // The starting position maps the stored count, clamped to 1..50, onto 0..1 as (n - 1) /
        // 49; 25 gives 24/49, about 0.49, and a stored 0 or 80 starts at the 1 or 50 end.
        this.getPagination().addElement(1, new class_357(right, 80, 150, 20, worldsText.get(), (Math.max(1, Math.min(50, SpeedRunOption.getOption(EloOptions.WORLD_MAX_SAVE))) - 1) / 49D) {
            @Override
            protected void method_25346() {
                // The label is rebuilt from the stored option, not from the position.
                this.method_25355(worldsText.get());
            }

            @Override
            protected void method_25344() {
                // This is the inverse of the starting mapping, 1 + round(v * 49): the ends give 1
                // and 50, and 0.49 gives 1 + 24 = 25.
                SpeedRunOption.setOption(EloOptions.WORLD_MAX_SAVE, 1 + (int) Math.round(this.field_22753 * 49D));
            }
        });

        // The label ends with the queue type's own text, read from the option on every call.
        Supplier<class_2561> queueText = () -> new class_2588("projectelo.option.match_queue_type").method_27693(": ").method_10852(SpeedRunOption.getOption(EloOptions.MATCH_QUEUE_TYPE).getText());
        this.getPagination().addElement(1, new class_4185(left, 104, 150, 20, queueText.get(), button -> {
            // The option is advanced to whatever next() returns for the stored type, and the
            // button is then relabelled from that stored value.
            SpeedRunOption.setOption(EloOptions.MATCH_QUEUE_TYPE, SpeedRunOption.getOption(EloOptions.MATCH_QUEUE_TYPE).next());
            button.method_25355(queueText.get());
        }));

        // The HUD editor gets this screen as its parent.
        this.getPagination().addElement(1, new class_4185(right, 104, 150, 20, new class_2588("projectelo.title.match_live_hud"), button -> this.openScreen(new EloMatchGuiScreen(this))));

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20, class_5244.field_24334, button -> this.method_25419()));
    }

    /**
     * A button on page 0 that flips a boolean option, labelled "<name>: ON/OFF".
     */
    private void addToggle(int x, int y, String key, OptionArgument<Boolean> option, @Nullable Consumer<Boolean> onChange) {
        // For example, the key "chat_filter" gives projectelo.option.chat_filter, then ": ", then
        // field_24332 when the option is true or field_24333 when it is false.
        Supplier<class_2561> text = () -> new class_2588("projectelo.option." + key).method_27693(": ").method_10852(SpeedRunOption.getOption(option) ? class_5244.field_24332 : class_5244.field_24333);
        this.getPagination().addElement(0, new class_4185(x, y, 150, 20, text.get(), button -> {
            // The new value negates the stored option rather than the label. The callback runs
            // after the value is stored and before the button is relabelled, so it sees the saved
            // state.
            boolean value = !SpeedRunOption.getOption(option);
            SpeedRunOption.setOption(option, value);
            if (onChange != null) onChange.accept(value);
            button.method_25355(text.get());
        }));
    }

    /**
     * A slider on page 1 for a 0..1 volume, labelled in percent.
     */
    private void addVolumeSlider(int x, int y, String key, OptionArgument<Float> option) {
        // Shows the stored float as a rounded percent, so 0.456 becomes 46%.
        Supplier<class_2561> text = () -> new class_2588("projectelo.option." + key).method_27693(": " + Math.round(SpeedRunOption.getOption(option) * 100F) + "%");
        // The slider starts at the stored value unchanged, so a stored volume is expected to lie
        // in 0..1.
        this.getPagination().addElement(1, new class_357(x, y, 150, 20, text.get(), SpeedRunOption.getOption(option)) {
            @Override
            protected void method_25346() {
                this.method_25355(text.get());
            }

            @Override
            protected void method_25344() {
                // The raw position is stored with no rounding, so a label reading 46% may hold
                // 0.456.
                SpeedRunOption.setOption(option, (float) this.field_22753);
            }
        });
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The background is drawn first, then the widgets through super, then the title centred at
        // y 12 on top.
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 16777215);
    }
}
