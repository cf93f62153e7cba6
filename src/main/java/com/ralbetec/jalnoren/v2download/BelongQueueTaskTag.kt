/*
 * Tallies completed, failed and canceled tasks of one download group against its size, so the
 * manager can tell when the group has ended.
 */
package com.ralbetec.jalnoren.v2download

data class BelongQueueTaskTag(
    val belongQueueTaskKey: String,
    val allTaskCount: Int = 0,
    var completedTaskCount: Int = 0,
    var errorTaskCount: Int = 0,
    var canceledTaskCount: Int = 0
) {
  fun isAllCompleted(): Boolean {
    return completedTaskCount == allTaskCount
  }

  fun isFinished(): Boolean {
    return completedTaskCount + errorTaskCount + canceledTaskCount >= allTaskCount
  }
}
