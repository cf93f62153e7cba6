package kn

/**
 * Event: the read packages on the device changed (a read package detail page deleted or queued
 * some, and posts it as ReadPackageRefreshEvent when closing), so the local read-package list
 * reloads from its first page.
 */
class AudioDownloader
