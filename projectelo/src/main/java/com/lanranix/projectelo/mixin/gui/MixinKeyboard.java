/*
 * After each keyboard event is handled, a Ctrl+Z release cancels the queue through the queue HUD,
 * and then the client's current screen is handed to CompatibleWorker.atum.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.gui.QueueInfoHud;
import com.lanranix.projectelo.utils.CompatibleWorker;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class MixinKeyboard {
	@Inject(method = "onKey", at = @At("RETURN"))
	public void onKeyPressed(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
		// Needs a Ctrl+Z release with Control as the only modifier. It runs after normal key
		// handling.
		if(key == GLFW.GLFW_KEY_Z && modifiers == GLFW.GLFW_MOD_CONTROL && action == GLFW.GLFW_RELEASE) {
			QueueInfoHud.getInstance().cancelQueue();
		}
		// Runs for every key event, not only Ctrl+Z, so atum sees each press, release and repeat.
		CompatibleWorker.atum(class_310.method_1551().field_1755);
	}
}
