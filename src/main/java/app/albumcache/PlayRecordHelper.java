/*
 * Keeps a playback history for albums and audio items in one LitePal table, PlayRecordBean. The
 * code uses type 1 for audio rows, 2 for album rows and 10 for per-day marker rows whose json is
 * "album" or "audio". Each put method looks up the existing row, then updates or inserts it with
 * the current time and JSON, adds today's marker, and posts AudioRecordChangedEvent. The query
 * methods wrap these lookups in RxJava Observables. Loading the class finds the latest earlier day
 * that has markers, caches those markers as a string and deletes them.
 */
package app.albumcache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent;
import com.ralbetec.jalnoren.android.audio.player.AudioTypeKt;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.dbhelper.bean.PlayRecordBean;

import app.keys.JsonUtils;
import logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.rx.scheduler.RxSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Manages playback history records — storing, querying, and cleaning up play records
 * for albums and audio items. Uses RxJava for async database operations.
 */
@SuppressLint({ "CheckResult" })
public class PlayRecordHelper {
    // Log tag used by the save callbacks.
    private static final String tag;
    // Markers of lastDay, joined by joinRecordIds as "recordId_json," entries; empty until
    // loadRecentRecordIds delivers, and stays empty when no earlier day exists.
    private static String recentRecordIds;
    // Latest local day before today that holds type 10 markers, as YYYY-MM-DD, or empty;
    // initRecords sets it before the load and delete steps, which both skip when it is empty.
    private static String lastDay;

    /** Initialize the helper by finding the last day with records */
    static {
        tag = "t";
        recentRecordIds = "";
        PlayRecordHelper.lastDay = "";
        // Runs initRecords once when the class is loaded; the emitted 1 only triggers the chain
        // and is ignored.
        Observable.just(1).map(ignored -> initRecords(ignored)).subscribeOn(RxSchedulers.trampoline()).subscribe();
    }

    private static List<PlayRecordBean> findRecordsOfLastDay(Integer ignored) throws Exception {
        // Divides the millisecond datetime column by 1000, reads the result as Unix seconds in the
        // device's local zone and formats it as YYYY-MM-DD, so only rows from that local day
        // compare equal to lastDay; 86400000 ms becomes 86400 s, exactly one day after the epoch
        // in UTC.
        final String conditions = "strftime('%Y-%m-%d', datetime(datetime/1000, 'unixepoch', 'localtime')) = ? AND type = ?";
        return DataSupport.where(conditions, PlayRecordHelper.lastDay, "10").find(PlayRecordBean.class);
    }

    // Builds one string with a recordId_json entry per record: rows (5, "album") and (7, "audio")
    // give "5_album,7_audio," with the trailing comma; a null list gives an empty string.
    private static String joinRecordIds(List<PlayRecordBean> records) throws Exception {
        String result = "";
        if (records == null) return result;

        for (PlayRecordBean record : records) {
            result = result + record.getRecordId() + "_" + record.getJson() + ",";
        }
        return result;
    }

    private static void storeRecentRecordIds(String ids) throws Exception {
        recentRecordIds = ids;
        Logger2.debug("PlayRecordHelper", "lastestRecordIds: " + recentRecordIds);
    }

    private static AlbumInfo findAlbumRecord(long recordId, Integer ignored) throws Exception {
        final String conditions = "recordId = ? and type = ?";
        // Takes the last matching row; a miss yields a new AlbumInfo rather than null, and
        // saveAlbumRecord treats an id not above zero as no existing row.
        PlayRecordBean record = DataSupport.where(conditions, "" + recordId, "2").findLast(PlayRecordBean.class);
        if (record == null) return new AlbumInfo();
        return record.getJson(AlbumInfo.class);
    }

    private static AudioInfo findAudioRecord(long recordId, Integer ignored) throws Exception {
        final String conditions = "recordId = ? and type = ?";
        // Same lookup as findAlbumRecord for type 1 rows, with a new AudioInfo on a miss.
        PlayRecordBean record = DataSupport.where(conditions, "" + recordId, "1").findLast(PlayRecordBean.class);
        if (record == null) return new AudioInfo();
        return record.getJson(AudioInfo.class);
    }

    private static List<PlayRecordBean> findRecentAlbumRecords(int limit, Integer ignored) throws Exception {
        // A positive limit caps the rows; zero or a negative limit returns every album row, newest
        // first.
        if (limit > 0) {
            return DataSupport.where("type = ?", "2").order("datetime desc").limit(limit).find(PlayRecordBean.class);
        }
        return DataSupport.where("type = ?", "2").order("datetime desc").find(PlayRecordBean.class);
    }

