package ruchy.client;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

/** Per entity motion state: the filters easing every animation signal toward its
 * target, the impact a landing squash follows, and the stride that drives leg lift. */
public final class Motion {
    public static Motion of(LivingEntity entity) {
        // A WeakHashMap lets an entity's state go once the entity itself is unreachable. This is
        // not synchronized, so calls must stay on one thread.
        return ALL.computeIfAbsent(entity, e -> new Motion());
    }

    /** True when the entity should receive body motion at all. */
    public static boolean animates(LivingEntity entity) {
        return RuchyConfig.strength > 0
                && (RuchyConfig.others || entity == Minecraft.getInstance().player);
    }

    // Per signal slots, in the Frame's units.
    static final int LEAN = 0, ROLL = 1, SQUASH = 2, AIR = 3, RISE = 4, FLAIL = 5, HOVER = 6;
    static final int CLIMB = 7, CLIMB_PH = 8, TREAD = 9, IDLE = 10, TURN = 11, TURN_PH = 12, SPRINT = 13, ACTIVE = 14;
    /**
     * N must equal NAMES.length. FORCE holds N + 2 slots, for hurt and stride amount.
     */
    static final int N = 15;
    static final String[] NAMES = {
            "lean", "roll", "squash", "air", "rise", "flail", "hover",
            "climb", "climbPhase", "tread", "idle", "turn", "turnPhase", "sprint", "active"};
    private static final Map<LivingEntity, Motion> ALL = new WeakHashMap<>();

    /** Forced channel values (15 signals, then hurt, then stride amount); NaN
     * means unforced. */
    static final float[] FORCE = new float[N + 2];

    static {
        Arrays.fill(FORCE, Float.NaN);
    }

    private final float[] prev = new float[N], cur = new float[N];
    private float leanV, rollV, squashV;
    /**
     * MIN_VALUE marks that the filters have never run, so the first update resets.
     */
    private int lastTick = Integer.MIN_VALUE, airTicks, idleTicks;
    private float minVy, prevFwd;
    private boolean wasGround = true;
    private float strideSide = 1f, strideAmt;
    static int traceTicks;

    /** Advances the filters at most once per tick (re-updating within a tick would
     * compound with render fps). Gaps of more than 5 ticks, or a tick count going
     * backwards, reset the state instead. */
    private void update(LivingEntity e) {
        int tick = e.tickCount;
        if (tick == lastTick) return;
        boolean contiguous = lastTick != Integer.MIN_VALUE
                && tick >= lastTick && tick - lastTick <= 5;
        if (contiguous) step(e);
        else reset(e);
        lastTick = tick;
    }

    private void reset(LivingEntity e) {
        Arrays.fill(cur, 0f);
        // ACTIVE starts at its target so nothing fades in after a reset. Phases restart at 0.
        cur[ACTIVE] = active(e) ? 1f : 0f;
        // prev equals cur, so interpolation does not blend from stale values.
        System.arraycopy(cur, 0, prev, 0, N);
        squashV = rollV = leanV = 0f;
        airTicks = idleTicks = 0;
        prevFwd = minVy = 0f;
        wasGround = e.onGround();
    }

    /** False while spectating, riding, gliding, swimming, sleeping, dying or spin attacking. */
    private static boolean active(LivingEntity e) {
        return !e.isSpectator() && !e.isPassenger() && !e.isFallFlying()
                && !e.isSwimming() && e.getPose() != Pose.SWIMMING
                && !e.isSleeping() && !e.isDeadOrDying() && !e.isAutoSpinAttack();
    }

    private static float approach(float current, float target, float rateUp, float rateDown) {
        // Moves a fixed fraction of the gap per tick. From 0 toward 1 at 0.25 it gives 0.25, then
        // 0.4375.
        return current + (target - current) * (target > current ? rateUp : rateDown);
    }

