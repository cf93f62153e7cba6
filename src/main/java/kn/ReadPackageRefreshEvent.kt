package kn

/**
 * Event: the read packages on the device changed (a read package detail page deleted or queued
 * some, and posts it when closing), so the local read-package list
 * reloads from its first page.
 */
class ReadPackageRefreshEvent
