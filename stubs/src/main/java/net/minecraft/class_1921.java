package net.minecraft;

import java.util.Optional;

/** Stand-in for the host (Minecraft): a render layer; an outline layer, where it has one, draws its silhouette. */
public record class_1921(String name, class_1921 outline) {
    public Optional<class_1921> method_23289() {
        return Optional.ofNullable(outline);
    }

    @Override
    public String toString() {
        return name;
    }
}
