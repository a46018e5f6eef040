// Stand-in for Gson, under its shortened name: b is fromJson, handed on to a real Gson.
package c.c.e;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class i {
    public final Gson gson = new Gson();

    /** Gson.fromJson(json, type): null for an empty string. */
    public <T> T b(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
