package com.ralbetec.jalnoren.story.beanV2;

/**
 * The kind of a recommend-page module, as the content server sends it in ModuleItem.moduleType: the
 * top-level modules of the page (level 1) and the scene entries inside a scene module (level 2).
 */
public enum ModuleType {
    LEVEL_1_BANNER(1),
    LEVEL_1_SCENE(2),
    LEVEL_1_NEWEST(3),
    LEVEL_1_COLUMN(4),
    LEVEL_1_COLUMN_PAYMENT(5),
    LEVEL_1_IP(6),
    LEVEL_1_AUDIO(7),
    LEVEL_2_SCENE_RANKING(21),
    LEVEL_2_SCENE_SLEEPING(22),
    LEVEL_2_SCENE_MORNING(23),
    LEVEL_2_SCENE_SLEEPING_MORNING(24),
    LEVEL_2_SCENE_CLASSIFY(25),
    LEVEL_2_SCENE_GUOXUE(26);

    private final int value;

    ModuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
