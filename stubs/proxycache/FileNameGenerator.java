// Stand-in for the audio proxy cache library's file name generator (the app's proxycache package;
// the library is not served by any registry). Written from the app's callers.
package proxycache;

/**
 * Names the cache file of one audio from the name the caller gives and the source URL.
 */
public interface FileNameGenerator {
    String generate(String name, String url);
}
