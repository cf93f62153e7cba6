package activity;

/**
 * Marks an activity that hosts the browser fragment: the browser's close button and its "finish
 * browser" broadcast finish such an activity; under any other host they only pop the fragment.
 */
public interface BrowserHostActivity {
}
