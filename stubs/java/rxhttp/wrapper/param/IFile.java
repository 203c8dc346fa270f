// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.param;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.entity.UpFile;

/**
 * A parameter that carries files; every form ends in addFile(UpFile).
 */
public interface IFile<P> {
    P addFile(UpFile upFile);

    P removeFile(String key);

    P setProgressCallback(ProgressCallback callback);

    P setUploadMaxLength(long maxLength);

    default P add(String key, File file) throws IOException {
        return addFile(key, file);
    }

    default P addFile(String key, File file) throws IOException {
        return addFile(key, file.getName(), file);
    }

    default P addFile(String key, String filePath) {
        return addFile(new UpFile(key, filePath));
    }

    default P addFile(String key, String filename, String filePath) {
        return addFile(new UpFile(key, filename, filePath));
    }

    default P addFile(String key, String filename, File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("not a file: " + file);
        }
        return addFile(new UpFile(key, filename, file.getAbsolutePath()));
    }

    default P addFile(String key, List<File> fileList) throws IOException {
        P p = null;
        for (File file : fileList) {
            p = addFile(key, file);
        }
        return p;
    }

    default P addFile(List<UpFile> fileList) {
        P p = null;
        for (UpFile upFile : fileList) {
            p = addFile(upFile);
        }
        return p;
    }
}
