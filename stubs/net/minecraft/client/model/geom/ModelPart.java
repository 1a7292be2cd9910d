/* Stand-in for Minecraft's ModelPart: a part's offset and rotation, and its rest pose. */
package net.minecraft.client.model.geom;

import java.util.Locale;

/**
 * Unlike Minecraft's ModelPart, this holds no cubes or children.
 */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    private final float restX;
    private final float restY;

    public ModelPart(float x, float y) {
        this.restX = x;
        this.restY = y;
        resetPose();
    }

    /**
     * Zeroes z and rotations; Minecraft restores a full stored initial pose.
     */
    public void resetPose() {
        x = restX;
        y = restY;
        z = 0f;
        xRot = yRot = zRot = 0f;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "rot %.3f %.3f %.3f at %.2f %.2f %.2f", xRot, yRot, zRot, x, y, z);
    }
}
