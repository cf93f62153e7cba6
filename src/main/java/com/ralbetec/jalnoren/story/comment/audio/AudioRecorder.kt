package com.ralbetec.jalnoren.story.comment.audio

import android.media.MediaRecorder
import java.io.File

/** Told of a recording's end; every call is optional. */
interface CommentRecorderCallback {
    fun onRecordStart() {}
    fun onRecordStop(file: File) {}
    fun onRecordError() {}
}

/** Records the microphone into the file (AAC in an MPEG-4 container), one recording at a time. */
class AudioRecorder(private val file: File) {

    private var recorder: MediaRecorder? = null
    private var callback: CommentRecorderCallback? = null

    fun setRecorderCallback(callback: CommentRecorderCallback?) {
        this.callback = callback
    }

    fun isRecording(): Boolean = recorder != null

    /** Starts a recording; a failure to open the microphone is thrown, as its callers expect. */
    fun startRecord(): Boolean {
        if (isRecording()) return false
        file.parentFile?.mkdirs()
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            callback?.onRecordError()
            throw e
        }
        recorder = mediaRecorder
        callback?.onRecordStart()
        return true
    }

    fun stopRecord() {
        val mediaRecorder = recorder ?: return
        recorder = null
        try {
            mediaRecorder.stop()
            callback?.onRecordStop(file)
        } catch (e: RuntimeException) {
            // stopped before any sound was taken: nothing was recorded
            callback?.onRecordError()
        } finally {
            mediaRecorder.release()
        }
    }
}
