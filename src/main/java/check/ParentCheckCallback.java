package check;

/** Answers of the parent check dialog. */
public interface ParentCheckCallback {

    /** The "=" key was pressed. */
    void checkEqual();

    void checkPass();

    void checkFail();

    void cancel();
}
