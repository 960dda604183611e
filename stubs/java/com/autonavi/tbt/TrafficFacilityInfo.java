// Stand-in for the AMap navigation SDK: the traffic-facility type of its route engine; no members are read.
package com.autonavi.tbt;

/**
 * This type has no members here, while the SDK class exposes its data through getters.
 */
public class TrafficFacilityInfo {
}
