/*
 * Runs a side-scrolling jump game inside a fixed rectangle. Each render first calls update, which
 * advances the run by the time elapsed since the previous render; it then draws spikes relative to
 * the cube, the cube raised by its jump height, and a status and score box. Key presses start a
 * run or make the cube jump. update spawns, drops and tests spikes, and a hit calls destroy, which
 * stores the best score through SpeedRunOption. lastFrameTime links render and update, and
 * setVisible(false) clears it so that hidden time is not played.
 */
package com.lanranix.projectelo.gui.widget;

import com.google.common.collect.Queues;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Locale;
import java.util.Queue;
import java.util.Random;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

import org.lwjgl.glfw.GLFW;

/**
 * Mini game drawn with two glyphs: the cube stays at a fixed screen spot while spikes scroll
 * toward it; UP starts a run or jumps. Game x and height units are multiples of
 * textRenderer.field_2000.
 */
public class GeometryDashWidget implements class_4068, class_364 {

    private static final char CUBE = '■';

    private static final char SPIKE = '△';

    /**
     * Length of a whole jump in milliseconds; update splits it into two halves of 200 ms each,
     * rising and falling.
     */
    private static final int JUMP_DURATION = 400;
    /**
     * Width of a spike's hitbox in game x units, centred on the spike's x. The cube is 0.38 wide,
     * narrower than this, so it cannot cover a spike without one of its edges landing inside the
     * hitbox.
     */
    private static final float SPIKE_WIDTH_HITBOX = 0.6f;

    private final int x, y;
    private final int width, height;
    private final class_327 textRenderer;

    private final Random random = new Random();
    /**
     * Spikes in spawn order, so the head is the earliest spawned; update removes passed spikes
     * only from the front.
     */
    private final Queue<Spike> spikes = Queues.newArrayDeque();

    private boolean isVisible = false;
    private GamePlay currentGamePlay = GamePlay.IDLE;
    private boolean isLanded = true;
    /**
     * Time at which the last render finished; 0 means no frame has been timed yet, and update then
     * does not advance.
     */
    private long lastFrameTime = 0L;
    /**
     * Earliest time at which the next batch may spawn; start sets it to 0 so the first update
     * spawns a batch at once.
     */
    private long nextSpikeTime = 0L;
    private long jumpTime = 0L;
    /**
     * Game x units advanced per 100 ms; update raises it with the distance travelled.
     */
    private double speed = 1.0;
    /**
     * Distance travelled in game x units; spikes are placed and drawn relative to it, and the
     * score is derived from it.
     */
    private double cubeX = 0.0;
    private double cubeY = 0.0;// per text height

