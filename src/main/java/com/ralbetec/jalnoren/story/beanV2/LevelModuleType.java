package com.ralbetec.jalnoren.story.beanV2;

/**
 * The moduleType codes of the home's top-level modules ({@link ModuleItem#getModuleType()}).
 */
public enum LevelModuleType {

    LEVEL_1_BANNER("轮播", 1),
    LEVEL_1_SCENE("场景", 2),
    LEVEL_1_NEWEST("今日上新", 3),
    LEVEL_1_COLUMN("栏目", 4),
    LEVEL_1_IP("IP", 5),
    LEVEL_1_AUDIO("有声", 6);

    private final String name;
    private final int value;

    LevelModuleType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
