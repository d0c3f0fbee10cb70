package net.minecraft;

/** Stand-in for the host (Minecraft): a status effect, known by its id. */
public record class_1291(String id) {}
