/*
 * Works in two steps of one render. First, extractRenderState, which still has the entity, builds
 * the Frame at the partial tick and stores it under Frame.KEY. Then setupRotations, which has only
 * the state, reads the Frame back and moves and turns the pose stack through Poser.root after the
 * vanilla rotations. The model mixin reads the same key in setupAnim, so all three hooks see one
 * Frame per render.
 */
package ruchy.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ruchy.client.Frame;
import ruchy.client.Motion;
import ruchy.client.Poser;

/** Carries each humanoid's Frame on its render state, and lowers and tilts the body with it. */
@Mixin(LivingEntityRenderer.class)
abstract class LivingEntityRendererMixin {

    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;"
            + "Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
    private void ruchy$storeFrame(LivingEntity entity, LivingEntityRenderState state, float partialTick,
                                  CallbackInfo ci) {
        // The state is reused from entity to entity, so one that is not animated is left without a frame.
        if (state instanceof HumanoidRenderState) {
            state.setData(Frame.KEY, Motion.animates(entity) ? Motion.of(entity).frame(entity, partialTick) : null);
        }
    }

    @Inject(method = "setupRotations(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;"
            + "Lcom/mojang/blaze3d/vertex/PoseStack;FF)V", at = @At("TAIL"))
    private void ruchy$root(LivingEntityRenderState state, PoseStack poseStack, float bodyRot, float scale,
                            CallbackInfo ci) {
        Frame frame = state.getData(Frame.KEY);
        if (frame != null) {
            // The cast holds because ruchy$storeFrame only ever gives a Frame to humanoid render
            // states.
            Poser.root(poseStack, (HumanoidRenderState) state, frame);
        }
    }
}
