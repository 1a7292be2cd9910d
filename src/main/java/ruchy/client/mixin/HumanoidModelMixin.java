/*
 * Hooked at the tail of setupAnim, so its changes land on top of the vanilla rotations rather than
 * being overwritten by them; a null Frame, which the renderer mixin leaves for entities it does
 * not animate, keeps the vanilla pose.
 */
package ruchy.client.mixin;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ruchy.client.Frame;
import ruchy.client.Poser;

/** Poses the model after its own setupAnim, from the Frame on the render state. */
@Mixin(HumanoidModel.class)
abstract class HumanoidModelMixin {

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V",
            at = @At("TAIL"))
    private void ruchy$pose(HumanoidRenderState state, CallbackInfo ci) {
        Frame frame = state.getData(Frame.KEY);
        if (frame != null) {
            // Casting through Object lets the mixin reach the model it is woven into.
            Poser.model((HumanoidModel<?>) (Object) this, state, frame);
        }
    }
}