    private static List<AlbumInfo> toAlbumInfos(List<PlayRecordBean> records) throws Exception {
        List<AlbumInfo> result = new ArrayList<>();
        Iterator iter = records.iterator();

        while (iter.hasNext()) {
            PlayRecordBean record = (PlayRecordBean) iter.next();
            AlbumInfo album = record.getJson(AlbumInfo.class);
            // The save date comes from the row's datetime column, not from any value inside the
            // stored JSON.
            album.setSaveDate(record.getDatetime());

            // An album is kept only if its id is positive and a recorded audio of that album has a
            // positive id and fails AudioTypeKt.isAlbumAudio, so the result can be shorter than
            // the rows read.
            if (album.getId() > 0L) {
                // One extra query per album row, matched on the albumId text inside the audio
                // JSON.
                AudioInfo latestAudio = findLatestAudioOfAlbum(album.getId());

                if (latestAudio.getId() > 0L && !AudioTypeKt.isAlbumAudio(latestAudio)) {
                    // A null sort index leaves the play record index as parsed from the album
                    // JSON.
                    if (latestAudio.getSortIndex() != null) {
                        album.setPlayRecordIndex(latestAudio.getSortIndex());
                    }
                    result.add(album);
                }
            }
        }
        return result;
    }

    private static List<PlayRecordBean> findRecentAudioRecords(int limit, Integer ignored) throws Exception {
        // Same limit rule as findRecentAlbumRecords, for type 1 rows.
        if (limit > 0) {
            return DataSupport.where("type = ?", "1").order("datetime desc").limit(limit).find(PlayRecordBean.class);
        }
        return DataSupport.where("type = ?", "1").order("datetime desc").find(PlayRecordBean.class);
    }

    private static List<AudioInfo> toAudioInfos(List<PlayRecordBean> records) throws Exception {
        List<AudioInfo> result = new ArrayList<>();
        Iterator iter = records.iterator();

        while (iter.hasNext()) {
            PlayRecordBean record = (PlayRecordBean) iter.next();
            AudioInfo audio = record.getJson(AudioInfo.class);
            // As in toAlbumInfos, the row's datetime becomes the save date; no audio row is
            // filtered out.
            audio.setSaveDate(record.getDatetime());
            result.add(audio);
        }
        return result;
    }

    private static Boolean saveAlbumRecord(AlbumInfo newRecord, AlbumInfo existing) throws Exception {
        // A found row is updated in place by recordId and type 2, otherwise a new row is inserted;
        // both paths stamp the current time in milliseconds, which orders the recent lists.
        if (existing.getId() > 0L) {
            ContentValues values = new ContentValues();
            values.put("datetime", System.currentTimeMillis());
            values.put("json", JsonUtils.toJson4(newRecord));

            String conditions = "recordId = ? and type = ?";
            DataSupport.updateAll(PlayRecordBean.class, values, conditions, "" + newRecord.getId(), "2");
        } else {
            PlayRecordBean record = new PlayRecordBean();
            record.setRecordId(newRecord.getId());
            record.setType(2);
            record.setDatetime(System.currentTimeMillis());
            record.setJson(JsonUtils.toJson4(newRecord));
            record.save();
        }
        // Runs after either path; its own failures are caught inside it, so they never reach
        // onAlbumSaveError.
        markRecordToday(newRecord.getId(), "album");
        return true;
    }

    private static Boolean saveAudioRecord(AudioInfo newRecord, AudioInfo existing) throws Exception {
        // Same update-or-insert rule as saveAlbumRecord, for type 1 rows keyed by the audio's id.
        if (existing.getId() > 0L) {
            ContentValues values = new ContentValues();
            values.put("datetime", System.currentTimeMillis());
            values.put("json", JsonUtils.toJson4(newRecord));

            String conditions = "recordId = ? and type = ?";
            DataSupport.updateAll(PlayRecordBean.class, values, conditions, "" + newRecord.getId(), "1");
        } else {
            PlayRecordBean record = new PlayRecordBean();
            record.setRecordId(newRecord.getId());
            record.setType(1);
            record.setDatetime(System.currentTimeMillis());
            record.setJson(JsonUtils.toJson4(newRecord));
            record.save();
        }
        markRecordToday(newRecord.getId(), "audio");
        return true;
    }

