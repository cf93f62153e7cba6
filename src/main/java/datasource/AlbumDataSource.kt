package datasource

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

/**
 * Loads the album that the device player plays when it is started with a data source (the class
 * name in its "extra_datasource" extra) instead of an album; the album is posted to [result].
 */
interface AlbumDataSource<T> {
    fun load(args: Bundle, result: MutableLiveData<T>)
}
