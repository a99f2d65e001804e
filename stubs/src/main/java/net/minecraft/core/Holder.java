// Stand-in for Minecraft's Holder; the stand-in's items are their own holders.
package net.minecraft.core;

/** A reference to a registered value. */
public interface Holder<T> {
}
