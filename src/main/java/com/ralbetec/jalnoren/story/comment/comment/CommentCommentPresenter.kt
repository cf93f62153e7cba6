/*
 * Posts comments, replies and voice comments to the comment service, and broadcasts each outcome
 * as a CommentSubmitEvent on the default EventBus. Text comments and replies build a
 * PostCommentReq with OP_ADD and send it through subscribe, with a callback that shows a toast,
 * posts the event and hides the loading dialog. A voice comment is a chain: it fetches a temporary
 * BOS token, uploads the recorded file with it inside UploadMapper, then passes the resulting URL
 * to postVoiceReply, which sends the request the same way. Event codes tell the kinds apart: 1 for
 * a comment, 2 for a reply, 3 for voice.
 */
package com.ralbetec.jalnoren.story.comment.comment

import com.ralbetec.jalnoren.android.cloundbos.BosClient
import com.ralbetec.jalnoren.android.cloundbos.UploadResult
import com.ralbetec.jalnoren.base.http.ResponseCallback
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError
import com.ralbetec.jalnoren.story.comment.CommentApi
import com.ralbetec.jalnoren.story.comment.beans.BosTokenRsp
import com.ralbetec.jalnoren.story.comment.beans.CommentSubmitEvent
import com.ralbetec.jalnoren.story.comment.beans.PostCommentReq
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File

class CommentCommentPresenter : BasePresenter<CommentCommentContract.View2>(), CommentCommentContract.Presenter {

    companion object {}

    /**
     * Shows the loading dialog first; the callback's onFinish hides it again.
     */
    override fun postTextComment(sourceId: Int, sourceType: Int, sourceName: String, content: String) {
        view.showLoadingDialog("正在提交...")
        val req = PostCommentReq(
            op = PostCommentReq.OP_ADD,
            sourceId = sourceId,
            sourceType = sourceType,
            sourceName = sourceName,
            content = content
        )
        subscribe(CommentApi.CommentService.getInstance().postComment(req), object : ResponseCallback<Any>() {

            override fun onSuccess(wrapper: ResponseWrapper<Any>?) {
                // Code 1 marks a text comment; failures post the same code with false and the
                // error message, or an empty string when there is none.
                EventBus.getDefault().post(CommentSubmitEvent(1))
                showToast("留言成功")
            }

            override fun onError(error: NetworkError?) {
                showToast(error?.errMsg)
                EventBus.getDefault().post(CommentSubmitEvent(1, false, error?.errMsg ?: ""))
            }

            override fun onFinish() {
                view.hideLoadingDialog()
            }
        })
    }

    /**
     * Works like postTextComment, except that commentId ties the reply to an existing comment and
     * the events use code 2.
     */
    override fun postCommentReply(sourceId: Int, sourceType: Int, sourceName: String, content: String, commentId: Int) {
        view.showLoadingDialog("正在提交...")
        val req = PostCommentReq(
            op = PostCommentReq.OP_ADD,
            sourceId = sourceId,
            sourceType = sourceType,
            sourceName = sourceName,
            content = content,
            commentId = commentId
        )
        subscribe(CommentApi.CommentService.getInstance().postComment(req), object : ResponseCallback<Any>() {

            override fun onSuccess(wrapper: ResponseWrapper<Any>?) {
                EventBus.getDefault().post(CommentSubmitEvent(2))
                showToast("回复成功")
            }

            override fun onError(error: NetworkError?) {
                showToast(error?.errMsg)
                EventBus.getDefault().post(CommentSubmitEvent(2, false, error?.errMsg ?: ""))
            }

            override fun onFinish() {
                view.hideLoadingDialog()
            }
        })
    }


    /**
     * This method is not part of the contract. postVoiceComment calls it once the upload yields
     * recordUrl, so it opens no dialog itself but hides the one that method opened.
     */
    fun postVoiceReply(sourceId: Int, sourceType: Int, sourceName: String, recordUrl: String, duration: Int) {
        val req = PostCommentReq(
            op = PostCommentReq.OP_ADD,
            sourceId = sourceId,
            sourceType = sourceType,
            sourceName = sourceName,
            recordUrl = recordUrl,
            duration = duration
        )
        subscribe(CommentApi.CommentService.getInstance().postComment(req), object : ResponseCallback<Any>() {

            override fun onSuccess(wrapper: ResponseWrapper<Any>?) {
                EventBus.getDefault().post(CommentSubmitEvent(3))
                showToast("留言成功")
            }

            override fun onError(error: NetworkError?) {
                showToast(error?.errMsg)
                EventBus.getDefault().post(CommentSubmitEvent(3, false, error?.errMsg ?: ""))
            }

            override fun onFinish() {
                view.hideLoadingDialog()
            }
        })
    }


    override fun postVoiceComment(filePath: String, sourceId: Int, sourceType: Int, sourceName: String, duration: Int) {
        // 获取百度云临时token 并上传到BOS ，留言成功之后，通知调用
        view.showLoadingDialog("正在发布...")
        // The map runs on the io scheduler, because subscribeOn covers the chain and observeOn
        // comes after the map, so the upload stays off the main thread while both Consumers run on
        // the main thread.
        CommentApi.CommentService.getInstance().getBosToken()
                .map(UploadMapper(filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { result ->
                            postVoiceReply(sourceId, sourceType, sourceName, result.data as String, duration)
                        },
                        Consumer {
                            // Errors from the token fetch or the upload end here before
                            // postVoiceReply runs, so this branch has to hide the dialog itself.
                            view.hideLoadingDialog()
                            showToast("发布失败")
                            EventBus.getDefault().post(CommentSubmitEvent(3, false, "语音上传失败"))
                        }
                )
    }

    /**
     * Shows the toast through the view's Context; the message can be null when the error or its
     * errMsg is null.
     */
    private fun showToast(s: String?) {
        ToastUtils.show(view.getContext(), s)
    }

    /**
     * Turns the token response into an upload by building a File from filePath and uploading it
     * with the token's temporary credentials.
     */
    internal class UploadMapper(private val filePath: String) : Function<ResponseWrapper<BosTokenRsp>, UploadResult> {
        override fun apply(t: ResponseWrapper<BosTokenRsp>) = toUploadResult(t)

        private fun toUploadResult(it: ResponseWrapper<BosTokenRsp>): UploadResult {
            val token = it.data?.token
            val file = File(filePath)
            // Without a token nothing is uploaded. A result with code 0 and no data is returned
            // instead of thrown, so it reaches the success Consumer rather than the error one.
            return if (token != null) {
                BosClient.getInstance().upload("https://{0}gz.bcebos.com",
                        "media-audio",
                        "user_record",
                        token.accessKeyId,
                        token.secretAccessKey,
                        token.sessionToken,
                        file)
            } else {
                UploadResult(0, "上传失败", null)
            }
        }
    }

}
