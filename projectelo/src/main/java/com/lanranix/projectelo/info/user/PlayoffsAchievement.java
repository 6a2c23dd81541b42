/*
 * Specialises an achievement whose tag carries a season and a place. It keeps the tag's first part
 * and the place as its name, builds its tooltip from a place-specific key with the season label,
 * and draws that label over the icon.
 */
package com.lanranix.projectelo.info.user;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.ArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;

public class PlayoffsAchievement extends UserAchievement {
    private final String name;
    private final ArrayList<class_2561> texts;
    private final String seasonName;

    public PlayoffsAchievement(int type, String name, String data, long grantTime) {
        super(type, name, data, grantTime);
        // The tag needs at least three underscore-separated parts: playoffs_2_1 gives the name
        // playoffs_1 and the season label S2.
        String[] nameSplit = super.getName().split("_");
        this.name = nameSplit[0] + "_" + nameSplit[2];
        this.seasonName = "S" + nameSplit[1];
        this.texts = Lists.newArrayList(
                new class_2588("projectelo.achievement.playoffs_place_" + nameSplit[2], this.seasonName), new class_2588("projectelo.text.profile.achieve_time").method_27693(": ")
                .method_10852(new class_2585(ClientUtils.timeToDateFormat(this.getGrantTime())).method_27692(class_124.field_1056))
        );
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ArrayList<class_2561> getTexts() {
        return this.texts;
    }

    @Override
    public void render(class_4587 matrices, int x, int y, float delta) {
        super.render(matrices, x, y,  delta);

        class_327 textRenderer = class_310.method_1551().field_1772;
        // Drawn after the icon so the season label sits on top of it, at the icon's top-left
        // corner.
        textRenderer.method_1720(matrices, this.seasonName, x, y, 16777215);
    }
}
