/*
 * Maps Vocabulary objects to rows of the VOCABULARY table for greenDAO. Static methods create and
 * drop the table. The two bindValues overloads write an entity into an insert or update statement.
 * readKey and the readEntity methods rebuild keys and entities from cursor columns at a given
 * offset, and updateKeyAfterInsert copies the new row id back. The column order is fixed as _id,
 * WORD, TRANSLATION, and the Properties ordinals, the bind indices (ordinal plus one) and the
 * cursor offsets all rely on it.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOCABULARY".
 */
public class VocabularyDao extends AbstractDao<Vocabulary, Long> {

    public static final String TABLENAME = "VOCABULARY";

    /**
     * Properties of entity Vocabulary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
        public final static Property Translation = new Property(2, String.class, "translation", false, "TRANSLATION");
    }

    public VocabularyDao(DaoConfig config) {
        super(config);
    }

    public VocabularyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "VOCABULARY" (...),
        // so running it against an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOCABULARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORD\" TEXT," + // 1: word
                "\"TRANSLATION\" TEXT);"); // 2: translation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOCABULARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vocabulary entity) {
        // Statements are reused, so bindings are cleared first. A null field is then left unbound
        // and stored as NULL, instead of keeping a value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id writes NULL to the INTEGER PRIMARY KEY AUTOINCREMENT column, so SQLite
        // assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vocabulary entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns start; it is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vocabulary readEntity(Cursor cursor, int offset) {
        Vocabulary entity = new Vocabulary( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // translation
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vocabulary entity, int offset) {
        // Refills an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Vocabulary entity, long rowId) {
        // The insert's row id is the _id value, because an INTEGER PRIMARY KEY column is the row
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vocabulary entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vocabulary entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that update calls are allowed for this entity.
        return true;
    }
}