    /** One filter step, run once per tick. */
    private void step(LivingEntity e) {
        // prev keeps last tick's values for the partial-tick lerp in frame().
        System.arraycopy(cur, 0, prev, 0, N);
        double dx = e.getX() - e.xo, dy = e.getY() - e.yo, dz = e.getZ() - e.zo;
        double step = Math.sqrt(dx * dx + dz * dz);
        if (step > 3.0 || Math.abs(dy) > 4.0) { // teleport or similar jump in position
            reset(e);
            return;
        }
        float bodyYaw = e.yBodyRot * Mth.DEG_TO_RAD;
        // Degrees to radians, then the component of motion along the body's facing. It is positive
        // when moving forward.
        float fwd = (float) (-Math.sin(bodyYaw) * dx + Math.cos(bodyYaw) * dz);
        // wrapDegrees makes a turn from 359 to 1 read as +2, not -358.
        float yawRate = Mth.clamp(Mth.wrapDegrees(e.yBodyRot - e.yBodyRotO), -40f, 40f);

        boolean ground = e.onGround();
        boolean onLadder = e.onClimbable() && !ground; // on a climbable block while on the ground reads as standing
        boolean inWater = e.isInWater();
        boolean flying = e instanceof Player pl && pl.getAbilities().flying;
        boolean active = active(e);
        float vy = (float) dy;

        // Blends in more slowly than it fades out.
        cur[ACTIVE] = approach(cur[ACTIVE], active ? 1f : 0f, 0.25f, 0.5f);

        boolean surface = ground || onLadder || inWater;
        if (surface) {
            // wasGround counts ladders and water as surface. Only a landing on ground after 3 or
            // more ticks off every surface squashes. minVy -1.0 gives (1.0 - 0.25) / 0.75 = 1.0,
            // adding 0.8 to squashV. Short drops clamp to 0.12.
            if (!wasGround && ground && airTicks >= 3 && active) {
                // Faster falls land harder.
                lastImpact = Mth.clamp((-minVy - 0.25f) / 0.75f, 0.12f, 1.25f);
                squashV += lastImpact * 0.8f;
            }
            airTicks = 0;
            minVy = 0f;
        } else {
            // Stride is picked once, on the first tick off a surface, from that tick's horizontal
            // step.
            if (airTicks == 0) takeoff(e, step);
            airTicks++;
            minVy = Math.min(minVy, vy);
        }
        wasGround = surface;

        // Airborne after 3 ticks off a surface, or at once while rising.
        boolean jumping = !surface && active && (airTicks >= 3 || vy > 0.05f);
        cur[AIR] = approach(cur[AIR], jumping ? 1f : 0f, 0.45f, 0.6f);
        // RISE reaches 1 at vy 0.42 per tick and stays at -1 for any faster fall.
        cur[RISE] = approach(cur[RISE], jumping ? Mth.clamp(vy / 0.42f, -1f, 1f) : 0f, 0.45f, 0.45f);
        boolean descent = jumping && !flying && airTicks > 12 && vy < -0.6f;
        cur[FLAIL] = approach(cur[FLAIL], descent ? 1f : 0f, 0.15f, 0.4f);
        boolean apex = jumping && (flying || (airTicks > 20 && Math.abs(vy) < 0.06f));
        cur[HOVER] = approach(cur[HOVER], apex ? 1f : 0f, 0.12f, 0.2f);

        cur[SPRINT] = approach(cur[SPRINT], e.isSprinting() && step > 0.05 ? 1f : 0f, 0.25f, 0.2f);
        // At fwd 0.28 the lean is 3.5 degrees walking and 10 at full sprint. At fwd -0.2 it is
        // -2.5.
        float lean = fwd >= 0
                ? fwd / 0.28f * (3.5f + 6.5f * cur[SPRINT])
                : fwd / 0.2f * 2.5f;
        lean = Mth.clamp(lean, -4f, 13f);
        // Speeding up and stopping short add to the lean, but only while on the ground.
        float accel = fwd - prevFwd;
        prevFwd = fwd;
        // A 0.1 change in fwd adds 5 degrees, within -7 to 5.
        if (ground) lean += Mth.clamp(accel * 50f, -7f, 5f);
        if (!ground) lean *= 0.6f; // less lean in the air
        if (e.isCrouching()) lean *= 0.3f; // less lean while crouching
        if (!active || onLadder || inWater) lean = 0f; // spine straightens while climbing and swimming
        // Velocity carries over between ticks, so the lean trails its target instead of snapping
        // to it.
        leanV += (lean - cur[LEAN]) * 0.22f - leanV * 0.42f;
        cur[LEAN] = cur[LEAN] + leanV;

        // At yawRate 10 and step 0.2 the roll is 11 degrees. The speed factor caps at 1.5, from
        // step 0.3 up.
        float roll = Mth.clamp(yawRate * Mth.clamp((float) step / 0.2f, 0f, 1.5f) * 1.1f, -16f, 16f);
        if (!ground) roll *= 0.5f; // arc through the turn, no cartwheels
        if (!active || onLadder || inWater) roll = 0f;
        rollV += (roll - cur[ROLL]) * 0.25f - rollV * 0.45f;
        cur[ROLL] = cur[ROLL] + rollV;

        // Damped spring pulling the squash back to zero; it never goes below -0.12.
        squashV += -cur[SQUASH] * 0.3f - squashV * 0.38f;
        cur[SQUASH] = Math.max(-0.12f, cur[SQUASH] + squashV);
        // Both the value and the velocity are zeroed, so no motion is left to resume when active
        // returns.
        if (!active) squashV = cur[SQUASH] = 0f; // no squash while inactive

        cur[CLIMB] = approach(cur[CLIMB], onLadder && active ? 1f : 0f, 0.3f, 0.3f);
        // CLIMB_PH and TURN_PH accumulate without bound and are only zeroed by reset.
        if (onLadder) cur[CLIMB_PH] += vy * 5f; // cycle advances with the climb itself

        cur[TREAD] = approach(cur[TREAD], inWater && !ground && active ? 1f : 0f, 0.15f, 0.2f);

        idleTicks = ground && step < 0.01 && Math.abs(yawRate) < 1f ? idleTicks + 1 : 0;
        // IDLE needs more than 30 still ticks and then blends in slowly, at 0.04 a tick.
        cur[IDLE] = approach(cur[IDLE], idleTicks > 30 && active ? 1f : 0f, 0.04f, 0.3f);

        // Turning about: feet planted, body still rotating. The pose scales with how
        // fast the facing turns, and the phase advances with it.
        boolean turning = ground && step < 0.04 && active;
        // A yawRate of 5 degrees per tick gives a full turn pose.
        cur[TURN] = approach(cur[TURN], turning ? Mth.clamp(Math.abs(yawRate) / 5f, 0f, 1f) : 0f, 0.35f, 0.15f);
        if (turning) cur[TURN_PH] += Math.min(Math.abs(yawRate), 30f) * 0.06f;

        // The trace counts down and logs only the local player.
        if (traceTicks > 0 && e == Minecraft.getInstance().player) {
            traceTicks--;
            RuchyClient.LOG.info(String.format(Locale.ROOT, "[Ruchy] t%d vy=%.2f fwd=%.2f rate=%.1f ground=%s %s",
                    e.tickCount, vy, fwd, yawRate, ground, describe()));
        }
    }

