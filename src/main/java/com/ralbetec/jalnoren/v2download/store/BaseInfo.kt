/*
 * Empty open base class that DownloadInfo2 extends.
 */
package com.ralbetec.jalnoren.v2download.store

open class BaseInfo {
}
