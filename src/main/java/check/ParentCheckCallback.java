package check;

/** Answers of the parent check dialog; a caller that only goes on after a pass implements checkPass alone. */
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
