// Stand-in for the AMap navigation SDK: a navigation model type that the engine hands to its listeners; no members are read.
package com.amap.api.navi.model;

/**
 * This type has no members here, while the SDK class exposes its data through getters.
 */
public class AMapNaviLocation {
}
