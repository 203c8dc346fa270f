/*
 * A mutable holder of four layers of the layout. The first layer is one value for the whole
 * screen; the other three each hold a large-view and a small-view value in a SubDisplayMode. The
 * layer enums come from LargeViewDisplayStrategyImpl, and every field stays null until its setter
 * runs.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.ContentDisplayMode;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.FirstLayerMode;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.FourthLayerMode;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.SecondLayerMode;

// The layout of the large video screen, layer by layer: large only or large and small, video or
// avatar, local or remote content, and whether the content changed.
public class LargeViewDisplayMode {
    private FirstLayerMode firstLayerMode;
    /**
     * Layers two to four may be null, and inside them the large or small value may still be null,
     * so readers must check both levels.
     */
    private SubDisplayMode<SecondLayerMode> secondLayerMode;
    private SubDisplayMode<ContentDisplayMode> thirdLayerMode;
    private SubDisplayMode<FourthLayerMode> fourthLayerMode;

    public FirstLayerMode getFirstLayerMode() {
        return firstLayerMode;
    }

    /**
     * Setters store the reference as given, so a SubDisplayMode shared between two modes changes
     * in both.
     */
    public void setFirstLayerMode(FirstLayerMode firstLayerMode) {
        this.firstLayerMode = firstLayerMode;
    }

    public SubDisplayMode<SecondLayerMode> getSecondLayerMode() {
        return secondLayerMode;
    }

    public void setSecondLayerMode(SubDisplayMode<SecondLayerMode> secondLayerMode) {
        this.secondLayerMode = secondLayerMode;
    }

    public SubDisplayMode<ContentDisplayMode> getThirdLayerMode() {
        return thirdLayerMode;
    }

    public void setThirdLayerMode(SubDisplayMode<ContentDisplayMode> thirdLayerMode) {
        this.thirdLayerMode = thirdLayerMode;
    }

    public SubDisplayMode<FourthLayerMode> getFourthLayerMode() {
        return fourthLayerMode;
    }

    public void setFourthLayerMode(SubDisplayMode<FourthLayerMode> fourthLayerMode) {
        this.fourthLayerMode = fourthLayerMode;
    }
}
