/*
 * Stand-in for the H5 game SDK's anti-addiction module (zenvario), which no registry serves: the screen that
 * hears the outcome of an anti-addiction check.
 */
package zenvario;

public interface ParentCheckHost {

    void zenvaRioCheckFail(String key);

    void zenvaRioCheckSuccess(String key);
}
