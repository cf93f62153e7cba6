package com.ralbetec.jalnoren.story.answer

import android.content.Intent
import android.os.Bundle
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.ActivityUtils

object AnswerHelper {
    /** Opens the questions of one checkpoint with the checkpoint page's bundle as extras. */
    @JvmStatic
    fun openCheckpointDetail(bundle: Bundle) {
        val top = ActivityUtils.getTopActivity()
        val context = top ?: AppContextHolder.getContext()
        val intent = Intent().setClassName(context, "com.ralbetec.jalnoren.story.answer.questions.QuestionCardListActivity")
            .putExtras(bundle)
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The art of a checkpoint: one number plate for all numbers, a star image for 0 to 3 stars. */
    object CheckpointImages {
        @JvmStatic
        fun getNumberImage(number: Int): Int = R.drawable.answer_checkpoint_number

        @JvmStatic
        fun getStarImage(stars: Int): Int = when {
            stars >= 3 -> R.drawable.answer_checkpoint_star_3
            stars == 2 -> R.drawable.answer_checkpoint_star_2
            stars == 1 -> R.drawable.answer_checkpoint_star_1
            else -> R.drawable.answer_checkpoint_star_0
        }

        /** The assets folder of a star animation; the app ships none, so the star is set at once. */
        @JvmStatic
        fun getStarAnimation(stars: Int): String = ""
    }
}
