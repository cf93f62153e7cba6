/*
 * A thin model over AnswerApi's shared instance. loadCards fetches one checkpoint's questions, and
 * updateStartForCard posts the stars won.
 */
package com.ralbetec.jalnoren.story.answer.questions.mvp

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.story.answer.AnswerApi
import com.ralbetec.jalnoren.story.answer.questions.QuestionCardListServerBean
import io.reactivex.Observable

/** The question cards of one checkpoint, and the stars won on it, through AnswerApi. */
class QuestionCardListModel {
    fun loadCards(albumId: Int, cardId: String): Observable<ResponseWrapper<QuestionCardListServerBean>> =
        AnswerApi.CheckpointRequests.get().getQuestionCards(albumId, cardId)

    /**
     * Builds the body with the keys albumID, cardID and userStar. For example, (12, "c1", 3) sends
     * {"albumID":12,"cardID":"c1","userStar":3}.
     */
    fun updateStartForCard(albumId: Int, cardId: String, stars: Int): Observable<ResponseWrapper<JsonObject>> {
        val body = JsonObject()
        body.addProperty("albumID", albumId)
        body.addProperty("cardID", cardId)
        body.addProperty("userStar", stars)
        return AnswerApi.CheckpointRequests.get().updateUserStar(body)
    }
}
