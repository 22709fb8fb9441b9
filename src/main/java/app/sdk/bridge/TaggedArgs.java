/*
 * Pairs an integer code with a variable-length argument array, which is stored as passed.
 */
package app.sdk.bridge;

public class TaggedArgs {

    public Object[] args;
    public int code;

    public TaggedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }
}
