package com.nokia.mid.ui;

/**
 * Plain stand-in for the Nokia UI device API, which no registry serves: the emulator has no
 * backlight, so setting the lights does nothing.
 */
public class DeviceControl {
    /**
     * Ignores both arguments. Nokia's DeviceControl sets the backlight.
     */
    public static void setLights(int num, int level) {
    }
}
