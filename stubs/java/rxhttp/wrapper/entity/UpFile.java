// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.entity;

import java.io.File;

public class UpFile {
    private final String key;
    private final String filename;
    private final String value;

    public UpFile(String key, String value) {
        this(key, new File(value).getName(), value);
    }

    public UpFile(String key, String filename, String value) {
        this.key = key;
        this.filename = filename;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getFilename() {
        return filename;
    }

    public String getValue() {
        return value;
    }

    public long length() {
        return new File(value).length();
    }
}
