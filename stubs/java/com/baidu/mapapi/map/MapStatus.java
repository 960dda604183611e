// Stand-in for the Baidu map SDK: a map's centre, zoom and visible bounds, a plain value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
    public final float zoom;
    public final LatLng target;
    public final LatLngBounds bound;

    MapStatus(float zoom, LatLng target, LatLngBounds bound) {
        this.zoom = zoom;
        this.target = target;
        this.bound = bound;
    }

    public static class Builder {
        // NaN and null mean "keep the map's current value"
        private float mZoom = Float.NaN;
        private LatLng mTarget;

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        /**
         * The bound is left null, and only getMapStatus here fills one in.
         */
        public MapStatus build() {
            return new MapStatus(mZoom, mTarget, null);
        }
    }
}
