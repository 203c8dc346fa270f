package com.huawei.hwmsdk.enums;

/**
 * [cn]上传文件类型 [en]Upload file type [tr]Yükleme dosya türü
 */
public enum UploadFileType {
    /**
     * [cn]指示投诉文件 [en]Indicates the complaint file [tr]şikayet dosyasını gösterir
     */
    UPLOAD_FILE_TYPE_COMPLAINT(0, "Indicates the complaint file.:吐槽文件"), // [zh_rTW]指示投诉文件
    /**
     * [cn]指示日志文件 [en]Indicates the log file [tr]Günlük dosyasını gösterir
     */
    UPLOAD_FILE_TYPE_LOG(1, "Indicates the log file.:日志文件"); // [zh_rTW]指示日志文件

    /**
     * Only two codes exist, 0 and 1; they are stored explicitly rather than read from ordinal().
     */
    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    UploadFileType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static UploadFileType enumOf(int value) {
        for (UploadFileType entry : UploadFileType.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Every code other than 0 or 1 yields null, including negative values, so callers must
        // handle the missing case themselves.
        return null;
    }

    /**
     * 获取value值 Get the value value
     * @return 数值 value
     */
    public int getValue() {
        return value;
    }

    /**
     * 获取描述 get description
     * @return 描述 description
     */
    public String getDescription() {
        return description;
    }
}
