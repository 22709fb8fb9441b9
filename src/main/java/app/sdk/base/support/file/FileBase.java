package app.sdk.base.support.file;

/** Base of the file helpers, which have statics only. */
public class FileBase {
}
