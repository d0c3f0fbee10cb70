package net.minecraft;

/** Stand-in for the host (Minecraft): a damage source, with the attacking entity or none. */
public record class_1282(class_1297 attacker) {
    public class_1297 method_5529() {
        return attacker;
    }
}
