package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host (Minecraft): the client's game mode, which sends the player's attacks. */
public class class_636 {
    public final List<class_1297> attacked = new ArrayList<>();

    public void attack(class_1657 player, class_1297 target) {
        attacked.add(target);
    }
}
