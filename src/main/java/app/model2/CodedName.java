/*
 * Immutable pair of an integer code and a name, both set once in the constructor.
 */
package app.model2;

public class CodedName {
    private final String name;
    private final int code;

    public CodedName(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
