package check;

/** Answers of the parent check dialog. */
public interface ParentCheckCallback {

    /** The "=" key was pressed. */
    default void checkEqual() {
    }

    void checkPass();

    default void checkFail() {
    }

    default void cancel() {
    }
}
