/*
 * Result of a file upload: a stored file path and a download URL, both readable only.
 */
package com.taldedor.intelligentparty3.main.bean;

public class UploadFileBean {
    private String file_path;
    private String download_url;

    public String getFile_path() {
        return file_path;
    }

    public String getDownload_url() {
        return download_url;
    }
}
