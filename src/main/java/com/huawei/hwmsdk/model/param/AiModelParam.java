/*
 * Groups how an AI model is loaded, which model it is, and where its file lives into one mutable
 * object filled by chained setters.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;

public class AiModelParam {

    /**
     * AI模型加载类型
     */
    private AiModelLoadType loadType;

    /**
     * AI模型类型
     */
    private AiModelType aiModelType;

    /**
     * 模型文件路径
     */
    private String modlePath;

    public AiModelLoadType getLoadType() {
        return loadType;
    }

    /**
     * Like the model type and modlePath, the load type reads back null until its setter is called.
     */
    public AiModelParam setLoadType(AiModelLoadType loadType) {
        this.loadType = loadType;
        return this;
    }

    public AiModelType getAiModelType() {
        return aiModelType;
    }

    public AiModelParam setAiModelType(AiModelType aiModelType) {
        this.aiModelType = aiModelType;
        return this;
    }

    public String getModlePath() {
        return modlePath;
    }

    /**
     * Stores the path string unchanged; no file check happens here.
     */
    public AiModelParam setModlePath(String modlePath) {
        this.modlePath = modlePath;
        return this;
    }
}
