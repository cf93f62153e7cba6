package com.ralbetec.android.config.library.bean;

/** The percentage decisions of the keyed config (ConfigRepositoryV2), in a table of their own. */
public class ConfigDataProcessV2 extends ConfigDataProcess {
}
