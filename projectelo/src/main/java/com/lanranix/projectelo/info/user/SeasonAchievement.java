/*
 * Specialises an achievement for a season placing and names it by the tag's first and third parts.
 * It draws two labels over the icon: the season in the top-left corner and the rank, taken from
 * the data string, in the bottom-right corner.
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

public class SeasonAchievement extends UserAchievement {
    private final String name;
    private final ArrayList<class_2561> texts;
    private final String seasonName;
    private final String rankName;

    public SeasonAchievement(int type, String name, String data, long grantTime) {
        super(type, name, data, grantTime);
        // With tag season_3_x and data 5, the name is season_x, seasonName is S3 and rankName is
        // #5. The tooltip passes the bare 3 and 5 to the season_top key.
        String[] nameSplit = super.getName().split("_");
        this.name = nameSplit[0] + "_" + nameSplit[2];
        this.rankName = "#" + data;
        this.seasonName = "S" + nameSplit[1];
        this.texts = Lists.newArrayList(
                new class_2588("projectelo.achievement.season_top", nameSplit[1], data), new class_2588("projectelo.text.profile.achieve_time").method_27693(": ")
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
        // Right- and bottom-aligned inside the 32-pixel icon. A label 12 pixels wide starts at x +
        // 20, and its row starts one field_2000 height above y + 32.
        textRenderer.method_1720(matrices, this.rankName, x + 32 - textRenderer.method_1727(this.rankName), y + 32 - textRenderer.field_2000, 16777215);
        textRenderer.method_1720(matrices, this.seasonName, x, y, 16777215);
    }
}
