/*
 * Wraps a single learning-limit object, held by reference and null until its setter runs.
 */
package com.ralbetec.android.businessconfig.bean.course;

public class CourseConfigBean {

    private LearnLimitBean learnlLimit;

    public LearnLimitBean getLearnlLimit() {
        return learnlLimit;
    }

    public void setLearnlLimit(LearnLimitBean learnlLimit) {
        this.learnlLimit = learnlLimit;
    }

}
