/*
 * Each test feeds a new Game text lines that move the player, set its flags and advance ticks, and
 * then renders an entity through the woven renderer. Body effects are read from the returned
 * PoseStack as its X rotation and Y translation. Limb effects are read from the renderer's single
 * HumanoidModel, whose parts hold the pose of the last entity rendered. The parameterized test
 * instead compares the whole printed output with one toggle on and then off.
 */
package ruchy.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Motion tracking and the body animation, through the woven renderer and model. */
class AnimationTest {
    private final Game game = new Game();
    private final LocalPlayer me = game.minecraft.player;
    private final HumanoidModel<?> model = game.minecraft.renderer.model;

    /**
     * The empty constructor declares the checked exception that the Game field initializer can
     * throw; Java accepts such an initializer only when every constructor declares it.
     */
    AnimationTest() throws Exception {
    }

    private PoseStack render(LivingEntity entity) {
        return game.minecraft.renderer.render(entity, 1f);
    }

    private static float pitch(PoseStack pose) {
        return (float) Math.toDegrees(pose.pose.getEulerAnglesXYZ(new Vector3f()).x);
    }

    private float lean() {
        return Motion.of(me).frame(me, 1f).lean;
    }

    @Test
    void sprintingLeansAndLowersTheBodyAndPumpsTheArms() {
        game.run("move 0 0 0.25", "set sprint=true", "tick 12");
        PoseStack pose = render(me);
        assertTrue(pitch(pose) < -5f, "pitch " + pitch(pose));
        // m31 is the Y translation of a JOML matrix, so a negative value means the body was moved
        // down; the message prints it as a positive drop.
        assertTrue(pose.pose.m31() < -0.05f, "lowered " + -pose.pose.m31());
        assertTrue(model.rightArm.zRot > 0.05f && model.leftArm.zRot < -0.05f);
    }

    @Test
    void onlyALandingAfterThreeTicksInTheAirSquashes() {
        // Here the player is airborne for only two ticks, so the landing leaves the Y translation
        // at zero; the three-tick fall below gives an impact of 0.12 and a drop.
        game.run("tick", "set ground=false", "tick 2", "set ground=true", "tick");
        assertEquals(0f, render(me).pose.m31(), 1e-6f);
        game.run("set ground=false", "tick 3", "set ground=true", "tick");
        assertEquals(0.12f, Motion.of(me).lastImpact);
        assertTrue(render(me).pose.m31() < -0.001f);
    }

    @Test
    void filtersStepOncePerTickAndResetOnAGapABackwardsTickOrATeleport() {
        game.run("move 0 0 0.25", "tick 10");
        float lean = lean();
        // Two frames asked for within one tick must agree, so the filters step once per tick, not
        // once per frame.
        assertEquals(lean, lean(), "a second frame in the same tick");
        // tickCount is moved by hand to fake gaps: adding 4 before a tick makes a gap of five, and
        // adding 5 makes six. A gap of five still steps the filters, while six resets them to zero
        // lean.
        me.tickCount += 4;
        game.run("tick");
        assertTrue(lean() > 0f, "a gap of five ticks steps");
        me.tickCount += 5;
        game.run("tick");
        assertEquals(0f, lean(), "a gap of six ticks resets");
        game.run("tick 3");
        me.tickCount -= 3;
        game.run("tick");
        assertEquals(0f, lean(), "a backwards tick resets");
        game.run("tick 3", "move 0 0 3.5", "tick");
        assertEquals(0f, lean(), "a teleport resets");
    }

    @Test
    void strengthZeroAndOthersOffKeepTheRestPose() {
        game.minecraft.other.dz = 0.25;
        game.run("move 0 0 0.25", "tick 12");
        assertTrue(pitch(render(game.minecraft.other)) < -1f);
        RuchyConfig.others = false;
        assertTrue(pitch(render(me)) < -1f);
        // Because model is shared, body yRot here shows the other entity's pose, which stays at
        // rest once others is off.
        assertEquals(0f, pitch(render(game.minecraft.other)), 1e-6f);
        assertEquals(0f, model.body.yRot);
        game.run("/ruchy strength 0");
        assertEquals(0f, pitch(render(me)), 1e-6f);
        assertEquals(0f, model.body.yRot);
    }

    @Test
    void busyArmsKeepTheVanillaRotation() {
        game.run("move 0 0 0.25", "set sprint=true", "tick 12");
        // BLOCK holds only the right arm while the left still pumps, a bow pose holds both arms,
        // and a left-arm swing holds only the left.
        me.rightArmPose = HumanoidModel.ArmPose.BLOCK;
        render(me);
        assertTrue(model.rightArm.zRot == 0f && model.leftArm.zRot < 0f, "a use pose holds its arm");
        me.rightArmPose = HumanoidModel.ArmPose.BOW_AND_ARROW;
        render(me);
        assertTrue(model.rightArm.zRot == 0f && model.leftArm.zRot == 0f, "a two handed pose holds both");
        me.rightArmPose = HumanoidModel.ArmPose.ITEM;
        me.attackAnim = 0.5f;
        me.swingingArm = HumanoidArm.LEFT;
        render(me);
        assertTrue(model.rightArm.zRot > 0f && model.leftArm.zRot == 0f, "a swing holds its arm");
    }

    @Test
    void aHurtDipsTheHead() {
        game.run("set hurt=10", "tick");
        render(me);
        assertTrue(model.head.xRot > 0f, "head pitch " + model.head.xRot);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "lean      | move 0 0 0.25, set sprint=true, tick 12",
            "jump      | set ground=false, move 0 0.3 0, tick 4",
            "landing   | set ground=false, tick 4, set ground=true, tick",
            "climbSwim | set ladder=true ground=false, move 0 0.2 0, tick 10",
            "idle      | tick 40",
            "flinch    | set hurt=10, tick"})
    void eachEffectObeysItsToggle(String toggle, String lines) throws Exception {
        // The '|' delimiter keeps the commas inside the second column, and pose then splits that
        // column into separate game lines; each run starts its own Game, so only the toggle
        // differs.
        assertNotEquals(pose(toggle, true, lines), pose(toggle, false, lines));
    }

    private static String pose(String toggle, boolean on, String lines) throws Exception {
        Game game = new Game();
        // The toggles are public static fields, so the column name is looked up by reflection and
        // set with a null target; a name with no matching field fails the test.
        RuchyConfig.class.getField(toggle).setBoolean(null, on);
        return game.run((lines + ", render").split(", "));
    }
}
