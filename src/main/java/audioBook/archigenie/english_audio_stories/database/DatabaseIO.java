package audioBook.archigenie.english_audio_stories.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stories database. Every row lives in one table, so ids are unique across the stories and the
 * other lists: its category column names the list (stories, MostPhrases, MostWords, pronun) and
 * its level column the story category title or the pronunciation section. onCreate fills it from
 * assets/stories.json.
 */
public class DatabaseIO extends SQLiteOpenHelper implements KEYConstants {
    private static final String[] COLUMNS = {KEY_ID, KEY_TYPE, KEY_LEVEL, KEY_TITLE, KEY_DESC, KEY_IMAGE, KEY_AUDIO, KEY_CONTENT, KEY_FAVORITE};
    /**
     * Every column but the content, which getContentWithId reads alone; "desc" is an SQL keyword.
     */
    private static final String LIST_COLUMNS = "id, category, level, title, \"desc\", image, audio, favorite";

    private static DatabaseIO instance;
    private final Context context;

    private DatabaseIO(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized DatabaseIO database(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DatabaseIO(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + KEY_TABLE_STORIES + " (id INTEGER PRIMARY KEY, category TEXT, level TEXT, title TEXT, "
                + "\"desc\" TEXT, image TEXT, audio TEXT, content TEXT, favorite TEXT DEFAULT '0')");
        try (InputStream in = context.getAssets().open("stories.json")) {
            JSONArray rows = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            SQLiteStatement insert = db.compileStatement("INSERT INTO " + KEY_TABLE_STORIES + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                insert.clearBindings();
                for (int c = 0; c < COLUMNS.length; c++) {
                    if (row.has(COLUMNS[c])) insert.bindString(c + 1, row.getString(COLUMNS[c]));
                }
                insert.executeInsert();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stories.json", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_STORIES);
        onCreate(db);
    }

    /**
     * The list that a table index names when the key is "999": ItemActivity's 9 and 11, the
     * pronunciation table 7, and the stories for any other index.
     */
    private static String category(int tableIndex) {
        switch (tableIndex) {
            case 7:
                return KEY_TABLE_PRONUN;
            case 9:
                return KEY_TABLE_MOST_PHRASES;
            case 11:
                return KEY_TABLE_MOST_WORDS;
            default:
                return KEY_TABLE_STORIES;
        }
    }

    /**
     * The key "999" gives every row of the table index; any other key is a story category title
     * or a pronunciation section. favorite keeps only the favourites.
     */
    public ArrayList<JSONObject> getItems(int tableIndex, String key, boolean favorite) {
        ArrayList<JSONObject> items = new ArrayList<JSONObject>();
        boolean all = "999".equals(key);
        String where = (all ? KEY_TYPE : KEY_LEVEL) + " = ?" + (favorite ? " AND favorite = ?" : "");
        String value = all ? category(tableIndex) : key;
        String[] args = favorite ? new String[]{value, "1"} : new String[]{value};
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + LIST_COLUMNS + " FROM " + KEY_TABLE_STORIES
                + " WHERE " + where + " ORDER BY id", args)) {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put(KEY_ID, cursor.getInt(0));
                for (int c = 1; c < cursor.getColumnCount(); c++) {
                    if (!cursor.isNull(c)) item.put(cursor.getColumnName(c), cursor.getString(c));
                }
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Ids are unique across the table, so the category index is not needed to find the story.
     */
    public String getContentWithId(int id, int cateIndex) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT content FROM " + KEY_TABLE_STORIES + " WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * isFavorited is the state before the toggle; the other state is stored. Returns the number
     * of rows changed, or -1 on failure.
     */
    public long updateFavorite(int id, boolean isFavorited, int tableIndex) {
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_FAVORITE, isFavorited ? "0" : "1");
            return getWritableDatabase().update(KEY_TABLE_STORIES, values, "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
