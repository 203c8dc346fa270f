package com.huawei.hwmsdk.enums;

/**
 * 会议中与会者画面分辨率
 */
public enum GeneralWatchResolutionLevel {

    /**
     *说明 Indicates resolution 1080P.:超清- 1080P
     */
    WATCH_RESOLUTION_SUPER(0, "Indicates resolution 1080P.:超清- 1080P"),
    /**
     *说明 Indicates resolution 720P.:高清- 720P
     */
    WATCH_RESOLUTION_HIGH(1, "Indicates resolution 720P.:高清- 720P"),
    /**
     *说明 Indicates resolution 360P.:标清- 360P
     */
    WATCH_RESOLUTION_STANDARD(2, "Indicates resolution 360P.:标清- 360P"),
    /**
     *说明 Indicates resolution 180P.:流畅- 180P
     */
    WATCH_RESOLUTION_SMOOTH(3, "Indicates resolution 180P.:流畅- 180P"),
    /**
     *说明 Indicates resolution 90P.:模糊- 90P
     */
    WATCH_RESOLUTION_FUZZ(4, "Indicates resolution 90P.:模糊- 90P");


    /**
     * Integer code for the level. Lower codes mean higher resolution, running from 0 at 1080P down
     * to 4 at 90P, so a larger code means a smaller picture.
     */
    private int value;

    private String description;

    GeneralWatchResolutionLevel(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Matches on the code, not on the pixel height, so enumOf(720) returns null; 720P is code 1.
     */
    public static GeneralWatchResolutionLevel enumOf(int value){
        for(GeneralWatchResolutionLevel each: GeneralWatchResolutionLevel.values()){
            if(each.value == value){
                return each;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

}
