// Stand-in for the Baidu face liveness SDK's com.baidu.idl.facelive.api.entity.LivenessValueModel
// (the SDK ships as vendor AAR files, not from Maven Central): the liveness settings the app fills in.
package com.baidu.idl.facelive.api.entity;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class LivenessValueModel {
    public List<LivenessTypeEnum> actionList = new ArrayList<>();
    public int actionRandomNumber;
    public float livenessScore;
}
