/*
 * Points the class_5289 screen at the list from MatchSpectateCommand.updatedGameModeValues(). In
 * init, redirects replace both the game-mode array and the UI_WIDTH field. In render, the
 * background drawTexture call becomes a three-part drawing stretched to fit that list.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.command.MatchSpectateCommand;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5289;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;

@Mixin(class_5289.class)
public class MixinGameModeSelectionScreen extends class_437 {
	/**
	 * 30 pixels per mode minus 5: four modes give 115, three give 85.
	 */
	private static int availableButtonWidth() { return MatchSpectateCommand.updatedGameModeValues().size() * 30 - 5; }

	protected MixinGameModeSelectionScreen(class_2561 title) {
		super(title);
	}

	@Redirect(method = "init", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screen/GameModeSelectionScreen;UI_WIDTH:I"))
	public int onInit() {
		return availableButtonWidth();
	}

	@Redirect(method = "init", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screen/GameModeSelectionScreen$GameMode;VALUES:[Lnet/minecraft/client/gui/screen/GameModeSelectionScreen$GameMode;"),
			slice = @Slice(
					from = @At("HEAD"), to = @At("TAIL")
			)

	)
	public class_5289.class_5290[] onGetGameModes() {
		// Builds a new array from the list on each read in init.
		return MatchSpectateCommand.updatedGameModeValues().toArray(new class_5289.class_5290[0]);
	}

	@Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screen/GameModeSelectionScreen;drawTexture(Lnet/minecraft/client/util/math/MatrixStack;IIFFIIII)V"))
	public void onRenderBackground(class_4587 matrixStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		// For field_22789 400 and width 115: centerX = 285 / 2 - 6 = 136 and rightX = 515 / 2 + 6
		// = 263.
		int centerX = (this.field_22789 - availableButtonWidth()) / 2 - 6;
		int rightX = (this.field_22789 + availableButtonWidth()) / 2 + 6;

		// The original call's x and size are ignored and only its y is kept. A 4-wide left cap is
		// drawn from texture u 0, a 4-wide slice from u 4 is stretched across the middle, and a
		// right cap comes from u 121.
		class_5289.method_25293(matrixStack, centerX - 4, y, 4, 75, 0.0f, 0.0f, 4, 75, 128, 128);
		class_5289.method_25293(matrixStack, centerX, y, rightX - centerX, 75, 4.0f, 0.0f, 4, 75, 128, 128);
		class_5289.method_25293(matrixStack, rightX, y, 4, 75, 121.0f, 0.0f, 4, 75, 128, 128);
	}
}
