/*
 * Holds a flag bit set assigned by subclasses; hasFlag is true when any bit of the given mask is
 * set.
 */
package app.flags;

public abstract class FlagChecker {
    private int flags;

    public boolean hasFlag(int flag) {
        return (flag & this.flags) != 0;
    }

    protected void setFlags(int flags) {
        this.flags = flags;
    }

    public abstract boolean matchFlag(int flag);
}
