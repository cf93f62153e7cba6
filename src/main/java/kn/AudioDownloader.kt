package kn

/**
 * Event: the device's book file directory has been received, so the local read-package list
 * reloads from its first page.
 */
class AudioDownloader
