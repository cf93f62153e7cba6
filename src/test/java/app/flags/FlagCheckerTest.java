/*
 * Checks that flags a subclass sets are read by hasFlag.
 */
package app.flags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlagCheckerTest {

    @Test
    public void aSubclassMaskIsSeenByHasFlag() {
        FlagChecker checker = new FlagChecker() {
            {
                setFlags(0b0101);
            }

            @Override
            public boolean matchFlag(int flag) {
                return hasFlag(flag);
            }
        };
        // 0b0101 has bits 0 and 2 set, so 0b0100 matches and 0b0010 does not.
        assertTrue(checker.hasFlag(0b0100));
        assertFalse(checker.hasFlag(0b0010));
    }
}
