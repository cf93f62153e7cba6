/*
 * Lists the fixed top-level device folders, each pairing a display name with its path on the
 * device.
 */
package com.ralbetec.ccc.ui.device.fragment.memory

enum class MemoryFolder(val folderName: String, val path: String) {
    MUSIC("音乐", "/music"),
    REC("录音贴", "/DIYrec"),
    BOOK("点读包", "/book"),
}
