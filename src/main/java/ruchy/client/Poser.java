/*
 * Adds procedural motion on top of the vanilla humanoid pose in two passes: model() changes
 * rotations and offsets of the arms, legs, torso and head in body space, and root() applies a
 * rigid drop, pitch and roll to the PoseStack of the whole body. Both passes scale each effect by
 * the strength factor from k() and by the Frame's active weight, and both return at once when
 * strength is zero or active is at most 0.001. Each effect reads its weight from Frame channels
 * and either blends a part toward a target with lerp or adds an offset, so later blocks in model()
 * overwrite or stack on earlier ones. The pitch that root() applies and the head correction in
 * model() both come from forward(), which keeps the two in step.
 */
package ruchy.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Procedural poses laid over the vanilla humanoid animation. Every effect is
 * blended onto the current pose by a 0..1 weight taken from the
 * {@link Frame} channels and the configured strength. Arms that are busy
 * with an item pose or a swing are left alone.
 */
public final class Poser {

    private Poser() {}

    /**
     * Reports whether an arm must keep its vanilla pose: its own pose is anything but EMPTY or
     * ITEM, the other arm holds a two-handed pose, or a swing is running on this arm. A null own
     * pose also counts as busy, since null equals neither EMPTY nor ITEM.
     */
    private static boolean busy(HumanoidRenderState state, HumanoidArm arm) {
        HumanoidModel.ArmPose main = arm == HumanoidArm.RIGHT ? state.rightArmPose : state.leftArmPose;
        HumanoidModel.ArmPose other = arm == HumanoidArm.RIGHT ? state.leftArmPose : state.rightArmPose;
        if (main != HumanoidModel.ArmPose.EMPTY && main != HumanoidModel.ArmPose.ITEM) {
            return true; // a use pose (blocking, aiming and the like) holds the arm
        }
        // A null pose on the other arm is skipped here rather than dereferenced.
        if (other != null && other.isTwoHanded()) {
            return true; // a two handed pose holds both arms
        }
        return state.attackTime > 0 && state.attackArm == arm; // a swing
    }

    /**
     * Weight 0 gives base and 1 gives animated; for weight 0.5, base 0.2 and animated 1.0 the
     * result is 0.6. Weights above 1 overshoot past animated.
     */
    private static float lerp(float weight, float base, float animated) {
        return base + (animated - base) * weight;
    }

    // config strength as a factor
    private static float k() {
        // Strength 100 gives 1.0, 200 gives 2.0 and 0 gives 0, which disables both passes; the
        // float divisor keeps steps such as 25 from truncating to 0.
        return RuchyConfig.strength / 100f;
    }

    /**
     * Pitch in degrees: adds the lean channel and subtracts 7 degrees per unit of hurt, each only
     * when its toggle is on. With lean 5, hurt 1, strength 100 and active 1 it gives 5 - 7 = -2
     * degrees.
     */
    private static float forward(HumanoidRenderState state, Frame frame) {
        float degrees = 0f;
        if (RuchyConfig.lean) degrees += frame.lean;
        if (RuchyConfig.flinch) degrees -= 7f * frame.hurt;
        return degrees * k() * frame.active;
    }