    private static Boolean initRecords(Integer ignored) throws Exception {
        // lastDay must be set first, because loadRecentRecordIds and deleteLastDayRecords both
        // read it and return early when it is empty.
        PlayRecordHelper.lastDay = queryLastDay();
        loadRecentRecordIds();
        deleteLastDayRecords();
        return true;
    }

    // Reads and converts on RxSchedulers.trampoline() and delivers the list on the Android main
    // thread; limit follows the rule in findRecentAlbumRecords.
    public static Observable<List<AlbumInfo>> getRecentAlbums(final int limit) {
        return Observable.just(1).map(ignored ->
                findRecentAlbumRecords(limit, ignored)).map(records ->
                toAlbumInfos(records)).subscribeOn(RxSchedulers.trampoline()).unsubscribeOn(RxSchedulers.trampoline()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<AudioInfo>> getRecentAudios(final int limit) {
        // Same pipeline as getRecentAlbums, for audio rows.
        return Observable.just(1).map(ignored ->
                findRecentAudioRecords(limit, ignored)).map(records ->
                toAudioInfos(records)).subscribeOn(RxSchedulers.trampoline()).unsubscribeOn(RxSchedulers.trampoline()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void putAlbumRecord(final AlbumInfo albumInfo) {
        // Ignores a null album or an id not above zero. observeAlbumRecord sets no scheduler, so
        // the lookup and save start on the calling thread when subscribe runs; success posts an
        // event and errors are only logged.
        if (albumInfo != null && albumInfo.getId() > 0L) {
            PlayRecordHelper.observeAlbumRecord(albumInfo.getId()).map(
                    existingRecord -> saveAlbumRecord(albumInfo, existingRecord)).subscribe(
                    result -> onAlbumSaved(result), throwable -> onAlbumSaveError(throwable));
        }
    }

    public static synchronized void putAudioRecord(final AudioInfo audioInfo) {
        // Skips a null audio or one whose getAudioID() is zero; the method holds the class lock
        // while it subscribes.
        if (audioInfo != null && audioInfo.getAudioID() != 0) {
            PlayRecordHelper.observeAudioRecord(audioInfo.getId()).map(
                    existingRecord -> saveAudioRecord(audioInfo, existingRecord)).subscribe(
                    result -> onAudioSaved(result), throwable -> onAudioSaveError(throwable));
        }
    }

    private static void markRecordToday(long recordId, String recordType) {
        try {
            // Keeps at most one marker per record id, kind and local day, so an existing marker
            // for today ends the method; findTodayRecord returns null on error, which counts as
            // absent here.
            PlayRecordBean todayRecord = findTodayRecord(recordId, recordType);
            if (todayRecord != null) return;

            PlayRecordBean newRecord = new PlayRecordBean();
            newRecord.setRecordId(recordId);
            // Marker rows store the kind string ("album" or "audio") as their json, which
            // findTodayRecord matches on.
            newRecord.setType(10);
            newRecord.setDatetime(System.currentTimeMillis());
            newRecord.setJson(recordType);
            newRecord.save();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String queryLastDay() {
        // Days are YYYY-MM-DD strings, so both the < comparison with today's local date and the
        // descending order work as text; the first row is the most recent earlier day with
        // markers.
        String sql = "SELECT DISTINCT strftime('%Y-%m-%d', datetime(datetime/1000, 'unixepoch', 'localtime')) AS day FROM playrecordbean WHERE day < date('now', 'localtime') AND type = ? ORDER BY day DESC";
        Cursor cursor = DataSupport.findBySQL(sql, "10");

        // move(1) steps from before the first row onto the first; an empty result returns an empty
        // string, and the cursor is closed on both paths.
        if (cursor.move(1)) {
            String day = cursor.getString(0);
            cursor.close();
            return day;
        }
        cursor.close();
        return "";
    }

    private static void loadRecentRecordIds() {
        if (TextUtils.isEmpty(PlayRecordHelper.lastDay)) return;

        // Runs as its own chain; the joined string reaches recentRecordIds through
        // storeRecentRecordIds.
        Observable.just(1).map(ignored ->
                findRecordsOfLastDay(ignored)).map(records -> joinRecordIds(records)).subscribeOn(RxSchedulers.trampoline()).subscribe(ids ->
                storeRecentRecordIds(ids));
    }

    private static void deleteLastDayRecords() {
        if (TextUtils.isEmpty(PlayRecordHelper.lastDay)) return;

        String conditions = "strftime('%Y-%m-%d', datetime(datetime/1000, 'unixepoch', 'localtime')) = ? AND type = ?";
        // Deletes lastDay's markers asynchronously, using the same local-day expression as
        // findRecordsOfLastDay.
        DataSupport.deleteAllAsync(PlayRecordBean.class, conditions, PlayRecordHelper.lastDay, "10");
    }

    public static int removeAlbumRecords(long albumId) {
        String conditions = "recordId = ? and type = ?";
        // The returned count covers only the type 2 rows; the audio rows removed next are not
        // added to it.
        int count = DataSupport.deleteAll(PlayRecordBean.class, conditions, String.valueOf(albumId), String.valueOf(2));
        // Removing an album also removes audio rows whose json contains "albumId":<id>. Album 12
        // gives the patterns %"albumId":12,% and %"albumId":12}%.
        PlayRecordHelper.removeAlbumAudioRecords(albumId);
        return count;
    }

    private static int removeAlbumAudioRecords(long albumId) {
        String conditions = "(json like ? OR json like ?) AND type = ?";
        // The character after the id must be a comma or a closing brace, so album 12 does not also
        // match "albumId":123.
        return DataSupport.deleteAll(PlayRecordBean.class, conditions, "%\"albumId\":" + albumId + ",%", "%\"albumId\":" + albumId + "}%", String.valueOf(1));
    }

    public static Observable<AudioInfo> observeAudioRecord(long audioId) {
        return Observable.just(1).map(
                ignored -> findAudioRecord(audioId, ignored)).subscribeOn(RxSchedulers.trampoline()).unsubscribeOn(RxSchedulers.trampoline());
    }

    public static Observable<AudioInfo> observeLatestAudioOfAlbum(long albumId) {
        return Observable.just(1).map(
                ignored -> queryLatestAudio(albumId, ignored)).subscribeOn(RxSchedulers.trampoline()).unsubscribeOn(RxSchedulers.trampoline());
    }

    public static AudioInfo findLatestAudioOfAlbum(long albumId) {
        try {
            String conditions = "(json like ? OR json like ?) AND type = ?";
            // Ascending datetime with findLast picks the newest audio row of the album; a miss or
            // any exception yields a new AudioInfo instead of null.
            PlayRecordBean record = DataSupport.where(conditions, "%\"albumId\":" + albumId + ",%", "%\"albumId\":" + albumId + "}%", "1")
                    .order("datetime asc")
                    .findLast(PlayRecordBean.class);
            if (record == null) return new AudioInfo();
            return record.getJson(AudioInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new AudioInfo();
        }
    }

    private static PlayRecordBean findTodayRecord(long recordId, String type) {
        try {
            // Matches today's local day, the record id and the kind string, among type 10 markers
            // only.
            String conditions = "strftime('%Y-%m-%d', datetime(datetime/1000, 'unixepoch', 'localtime')) = date('now', 'localtime') AND recordId = ? AND json = ? AND type = ?";
            return DataSupport.where(conditions, "" + recordId, type, "10").findLast(PlayRecordBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static AudioInfo queryLatestAudio(long albumId, Integer ignored) throws Exception {
        // Adapts findLatestAudioOfAlbum to the map signature by dropping the trigger value.
        return PlayRecordHelper.findLatestAudioOfAlbum(albumId);
    }

    private static void onAlbumSaved(Boolean success) throws Exception {
        Logger2.info(PlayRecordHelper.tag, "putAlbumRecord completed!!");
        // Notifies EventBus subscribers that the history changed after a successful album save.
        EventBus.getDefault().post(new AudioRecordChangedEvent());
    }

    private static void onAlbumSaveError(Throwable throwable) throws Exception {
        Logger2.error(PlayRecordHelper.tag, "putAlbumRecord throwable: " + throwable.getMessage());
    }

    private static void onAudioSaved(Boolean success) throws Exception {
        Logger2.info(PlayRecordHelper.tag, "putAudioRecord completed!!");
        EventBus.getDefault().post(new AudioRecordChangedEvent());
    }

    private static void onAudioSaveError(Throwable throwable) throws Exception {
        Logger2.error(PlayRecordHelper.tag, "putAudioRecord throwable: " + throwable.getMessage());
    }

    // Unlike observeAudioRecord, sets no scheduler, so the query runs on whichever thread
    // subscribes.
    public static Observable<AlbumInfo> observeAlbumRecord(long albumId) {
        return Observable.just(1).map(
                ignored -> findAlbumRecord(albumId, ignored));
    }
}
