package com.lanranix.projectelo.mixin.command;

import com.lanranix.projectelo.command.MatchSpectateCommand;
import com.lanranix.projectelo.command.type.MatchSpectateArgumentType;

import net.minecraft.class_2170;
import net.minecraft.class_2316;
import net.minecraft.class_2319;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public class MixinCommandManager {
    @Unique private static boolean argumentTypeRegistered = false;

    /**
     * Every new command manager (one per integrated server) gets /matchspectate. Its argument type
     * is registered once, so the command tree can be sent to the client.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        if (!argumentTypeRegistered) {
            argumentTypeRegistered = true;
            class_2316.method_10017("mcsrranked:match_spectate", MatchSpectateArgumentType.class, new class_2319<>(MatchSpectateArgumentType::new));
        }
        MatchSpectateCommand.register(((class_2170) (Object) this).method_9235());
    }
}
