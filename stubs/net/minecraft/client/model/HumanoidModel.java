/* Stand-in for Minecraft's HumanoidModel: six parts, put at rest each frame, then swung by the walk. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

/**
 * Poses only the walk's limb swing; Minecraft's setupAnim also handles head look, crouching, arm
 * poses and attack swings.
 */
public class HumanoidModel<T extends HumanoidRenderState> {
    public final ModelPart head = new ModelPart(0f, 0f);
    public final ModelPart body = new ModelPart(0f, 0f);
    public final ModelPart rightArm = new ModelPart(-5f, 2f);
    public final ModelPart leftArm = new ModelPart(5f, 2f);
    public final ModelPart rightLeg = new ModelPart(-1.9f, 12f);
    public final ModelPart leftLeg = new ModelPart(1.9f, 12f);

    public ModelPart[] parts() {
        return new ModelPart[] {head, body, rightArm, leftArm, rightLeg, leftLeg};
    }

    public void setupAnim(T state) {
        for (ModelPart part : parts()) {
            part.resetPose();
        }
        float swing = Mth.cos(state.walkAnimationPos * 0.6662f) * state.walkAnimationSpeed;
        rightArm.xRot = -swing;
        leftArm.xRot = swing;
        rightLeg.xRot = 1.4f * swing;
        leftLeg.xRot = -1.4f * swing;
    }

    public enum ArmPose {
        EMPTY(false), ITEM(false), BLOCK(false), BOW_AND_ARROW(true);

        private final boolean twoHanded;

        ArmPose(boolean twoHanded) {
            this.twoHanded = twoHanded;
        }

        public boolean isTwoHanded() {
            return twoHanded;
        }
    }
}
