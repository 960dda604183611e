/*
 * Checks BDTransU's Baidu-to-AMap and AMap-to-Baidu conversions against fixed values, then that
 * converting there and back returns the start.
 */
package com.mitavik.cookie.project_login.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BDTransUTest {

    @Test
    public void convertsBaiduAndGaodeBothWays() {
        // 天安门附近的已知点
        double[] gcj = BDTransU.bd2gcj(39.915, 116.404);
        // The two directions move the same input opposite ways: bd2gcj lowers both coordinates,
        // and gcj2bd raises them.
        assertEquals(39.90865673957631, gcj[0], 1e-9);
        assertEquals(116.39762729119315, gcj[1], 1e-9);
        double[] bd = BDTransU.gcj2bd(39.915, 116.404);
        assertEquals(39.92133699351021, bd[0], 1e-9);
        assertEquals(116.41036949371029, bd[1], 1e-9);

        // 往返后回到原点（约 1 米内）
        double[] back = BDTransU.gcj2bd(gcj[0], gcj[1]);
        // The tolerance is 1e-5 degrees, as each direction only approximately inverts the other.
        assertEquals(39.915, back[0], 1e-5);
        assertEquals(116.404, back[1], 1e-5);
        back = BDTransU.bd2gcj(bd[0], bd[1]);
        assertEquals(39.915, back[0], 1e-5);
        assertEquals(116.404, back[1], 1e-5);
    }
}
