// Stand-in for the Baidu face liveness SDK's com.baidu.idl.face.api.model.ConsoleConfig (the SDK
// ships as vendor AAR files, not from Maven Central): the quality and liveness settings the app
// copies into FaceLiveConfig. There is no console here: every value is 0, the action list empty.
package com.baidu.idl.face.api.model;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ConsoleConfig {
    private final List<LivenessTypeEnum> actions = new ArrayList<>();

    public float getBlur() {
        return 0;
    }

    public float getIllumination() {
        return 0;
    }

    public float getMaxIllumination() {
        return 0;
    }

    public float getLeftEyeOcclu() {
        return 0;
    }

    public float getRightEyeOcclu() {
        return 0;
    }

    public float getNoseOcclu() {
        return 0;
    }

    public float getMouthOcclu() {
        return 0;
    }

    public float getLeftCheekOcclu() {
        return 0;
    }

    public float getRightCheekOcclu() {
        return 0;
    }

    public float getChinOcclu() {
        return 0;
    }

    public int getPitch() {
        return 0;
    }

    public int getYaw() {
        return 0;
    }

    public int getRoll() {
        return 0;
    }

    /** 0 action+colour, 1 action only, 2 silent, 3 colour only (as the app reads it). */
    public int getFaceLiveType() {
        return 0;
    }

    public List<LivenessTypeEnum> getActions() {
        return actions;
    }

    public int getFaceActionNum() {
        return 0;
    }

    public float getLiveScore() {
        return 0;
    }
}
