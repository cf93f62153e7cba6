/*
 * Turns a book's locally stored pictures, roles, role time lines and lyric file into the page
 * lists the player view shows, and forwards collection requests to the network layer. loadPictures
 * gives two flat lists of page times and page items. loadBook gives a list of typed page entries.
 * It reads a cached JSON conversion first, and builds and saves a new one only when that cache is
 * missing, unreadable or empty. Building sorts pictures and role lines by start time, takes each
 * end time from the next entry's start, and attaches to each picture the lyric text that falls
 * inside its role lines.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.mvp

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.picbook.PicBookManager
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.picbook.book.beans.LrcBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.LrcPageBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicHomePageBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicHybridBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicItem
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicPicHybridBeanList
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicPlayContentBean
import com.ralbetec.jalnoren.android.story.picbook.book.util.LrcParser
import com.ralbetec.jalnoren.android.story.picbook.download.Book
import com.ralbetec.jalnoren.android.story.picbook.download.BookConverted
import com.ralbetec.jalnoren.android.story.picbook.download.BookPicture
import com.ralbetec.jalnoren.android.story.picbook.download.BookPictures
import com.ralbetec.jalnoren.android.story.picbook.download.BookRole
import com.ralbetec.jalnoren.android.story.picbook.download.BookRoleTimeLine
import com.ralbetec.jalnoren.android.story.picbook.download.BookRoleTimeLines
import com.ralbetec.jalnoren.android.story.picbook.download.BookRoles
import app.keys.JsonUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError
import com.ralbetec.jalnoren.base.http.ResponseCallback
import com.ralbetec.jalnoren.base.response.ResponseWrapper

/**
 * Keeps no state of its own between calls; each method reads fresh data from the PicBookManager
 * singleton and reports through the view.
 */
