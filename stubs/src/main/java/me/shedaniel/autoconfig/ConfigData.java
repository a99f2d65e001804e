// Stand-in for Cloth Config's ConfigData.
package me.shedaniel.autoconfig;

/** Marks a class that AutoConfig keeps as a config. */
public interface ConfigData {
}
