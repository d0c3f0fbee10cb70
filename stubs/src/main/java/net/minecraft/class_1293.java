package net.minecraft;

/** Stand-in for the host (Minecraft): a status effect with its remaining duration in ticks. */
public record class_1293(class_1291 effect, int duration) {
    public int method_5584() {
        return duration;
    }
}
