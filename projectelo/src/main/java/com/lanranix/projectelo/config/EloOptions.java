/*
 * Defines the stored options as static OptionArgument instances, each pairing a class_2960 built
 * from "mcsrranked" and a path with a default value and a pair of text converters. Each anonymous
 * subclass overrides valueFromString to turn stored text into a typed value and valueToString to
 * turn that value back into text. Float and Integer options use the JDK parse methods with
 * String.valueOf. Boolean options compare the text against "true". The enum option uses valueOf
 * and name(), and the String option passes text through. All instances are created once during
 * class initialization and shared as static finals.
 */
package com.lanranix.projectelo.config;

import com.lanranix.projectelo.info.match.MatchQueueType;
import com.redlimerl.speedrunigt.option.OptionArgument;

import java.util.Objects;

import net.minecraft.class_2960;

/**
 * Options stored under the "mcsrranked" namespace, each with a default value. valueToString must
 * produce text that valueFromString turns back into an equal value.
 */
public class EloOptions {
    /**
     * Stored verbatim in both directions. The default is the empty string.
     */
    public static final OptionArgument<String> PRODUCT_AGREEMENT = new OptionArgument<String>(new class_2960("mcsrranked", "product_agreement"), ""){
        // No trimming or validation happens here, so leading or trailing spaces in the stored text
        // are kept as part of the value.
        @Override
        public String valueFromString(String string) {
            return string;
        }

        // Writing mirrors reading with no escaping, so any string, including an empty one or one
        // containing line breaks, is returned unchanged.
        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    /**
     * Float.toString gives the shortest text that parses back to the same float, so 0.983f is
     * written as "0.983" and read back as 0.983f. Float.parseFloat throws NumberFormatException on
     * text that is not a number, such as "".
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_X = new OptionArgument<Float>(new class_2960("mcsrranked", "gui_position_x"), 0.983f) {
        @Override
        public Float valueFromString(String s) {
            // Float.parseFloat trims surrounding whitespace and accepts forms such as "1e-1" and
            // "NaN". No range check is applied, so a stored "-2.5" is returned as read.
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            // The Float argument selects String.valueOf(Object), so a null value is written as
            // "null", which valueFromString would then reject with NumberFormatException.
            return String.valueOf(aFloat);
        }
    };

    /**
     * Uses the same float conversion as the x position. The default 0.137f is written by
     * Float.toString as "0.137" and parses back to 0.137f.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_Y = new OptionArgument<Float>(new class_2960("mcsrranked", "gui_position_y"), 0.137f) {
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
     * Float.toString writes the default 1.0f as "1.0", not "1". Both texts parse back to 1.0f, so
     * either form can be stored.
     */
    public static final OptionArgument<Float> INFO_GUI_SCALE = new OptionArgument<Float>(new class_2960("mcsrranked", "gui_scale"), 1.0f) {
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
     * Only the exact, case-sensitive text "true" reads as true. "TRUE", " true", "yes" and null
     * all read as false, and none of them throws.
     */
    public static final OptionArgument<Boolean> TOGGLE_INFO_GUI = new OptionArgument<Boolean>(new class_2960("mcsrranked", "toggle_gui"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            // For a non-null Boolean, String.valueOf gives "true" or "false". "true" is exactly
            // the text valueFromString accepts, so both values round-trip.
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Reads with the same strict "true" match as the info GUI toggle. Because the default is true,
     * a mistyped stored value such as "True" reads as false, the opposite of the default.
     */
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
     * Volumes are not clamped here, so a stored "1.5" or "-0.2" is returned unchanged. The default
     * 0.3f is written as "0.3".
     */
    public static final OptionArgument<Float> START_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("mcsrranked", "start_sound_volume"), 0.3f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> END_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("mcsrranked", "end_sound_volume"), 0.8f) {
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
     * Like the other sound volumes, this accepts any text Float.parseFloat reads, including
     * "Infinity", with no range check.
     */
    public static final OptionArgument<Float> DISCONNECT_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("mcsrranked", "disconnect_sound_volume"), 0.6f) {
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
     * The default is false, so here a mistyped value such as "TRUE" happens to read the same as
     * the default.
     */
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
     * Integer.parseInt throws NumberFormatException on non-integer text such as "1.5" or "". It
     * also throws on values outside the int range, such as "2147483648".
     */
    public static final OptionArgument<Integer> BEST_GD_SCORE = new OptionArgument<Integer>(new class_2960("mcsrranked", "gd_score"), 0) {
        @Override
        public Integer valueFromString(String s) {
            // parseInt accepts a leading sign, so "-5" and "+7" both parse. No lower bound is
            // enforced, so a negative score is returned as read.
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            // Writes plain decimal digits: 1234 becomes "1234", which parseInt reads back to 1234.
            // A negative value keeps its minus sign.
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

    /**
     * Only "true" turns this on, and the default is off. Reading and writing work the same way as
     * for the other Boolean options.
     */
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
     * The default is 20. The same Integer.parseInt rules apply, so a stored "20.0" cannot be read.
     */
    public static final OptionArgument<Integer> WORLD_MAX_SAVE = new OptionArgument<Integer>(new class_2960("mcsrranked", "world_max_save"), 20) {
        @Override
        public Integer valueFromString(String s) {
            // parseInt does not trim, so a stored " 20" throws NumberFormatException even though
            // the number itself is valid.
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * The default is true, so, as with the other true-default Booleans, unreadable text such as
     * "yes" switches this option off.
     */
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

    /**
     * Written as "false" and read back as false, the same as every other Boolean option in this
     * class.
     */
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
     * The enum constant's name is the stored text, and valueOf needs that exact name. Renaming a
     * MatchQueueType constant makes previously written values throw IllegalArgumentException, and
     * a null string throws NullPointerException.
     */
    public static final OptionArgument<MatchQueueType> MATCH_QUEUE_TYPE = new OptionArgument<MatchQueueType>(new class_2960("mcsrranked", "match_queue_type"), MatchQueueType.BALANCE) {
        @Override
        public MatchQueueType valueFromString(String s) {
            // The lookup is case-sensitive. BALANCE is written as "BALANCE" by name() and is read
            // back only from that exact text.
            return MatchQueueType.valueOf(s);
        }

        @Override
        public String valueToString(MatchQueueType queueType) {
            // name() returns the declared constant name, so an overridden toString on
            // MatchQueueType does not change the stored text. A null value throws
            // NullPointerException here.
            return queueType.name();
        }
    };
}
