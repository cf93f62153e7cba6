/*
 * Abstract base that adds nothing to the controller interface; AudioDownloadUtils extends it.
 */
package audiodownload;

abstract class AudioDownloadBase implements AudioDownloadController {

}
