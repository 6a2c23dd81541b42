/*
 * Holds one mutable static flag, NEED_REFRESH_PLAYER, which starts false.
 */
package com.lanranix.projectelo.vanillafix;

public class VanillaFixConstants {
    public static boolean NEED_REFRESH_PLAYER = false;
}
