package version;

import androidx.annotation.Keep;

/**
 * Version block of a config response; it carries no fields that the app reads.
 */
@Keep
public class VersionData {
}
