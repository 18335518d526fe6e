// Stand-in for the Baidu face liveness SDK's com.baidu.idl.facelive.api.entity.FaceLivenessType
// (the SDK ships as vendor AAR files, not from Maven Central); only the constant the app names.
package com.baidu.idl.facelive.api.entity;

public enum FaceLivenessType {
    SILENTLIVENESS
}
