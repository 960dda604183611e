// Stand-in for the Baidu map SDK: a change of map status, a plain value.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
