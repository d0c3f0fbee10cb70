package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the host (Minecraft): the client world, its entities and which of them stand behind a wall. */
public class class_638 {
    public final List<class_1297> entities = new ArrayList<>();
    public final Set<class_1297> behindWall = new HashSet<>();

    public boolean canSee(class_1297 viewer, class_1297 other) {
        return !behindWall.contains(other) && !behindWall.contains(viewer);
    }
}
