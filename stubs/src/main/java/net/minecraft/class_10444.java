package net.minecraft;

/** Stand-in for the host (Minecraft): the item stack render state and its foil type. */
public class class_10444 {
    public enum class_10445 {
        field_55341
    }
}
