package com.ralbetec.jalnoren.story.event;

/**
 * Posted when the download manager page deleted downloads, so the downloads page reads its list again.
 */
public class DownloadDeletedEvent {
}