class PicBookPlayPresenter(private val activity: FragmentActivity) :
    BasePresenter<PicBookPlayContract.PicBookPlayView>(), PicBookPlayContract.Presenter {


    /**
     * Reads pictures in the order the manager returns them, with no sorting, and fills two
     * parallel lists: whole seconds for the times, and a PicItem with id, path, millisecond start
     * and the same seconds. If no pictures are stored, both lists are still sent, empty.
     */
    override fun loadPictures(bookId: Int) {

        val bookPictures = PicBookManager.instance().getBookPictures(bookId)
        val times = ArrayList<Int>()
        val items = ArrayList<PicItem>()
        if (bookPictures != null) {
            for (bean: BookPicture in bookPictures.getPictures()) {
                // Integer division truncates: a start of 2500 ms becomes 2 s, and 999 ms becomes
                // 0.
                times.add(bean.startTime / 1000)
                items.add(PicItem(bean.id.toLong(), bean.path, bean.startTime.toLong(), bean.startTime / 1000))
            }
        }
        view.showPageTimes(times)
        view.showPageItems(items)
    }

    /**
     * Shows nothing at all when the book is missing, or when there is no usable cache and the book
     * has no pictures; otherwise it calls showBook and then showHybridList.
     */
    override fun loadBook(bookId: Int) {
        val manager = PicBookManager.instance()
        val book = manager.getBook(bookId)
        val converted = manager.getBookConverted(bookId)

        val hybridList = ArrayList<PicHybridBean>()
        if (book == null) {
            return
        }
        if (converted != null) {
            try {
                // A parse failure is only printed, which leaves the list empty so the rebuild
                // below runs.
                val listBeans = JsonUtils.fromJson(
                    converted.convertedData,
                    PicPicHybridBeanList::class.java
                )
                hybridList.addAll(listBeans.list)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // no cached conversion: build the pages and cache them
        if (hybridList.size == 0) {
            // An empty cached list also reaches this branch, so such a book is rebuilt and saved
            // again on each call.
            val pictures = manager.getBookPictures(bookId)
            val roles = manager.getBookRoles(bookId)
            val roleTimeLines = manager.getBookRoleTimeLines(bookId)

            if (pictures == null) {
                return
            }

            // Role pages need an LRC book plus both role data sets; an LRC book lacking either
            // falls back to plain pages but still gets the header below.
            if ("LRC" == book.type &&
                roles != null &&
                roleTimeLines != null
            ) {
                hybridList.addAll(buildRolePictures(book, pictures, roles, roleTimeLines))
            } else {
                hybridList.addAll(buildPlainPictures(book, pictures))
            }

            // The cache is written before the header is added, so stored data never holds a type 2
            // entry and a cache hit gets exactly one header prepended.
            val convertedData = JsonUtils.toJson(PicPicHybridBeanList(hybridList))
            val bookConverted =
                BookConverted(bookId = bookId, convertedData = convertedData)
            bookConverted.saveOrUpdate()
        }


        // Index 0 puts the header before page 0; books of any other type get no header.
        if (book.type == "LRC") {
            hybridList.add(0, buildBookHeader(book))
        }
        view.showBook(book)
        view.showHybridList(hybridList)
    }

    /**
     * Copies the book's descriptive, sound, cover, age, duration and last-played fields into a
     * single header entry.
     */
    private fun buildBookHeader(book: Book): PicHybridBean {
        val homePageBean = PicHomePageBean(
            id = book.bookId,
            name = book.name,
            author = book.author,
            summary = book.summary,
            nameSoundUrl = book.nameMp3Path,
            desSoundUrl = book.summaryMp3Path,
            lastPosition = book.lastPlayedTime,
            ageTag = book.targetAge,
            pictureUrl = book.coverImgPath,
            readDuration = book.targetReadDuration,
            pageCount = book.pageSize,
            totalLength = book.duration
        )

        // content type 2: book header page
        return PicHybridBean(
            picItemType = 2,
            picHomePageBean = homePageBean
        )
    }

    /**
     * Builds one type 0 entry per picture in start-time order. pageIndex is the position after
     * sorting, so pictures stored with starts 5000, 0 and 12000 get indices 1, 0 and 2.
     */
    private fun buildPlainPictures(
        book: Book,
        bookPictures: BookPictures
    ): ArrayList<PicHybridBean> {
        val hybridList = ArrayList<PicHybridBean>()
        var pictureIndex = 0

        // sort pictures order by startTime
        val sortedPictures = bookPictures.getPictures().sortedWith(PictureStartTimeComparator())

        for (picture: BookPicture in sortedPictures) {
            val contentBean = PicPlayContentBean(
                pictureUrl = picture.path,
                startTime = picture.startTime,
                pageIndex = pictureIndex
            )
            // content type 0: picture page without role lines
            hybridList.add(
                PicHybridBean(
                    picPlayContentBean = contentBean,
                    picItemType = 0
                )
            )

            pictureIndex++
        }
        return hybridList
    }

    /**
     * Builds one type 1 entry per picture. Each entry carries the role lines whose pictureId
     * matches that picture, and each line's text is put together from the lyric words that start
     * inside that line's time span.
     */
    private fun buildRolePictures(
        book: Book,
        bookPictures: BookPictures,
        bookRoles: BookRoles,
        bookRoleTimeLines: BookRoleTimeLines
    ): ArrayList<PicHybridBean> {

        val hybridList = ArrayList<PicHybridBean>()

        val bookRoleList = bookRoles.parseRoles()

        // sort pictures order by startTime
        val sortedPictures = bookPictures.getPictures().sortedWith(PictureStartTimeSorter())

        // sort roleTimeLines order by startTime
        val sortedRoleTimeLines =
            bookRoleTimeLines.getTimeLines().sortedWith(RoleTimeLineStartTimeComparator())

        // each time line ends where the next one starts, the last one at the end of the book.
        val roleSize = sortedRoleTimeLines.size
        // Example: with duration 20 and lines starting at 0, 4000 and 9000, the ends become 4000,
        // 9000 and 20000, the last being duration times 1000. endTime is written onto the
        // time-line objects themselves.
        for (index in 0 until roleSize) {
            if (index + 1 < roleSize) {
                sortedRoleTimeLines[index].endTime = sortedRoleTimeLines[index + 1].startTime
            } else {
                sortedRoleTimeLines[index].endTime = book.duration * 1000
            }
        }

        // parse the lrc file into word segments, each ending where the next one starts.
        val lrcWordsList = LrcParser.parse(book.contentLrcPath)
        val lrcSize = lrcWordsList.size
        // Lyric segments are used in parser order and are not sorted here, so each end equals the
        // next start only if the parser returns them by time. The last segment gets an empty end
        // string.
        for (index in 0 until lrcSize) {
            if (index + 1 < lrcSize) {
                lrcWordsList[index].endTime = lrcWordsList[index + 1].startTime
                lrcWordsList[index].endTimeStr = lrcWordsList[index + 1].startTimeStr
            } else {
                lrcWordsList[index].endTime = book.duration * 1000L
                lrcWordsList[index].endTimeStr = ""
            }
        }

        val pictureMap = HashMap<Int, BookPicture>()
        for (picture: BookPicture in sortedPictures) {
            pictureMap.put(picture.id, picture)
        }

        // If two roles share an id, the later one in the parsed list replaces the earlier one.
        val roleMap = HashMap<Int, BookRole>()
        for (role: BookRole in bookRoleList) {
            roleMap[role.id] = role
        }

        var pictureIndex = 0
        // role time lines grouped by the picture they belong to.
        val groupedRoleLines = sortedRoleTimeLines.groupBy { it.pictureId }

        for (picture in sortedPictures) {
            val chats = ArrayList<LrcPageBean>()
            val roleLines = groupedRoleLines[picture.id]
            if (roleLines != null) {
                for (roleTimeLine: BookRoleTimeLine in roleLines) {
                    // The span is half-open, so a word starting exactly at the line's end belongs
                    // to the next line. For example, a line from 4000 to 9000 with words at 4000
                    // "Hi ", 6500 "there" and 9000 "Bye" yields "Hi there". Each line scans the
                    // whole lyric list.
                    val correspondingLRCList = lrcWordsList.filter {
                        roleTimeLine.startTime <= it.startTime && it.startTime < roleTimeLine.endTime
                    }
                    var chatContext = ""
                    for (lrcWords: LrcBean in correspondingLRCList) {
                        // Words are joined with no separator, so any spacing must already be in
                        // the segment text.
                        chatContext += (lrcWords.words)
                    }

                    // An unknown roleId leaves the name and both image paths null, while the line
                    // text is kept.
                    val role = roleMap[roleTimeLine.roleId]
                    val roleName = role?.name
                    val headImgPath = role?.imgPath
                    val gifRole = role?.gifImgPath
                    val startTime = roleTimeLine.startTime.toLong()

                    val chat = LrcPageBean(
                        lrcStr = chatContext,
                        roleImageUrl = headImgPath,
                        roleImageGifUrl = gifRole,
                        roleId = roleTimeLine.roleId,
                        startTime = startTime,
                        roleName = roleName
                    )

                    chats.add(chat)
                }
            }
            // A picture with no role lines still gets an entry, with an empty chat list.
            val contentBean = PicPlayContentBean(
                pictureUrl = picture.path,
                startTime = picture.startTime,
                pageIndex = pictureIndex,
                lrcPageList = chats
            )
            // content type 1: picture page with role lines
            hybridList.add(
                PicHybridBean(
                    picPlayContentBean = contentBean,
                    picItemType = 1
                )
            )

            pictureIndex++
        }
        return hybridList

    }

    /**
     * Sends the request through the manager and reports a boolean state. It is true only when the
     * response code is the string "0", and false for any other code or on a network error, which
     * is also passed to showErr first.
     */
    override fun fetchAlbumAudio(albumAudioCollectionReq: AlbumAudioCollectionReq) {
        val albumAudioCollectionObservable =
            PicBookManager.instance().albumAudioCollection(albumAudioCollectionReq)

        subscribe(
            albumAudioCollectionObservable,
            object : ResponseCallback<JsonObject>() {
                override fun onError(err: NetworkError) {
                    view.showErr(err)
                    view.showCollectionState(state = false)
                }

                override fun onSuccess(baseResponse: ResponseWrapper<JsonObject>) {
                    view.showCollectionState(state = "0" == baseResponse.code)
                }

                // Nothing to do on completion; the state has already been reported in onSuccess or
                // onError.
                override fun onComplete() {

                }
            })

    }
}
