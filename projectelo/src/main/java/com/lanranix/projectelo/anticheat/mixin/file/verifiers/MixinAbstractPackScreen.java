/*
 * Hooks the head of the target screen's onClose and gathers the selected resource packs that the
 * anti-cheat manager's resource-pack verifier rejects. It builds one message listing them and
 * passes it to WarningScreen.check. A true result cancels the close, and the check's callback
 * decides the next screen: on confirm it reopens this one, and on decline it resets field_25471
 * and shows field_25469. With no anti-cheat manager, nothing is collected and the message stays
 * empty.
 */
package com.lanranix.projectelo.anticheat.mixin.file.verifiers;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.file.verifiers.FileVerifier;
import com.lanranix.projectelo.gui.screen.WarningScreen;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3268;
import net.minecraft.class_3288;
import net.minecraft.class_437;
import net.minecraft.class_5352;
import net.minecraft.class_5369;
import net.minecraft.class_5375;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5375.class)
public class MixinAbstractPackScreen extends class_437 {

    @Shadow @Final private class_5369<?> field_25468;
    @Shadow @Final private class_437 field_25469;
    @Shadow private boolean field_25471;

    protected MixinAbstractPackScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "onClose", at = @At("HEAD"), cancellable = true)
    public void restrictResourcePacks(CallbackInfo ci) {
        // Only profiles whose method_29483 differs from class_5352.field_25348, and whose
        // method_14457 text matches one method_29643 entry text of field_25468 by string, are
        // verified. class_3268 packs are removed first, null results are filtered out afterwards,
        // and an absent manager gives an empty HashSet.
        Set<FileVerifier<class_3262>.IllegalFile> illegalPacks = MCSREloProject.getAntiCheatManager().map(antiCheatManager -> {
            assert this.field_22787 != null;
            return antiCheatManager.getResourcePackVerifier().filterStream(this.field_22787.method_1520().method_14441().stream()
                    .filter(clientResourcePackProfile ->
                            clientResourcePackProfile.method_29483() != class_5352.field_25348
                                    && field_25468.method_29643().map(class_5369.class_5371::method_29650).anyMatch(text -> text.getString().equals(clientResourcePackProfile.method_14457().getString()))
                    ).map(class_3288::method_14458).filter(resourcePack -> !(resourcePack instanceof class_3268)))
                    .filter(Objects::nonNull);
        }).map(illegalPackStream -> illegalPackStream.collect(Collectors.toSet())).orElse(new HashSet<>());
        String illegalNames;
        if (!illegalPacks.isEmpty()) {
            StringBuilder builder = new StringBuilder().append("Incompatible Resource Pack set found: ");
            // Every rejected pack adds "[message] ", where the message comes from its rejection
            // reason, its method_14409 value and the label "Resource Pack". Entry order follows
            // HashSet iteration and is not fixed.
            illegalPacks.forEach(illegalPack -> builder.append("[").append(illegalPack.getRejectionReason().getRejectionMessage(((class_3262) illegalPack.file).method_14409(), "Resource Pack")).append("] "));
            // Drops the trailing space after the last pack.
            builder.replace(builder.length() - 1, builder.length(), "");
            illegalNames = builder.toString();
        } else {
            illegalNames = "";
        }
        // The supplier holds true exactly when illegalNames is non-empty, which happens only if at
        // least one pack was rejected.
        if(WarningScreen.check(() -> !illegalNames.isEmpty(), confirm -> {
            if(confirm) {
                class_310.method_1551().method_1507(MixinAbstractPackScreen.this);
            } else {
                // On decline, field_25471 is cleared before field_25469 replaces this screen.
                field_25471 = false;
                class_310.method_1551().method_1507(field_25469);
            }
        }, new class_2588("projectelo.warning.resource_pack").method_27693(illegalNames))) {
            // Cancelling here prevents the original onClose from running.
            ci.cancel();
        }
    }
}