    public GeometryDashWidget(int x, int y, int width, int height, class_327 textRenderer) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textRenderer = textRenderer;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!this.isVisible) {
            return;
        }

        this.update();

        // The cube always stays at 30% of the width and height; the spikes scroll past it instead
        // of the cube moving.
        float cubeDrawX = this.x + this.width * 0.3f;
        float cubeDrawY = this.y + this.height * 0.3f;

        RenderSystem.pushMatrix();
        for (Spike spike : this.spikes) {
            // The spike's offset from the cube in game units, times field_2000, gives its screen
            // offset. For example, a spike 12 units ahead with field_2000 = 9 is drawn 108 px
            // right of the cube.
            float spikeDrawX = (float) ((spike.getX() - this.cubeX) * this.textRenderer.field_2000);
            this.textRenderer.method_1729(matrices, String.valueOf(SPIKE), cubeDrawX + spikeDrawX, cubeDrawY, 0xFFFFFF);
        }
        RenderSystem.popMatrix();

        RenderSystem.pushMatrix();
        // A positive height must move the cube up the screen, so it is negated before being scaled
        // by field_2000.
        RenderSystem.translated(0, -(this.cubeY * this.textRenderer.field_2000), 0);
        // The colour argument switches to 0xFF0000 once the run is DEAD.
        this.textRenderer.method_1729(matrices, String.valueOf(CUBE), cubeDrawX, cubeDrawY, this.currentGamePlay != GamePlay.DEAD ? 0xFFFFFF : 0xFF0000);
        RenderSystem.popMatrix();

        int bestScore = SpeedRunOption.getOption(EloOptions.BEST_GD_SCORE);
        // The translation key is built from the state name in lower case, for example
        // projectelo.geometry_dash.dead, and takes the best score as its argument.
        class_2561 statusText = new class_2588("projectelo.geometry_dash." + this.currentGamePlay.name().toLowerCase(Locale.ROOT), bestScore);
        int currentScore = this.getScore();
        class_2561 scoreText = new class_2588("projectelo.geometry_dash.status", currentScore, bestScore);

        int maxTextWidth = Math.max(this.textRenderer.method_27525(statusText), this.textRenderer.method_27525(scoreText));
        // The backdrop spans the wider of the two texts plus 3 px on each side. Vertically it runs
        // from 2 px above the score line at 60% height to 2 px below the widget.
        class_332.method_25294(matrices, (int) (this.x + (this.width - maxTextWidth) / 2f) - 3, (int) (this.y + this.height * 0.6f - 2), (int) (this.x + (this.width + maxTextWidth) / 2f) + 3, this.y + this.height + 2, class_5253.class_5254.method_27764(150, 0, 0, 0));
        this.textRenderer.method_27528(matrices, statusText, this.x + (this.width - this.textRenderer.method_27525(statusText)) / 2f, this.y + this.height * 0.8f, 0xFFFFFF);
        this.textRenderer.method_27528(matrices, scoreText, this.x + (this.width - this.textRenderer.method_27525(scoreText)) / 2f, this.y + this.height * 0.6f, 0xFFFFFF);
        // Stamping the time after drawing lets the next update measure the gap between frames.
        this.lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!this.isVisible) {
            return false;
        }

        if (keyCode == GLFW.GLFW_KEY_UP) {
            // UP in IDLE or DEAD starts a fresh run; while playing, it only jumps if the cube is
            // on the ground.
            if (this.currentGamePlay != GamePlay.PLAYING) {
                this.start();
            } else if (this.isLanded) {
                this.jump();
            }
        }
        // Returns false even after handling UP, so the key is never reported as consumed.
        return false;
    }

    public void update() {
        if (this.lastFrameTime == 0L || this.currentGamePlay != GamePlay.PLAYING) {
            return;
        }

        long current = System.currentTimeMillis();
        // Example: 50 ms since the last frame at speed 1.0 moves 0.5 units. At cubeX 2000 the
        // speed becomes 2.0, and the same 50 ms moves 1.0 unit.
        double xProgress = (current - this.lastFrameTime) / 100.0 * this.speed;
        this.cubeX += xProgress;

        this.speed = 1 + this.cubeX / 2000;

        if (!this.isLanded) {
            // Once the full 400 ms has passed, the cube is set back on the ground, whatever height
            // was last computed.
            if (current >= this.jumpTime + JUMP_DURATION) {
                this.isLanded = true;
                this.cubeY = 0.0;
            } else {
                // jumpPhase runs from 0 to 2 over the jump and is folded back after the midpoint,
                // so 100 ms and 300 ms both give 0.5. The factor -(p-1)^2+1 then gives 0.75 for
                // both, 1 at 200 ms and 0 at takeoff; it is passed with 0.0 and 2.8 to
                // method_15390.
                float jumpPhase = (current - this.jumpTime) / (JUMP_DURATION / 2f);
                jumpPhase = jumpPhase < 1 ? jumpPhase : 2 - jumpPhase;
                this.cubeY = class_3532.method_15390(0.0, 2.8f, -Math.pow(jumpPhase - 1, 2) + 1);
            }
        }

        if (this.nextSpikeTime < current) {
            // A batch spawns 12 units ahead of the cube, with its spikes one unit apart.
            double spikeX = this.cubeX + 12;
            // The count is 1 plus a random amount whose bound is speed times 1.9 passed through
            // method_15357.
            int spikeCount = 1 + this.random.nextInt(class_3532.method_15357(this.speed * 1.9));
            for (int i = 0; i < spikeCount; i++) {
                this.spikes.add(new Spike(spikeX + i));
            }
            // The next batch comes 800 to 1999 ms later.
            this.nextSpikeTime = current + this.random.nextInt(1200) + 800L;
        }

        Spike pastSpike = this.spikes.peek();
        // A spike is dropped once its right edge is more than 4 units behind the cube's left edge.
        while (pastSpike != null && pastSpike.getMaxX() + 4.0 < this.cubeX) {
            this.spikes.poll();
            pastSpike = this.spikes.peek();
        }
        for (Spike spike : this.spikes) {
            // The cube spans cubeX to cubeX + 0.38. The first spike it hits ends the run, and
            // because destroy leaves PLAYING, later updates return early until start is called.
            if (spike.isCollided(this.cubeX, this.cubeX + 0.38, this.cubeY)) {
                this.destroy();
                break;
            }
        }
    }

    public void jump() {
        // Ignored mid-air or outside a run, so a jump can't be restarted before landing.
        if (!this.isLanded || this.currentGamePlay != GamePlay.PLAYING) {
            return;
        }
        this.isLanded = false;
        this.jumpTime = System.currentTimeMillis();
    }

    public void start() {
        if (!this.isVisible) {
            return;
        }
        // lastFrameTime is not reset here, so the first update of the new run measures from the
        // previous frame.
        this.currentGamePlay = GamePlay.PLAYING;
        this.speed = 1.0;
        this.cubeX = 0.0;
        this.cubeY = 0.0;
        this.spikes.clear();
        this.isLanded = true;
        this.nextSpikeTime = 0L;
        this.jumpTime = 0L;
    }

    public void destroy() {
        if (!this.isVisible || this.currentGamePlay != GamePlay.PLAYING) {
            return;
        }
        this.currentGamePlay = GamePlay.DEAD;
        ClientUtils.playSound(class_3417.field_15115, 1.5f, 0.5f);
        // The stored best only grows: a score of 22 against a stored 30 keeps 30.
        SpeedRunOption.setOption(EloOptions.BEST_GD_SCORE, Math.max(this.getScore(), (int) SpeedRunOption.getOption(EloOptions.BEST_GD_SCORE)));
    }

    public int getScore() {
        // The distance divided by 20 and truncated; for example, cubeX 450 gives 22.
        return (int) (this.cubeX / 20);
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
        // The time while hidden is not played: the first visible frame after it starts the count
        // again.
        if (!visible) this.lastFrameTime = 0L;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    private enum GamePlay {
        IDLE,
        PLAYING,
        DEAD
    }

    private static class Spike {
        private final double x;

        private Spike(double x) {
            this.x = x;
        }

        public double getX() {
            return this.x;
        }

        public double getMinX() {
            return this.x - SPIKE_WIDTH_HITBOX / 2;
        }

        public double getMaxX() {
            return this.x + SPIKE_WIDTH_HITBOX / 2;
        }

        public boolean isCollided(double cubeMinX, double cubeMaxX, double cubeHeight) {
            // A cube at a height of 0.6 or more clears every spike.
            if (cubeHeight >= 0.6) {
                return false;
            }
            // True when either cube edge lies within the hitbox. For example, a spike at 10 covers
            // 9.7 to 10.3, and a cube at 9.5 has its right edge at 9.88, inside it.
            return this.getMinX() <= cubeMinX && this.getMaxX() >= cubeMinX
                    || this.getMinX() <= cubeMaxX && this.getMaxX() >= cubeMaxX;
        }
    }
}
