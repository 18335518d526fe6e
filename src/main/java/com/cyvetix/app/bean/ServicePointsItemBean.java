package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 服务分明细项；列表经 Bundle 传给 PointListFragment
 */
public class ServicePointsItemBean implements Serializable {
}