    /** poses the arms, legs and torso in body space */
    public static void model(HumanoidModel<?> model, HumanoidRenderState state, Frame frame) {
        float k = k();
        float active = frame.active;
        if (k <= 0 || active <= 0.001f) return; // off or inactive: vanilla pose

        float age = state.ageInTicks;
        // Each arm effect below checks these flags, except the torso twist and the landing brace,
        // which move busy arms as well.
        boolean rightFree = !busy(state, HumanoidArm.RIGHT);
        boolean leftFree = !busy(state, HumanoidArm.LEFT);
        ModelPart rightArm = model.rightArm;
        ModelPart leftArm = model.leftArm;
        ModelPart rightLeg = model.rightLeg;
        ModelPart leftLeg = model.leftLeg;
        ModelPart body = model.body;
        ModelPart head = model.head;
        // Stays 1 unless airborne, and climbing or treading water pulls it back toward 1. With air
        // 1, climb 0 and tread 0.5: 1 - 1 * 1 * 0.5 = 0.5.
        float grounded = 1f - frame.air * (1f - frame.climb) * (1f - frame.tread);

        // torso twist: the shoulders turn against the stride
        float swing = state.walkAnimationPos * 0.6662f;
        // Capped at 1 so a fast walk does not enlarge the twist beyond its full amount.
        float amount = Math.min(state.walkAnimationSpeed, 1f);
        if (!state.isCrouching) {
            // Peaks at 0.13 radians, with its sign set by cos of the stride phase; at phase 0 and
            // all weights 1 it is -0.13.
            float twist = -0.13f * Mth.cos(swing) * amount * grounded * k * active;
            body.yRot += twist;
            // The shoulders shift in z in opposite directions by sin of the twist times 5; a twist
            // of -0.13 moves them about 0.65 units.
            float sway = Mth.sin(twist) * 5f;
            rightArm.z += sway;
            leftArm.z -= sway;
            rightArm.yRot += twist;
            leftArm.yRot += twist;
        }

        // sprint: arms pump harder
        float run = frame.sprint * grounded * active * k;
        if (rightFree) {
            // Enlarges the vanilla arm swing by up to 35 percent and offsets it by -0.12 radians:
            // at run 1 an xRot of 0.5 becomes 0.5 * 1.35 - 0.12 = 0.555.
            rightArm.xRot = rightArm.xRot * (1f + 0.35f * run) - 0.12f * run;
            rightArm.zRot += 0.10f * run;
        }
        if (leftFree) {
            leftArm.xRot = leftArm.xRot * (1f + 0.35f * run) - 0.12f * run;
            leftArm.zRot -= 0.10f * run;
        }

        // airborne poses
        if (RuchyConfig.jump) {
            // Hover, climb and tread each cut this weight so their own poses take over; the cap at
            // 1 matters because strength can double the product.
            float rising = Math.min(1f, frame.air * (1f - frame.hover)
                    * (1f - frame.climb) * (1f - frame.tread) * active * k);
            if (rising > 0.001f) {
                // The sign of rise is split into two non-negative parts, so only one of up and
                // down is ever non-zero.
                float up = Math.max(frame.rise, 0f);
                float down = Math.max(-frame.rise, 0f);
                float scissor = frame.strideAmt;
                boolean kicking = frame.strideSide > 0;
                // With down 1 the targets are tucked -0.5, reached 0.25 and neutral -0.05; with up
                // 1 neutral becomes -0.6.
                float tucked = -0.8f + 0.3f * down;
                float reached = 0.5f - 0.25f * down;
                float neutral = -0.5f * up - 0.1f + 0.05f * down;
                // strideAmt blends from neutral toward the scissor pose, and strideSide chooses
                // which leg tucks; the legs take opposite roles so they cross.
                rightLeg.xRot = lerp(rising, rightLeg.xRot, lerp(scissor, neutral,
                        kicking ? tucked : reached));
                leftLeg.xRot = lerp(rising, leftLeg.xRot, lerp(scissor, neutral,
                        kicking ? reached : tucked));
                float parted = (0.06f + 0.10f * down) * rising;
                rightLeg.zRot += parted;
                leftLeg.zRot -= parted;
                // the arms follow the stride and spread out as the fall goes on
                float falling = down * down * (3f - 2f * down);
                float rightHand = lerp(falling, lerp(scissor, -0.55f,
                        kicking ? 0.45f : -0.70f), -0.30f);
                float leftHand = lerp(falling, lerp(scissor, -0.55f,
                        kicking ? -0.70f : 0.45f), -0.30f);
                // The arm spread grows from 0.25 at the start of a fall to 1.15 when down reaches
                // 1.
                float spread = lerp(falling, 0.25f, 0.45f + 0.70f * down);
                if (rightFree) {
                    rightArm.xRot = lerp(rising, rightArm.xRot, rightHand);
                    rightArm.zRot = lerp(rising, rightArm.zRot, spread);
                }
                if (leftFree) {
                    leftArm.xRot = lerp(rising, leftArm.xRot, leftHand);
                    leftArm.zRot = lerp(rising, leftArm.zRot, -spread);
                }
                // long fall: arms whirl and the legs kick
                float tumble = Math.min(1f, frame.flail * rising);
                if (tumble > 0.001f) {
                    // The whirl phase comes from render age, and the arms use opposite signs of
                    // sin so they move out of step.
                    float p = age * 0.90f;
                    if (rightFree) {
                        rightArm.xRot = lerp(tumble, rightArm.xRot, -1.5f + Mth.sin(p) * 1.5f);
                        rightArm.zRot = lerp(tumble, rightArm.zRot, 0.5f + 0.3f * Mth.cos(p));
                    }
                    if (leftFree) {
                        leftArm.xRot = lerp(tumble, leftArm.xRot, -1.5f - Mth.sin(p) * 1.5f);
                        leftArm.zRot = lerp(tumble, leftArm.zRot, -0.5f + 0.3f * Mth.cos(p));
                    }
                    float kick = Mth.sin(age * 0.75f) * 0.75f;
                    rightLeg.xRot = lerp(tumble, rightLeg.xRot, kick);
                    leftLeg.xRot = lerp(tumble, leftLeg.xRot, -kick);
                }
            }
            // hover: slow leg beat and slightly spread arms
            float hovering = Math.min(1f, frame.hover * frame.air * active * k);
            if (hovering > 0.001f) {
                float beat = Mth.sin(age * 0.09f);
                rightLeg.xRot = lerp(hovering, rightLeg.xRot, 0.12f + beat * 0.08f);
                leftLeg.xRot = lerp(hovering, leftLeg.xRot, 0.20f - beat * 0.08f);
                rightLeg.zRot += 0.05f * hovering;
                leftLeg.zRot -= 0.05f * hovering;
                if (rightFree) rightArm.zRot += (0.12f + 0.04f * beat) * hovering;
                if (leftFree) leftArm.zRot -= (0.12f + 0.04f * beat) * hovering;
            }
        }

        // climbing is alternate reach and haul, treading water is paddling and
        // kicking
        if (RuchyConfig.climbSwim) {
            float climbing = Math.min(1f, frame.climb * active * k);
            if (climbing > 0.001f) {
                // The right arm and left leg share +reach and the other pair gets -reach, so
                // diagonal limbs move together as climbPhase advances.
                float reach = Mth.sin(frame.climbPhase);
                if (rightFree) {
                    rightArm.xRot = lerp(climbing, rightArm.xRot, -2.75f + reach * 0.45f);
                    // Pulling yRot to 0 removes the torso twist added earlier, so the climbing
                    // arms point straight up.
                    rightArm.yRot = lerp(climbing, rightArm.yRot, 0f);
                    rightArm.zRot = lerp(climbing, rightArm.zRot, -0.12f);
                }
                if (leftFree) {
                    leftArm.xRot = lerp(climbing, leftArm.xRot, -2.75f - reach * 0.45f);
                    leftArm.yRot = lerp(climbing, leftArm.yRot, 0f);
                    leftArm.zRot = lerp(climbing, leftArm.zRot, 0.12f);
                }
                rightLeg.xRot = lerp(climbing, rightLeg.xRot, -0.3f - reach * 0.45f);
                leftLeg.xRot = lerp(climbing, leftLeg.xRot, -0.3f + reach * 0.45f);
            }
            float swimming = Math.min(1f, frame.tread * active * k);
            if (swimming > 0.001f) {
                float stroke = age * 0.30f;
                if (rightFree) {
                    // Both arms share the same xRot phase while their zRot mirrors, so the paddles
                    // sweep outward together.
                    rightArm.xRot = lerp(swimming, rightArm.xRot, -0.35f + Mth.cos(stroke) * 0.30f);
                    rightArm.zRot = lerp(swimming, rightArm.zRot, 0.85f + Mth.sin(stroke) * 0.35f);
                }
                if (leftFree) {
                    leftArm.xRot = lerp(swimming, leftArm.xRot, -0.35f + Mth.cos(stroke) * 0.30f);
                    leftArm.zRot = lerp(swimming, leftArm.zRot, -0.85f - Mth.sin(stroke) * 0.35f);
                }
                float flutter = Mth.sin(age * 0.36f) * 0.45f;
                rightLeg.xRot = lerp(swimming, rightLeg.xRot, flutter);
                leftLeg.xRot = lerp(swimming, leftLeg.xRot, -flutter);
                rightLeg.zRot += 0.06f * swimming;
                leftLeg.zRot -= 0.06f * swimming;
            }
        }

        // idle: breathing and arm sway, then small steps while turning in place
        if (RuchyConfig.idle) {
            // The min is taken before k, so at strength 200 resting can reach 2 and the breathing
            // doubles, unlike the jump and climb weights, which are capped after k.
            float resting = Math.min(1f, frame.idle * grounded * active) * k;
            if (resting > 0.001f) {
                // Mapped to 0..1, so the body only ever shifts one way from rest, by up to 0.35
                // units.
                float breath = Mth.sin(age * 0.075f) * 0.5f + 0.5f;
                float rise = -0.35f * breath * resting;
                body.y += rise;
                head.y += rise;
                rightArm.y += rise;
                leftArm.y += rise;
                if (rightFree) rightArm.zRot += 0.025f * breath * resting;
                if (leftFree) leftArm.zRot -= 0.025f * breath * resting;
            }
            float turning = Math.min(1f, frame.turn * grounded * active) * k;
            if (turning > 0.001f) {
                float stride = Mth.sin(frame.turnPhase);
                rightLeg.xRot += stride * 0.35f * turning;
                leftLeg.xRot -= stride * 0.35f * turning;
                // abs keeps the outward leg tilt positive on both halves of the step.
                float wobble = Math.abs(stride) * 0.08f * turning;
                rightLeg.zRot += wobble;
                leftLeg.zRot -= wobble;
            }
        }

        // landing: the body squashes and absorbs the impact, crouching lands
        // lighter
        if (RuchyConfig.landing) {
            // A negative squash is ignored here and the weight is capped at 1.4; a crouch cuts it
            // to 30 percent, so squash 2 at full weights gives 1.4, or 0.6 while crouching.
            float hit = Math.min(1.4f, Math.max(0f, frame.squash) * active * k
                    * (state.isCrouching ? 0.3f : 1f));
            if (hit > 0.001f) {
                body.xRot += 0.50f * hit;
                body.y += 3.2f * hit;
                head.y += 4.2f * hit;
                rightArm.y += 3.2f * hit;
                leftArm.y += 3.2f * hit;
                rightLeg.z += 4.0f * hit;
                leftLeg.z += 4.0f * hit;
                // free arms cushion, busy arms brace
                rightArm.xRot += (rightFree ? -0.15f : 0.40f) * hit;
                leftArm.xRot += (leftFree ? -0.15f : 0.40f) * hit;
                if (rightFree) rightArm.zRot += 0.25f * hit;
                if (leftFree) leftArm.zRot -= 0.25f * hit;
                rightLeg.zRot += 0.10f * hit;
                leftLeg.zRot -= 0.10f * hit;
            }
        }

        // hurt: the arms brace and the head dips
        if (RuchyConfig.flinch) {
            // Unlike the landing weight, this one has no cap, so it follows hurt times strength
            // directly.
            float hit = frame.hurt * active * k;
            if (hit > 0.001f) {
                if (rightFree) {
                    rightArm.zRot += 0.35f * hit;
                    rightArm.xRot -= 0.25f * hit;
                }
                if (leftFree) {
                    leftArm.zRot -= 0.35f * hit;
                    leftArm.xRot -= 0.25f * hit;
                }
                head.xRot += 0.20f * hit;
            }
        }

        // head compensation: mostly undoes the body pitch from root()
        head.xRot -= forward(state, frame) * Mth.DEG_TO_RAD * 0.85f;
    }

