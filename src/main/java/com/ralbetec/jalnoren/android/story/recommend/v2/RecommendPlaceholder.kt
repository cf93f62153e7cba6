/*
 * Declares an empty class with no members or behavior.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

class RecommendPlaceholder
