/*
 * Optional interface letting a service report its version number.
 */
package app.webframework;

/**
 * 实现版本
 *
 */
public interface Versioned
{
    int getVersion();
}
