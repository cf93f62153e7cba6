package model;

/**
 * The self-update screen's model: SoftUpdatePresenter holds one; the screen's download runs through the
 * app's DownloadManager, so the model has no request of its own.
 */
public class SoftUpdateModel {
}
