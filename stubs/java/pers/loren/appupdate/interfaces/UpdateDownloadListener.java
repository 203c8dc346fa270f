// Replacement of the app-update library (not served): download progress callback.
package pers.loren.appupdate.interfaces;

public interface UpdateDownloadListener {
    void onDownloading(int progress);

    void onDownloadFail(String msg);

    void onDownloadSuccess();
}
