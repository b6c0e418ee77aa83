/*
 * Stores app settings as key-value pairs in a single private SharedPreferences file, with typed
 * store and load methods keyed by the PREFS_ constants. Lists of JSONObject are saved by turning
 * them into one JSON string with Gson and read back the same way. Any value must be read with the
 * same type it was written with.
 */
package audioBook.archigenie.english_audio_stories.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class StorageUtil {
    /**
     * Every method opens this file name, so changing it makes all saved settings unreachable.
     */
    public static final String STORAGE = "AOP_PREFS";

    public static final String PREFS_CATE_INDEX = "cateIndex";
    public static final String PREFS_AUDIO_LIST = "recent";
    public static final String PREFS_AUDIO_INDEX = "audioIndex";
    public static final String PREFS_NIGHT_MODE = "NIGHT_MODE";

    public static final String PREFS_CACHE = "CACHE_KEY";
    public static final String PREFS_NOTIFICATION = "NOTIFICATION_KEY";

    public static final String PREFS_REPEAT = "REPEAT";
    public static final String PREFS_SHUFFLE = "PREFS_SHUFFLE";
    /**
     * Stored as an int and written by the quiz dialog, where a missing value reads as 22.
     */
    public static final String PREFS_QUIZ_TABLE = "QUIZ_TABLE";
    /**
     * Holds a value from the web_text_size_value array, and the text size dialog treats a missing
     * one as "NORMAL".
     */
    public static final String PREFS_WEB_TEXT_SIZE = "WEB_TEXT_SIZE";

    public static final String PREFS_AUTO_START = "AUTO_START";
    /**
     * Holds speed as text without the "x", such as "1.0", because the speed dialog appends the "x"
     * when matching labels.
     */
    public static final String PREFS_SPEED = "SPEED";
    /**
     * Holds text that SpeechUtil parses as a float.
     */
    public static final String PREFS_SPEECH_RATE = "SPEECH_RATE";

    public static final String PREFS_WIFI_ONLY = "WIFI_ONLY";

    /**
     * Lives only in memory, is not saved to preferences, and goes back to false when the process
     * restarts.
     */
    public static boolean nightModeChange = false;

    /**
     * store data
     */
    public static void storeString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(STORAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success flag is dropped.
        editor.commit();
    }

    /**
     * store data
     */
    public static void storeBool(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(STORAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * store data
     */
    public static void storeInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(STORAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * load data
     */
    public static String loadString(Context context, String key) {
        // A missing key returns null.
        return loadString(context, key, null);
    }

    public static String loadString(Context context, String key, String deflt) {
        SharedPreferences settings = context.getSharedPreferences(STORAGE, Activity.MODE_PRIVATE);
        return settings.getString(key, deflt);
    }

    public static int loadInt(Context context, String key) {
        // A missing key returns -1.
        return loadInt(context, key, -1);
    }

    public static int loadInt(Context context, String key, int deflt) {
        SharedPreferences settings = context.getSharedPreferences(STORAGE, Activity.MODE_PRIVATE);
        // getInt throws ClassCastException if the key holds a value of another type.
        return settings.getInt(key, deflt);
    }

    public static boolean loadBool(Context context, String key) {
        // A missing key reads as true, so a flag never stored counts as on.
        return loadBool(context, key, true);
    }

    public static boolean loadBool(Context context, String key, boolean deflt) {
        SharedPreferences settings = context.getSharedPreferences(STORAGE, Activity.MODE_PRIVATE);
        return settings.getBoolean(key, deflt);
    }

    /**
     * store all audios in list
     */
    public static void storeAudio(Context context, ArrayList<JSONObject> list, String key) {
        SharedPreferences preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // The whole list becomes one JSON string, so every save rewrites the entire list under
        // this key.
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
        editor.commit();
    }

    /**
     * load all audios in list
     */
    public static ArrayList<JSONObject> loadAudio(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString(key, null);
        // The anonymous TypeToken subclass keeps the ArrayList<JSONObject> element type, which
        // type erasure would otherwise lose.
        Type type = new TypeToken<ArrayList<JSONObject>>() {}.getType();
        // If the key was never stored, json is null and Gson returns null rather than an empty
        // list, so callers must handle null.
        return gson.fromJson(json, type);
    }

    /**
     * remove data for key
     */
    public static void clearKey(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(STORAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // After removal, load methods return their defaults for this key.
        editor.remove(key);
        editor.apply();
        editor.commit();
    }
}
