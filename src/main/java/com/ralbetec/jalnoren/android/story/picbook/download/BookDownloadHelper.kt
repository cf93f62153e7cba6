/*
 * Downloads one picture book for offline reading. downloadBook pairs the book's play source with
 * its entry in the album list, and saveBook, on an io thread, first stores a temporary record,
 * then downloads each non-empty URL into the app's files under picbook/<audioId>, and writes the
 * book with its pictures, roles and role timeline as JSON lists that share the md5 built from the
 * book. The downloading set marks an id from subscription to termination, and a BookDownloadEvent
 * is posted on the io thread before the result moves to the main thread. download skips files that
 * already have content, so a repeated call only fetches what is missing.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.Gson
import com.ralbetec.jalnoren.android.story.picbook.audio.provider.PicBookProviderModel
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumRepository
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookSourceServerBean
import com.ralbetec.jalnoren.core.App
import download.Md5Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 绘本资源下载：取播放源（正文音频、字幕、图片、角色）与专辑书单中这本书的信息（书名、简介、封面、时长），
 * 先记为临时的书（[TempBook]），把文件下载到本地，写入绘本库（Book 及其图片、角色、角色时间线），
 * 结束时发出 [BookDownloadEvent]
 */
class BookDownloadHelper {

    /**
     * Reached only through getInstance, so the downloading set and the HTTP client are shared by
     * every download.
     */
    class BookDownloader private constructor() {

        /**
         * Ids whose download has been subscribed and has not yet ended; a concurrent set because
         * ids are added and removed on io threads while isDownloading may be called from other
         * threads.
         */
        private val downloading: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        /**
         * Created on the first file download and reused for every later one.
         */
        private val client by lazy { OkHttpClient() }

        fun isDownloading(audioId: Int): Boolean = downloading.contains(audioId)

        /** 删除下载的绘本：它的库中记录与文件 */
        fun deleteBook(audioId: Int) {
            // The stored records go first, then the book's folder; deleting the folder also
            // removes any .part file left by an interrupted download.
            Book.deleteBookWithRelated(audioId)
            File(App.getContext().filesDir, "picbook/$audioId").deleteRecursively()
        }

