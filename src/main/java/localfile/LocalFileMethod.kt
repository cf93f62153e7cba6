package localfile

import app.json.toJson
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.HybridAssetExtractTask
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import java.io.File

/**
 * 本地文件: reads a text file of the mini program's folder (param "path", relative to it) for the
 * page; a path outside the folder or a missing file is answered with the error code "file_error".
 */
class LocalFileMethod(private val host: HybridJianMuActivity) : BusinessMethod() {

    override fun getMethodName(): String = "localFile"

    override fun call(params: String?, callback: JsCallback?) {
        val folder = HybridAssetExtractTask.getHybridDir(host.applicationContext)
        val path = parseJson(params)?.optString("path").orEmpty()
        val file = File(folder, path)
        val inside = path.isNotEmpty() && file.canonicalPath.startsWith(folder.canonicalPath + File.separator)
        if (!inside || !file.isFile) {
            callback?.reply("file_error", "文件不存在", path)
            return
        }
        callback?.replyWith(toJson("content" to file.readText()))
    }
}
