/*
 * Stand-in for Minecraft's LivingEntityRenderer, for players: draws nothing; a render extracts the
 * entity into the renderer's one reused state, sets up the rotations and poses the model.
 */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
    public final HumanoidModel<HumanoidRenderState> model = new HumanoidModel<>();
    private final HumanoidRenderState reusedState = new HumanoidRenderState();

    /**
     * Unlike Minecraft's renderer, this draws nothing and just returns the pose stack.
     */
    public PoseStack render(LivingEntity entity, float partialTick) {
        extractRenderState(entity, reusedState, partialTick);
        PoseStack poseStack = new PoseStack();
        setupRotations(reusedState, poseStack, Mth.lerp(partialTick, entity.yBodyRotO, entity.yBodyRot), 1f);
        model.setupAnim(reusedState);
        return poseStack;
    }

    public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {
        state.ageInTicks = entity.tickCount + partialTick;
        state.walkAnimationPos = entity.walkAnimation.position();
        state.walkAnimationSpeed = entity.walkAnimation.speed();
        if (state instanceof HumanoidRenderState humanoid) {
            humanoid.isCrouching = entity.isCrouching();
            humanoid.rightArmPose = entity.rightArmPose;
            humanoid.leftArmPose = entity.leftArmPose;
            humanoid.attackTime = entity.attackAnim;
            humanoid.attackArm = entity.swingingArm;
        }
    }

    /**
     * Empty, unlike Minecraft's, which turns the pose stack by the body rotation.
     */
    protected void setupRotations(LivingEntityRenderState state, PoseStack poseStack, float bodyRot, float scale) {
    }
}