    private void takeoff(LivingEntity e, double step) {
        strideAmt = Mth.clamp((float) step / 0.2f, 0f, 1f);
        // Pick the push-off foot from the walk cycle's phase.
        strideSide = Mth.cos(e.walkAnimation.position() * 0.6662f) < 0 ? 1f : -1f;
    }

    /** The tick interpolated frame to render with, and the damage and stride signals. */
    public Frame frame(LivingEntity e, float partialTick) {
        update(e);
        float[] v = new float[N];
        for (int i = 0; i < N; i++) v[i] = Mth.lerp(partialTick, prev[i], cur[i]);
        Frame frame = new Frame();
        // At hurtTime 10 this gives 1, and at 5 it gives 0.25. Squaring makes the flash drop off
        // fast.
        frame.hurt = e.hurtTime > 0 ? Mth.square(Math.max(0f, e.hurtTime - partialTick) / 10f) : 0f;
        frame.strideSide = strideSide;
        frame.strideAmt = strideAmt;
        // Forced values replace the interpolated ones without touching the filter state.
        for (int i = 0; i < N; i++) if (!Float.isNaN(FORCE[i])) v[i] = FORCE[i];
        if (!Float.isNaN(FORCE[N])) frame.hurt = FORCE[N];
        if (!Float.isNaN(FORCE[N + 1])) frame.strideAmt = FORCE[N + 1];
        frame.lean = v[LEAN];
        frame.roll = v[ROLL];
        frame.squash = v[SQUASH];
        frame.air = v[AIR];
        frame.rise = v[RISE];
        frame.flail = v[FLAIL];
        frame.hover = v[HOVER];
        frame.climb = v[CLIMB];
        frame.climbPhase = v[CLIMB_PH];
        frame.tread = v[TREAD];
        frame.idle = v[IDLE];
        frame.turn = v[TURN];
        frame.turnPhase = v[TURN_PH];
        frame.sprint = v[SPRINT];
        frame.active = v[ACTIVE];
        return frame;
    }

    /** One line snapshot of every signal, for the trace log. */
    String describe() {
        var sb = new StringBuilder();
        for (int i = 0; i < N; i++)
            sb.append(NAMES[i]).append('=').append(String.format(Locale.ROOT, "%.2f", cur[i])).append(' ');
        sb.append("airTicks=").append(airTicks).append(" impact=").append(String.format(Locale.ROOT, "%.2f", lastImpact));
        return sb.toString();
    }

    /**
     * Strength of the latest landing, 0.12 to 1.25. It is kept after the squash settles and is
     * overwritten only by the next landing.
     */
    float lastImpact;
}
