/*
 * Round-trips the default value of each public OptionArgument field in EloOptions through
 * valueToString and valueFromString. It counts those fields, so adding or removing an option fails
 * until the expected count is changed. It also checks that a capitalized "TRUE" does not read as
 * true for the HUD toggle.
 */
package com.lanranix.projectelo.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;

import com.redlimerl.speedrunigt.option.OptionArgument;
import org.junit.jupiter.api.Test;

class EloOptionsTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyOptionReadsBackWhatItWrites() throws Exception {
        int options = 0;
        for (Field field : EloOptions.class.getFields()) {
            // field.get(null) reads the static value, and the pattern skips any public field that
            // is not an option.
            if (!(field.get(null) instanceof OptionArgument option)) continue;
            options++;
            Object value = option.getDefaultValue();
            assertEquals(value, option.valueFromString(option.valueToString(value)), field.getName());
        }
        assertEquals(22, options);
        assertFalse(EloOptions.TOGGLE_INFO_GUI.valueFromString("TRUE"));
    }
}
