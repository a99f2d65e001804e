package com.renlavo.booksmart.config;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * The Book Smart settings, kept by AutoConfig in config/booksmart.json. The defaults are the ones
 * BookSmart's accessors give before the config is registered.
 */
@Config(name = "booksmart")
public class BookSmartConfig implements ConfigData {
    public boolean stickyCrafting = true;
    public ShiftClickMode shiftClickCrafts = ShiftClickMode.ALL_WHILE_HELD;
    public DropMode dropMode = DropMode.STOP;
    public boolean rememberVariants = true;
    /** Group key (the sorted result ids) to the result item id of the variant last picked. */
    public Map<String, String> preferredVariants = new HashMap<>();
    public boolean introShown = false;

    /** What a shift-click (bulk placement) in the recipe book does. */
    public enum ShiftClickMode {
        VANILLA,
        ONE_STACK,
        ALL_WHILE_HELD,
        ALL,
    }

    /** What Craft All does with results that don't fit in the inventory. */
    public enum DropMode {
        STOP,
        DROP_EXCESS,
        DROP_ALL,
    }
}
