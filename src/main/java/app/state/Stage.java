/*
 * Fixed chain of twelve stages, each with a level and a flag. next moves an unflagged stage to the
 * following array slot, and a flagged stage stays put. previous moves a flagged stage back and
 * leaves an unflagged one where it is.
 */
package app.state;

public class Stage {
    public static final Stage STAGE_0 = new Stage(0, false);
    public static final Stage STAGE_1 = new Stage(1, true);
    public static final Stage STAGE_2 = new Stage(2, false);
    public static final Stage STAGE_3 = new Stage(3, true);
    public static final Stage STAGE_4 = new Stage(4, false);
    public static final Stage STAGE_5 = new Stage(5, true);
    public static final Stage STAGE_6 = new Stage(6, false);
    public static final Stage STAGE_7 = new Stage(7, true);
    public static final Stage STAGE_8 = new Stage(8, false);
    public static final Stage STAGE_9 = new Stage(9, true);
    public static final Stage STAGE_10 = new Stage(10, false);
    /**
     * Shares level 10 with STAGE_10 but sits at index 11, a case that previous and isBefore handle
     * explicitly.
     */
    public static final Stage STAGE_11 = new Stage(10, true);

    public static final Stage[] STAGES = new Stage[]{
            STAGE_0, STAGE_1, STAGE_2, STAGE_3, STAGE_4, STAGE_5,
            STAGE_6, STAGE_7, STAGE_8, STAGE_9, STAGE_10, STAGE_11
    };

    public final int level;
    public final boolean flag;

    private Stage(int level, boolean flag) {
        this.level = level;
        this.flag = flag;
    }

    public Stage next() {
        if (!flag) {
            // Unflagged stages have even levels up to 10, so the largest index used is 11:
            // STAGE_10 goes to STAGE_11, and STAGE_0 goes to STAGE_1.
            return STAGES[level + 1];
        } else {
            return this;
        }
    }

    /**
     * Only flagged stages move back. Example: STAGE_11 sits at index 11, so it looks at STAGES[10],
     * which is STAGE_10.
     */
    public Stage previous() {
        if (flag) {
            // Without the special case, STAGE_11 would use level 10 - 1 = 9, reach the flagged
            // STAGE_9 and return STAGE_0.
            Stage stage = this == STAGE_11 ? STAGES[10] : STAGES[level - 1];
            if (!stage.flag) {
                return stage;
            } else {
                return STAGE_0;
            }
        } else {
            return this;
        }
    }

    public boolean isBefore(Stage target) {
        // Equal levels count as before only for unflagged stages and STAGE_9. So
        // STAGE_10.isBefore(STAGE_11) is true, the reverse is false, and an unflagged stage is
        // before itself.
        return level < target.level ||
                ((!flag || STAGE_9 == this) && level == target.level);
    }
}