        /**
         * 结果为 true 表示绘本已全部下载并入库；网络或文件错误走 onError
         */
        fun downloadBook(audioId: Int, albumId: Int, albumName: String?): Observable<Boolean> =
            Observable.zip(PicBookProviderModel().getAudioUrl(audioId.toLong(), albumId.toLong(), 0),
                bookInfo(audioId, albumId)) { source, info -> saveBook(audioId, albumId, albumName.orEmpty(), source, info) }
                .doOnSubscribe { downloading.add(audioId) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext { EventBus.getDefault().post(BookDownloadEvent(audioId, it)) }
                .doOnError { EventBus.getDefault().post(BookDownloadEvent(audioId, false)) }
                .doFinally { downloading.remove(audioId) }
                .observeOn(AndroidSchedulers.mainThread())

        /** 专辑书单中这本书的信息；书单取不到或没有这本书时为空的信息 */
        private fun bookInfo(audioId: Int, albumId: Int): Observable<PicBookAudioInfo> =
            PicBookAlbumRepository().loadAudioList(0, albumId.toLong(), 0, 0)
                .map { page -> page.data?.items?.firstOrNull { it.audioID == audioId } ?: PicBookAudioInfo() }
                .onErrorReturnItem(PicBookAudioInfo())

        /**
         * Returns true only when every attempted download succeeded. count rises once per
         * non-empty URL and errors once per failed one, so a book with every URL set, 5 pictures
         * and 2 roles (head and gif each) gives 5 + 4 + 5 (cover, name, summary, content, lyrics)
         * = 14 attempts.
         */
        private fun saveBook(audioId: Int, albumId: Int, albumName: String, source: PicBookSourceServerBean,
                             info: PicBookAudioInfo): Boolean {
            // One folder per book; mkdirs on an existing folder does nothing, so a repeated
            // download reuses the files already there.
            val dir = File(App.getContext().filesDir, "picbook/$audioId").apply { mkdirs() }
            val gson = Gson()
            var count = 0
            var errors = 0
            // Returns the local path, or an empty path when the URL is missing or the download
            // failed; a failure is counted rather than thrown, so one broken file does not stop
            // the rest.
            fun fetch(url: String?, name: String): String {
                if (url.isNullOrEmpty()) return ""
                count++
                return try {
                    download(url, File(dir, name)).path
                } catch (e: Exception) {
                    e.printStackTrace()
                    errors++
                    ""
                }
            }

            val pay = source.payDataInfo
            val urls = source.sourceUrl
            // An empty name in the album list falls back to the name of the book already stored,
            // and to an empty name when there is none.
            val name = info.name.ifEmpty { Book.findByBookId(audioId)?.name.orEmpty() }
            // Recorded before any file is fetched, with an empty content path.
            TempBook(bookId = audioId, albumId = albumId, albumName = albumName, name = name, summary = info.summary,
                coverImgUrl = info.img, contentMp3Url = pay.playUrl, contentMp3Path = "", contentMp3BitType = pay.bitType,
                contentMp3CloudId = pay.cloudID, contentMp3FileSize = pay.fileSize.toInt(), duration = info.time).saveOrUpdate()
            // Pictures are put in the order their items define before mapping; each keeps the md5
            // of its URL, and its file is named by picture id.
            val pictures = source.picItems.sorted().map {
                BookPicture(it.pictureID.toInt(), Md5Util.md5(it.pictureUrl), it.startMilliTime.toInt(), it.pictureUrl,
                    fetch(it.pictureUrl, "picture_${it.pictureID}"))
            }
            // Each role fetches its head image and its gif separately, as role_<id> and
            // role_<id>_gif, and its md5 is taken over both URLs joined.
            val roles = source.roleList.map {
                BookRole(it.roleID, Md5Util.md5(it.heaerUrl + it.gifUrl), it.roleName,
                    it.heaerUrl, fetch(it.heaerUrl, "role_${it.roleID}"),
                    it.gifUrl, fetch(it.gifUrl, "role_${it.roleID}_gif"))
            }
            // Timeline entries fetch no file; their first and third fields are left empty and
            // zero.
            val timeLines = source.roleTimeList.sorted().map {
                BookRoleTimeLine("", it.startMilliTime.toInt(), 0, it.pictureID.toInt(), it.roleID)
            }
            // Read before the new book is saved, so the stored duration can stand in when the
            // album list gives a time of zero or less.
            val old = Book.findByBookId(audioId)
            val book = Book(
                bookId = audioId, albumId = albumId, albumName = albumName,
                name = name, summary = info.summary,
                coverImgUrl = info.img, coverImgPath = fetch(info.img, "cover"),
                type = if (urls.contentLrcUrl.isEmpty()) Book.TYPE_NO_LRC else Book.TYPE_LRC,
                pageSize = pictures.size, isLiked = if (source.isLike) 1 else 0,
                nameMp3Url = urls.nameSoundUrl, nameMp3Path = fetch(urls.nameSoundUrl, "name.mp3"),
                summaryMp3Url = urls.desSoundUrl, summaryMp3Path = fetch(urls.desSoundUrl, "summary.mp3"),
                contentMp3Url = pay.playUrl, contentMp3Path = fetch(pay.playUrl, "content.mp3"),
                contentMp3BitType = pay.bitType, contentMp3CloudId = pay.cloudID,
                contentMp3FileSize = pay.fileSize.toInt(),
                contentLrcUrl = urls.contentLrcUrl, contentLrcPath = fetch(urls.contentLrcUrl, "content.lrc"),
                duration = if (info.time > 0) info.time else old?.duration ?: 0
            )
            // With 14 attempts and 2 errors, completed is 12 and the book is not all downloaded;
            // with no URLs at all both counts are 0 and it counts as all downloaded.
            book.allDownloadCount = count
            book.errorDownloadCount = errors
            book.completedDownloadCount = count - errors
            book.isAllDownloaded = errors == 0
            // Built after the counts are set, and stored with each of the three list records
            // below.
            book.md5 = Book.buildMd5Source(book)
            // Pictures are saved with plain saveOrUpdate, while roles and timelines match an
            // existing row by bookId.
            BookPictures(bookId = audioId, md5 = book.md5, list = gson.toJson(pictures)).saveOrUpdate()
            BookRoles(bookId = audioId, md5 = book.md5, list = gson.toJson(roles)).saveOrUpdate("bookId=?", audioId.toString())
            BookRoleTimeLines(bookId = audioId, md5 = book.md5, list = gson.toJson(timeLines)).saveOrUpdate("bookId=?", audioId.toString())
            // The book itself is written last, after its lists.
            book.saveOrUpdate()
            return book.isAllDownloaded
        }

        /**
         * An existing non-empty file is returned without a request. Otherwise the body is streamed
         * into a .part file and renamed into place, so a partial download never sits under the
         * final name; a non-success status, a missing body or a failed rename throws, which fetch
         * counts as an error.
         */
        private fun download(url: String, file: File): File {
            if (file.exists() && file.length() > 0) return file
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code + " " + url)
                val body = response.body ?: throw IllegalStateException("empty body $url")
                val tmp = File(file.path + ".part")
                tmp.outputStream().use { out -> body.byteStream().copyTo(out) }
                if (!tmp.renameTo(file)) throw IllegalStateException("rename failed " + file.path)
            }
            return file
        }

        companion object {
            /**
             * Created on the first getInstance call; Kotlin's lazy is synchronized by default, so
             * only one instance is made.
             */
            private val INSTANCE by lazy { BookDownloader() }

            @JvmStatic
            fun getInstance(): BookDownloader = INSTANCE
        }
    }
}
