/* Stand-in for Minecraft's HumanoidRenderState. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Carries far fewer fields than Minecraft's HumanoidRenderState.
 */
public class HumanoidRenderState extends LivingEntityRenderState {
    public boolean isCrouching;
    public HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY;
    public HumanoidModel.ArmPose leftArmPose = HumanoidModel.ArmPose.EMPTY;
    public float attackTime;
    public HumanoidArm attackArm = HumanoidArm.RIGHT;
}
