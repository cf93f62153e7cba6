package com.ralbetec.jalnoren.story.beanV2;

/**
 * The goAction codes of a module ({@link ModuleItem#getGoAction()}): what its header link does.
 */
public enum GoActionType {

    /** The header shows a "more" link to the module's full list. */
    ACTION_MORE("更多", 1);

    private final String name;
    private final int value;

    GoActionType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