    /** lowers the whole body and tilts it forward and sideways as one rigid rotation */
    public static void root(PoseStack pose, HumanoidRenderState state, Frame frame) {
        float k = k();
        float active = frame.active;
        if (k <= 0 || active <= 0.001f) return;
        // This ignores climb and tread, unlike model(); the walk bob multiplies by (1 - climb)
        // separately.
        float grounded = 1f - frame.air;
        // side roll, with a slow sway while idle
        float roll = RuchyConfig.lean ? frame.roll : 0f;
        // Adds an idle sway of up to 1 degree whose slow phase comes from render age.
        if (RuchyConfig.idle) roll += Mth.sin(state.ageInTicks * 0.021f) * 1.0f * frame.idle * grounded;
        roll *= k * active;

        float drop = 0f; // walk bob and landing squash lower the body
        if (!state.isCrouching) {
            float cadence = state.walkAnimationPos * 0.6662f;
            // Peaks twice per stride, since abs folds the negative half of the cosine.
            float weight = Math.abs(Mth.cos(cadence) * 1.4f * Math.min(state.walkAnimationSpeed, 1f));
            // 1 - cos(weight) grows with weight: at 1.4 it gives 12 * 0.83 * 0.5, about 5, which
            // the cap holds at 2.2.
            drop += Math.min(2.2f, 12f * (1f - Mth.cos(weight)) * 0.5f) * grounded * (1f - frame.climb) * k;
        }
        if (RuchyConfig.landing) {
            // Clamping to -0.12 lets a small negative squash lift the body slightly; the top value
            // 1.4 gives a drop of about 3.1.
            drop += 2.2f * Mth.clamp(frame.squash, -0.12f, 1.40f) * k * (state.isCrouching ? 0.30f : 1f);
        }
        // drop is in model pixels, 16 to one pose stack unit, and the negative y lowers the body.
        pose.translate(0f, -drop * active / 16f, 0f);

        // forward lean from motion, plus a small curl when hurt
        pose.mulPose(Axis.XP.rotationDegrees(-forward(state, frame)));
        pose.mulPose(Axis.ZP.rotationDegrees(-roll));
    }
}
