/*
 * Serializes a Device to JSON with a default Gson built fresh on every call, so no serializer
 * state is kept between calls.
 */
package com.wellevia.component.gcode.util;

import com.google.gson.Gson;
import com.wellevia.component.gcode.model.Device;

public class DeviceJsonSerializer {
    /**
     * Fields that were never set are left out of the JSON.
     */
    public static String toJson(Device device) {
        return new Gson().toJson(device);
    }
}
