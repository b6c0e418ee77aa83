/*
 * Builds the VocabularyDao for one session. It copies the config that DaoMaster registered, gives
 * the copy an identity scope of the requested type, creates the DAO over it and registers it for
 * Vocabulary entities.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig vocabularyDaoConfig;

    private final VocabularyDao vocabularyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope. VocabularyDao must already be
        // registered in the map; otherwise get returns null and this line throws.
        vocabularyDaoConfig = daoConfigMap.get(VocabularyDao.class).clone();
        vocabularyDaoConfig.initIdentityScope(type);

        vocabularyDao = new VocabularyDao(vocabularyDaoConfig, this);

        // Lets the session's generic entity methods find this DAO from the Vocabulary class.
        registerDao(Vocabulary.class, vocabularyDao);
    }

    public VocabularyDao getVocabularyDao() {
        return vocabularyDao;
    }
}
