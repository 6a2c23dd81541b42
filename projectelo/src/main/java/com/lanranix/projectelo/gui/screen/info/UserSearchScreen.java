/*
 * Takes a nickname and opens UserProfileScreen for it, with this screen as the parent. The search
 * button turns on only when the field holds at least two characters. Enter or keypad Enter
 * triggers it the same way as a click, but only while it is on.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.lanranix.projectelo.gui.screen.EloScreen;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

public class UserSearchScreen extends EloScreen {
    private class_4185 searchButton;
    private class_342 nicknameField;

    public UserSearchScreen(class_437 parent) {
        super(parent, class_2585.field_24366);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        if (field_22787 != null) {
            field_22787.field_1774.method_1462(true);
        }

        nicknameField = method_25429(new class_342(field_22793, field_22789 / 2 - 60, field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        // Nicknames are limited to 32 characters.
        nicknameField.method_1880(32);
        // For example, "ab" turns search on and "a" or an empty field turns it off.
        nicknameField.method_1863(text -> searchButton.field_22763 = text.length() > 1);

        searchButton = method_25411(new class_4185(field_22789 / 2 - 60, field_22790 / 2, 120, 20, new class_2588("gui.recipebook.search_hint"), button -> {
            // The field text is passed exactly as typed, without trimming.
            if (this.field_22787 != null) this.field_22787.method_1507(new UserProfileScreen(nicknameField.method_1882(), this));
        }));
        // Starts off because the field begins empty.
        searchButton.field_22763 = false;

        method_25411(new class_4185(field_22789 / 2 - 60, field_22790 / 2 + 35, 120, 20, class_5244.field_24335, button -> method_25419()));
        method_20085(nicknameField);
    }

    /**
     * The key is passed to super even after it triggers a search, so normal key handling still
     * runs.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad enter
        if (searchButton.field_22763 && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) searchButton.method_25306();
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The text field is updated through method_1865 on every screen tick.
        nicknameField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // The prompt is drawn 11 pixels above the nickname field.
        method_27535(matrices, field_22793, new class_2588("projectelo.text.search_user_profile"), nicknameField.field_22760, nicknameField.field_22761 - 11, 0xFFFFFF);
        nicknameField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
