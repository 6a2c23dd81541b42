/*
 * Draws an information screen for one match type with two pages, one on the match format and one
 * on the rank ladder. Setup registers both page drawing callbacks with the pagination inherited
 * from the base screen for every match type, but only ranked adds the page switch buttons and the
 * seed details link. The format page lays out a fixed seed distribution table by Elo bracket, a
 * queue range, the type description and footer notes filled from shared project data. The ranks
 * page draws each rank family's badge with its tiers and minimum scores, plus a note about unrated
 * players.
 */
package com.lanranix.projectelo.gui.screen.info;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.widget.FreeSizeButtonWidget;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.info.player.PlayerRank;
import com.lanranix.projectelo.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class MatchesInfoScreen extends EloScreen {
    /**
     * Icon sheet is read as a 64 by 64 texture of 16 by 16 cells, picked by the u and v offsets in
     * the legend calls below.
     */
    private static final class_2960 STRUCTURE_ICONS = new class_2960("mcsrranked", "gui/structure_icons.png");
    private final MatchType matchType;

    public MatchesInfoScreen(class_437 parent, MatchType matchType) {
        super(parent, new class_2588("projectelo.title.ranked_info"));
        this.matchType = matchType;
    }

    @Override
    protected void method_25426() {
        // Done button sits 28 px above the bottom edge and closes the screen.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20, class_5244.field_24335, button -> this.method_25419()));
        // Only ranked gets the two page buttons and the link. Each page button is 100 px wide,
        // with a 10 px gap centred on the middle: one spans centre-105 to centre-5, the other
        // centre+5 to centre+105.
        if (this.matchType == MatchType.RANKED) {
            this.getPagination().setPageSelectButton(0,
                    new FreeSizeButtonWidget(this.field_22789 / 2 - 105, 28, 100, 20, new class_2588("projectelo.info.match_format"), button -> this.getPagination().setPage(0)));
            this.getPagination().setPageSelectButton(1,
                    new FreeSizeButtonWidget(this.field_22789 / 2 + 5, 28, 100, 20, new class_2588("projectelo.info.ranks"), button -> this.getPagination().setPage(1)));
            // Seed details button belongs to page 0 and is centred on the table column (a quarter
            // of the width) at y 138, below the table's last rule at 133. It opens an external
            // document through the platform's URL handler.
            this.getPagination().addElement(0,
                    new class_4185(this.field_22789 / 4 - 75, 138, 150, 20, new class_2588("projectelo.info.match_format.seed_details"),
                            button -> class_156.method_668().method_670("https://docs.example/document/seed-details")));
        }

        // Both pages get draw callbacks for every match type; the ranks page does not use the
        // mouse position.
        this.getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> this.renderMatchFormatTab(matrices, mouseX, mouseY));
        this.getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> this.renderRanksTab(matrices));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Blending is turned on around the whole draw so the translucent rules and panels mix with
        // the background, then turned off again afterwards.
        RenderSystem.enableBlend();
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // Title joins the screen title, a dash and the match type's translated name, centred at y
        // 12.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("").method_10852(this.field_22785).method_27693(" - ").method_10852(new class_2588(this.matchType.getKey())), this.field_22789 / 2, 12, 16777215);
        RenderSystem.disableBlend();
    }

    private void renderMatchFormatTab(class_4587 matrices, int mouseX, int mouseY) {
        // Table and first column are centred on a quarter of the width; the second column uses
        // three quarters and the footer text uses one half.
        final int firstColumnX = this.field_22789 / 4;
        assert this.field_22787 != null;
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.info.match_format.seed_distribution"), firstColumnX, 60, 16777215);
        // Binds the icon sheet before the legend blits, which draw from the currently bound
        // texture.
        this.field_22787.method_1531().method_22813(STRUCTURE_ICONS);
        final class_2561 zeroPercent = new class_2585("0%").method_27692(class_124.field_1063);
        //Top "legend" icons
        this.drawTextureWithToolTip(matrices, firstColumnX - 30, 72, 0, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.village"));
        // Icons step 24 px from x-30, so their centres (x-22, x+2, x+26, ...) line up with the
        // percentage columns below. Hovering a 16 px icon shows its structure name.
        this.drawTextureWithToolTip(matrices, firstColumnX - 6, 72, 32, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.shipwreck"));
        this.drawTextureWithToolTip(matrices, firstColumnX + 18, 72, 48, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.desert_temple"));
        this.drawTextureWithToolTip(matrices, firstColumnX + 42, 72, 0, 16, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.ruined_portal"));
        this.drawTextureWithToolTip(matrices, firstColumnX + 66, 72, 16, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.buried_treasure"));
        //First column
        this.method_27535(matrices, this.field_22793, class_2561.method_30163("1800+"), firstColumnX - 89, 92, 16777215);
        // Bracket labels are left-aligned at x-89 in rows 11 px apart, from 92 down to 125, with
        // the highest Elo at the top.
        this.method_27535(matrices, this.field_22793, class_2561.method_30163("1200-1799"), firstColumnX - 89, 103, 16777215);
        this.method_27535(matrices, this.field_22793, class_2561.method_30163("600-1199"), firstColumnX - 89, 114, 16777215);
        this.method_27535(matrices, this.field_22793, class_2561.method_30163("0-599"), firstColumnX - 89, 125, 16777215);
        //Elo 0-599
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("55%").method_27692(PlayerRank.COAL_1.getFormatting()), firstColumnX - 22, 125, 16777215);
        // Cells in each row follow the legend order; the lowest bracket reads 55, 30, 15, 0, 0.
        // Every row's cells add up to 100.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("30%").method_27692(PlayerRank.COAL_1.getFormatting()), firstColumnX + 2, 125, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("15%").method_27692(PlayerRank.COAL_1.getFormatting()), firstColumnX + 26, 125, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, zeroPercent, firstColumnX + 50, 125, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, zeroPercent, firstColumnX + 74, 125, 16777215);
        //Elo 600-1199
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("40%").method_27692(PlayerRank.IRON_1.getFormatting()), firstColumnX - 22, 114, 16777215);
        // Each bracket row is tinted with one rank's formatting; the shared 0% text is used for
        // cells with no chance.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("40%").method_27692(PlayerRank.IRON_1.getFormatting()), firstColumnX + 2, 114, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("10%").method_27692(PlayerRank.IRON_1.getFormatting()), firstColumnX + 26, 114, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("10%").method_27692(PlayerRank.IRON_1.getFormatting()), firstColumnX + 50, 114, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, zeroPercent, firstColumnX + 74, 114, 16777215);
        //Elo 1200-1799
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("10%").method_27692(PlayerRank.GOLD_1.getFormatting()), firstColumnX - 22, 103, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("35%").method_27692(PlayerRank.GOLD_1.getFormatting()), firstColumnX + 2, 103, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("10%").method_27692(PlayerRank.GOLD_1.getFormatting()), firstColumnX + 26, 103, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("10%").method_27692(PlayerRank.GOLD_1.getFormatting()), firstColumnX + 50, 103, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("35%").method_27692(PlayerRank.GOLD_1.getFormatting()), firstColumnX + 74, 103, 16777215);
        //Elo 1800+
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("10%").method_27692(PlayerRank.DIAMOND_1.getFormatting()), firstColumnX - 22, 92, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("35%").method_27692(PlayerRank.DIAMOND_1.getFormatting()), firstColumnX + 2, 92, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("5%").method_27692(PlayerRank.DIAMOND_1.getFormatting()), firstColumnX + 26, 92, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("5%").method_27692(PlayerRank.DIAMOND_1.getFormatting()), firstColumnX + 50, 92, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("45%").method_27692(PlayerRank.DIAMOND_1.getFormatting()), firstColumnX + 74, 92, 16777215);
        //First column horizontal lines
        RenderUtils.drawLine(matrices, firstColumnX - 90, 90, firstColumnX + 86, 90, 0.5f, 0x80FFFFFF);
        // Horizontal rules sit 2 px above each row (90, 101, 112, 123), span x-90 to x+86 and are
        // half-transparent white.
        RenderUtils.drawLine(matrices, firstColumnX - 90, 101, firstColumnX + 86, 101, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 90, 112, firstColumnX + 86, 112, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 90, 123, firstColumnX + 86, 123, 0.5f, 0x80FFFFFF);
        //First column vertical lines
        RenderUtils.drawLine(matrices, firstColumnX - 34, 72, firstColumnX - 34, 133, 0.5f, 0x80FFFFFF);
        // Vertical rules fall 12 px left of each column centre, e.g. x-34 for the column at x-22,
        // and run from the icon row at 72 down to 133.
        RenderUtils.drawLine(matrices, firstColumnX - 10, 72, firstColumnX - 10, 133, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 14, 72, firstColumnX + 14, 133, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 38, 72, firstColumnX + 38, 133, 0.5f, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 62, 72, firstColumnX + 62, 133, 0.5f, 0x80FFFFFF);

        //Second column
        final class_2561 queueRangeText = new class_2588("projectelo.info.match_format.queue_range").method_27693(": ")
                .method_10852(new class_2585("±" + MCSREloProject.RANKED_INFO_DATA[this.matchType == MatchType.RANKED ? 0 : 1] + " Elo").method_27692(class_124.field_1054));
        // Queue range reads entry 0 of the shared ranked data for ranked matches and entry 1 for
        // every other type.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, queueRangeText, firstColumnX * 3, 60, 16777215);
        // Underline reaches 4 px past each end of the text, since half of text width plus 8 is
        // laid out on each side of the centre.
        RenderUtils.drawLine(matrices, firstColumnX * 3 - (this.field_22793.method_27525(queueRangeText) + 8) / 2, 71, firstColumnX * 3 + (this.field_22793.method_27525(queueRangeText) + 8) / 2, 71, 0.5f, 0x80FFFFFF);

        // Description wraps to 49% of the width and is drawn at 10 px per line from y 74.
        List<class_5348> descriptionText = field_22793.method_1728(class_2561.method_30163(this.matchType.getDescription()), (int) (this.field_22789 * 0.49f));
        // For event matches with a custom mode set, a spacer entry and the mode's wrapped
        // description are added after the base text.
        if (this.matchType == MatchType.EVENT && MCSREloProject.CURRENT_CUSTOM_MODE != null) {
            descriptionText.add(class_2585.field_24366);
            descriptionText.addAll(field_22793.method_1728(class_2561.method_30163(MCSREloProject.CURRENT_CUSTOM_MODE.getDescription()),
                    (int) (this.field_22789 * 0.49f)));
        }
        for (int i = 0; i < descriptionText.size(); i++) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, descriptionText.get(i), firstColumnX * 3, 74 + i * 10, 16777215);
        }
        // Decay note fills its placeholders with entries 4, 3 and 2 of the shared data, in that
        // order, and wraps to 80% of the width.
        List<class_5348> decayEloText = this.field_22793.method_1728(new class_2588("projectelo.info.match_format.decay_elo",
                MCSREloProject.RANKED_INFO_DATA[4], MCSREloProject.RANKED_INFO_DATA[3], MCSREloProject.RANKED_INFO_DATA[2]).method_27692(class_124.field_1054), (int) (this.field_22789 * 0.8f));

        List<class_5348> discordLinkText = this.field_22793.method_1728(new class_2588("projectelo.warning.leaderboard_discord_link"), (int) (this.field_22789 * 0.8f));
        // Backdrop top depends on the type: 164 for ranked, just above the decay lines at 166,
        // otherwise 186, just above the warning at 188. The bottom is 190 plus 10 per warning
        // line, e.g. two lines end it at 210.
        class_332.method_25294(matrices, 0, this.matchType == MatchType.RANKED ? 164 : 186, this.field_22789, 190 + discordLinkText.size() * 10, 0x55000000);

        if (matchType == MatchType.RANKED) {
            // Decay lines are drawn only for ranked matches; the warning lines are drawn for every
            // type.
            for (int index = 0; index < decayEloText.size(); index++) {
                this.drawCenteredTextWithShadow(matrices, this.field_22793, decayEloText.get(index), firstColumnX * 2, 166 + index * 10, 16777215);
            }
        }

        for (int index = 0; index < discordLinkText.size(); index++) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, discordLinkText.get(index), firstColumnX * 2, 188 + index * 10, 16777215);
        }
    }

    private void drawTextureWithToolTip(class_4587 matrices, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight, int mouseX, int mouseY, class_2561 tooltip) {
        class_332.method_25290(matrices, x, y, u, v, width, height, textureWidth, textureHeight);
        // Hit test is half-open, so a 16 px icon at x 100 covers mouse x from 100 up to 115.
        boolean isMouseOver = x <= mouseX && y <= mouseY && x + width > mouseX && y + height > mouseY;
        if (isMouseOver) {
            // Hovering only records the tooltip through the inherited setter; nothing in this
            // method draws it.
            this.setTooltip(tooltip);
        }
    }

    private void renderRanksTab(class_4587 matrices) {
        // Entries sit at multiples of an eighth of the width, so the seven entries land at 1/8
        // through 7/8; e.g. a width of 400 puts them at 50, 100, ..., 350.
        int firstColumnX = this.field_22789 / 8;
        int index = 0;

        PlayerRank unRank = PlayerRank.UNRATED;
        // Index is raised before each use, so unrated takes slot 1 and netherite takes slot 7.
        index++;
        // Badge is 42 px square and shifted 21 px left so it is centred on the slot.
        unRank.renderBadge(matrices, (index) * firstColumnX - 21, 54, 42, 42);
        // Unrated has no tier list, so its label is drawn by hand as three lines at y 100, 110 and
        // 120 instead of through renderTierContext.
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("Unrated").method_27692(PlayerRank.UNRATED.getFormatting()), (index) * firstColumnX, 100, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("or").method_27692(PlayerRank.UNRATED.getFormatting()), (index) * firstColumnX, 110, 16777215);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("Hidden").method_27692(PlayerRank.UNRATED.getFormatting()), (index) * firstColumnX, 120, 16777215);

        PlayerRank coalRank = PlayerRank.COAL_1;
        index++;
        this.renderTierContext(coalRank, matrices, (index) * firstColumnX, 54);

        PlayerRank ironRank = PlayerRank.IRON_1;
        index++;
        this.renderTierContext(ironRank, matrices, (index) * firstColumnX, 54);

        PlayerRank goldRank = PlayerRank.GOLD_1;
        index++;
        this.renderTierContext(goldRank, matrices, (index) * firstColumnX, 54);

        PlayerRank emeraldRank = PlayerRank.EMERALD_1;
        index++;
        this.renderTierContext(emeraldRank, matrices, (index) * firstColumnX, 54);

        PlayerRank diamondRank = PlayerRank.DIAMOND_1;
        index++;
        this.renderTierContext(diamondRank, matrices, (index) * firstColumnX, 54);

        PlayerRank netheriteRank = PlayerRank.NETHERITE;
        index++;
        this.renderTierContext(netheriteRank, matrices, (index) * firstColumnX, 54);
        // Unrated explanation wraps to 85% of the width and is shown in a panel near the bottom of
        // the screen.
        final List<class_5348> lines = this.field_22793.method_1728(new class_2588("projectelo.info.ranks.unrated").method_27692(class_124.field_1060), (int) (this.field_22789 * 0.85f));
        // Panel runs from 56 px above the bottom to 50 px above it plus one line height plus 1 for
        // each line. The text starts 4 px inside the panel and steps by the same amount per line.
        class_332.method_25294(matrices, 0, this.field_22790 - 56, this.field_22789, this.field_22790 - 50 + lines.size() * (this.field_22793.field_2000 + 1), 0x55000000);
        for (int i = 0; i < lines.size(); i++) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i), this.field_22789 / 2, this.field_22790 - 52 + i * (this.field_22793.field_2000 + 1), 16777215);
        }
    }

    /**
     * Draws one rank family centred on x: the badge, the name styled with the rank's formatting
     * plus one more code, then a label and a minimum score for each rank sharing that name. The
     * loop scans every PlayerRank constant, so every tier of the family is listed no matter which
     * constant is passed in.
     */
    public void renderTierContext(PlayerRank playerRank, class_4587 matrixStack, int x, int y) {
        playerRank.renderBadge(matrixStack, x - 21, y, 42, 42);
        this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(playerRank.getName()).method_27695(playerRank.getFormatting(), class_124.field_1067), x, y + 46, 16777215);
        for (PlayerRank value : PlayerRank.values()) {
            if (value.getName().equals(playerRank.getName())) {
                // Each tier takes two slots of font height plus 3: the label in slot 2t and the
                // score in slot 2t+1, with a tier below 1 treated as 1. With a 9 px font (a 12 px
                // step), tier 1 puts the label at y+62 and the score at y+72, and tier 2 at y+86
                // and y+96.
                this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(value.getTierString()).method_27692(value.getFormatting()), x, y + 38 + (this.field_22793.field_2000 + 3) * (Math.max(value.getTier(), 1) * 2), 16777215);
                // Minimum score is shown with a trailing plus, so 600 reads as 600+.
                this.drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(String.format("%s+", value.getMinScore())), x, y + 36 + (this.field_22793.field_2000 + 3) * (Math.max(value.getTier(), 1) * 2 + 1), 16777215);
            }
        }
    }
}
