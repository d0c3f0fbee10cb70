package net.minecraft;

/** Stand-in for the host (Minecraft): the pose stack; the stand-in draws in model space, so it holds nothing. */
public class class_4587 {}
