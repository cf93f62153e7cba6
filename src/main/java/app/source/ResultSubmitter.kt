/*
 * Submits results for a solution and action, grouped as string maps under integer keys.
 */
package app.source

import android.util.SparseArray
import java.util.HashMap

interface ResultSubmitter {
    fun submit(solutionId :String, action :String, result :SparseArray<HashMap<String, String>>)
}
