package com.ralbetec.jalnoren.story.comment.beans

/** What a comment is about: the presenters send its ordinal as the post's source type. */
enum class CommentSourceType { Audio }

/** A comment added (isAdd) or deleted; commentId is its id as text. */
class CommentEvent(val isAdd: Boolean, val commentId: String)

/** The result of a like of comment commentId; isShowAnimation plays the like animation on its row. */
class LikeEvent(val isSuccess: Boolean, val commentId: Int, val isShowAnimation: Boolean)

/** The result of a post: sourceType 1 a text comment, 2 a reply, 3 a voice comment. */
class CommentSubmitEvent(val sourceType: Int, val isSuccess: Boolean = true, val message: String = "")

/** Whether a batch of comments the embedded list got held any. */
class CommentStateEvent(val hasComments: Boolean)

/**
 * A row of the list asks the input to write (type 1) or reply: a reply (isReply) to comment commentId by
 * userName; an empty commentId asks for a new comment.
 */
class CommentPostResultEvent(val commentId: String, val isReply: Boolean, val userName: String, val type: Int)

/** A comment's shown state changed (its voice playing). */
class CommentChangeEvent(val commentId: String = "")
