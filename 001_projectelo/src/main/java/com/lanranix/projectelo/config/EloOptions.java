/*
 * Declares the ranked-mode settings as shared constants. Each is an OptionArgument bound to an
 * identifier in the mcsrranked namespace, with a default value and a pair of conversions between
 * the value and its stored text. For non-null values, the text valueToString writes parses back to
 * the same value through valueFromString; for example, 0.983F becomes "0.983" and back. Each value
 * type (boolean, float, integer and the queue-type enum) uses one parsing rule across every option
 * of that type.
 */
package com.lanranix.projectelo.config;

import com.lanranix.projectelo.info.match.MatchQueueType;
import com.redlimerl.speedrunigt.option.OptionArgument;

import java.util.Objects;

import net.minecraft.class_2960;

public class EloOptions {

    /**
     * Both conversions return their input unchanged, so the stored text is kept exactly as given;
     * the default is the empty string.
     */
    public static final OptionArgument<String> PRODUCT_AGREEMENT = new OptionArgument<String>(new class_2960("mcsrranked", "product_agreement"), "") {
        @Override
        public String valueFromString(String string) {
            return string;
        }
        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    /**
     * Float options parse with Float.parseFloat, which accepts forms such as "0.983", "1e0" or
     * text with surrounding whitespace, and throws NumberFormatException for text like "abc". No
     * range is enforced here, so any parsable float, including a negative one, is accepted.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_X = new OptionArgument<Float>(new class_2960("mcsrranked", "gui_position_x"), 0.983F) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            // String.valueOf on the boxed Float prints the shortest text that parses back to the
            // same float, so 0.983F is written as "0.983".
            return String.valueOf(aFloat);
        }
    };

    /**
     * Same conversions as INFO_GUI_POSITION_X, with 0.137F as the default.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_Y = new OptionArgument<Float>(new class_2960("mcsrranked", "gui_position_y"), 0.137F) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * The default 1.0F is written as "1.0"; reading "1" also gives 1.0F because Float.parseFloat
     * does not need a decimal point.
     */
    public static final OptionArgument<Float> INFO_GUI_SCALE = new OptionArgument<Float>(new class_2960("mcsrranked", "gui_scale"), 1.0F) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Boolean options compare the stored text with "true" exactly, so only that spelling turns
     * them on.
     */
    public static final OptionArgument<Boolean> TOGGLE_INFO_GUI = new OptionArgument<Boolean>(new class_2960("mcsrranked", "toggle_gui"), true) {
        @Override
        public Boolean valueFromString(String s) {
            // Objects.equals is null-safe, so null gives false, as do "TRUE", "True", "1" or
            // "yes". valueFromString never returns the default: any text other than "true" gives
            // false, even for an option like this one whose default is true.
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            // String.valueOf writes "true" or "false", and both read back to the same value.
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> MATCH_LIVE_CHAT_AVAILABLE = new OptionArgument<Boolean>(new class_2960("mcsrranked", "chat_available"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Sound volumes default to 0.3F, 0.8F and 0.6F for the start, end and disconnect options.
     * valueFromString does not clamp them, so "1.5" reads back as 1.5F.
     */
    public static final OptionArgument<Float> START_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("mcsrranked", "start_sound_volume"), 0.3F) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> END_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("mcsrranked", "end_sound_volume"), 0.8F) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> DISCONNECT_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("mcsrranked", "disconnect_sound_volume"), 0.6F) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Boolean> SHOW_MY_PROGRESS = new OptionArgument<Boolean>(new class_2960("mcsrranked", "show_my_progress"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> FILTER_CHAT = new OptionArgument<Boolean>(new class_2960("mcsrranked", "chat_filter"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Integer options use Integer.parseInt, which takes an optional sign followed by decimal
     * digits only. "20" gives 20, while "20.0", "" or a value outside int range such as
     * "2147483648" throws NumberFormatException.
     */
    public static final OptionArgument<Integer> BEST_GD_SCORE = new OptionArgument<Integer>(new class_2960("mcsrranked", "gd_score"), 0) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    public static final OptionArgument<Boolean> HIDE_MY_PROFILE = new OptionArgument<Boolean>(new class_2960("mcsrranked", "hide_my_profile"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> HIDE_OPPONENT_PROFILE = new OptionArgument<Boolean>(new class_2960("mcsrranked", "hide_opponent_profile"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Defaults to 0 and is written and read as plain decimal text.
     */
    public static final OptionArgument<Integer> WORLD_INDEX = new OptionArgument<Integer>(new class_2960("mcsrranked", "world_create_index"), 0) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Defaults to 20; like the other integer options it accepts text such as "-1", since no bounds
     * are checked here.
     */
    public static final OptionArgument<Integer> WORLD_MAX_SAVE = new OptionArgument<Integer>(new class_2960("mcsrranked", "world_max_save"), 20) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> ENABLE_DISCORD_RPC = new OptionArgument<Boolean>(new class_2960("mcsrranked", "enable_discord_rpc"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> HIDE_ELO_SCORE = new OptionArgument<Boolean>(new class_2960("mcsrranked", "hide_elo_score"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> HIDE_OPPONENT_ADVANCEMENT = new OptionArgument<Boolean>(new class_2960("mcsrranked", "hide_opponent_advancement"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Defaults to true; a stored "false" and any other text other than "true" both read as false.
     */
    public static final OptionArgument<Boolean> SHOW_HUD_STATUS_ICON = new OptionArgument<Boolean>(new class_2960("mcsrranked", "show_hud_status_icon"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> PRE_GENERATE_ALL_DIM = new OptionArgument<Boolean>(new class_2960("mcsrranked", "pre_generate_all_dim"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> NOTIFICATION_BACKGROUND_CHAT = new OptionArgument<Boolean>(new class_2960("mcsrranked", "notify_background_chat"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * The queue type is stored by enum constant name, with MatchQueueType.BALANCE as the default,
     * which valueToString writes as "BALANCE".
     */
    public static final OptionArgument<MatchQueueType> MATCH_QUEUE_TYPE = new OptionArgument<MatchQueueType>(new class_2960("mcsrranked", "match_queue_type"), MatchQueueType.BALANCE) {
        @Override
        public MatchQueueType valueFromString(String s) {
            // valueOf needs the exact, case-sensitive constant name: "balance" or an unknown name
            // throws IllegalArgumentException, and null throws NullPointerException.
            return MatchQueueType.valueOf(s);
        }

        @Override
        public String valueToString(MatchQueueType queueType) {
            // name() is used instead of toString(), so the written text always matches what
            // valueOf accepts, even if MatchQueueType overrides toString.
            return queueType.name();
        }
    };
}
