package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host (Minecraft): a living entity with health, status effects and hurt events. */
public class class_1309 extends class_1297 {
    public float health = 20f;
    public float maxHealth = 20f;
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    public int hurtEvents;

    public class_1309(class_1299 type, double x, double y, double z, float height) {
        super(type, x, y, z, height);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    /** Line of sight, as the world answers it. */
    public boolean method_6057(class_1297 other) {
        return class_310.method_1551().field_1687.canSee(this, other);
    }

    /** The client's reaction to a damage event: the hurt animation, counted here. */
    public void handleDamageEvent(class_1282 source) {
        hurtEvents++;
    }
}
