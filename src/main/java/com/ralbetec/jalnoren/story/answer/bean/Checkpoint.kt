/*
 * Stores one quiz level (card, icons, background media and star counts) as a LitePal row. The
 * companion finds, saves or updates a row by cardId and albumId, and a star update can only raise
 * userStarCount.
 */
package com.ralbetec.jalnoren.story.answer.bean

import android.content.ContentValues
import com.ralbetec.jalnoren.core.util.LogUtils
import org.litepal.crud.DataSupport

/**
 * Description: 关卡信息
 */
class Checkpoint(
    val cardId: String = "",
    val title: String = "",
    /**
     * 未解锁时, 关卡的icon.
     */
    val lockIconUrl: String = "",
    /**
     * 解锁后, 关卡的icon.
     */
    val unlockIconUrl: String = "",
    /**
     * 答题中, 页面的背景.
     */
    val bgImgUrl: String = "",
    val bgMusicUrl: String = "",
    val totalStarCount: Int = 0,
    val userStarCount: Int = 0,
    val albumId: Int = 0,
    val number: Int = 0//关卡的序号
) : DataSupport() {

    companion object {

        /**
         * Both values are bound as strings, so albumId goes through toString.
         */
        private const val SQL_COMMON_SEARCH = "cardId = ? and albumId = ? "

        /**
         * Makes the update touch only rows whose stored stars are below the new count: writing 2
         * over 3 changes nothing, while writing 3 over 2 stores 3.
         */
        private const val SQL_UPDATE_PREDICATE = " and userStarCount < ?"

        fun updateStarCount(cardId: String, albumId: Int, starCount: Int) {
            val values = ContentValues()
            values.put(Checkpoint::userStarCount.name, starCount)
            // count1 is 0 when no row matches or the stored count is already at least starCount.
            val count1 = DataSupport.updateAll(
                Checkpoint::class.java, values, SQL_COMMON_SEARCH + SQL_UPDATE_PREDICATE,
                cardId, albumId.toString(), starCount.toString()
            )

            // Reads the row back only to log the value stored after the update.
            val checkpoint = DataSupport.where(SQL_COMMON_SEARCH, cardId, albumId.toString())
                .findFirst(Checkpoint::class.java)
            LogUtils.log(
                "Checkpoint.更新关卡结果>>>: $count1" +
                        ",after update starCount: ${checkpoint?.userStarCount}"
            )
        }

        /**
         * Updates the row with the same cardId and albumId, or inserts one when none exists.
         */
        fun saveCheckpoint(checkpoint: Checkpoint) {
            checkpoint.saveOrUpdate(
                SQL_COMMON_SEARCH,
                checkpoint.cardId, checkpoint.albumId.toString()
            )

        }

        /**
         * Returns null when no row matches.
         */
        fun findCheckpoint(cardId: String, albumId: Int): Checkpoint? {
            return DataSupport.where(SQL_COMMON_SEARCH, cardId, albumId.toString())
                .findFirst(Checkpoint::class.java)
        }
    }
}
