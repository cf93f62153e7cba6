package app.fileicon

import com.ralbetec.ccc.ui.R

/**
 * Picks the icon of a device file row from its path: recordings (wav) and reading packages (bnf)
 * have their own icons, every other file shows the audio icon.
 */
object FileIconResolver {
    fun resolve(filePath: String?): Int = when (filePath?.substringAfterLast('.', "")?.lowercase()) {
        "wav" -> R.drawable.selsaria_ic_rec_file
        "bnf" -> R.drawable.selsaria_ic_book_file
        else -> R.drawable.selsaria_ic_music_file
    }
}
