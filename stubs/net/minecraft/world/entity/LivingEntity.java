/*
 * Stand-in for Minecraft's LivingEntity: no physics; each tick moves it by the motion the game
 * stand-in's lines give it, in the state they set.
 */
package net.minecraft.world.entity;

import net.minecraft.client.model.HumanoidModel;

public class LivingEntity {
    public int tickCount, hurtTime;
    public double xo, yo, zo;
    public float yBodyRot, yBodyRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    /** Motion per tick, in blocks, and the body's turn per tick, in degrees. */
    public double dx, dy, dz;
    public float turn;
    public boolean ground = true, sprinting, crouching, onLadder, inWater;
    /** What the hands do: their poses, and an attack's swing (0 none). */
    public HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY, leftArmPose = HumanoidModel.ArmPose.EMPTY;
    public float attackAnim;
    public HumanoidArm swingingArm = HumanoidArm.RIGHT;
    private double x, y, z;

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        x += dx;
        y += dy;
        z += dz;
        yBodyRotO = yBodyRot;
        yBodyRot += turn;
        if (hurtTime > 0) hurtTime--;
        walkAnimation.update(Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4f, 1f), 0.4f);
        tickCount++;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public boolean onGround() { return ground; }
    public boolean onClimbable() { return onLadder; }
    public boolean isInWater() { return inWater; }
    public boolean isSprinting() { return sprinting; }
    public boolean isCrouching() { return crouching; }
    public Pose getPose() { return crouching ? Pose.CROUCHING : Pose.STANDING; }
    public boolean isSpectator() { return false; }
    public boolean isPassenger() { return false; }
    public boolean isFallFlying() { return false; }
    public boolean isSwimming() { return false; }
    public boolean isSleeping() { return false; }
    public boolean isDeadOrDying() { return false; }
    public boolean isAutoSpinAttack() { return false; }
}
