// Stand-in for the Baidu map SDK: a point of interest on the base map (the stand-in draws none).
package com.baidu.mapapi.map;

public class MapPoi {
}
