/*
 * Holds shared constants: a database file name and version, short lowercase or mixed-case keys,
 * names under the KEY_TABLE_ prefix, and a long run of KEY_LEVEL_TOME values that are book and
 * collection titles. Every field of an interface is implicitly public, static and final, and each
 * initializer here is a literal, so all of these are compile-time constants that the Java compiler
 * copies into any class reading them. A changed value therefore reaches only the classes
 * recompiled afterwards. Nothing is computed, so there is no state and no call order.
 */
package audioBook.archigenie.english_audio_stories.database;

/**
 * Declares no methods; a class that implements it can use these names without qualifying them.
 */
public interface KEYConstants {
  /**
   * File name with its extension; any change names a different file.
   */
  String DATABASE_NAME = "eapp4.db";

  /**
   * The only int here. If passed to Android's SQLiteOpenHelper, it is compared with the version
   * already stored in the file.
   */
  int DATABASE_VERSION = 6;

  String KEY_NAME = "name";
  String KEY_TYPE = "category";
  String KEY_IMAGE = "image";
  String KEY_ID="id";
  String KEY_CATID="catID";
  String KEY_WORD= "word";
  String KEY_PHRASE="phrase";
  String KEY_MEANING="meaning";
  String KEY_EXAMPLE="example";
  /**
   * Other code receives the value, not the constant name, so this exact spelling is what must
   * match.
   */
  String KEY_EXPLANINATION="explaination";
  String KEY_VIDEO="video";
  /**
   * These five values start with a capital letter, unlike the keys above, and Java string
   * comparisons are case-sensitive.
   */
  String KEY_GERUND="Gerund";
  String KEY_BASEFORM="BaseForm";
  String KEY_PERSON3D="Person3rd";
  String KEY_PASTSIMPLE="PastSimple";
  String KEY_PASTPART="PastPart";
  String KEY_TABLE_IVERB="IVerbsFull";
  String KEY_TABLE_TENSES="Tenses";
  String KEY_TABLE_IDIOMS="Idioms";
  String KEY_TABLE_PROVERB="Proverbs";
  String KEY_TABLE_SLANG="Slangs";
  String KEY_TABLE_TOPIC="Topics";
  String KEY_AUDIO="audio";
  String KEY_TABLE_TOPIC_IDIOMS= "TopicIdioms";
  String KEY_TABLE_TOPIC_PHRASES= "TopicPhrases";
  String KEY_TABLE_TOPIC_PHRASESVERB= "PhrasalVerb";
  String KEY_TOPIC_ID="TopicId";
  String KEY_DEFINITION="Definition";
  String KEY_TABLE_GRE="gre";
  String KEY_TABLE_GMAT="gmat";
  String KEY_TABLE_VOCABs="vocabs";
  String KEY_TABLE_SAT="Sat";
  String KEY_TABLE_GRAMMARs="grammars";
  String KEY_TABLE_GRAMUSE="gramuse";
  String KEY_TABLE_PRONUN="pronun";
  String KEY_TABLE_PRONUN_DETAIL="pronun_detail";
  String KEY_FAVORITE="favorite";
  String KEY_LEVEL="level";
  /**
   * Each KEY_LEVEL_TOME value is a title held as exact text, with punctuation and spacing, so
   * String.equals matches only an identical string.
   */
  String KEY_LEVEL_TOME1="1001 nights";
  String KEY_LEVEL_TOME2="Aesop";
  String KEY_LEVEL_TOME3="Animal Stories";
  String KEY_LEVEL_TOME4="Brothers Grimm";
  String KEY_LEVEL_TOME5="Hans Christian Andersen";
  String KEY_LEVEL_TOME6="Perrault";
  String KEY_LEVEL_TOME7="Greek Myths";
  String KEY_LEVEL_TOME8="Norse Myths";
  String KEY_LEVEL_TOME9="World Fairytales";
  String KEY_LEVEL_TOME10="Alice in Wonderland";
  String KEY_LEVEL_TOME11="Christmas Stories";
  String KEY_LEVEL_TOME12="L. Frank Baum";
  String KEY_LEVEL_TOME13="Oscar Wilde";
  String KEY_LEVEL_TOME14="Pinocchio";
  String KEY_LEVEL_TOME15="Rudyard Kipling";
  String KEY_LEVEL_TOME16="Sir Arthur Conan Doyle";
  String KEY_LEVEL_TOME17="The Secret Garden";
  String KEY_LEVEL_TOME18="O. Henry";
  String KEY_TABLE_MOST_WORDS="MostWords";
  String KEY_TABLE_MOST_PHRASES="MostPhrases";
  String KEY_TABLE_LISTENING_1 ="Listening1";
  String KEY_TABLE_LISTENING_2 ="Listening2";
  String KEY_TABLE_LISTENING_3 ="Listening3";
  String KEY_TABLE_MOST_CATEGORIES="MostCategories";
  String KEY_TABLE_STORIES="stories";
  String KEY_CONTENT="content";
  String KEY_TITLE="title";
  String KEY_SENTENCE="sentence";
  String KEY_DESC="desc";
  /**
   * Upper-case values, unlike the other keys in this interface.
   */
  String KEY_TABLE_INDEX="TABLE_INDEX";
  String KEY_EXTRAS = "EXTRAS";
  /**
   * Tome numbering resumes at 19 after the two keys above, so the TOME constants are not
   * contiguous in the file.
   */
  String KEY_LEVEL_TOME19 = "Audio Stories for Children";
  String KEY_LEVEL_TOME20 = "The Adventures of Huckleberry Finn";
  String KEY_LEVEL_TOME21 = "The Adventures of Jerry Muskrat";
  String KEY_LEVEL_TOME22 = "The Adventures of Sherlock Holmes";
  String KEY_LEVEL_TOME23 = "The Adventures of Tom Sawyer";
  String KEY_LEVEL_TOME24 = "Aesops Fables";
  String KEY_LEVEL_TOME25 = "The Age of Innocence";
  String KEY_LEVEL_TOME26 = "Agnes Grey";
  String KEY_LEVEL_TOME27 = "American Naturalist: Rambles in Florida";
  String KEY_LEVEL_TOME28 = "American Short Fiction";
  String KEY_LEVEL_TOME29 = "Anne of Green Gables";
  String KEY_LEVEL_TOME30 = "Around the World in 80 Days";
  String KEY_LEVEL_TOME31 = "The Autobiography of an Ex-Colored Man";
  String KEY_LEVEL_TOME32 = "Babbitt";
  String KEY_LEVEL_TOME33 = "Beowulf";
  String KEY_LEVEL_TOME34 = "Beyond the City";
  String KEY_LEVEL_TOME35 = "The Birds Christmas Carol";
  String KEY_LEVEL_TOME36 = "Black Beauty";
  String KEY_LEVEL_TOME37 = "The Blithedale Romance";
  String KEY_LEVEL_TOME38 = "The Blue Fairy Book";
  String KEY_LEVEL_TOME39 = "The Brown Fairy Book";
  String KEY_LEVEL_TOME40 = "Buttercup Gold and Other Stories";
  String KEY_LEVEL_TOME41 = "The Call of the Wild";
  String KEY_LEVEL_TOME42 = "A Story of the Florida Reef and Everglades";
  String KEY_LEVEL_TOME43 = "The Castles of Athlin and Dunbayne";
  /**
   * The trailing space is part of the value, so a trimmed copy of this title will not equal it.
   */
  String KEY_LEVEL_TOME44 = "A Childs Garden of Verses: Selected Poems ";
  String KEY_LEVEL_TOME45 = "A Christmas Carol";
  /**
   * Ends in the single ellipsis character (…), not three dots, so this is a shortened title.
   */
  String KEY_LEVEL_TOME46 = "Civil Rights and Conflict in the…";
  String KEY_LEVEL_TOME47 = "The Colored Cadet at West Point";
  /**
   * Uses the typographic apostrophe ’ rather than the ASCII one and ends in an ellipsis; TOME60
   * holds the full title, so the two constants are different strings.
   */
  String KEY_LEVEL_TOME48 = "A Connecticut Yankee In King Arthur’s…";
  String KEY_LEVEL_TOME49 = "Counting and Math Rhymes";
  String KEY_LEVEL_TOME50 = "Crime and Punishment";
  String KEY_LEVEL_TOME51 = "The Crimson Fairy Book";
  String KEY_LEVEL_TOME52 = "David Copperfield (by Charles Dickens)";
  String KEY_LEVEL_TOME53 = "Dickens Christmas Stories";
  String KEY_LEVEL_TOME54 = "Dorothy and the Wizard in Oz";
  String KEY_LEVEL_TOME55 = "Dracula (by Bram Stoker)";
  String KEY_LEVEL_TOME56 = "The Emerald City of Oz";
  String KEY_LEVEL_TOME57 = "Hamlet (by William Shakespeare)";
  String KEY_LEVEL_TOME58 = "Jane Eyre (by Charlotte Brontë)";
  String KEY_LEVEL_TOME59 = "Treasure Island";
  /**
   * Full form of the title shortened in TOME48, with the same apostrophe character.
   */
  String KEY_LEVEL_TOME60 = "A Connecticut Yankee In King Arthur’s Court";
}
