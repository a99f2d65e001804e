// Stand-in for Minecraft's MouseButtonEvent.
package net.minecraft.client.input;

/** A mouse click; buttons are numbered as GLFW does, 0 left and 1 right. */
public record MouseButtonEvent(double x, double y, int button) {
}
