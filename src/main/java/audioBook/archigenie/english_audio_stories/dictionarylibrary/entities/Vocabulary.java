/*
 * A greenDAO entity with a nullable Long key and two nullable strings, which VocabularyDao maps to
 * the _id, WORD and TRANSLATION columns.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A word saved to the word list, with the translation shown when it was saved.
 */
@Entity
public class Vocabulary {
    /**
     * A null id marks an entity that has not been inserted yet. VocabularyDao.hasKey tests for it,
     * and updateKeyAfterInsert fills in the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String word;
    private String translation;

    /**
     * readEntity builds entities through this constructor, in column order.
     */
    public Vocabulary(Long id, String word, String translation) {
        this.id = id;
        this.word = word;
        this.translation = translation;
    }

    public Vocabulary() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTranslation() {
        return this.translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
