/*
 * Serializes any object to JSON with a default Gson, which leaves null fields out of the output.
 */
package com.velmevia.youmi.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static String toJsonString(Object object) {
        return new Gson().toJson(object);
    }
}
