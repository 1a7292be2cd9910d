package ruchy.client;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

/** The animation signals the renderer applies to an entity for one frame. */
public final class Frame {
    /**
     * Key for the Frame carried with an entity's render state. Motion.frame builds a new Frame on
     * every call, so a Frame stored here never changes when later ticks step the filters. A
     * strideSide of 1 and zeros elsewhere leave an entity with no motion.
     */
    public static final RenderStateDataKey<Frame> KEY = RenderStateDataKey.create(() -> "ruchy:frame");

    /** Forward lean of the torso, degrees. */
    public float lean;
    /** Side roll of the torso, degrees. */
    public float roll;
    /** Landing squash, driven by a damped spring; never below -0.12. */
    public float squash;
    /** How airborne the entity is, 0 .. 1. */
    public float air;
    /** Trajectory: negative falling .. positive rising, clamped to [-1, 1]. */
    public float rise;
    /** Flailing during a long fall, 0 .. 1. */
    public float flail;
    /** Hovering in the air (flying, or a long slow stretch in the air), 0..1. */
    public float hover;
    /** How much the entity climbs a ladder or vine, 0..1. */
    public float climb;
    /** Climb cycle phase, advancing with vertical movement. */
    public float climbPhase;
    /** Treading water, 0..1. */
    public float tread;
    /** Standing still for a while, 0..1. */
    public float idle;
    /** Turning about in place, 0..1. */
    public float turn;
    /** Turn cycle phase, advancing with turn speed. */
    public float turnPhase;
    /** Sprinting, 0..1. */
    public float sprint;
    /** How much the entity is in a state that gets body motion, 0 .. 1. */
    public float active;
    /** Damage flash, 0 none .. 1 struck. */
    public float hurt;
    /** The foot pushing off at takeoff, 1 or -1. */
    public float strideSide = 1f;
    /** How hard the body kicks off a jump, 0 .. 1. */
    public float strideAmt;
}
