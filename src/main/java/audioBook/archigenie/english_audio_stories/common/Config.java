/*
 * Holds app-wide static settings and the catalogue of list rows. The static initializer fills
 * items once, when the class is first initialized, in a fixed order: an "English Story"
 * SectionItem, a long run of EntryItem title and description pairs, a "Recent lesson" entry, then
 * an "Abouts" SectionItem followed by two entries. All fields except ITEM_SKU are public, static
 * and non-final, so any code can read, reassign or change them, and every reader shares the same
 * lists.
 */
package audioBook.archigenie.english_audio_stories.common;

import java.util.ArrayList;

/**
 * Used only through its static members; it has no instance fields, so an instance would carry no
 * state.
 */
public class Config {
  /**
   * Not final, so a value assigned elsewhere at run time replaces this default for every later
   * reader.
   */
  public static String ADMOB_INTER_ADS_ID = "ca-app-pub-0000000000000000/0000000000";
  public static String ADMOB_BANNER_ADS_ID = "ca-app-pub-0000000000000000/0000000000";
  /**
   * Same rule as the ids above: these are plain static fields that other code may overwrite at run
   * time.
   */
  public static String FACEBOOK_INTER_ADS_ID = "";
  public static String FACEBOOK_BANNER_ADS_ID = "";
  /**
   * Being non-final, this int is read from the field at run time rather than copied into callers
   * as a compile-time constant.
   */
  public static int DETAIL_REQUEST_CODE = 100;

  /**
   * A static final String set from a literal is a compile-time constant, so javac copies it into
   * every class that reads it; changing it means recompiling those classes. Its text matches this
   * app's package name.
   */
  public static final String ITEM_SKU = "audioBook.archigenie.english_audio_stories";
  /**
   * One list for the whole process, created at class initialization and filled by the static block
   * below. Rows added or removed later by other code stay that way until the process ends.
   * ArrayList is not synchronized, so changes from several threads need outside locking.
   */
  public static ArrayList<Item> items = new ArrayList<Item>();
  /**
   * Starts empty; nothing in this class adds to it.
   */
  public static ArrayList<Item> mores = new ArrayList<Item>();

  static {
    // The order of these add calls is the order of rows in the list, so moving a call moves its
    // row. This header comes first, and every EntryItem up to the "Abouts" header follows it.
    items.add(new SectionItem("English Story"));
    // EntryItem takes the title first and the description second; both are Strings, so swapped
    // arguments would still compile.
    items.add(new EntryItem("1001 nights",
        "1001 nights were told by Scheherazade to captivate King Shahryar. They are full of action, mystery and romance."));
    items.add(new EntryItem("Aesop",
        "Aesop lived in Ancient Greece in the 6th Century BC. His fables are usually short and end with a moral. The plot often involves a silly mistake or a cunning trick."));
    items.add(new EntryItem("Animal Stories",
        "Stories about animals including the fables of Aesop and originals such as Astropup. Not all these tales are cute and cuddly."));
    items.add(new EntryItem("Brothers Grimm",
        "The Brothers Grimm collected folk stories from German households in the 19th."));
    items.add(new EntryItem("Hans Christian Andersen",
        "Hans Christian Andersen grew up in a Danish village and moved to the big city. His graceful and artistic fairy tales poke fun at vanity."));
    items.add(new EntryItem("Perrault",
        "Charles Perrault was the first of the great fairy tale authors, writing in France in the 18th C. His romantic stories rank among the greats, including Cinderella, Sleeping Beauty, and Beauty and the Beast."));
    items.add(new EntryItem("Greek Myths",
        "The greatest legends from the time when gods and godesses roamed the earth and mingled with humans."));
    items.add(new EntryItem("Norse Myths",
        "Odin, Thor, Loki - the Gods of the Vikings - had many wonderful adventures which have inspired the likes of Wagner."));
    items.add(new EntryItem("World Fairytales",
        "Fairytales and legends including many that you have probably never heard before. Rumbustious and amusing, or gentle and spiritual, these tales are a world tour of stories! We have adapted many of these stories especially for Storynory."));
    items.add(new EntryItem("Alice in Wonderland",
        "Natasha's brilliant reading of Alice brings out the subtlety and irony of the a clever little girl lost in a topsy-turvy world."));
    items.add(new EntryItem("Christmas Stories",
        "A Christmas Carol. Charles Dickens' tale of the miserable old miser, Scrooge, is turned into a Christmas panto. Natasha is joined by Rob and together they play all the parts including Bob Cratchet and several ghosts of Christmas Past, Present and Future."));
    items.add(new EntryItem("L. Frank Baum",
        "The Wizard of Oz is brought to you with a sense of the rolling Kansas landscape, and a magical transportation to the magical land of Oz."));
    items.add(new EntryItem("Oscar Wilde",
        "Wilde was known for his sparkling and naughty wit, but his children's stories have a poignant tone and Christian themes."));
    items.add(new EntryItem("Pinocchio",
        "The very lively, comic, and sometimes sad (but not for long) adventures of a boy-puppet."));
    items.add(new EntryItem("Rudyard Kipling",
        "Kipling wrote some of the best animal stories for children, including his Jungle Books and Just So stories. His language is rich, inventive, and sonorous."));
    items.add(new EntryItem("Sir Arthur Conan Doyle",
        "The great detective Sherlock Holmes investigates crimes that baffle Scotland Yard."));
    items.add(new EntryItem("The Secret Garden",
        "The classic story of a spoilt girl who learns to love life, people and nature when she discovers a secret garden."));
    // This and later literals hold non-ASCII characters such as dashes, curly quotes and the
    // single ellipsis character; they come out right only if javac reads the source in the
    // encoding it was saved in, such as UTF-8.
    items.add(new EntryItem("O. Henry",
        "William Sydney Porter (September 11, 1862  – June 5, 1910), known by his pen name O. Henry, was an American short story writer."));
    // Stored as one long paragraph with no line breaks.
    items.add(new EntryItem("Audio Stories for Children",
        "Lots of words have popped up lately to describe things you can listen to from the internet: podcasts, audiobooks, streaming media, etc. What’s important about what’s offered here is that they are downloadable MP3s (they’ll play on virtually any audio device…and because you can download them…you don’t have to be on Wi-Fi to listen…so they are perfect for long car trips!), and that they are FREE."));
        // The deeper indentation from here on is only layout; these calls add to the same items
        // list in the same static block.
        items.add(new EntryItem("The Adventures of Huckleberry Finn",
        "The Adventures of Huckleberry Finn is a first person narrative told by the title character, Huckleberry Finn, as he accompanies a runaway slave on his journey to freedom."));
        // The description ends with a single ellipsis character, so only a cut-down blurb is
        // stored; many entries below end the same way.
        items.add(new EntryItem("The Adventures of Jerry Muskrat",
        "The Adventures of Jerry Muskrat tells the story of Jerry, a young muskrat, and his adventures in escaping the Farmer and his son,…"));
        // This description is a citation whose parts are separated by double spaces, kept exactly
        // as written.
        items.add(new EntryItem("The Adventures of Sherlock Holmes",
        "Doyle, A.C. (1892)  The Adventures of Sherlock Holmes  London, England: George Newnes Ltd."));
        items.add(new EntryItem("The Adventures of Tom Sawyer",
        "The Adventures of Tom Sawyer is set in the 1840's in the fictitious town of St. Petersburg, Missouri, where Tom lives with his…"));
        items.add(new EntryItem("Aesops Fables",
        "Aesop's Fables is a collection of tales by the Greek storyteller Aesop. Most of the tales included here were translated and edited by…"));
        // The "&amp;" in this description is stored as literal text and is not decoded here.
        items.add(new EntryItem("The Age of Innocence",
        "Wharton, E. (1920)  The Age of Innocence  New York, NY: D. Appleton &amp; Co."));
        items.add(new EntryItem("Agnes Grey",
        "Agnes Grey is Anne Bronte's story about a governess, similar to her sister's work Jane Eyre in that both novels explore the social…"));
        // The description starts with a space, which is part of the literal.
        items.add(new EntryItem("American Naturalist: Rambles in Florida",
        " Source: Stearns, R.E.C (1869)  American Naturalist: Rambles in Florida"));
        items.add(new EntryItem("American Short Fiction",
        "This collection includes fine short stories from American authors including Nathaniel Hawthorne, Washington Irving, and Constance Fenimore Woolson."));
        items.add(new EntryItem("Anne of Green Gables",
        "Anne of Green Gables is a coming-of-age novel about Anne Shirley, the Cuthbert's, and the community of Avonlea on Prince Edward Island."));
        items.add(new EntryItem("Around the World in 80 Days",
        "Around the World in 80 Days (French: Le tour du monde en quatre-vingts jours) is a classic adventure novel by the French writer…"));
        items.add(new EntryItem("The Autobiography of an Ex-Colored Man",
        "James Weldon Johnson's The Autobiography of an Ex-Colored Man is a fictional, tragic tale about a young mulatto's coming-of-age in the early 20th…"));
        items.add(new EntryItem("Babbitt",
        "Babbitt is a novel by Sinclair Lewis. Largely a satire of American culture, society, and behavior, it critiques the vacuity of middle-class American…"));
        items.add(new EntryItem("Beowulf",
        "Beowulf, the epic tale of adventure that follows Beowulf as he battles Grendel, Grendel's Mother, and later becomes king. Beowulf was originally written in Old…"));
        items.add(new EntryItem("Beyond the City",
        "In Beyond the City, the desire for money and romance drives the characters beyond the typical boundaries of their middle class Victorian lives.…"));

        // The title has no apostrophe, while the description writes "Bird's".
        items.add(new EntryItem("The Birds Christmas Carol",
        "In The Bird's Christmas Carol, the arrival of Carol into the Bird family brings joy and sadness throughout the years, but her presence…"));
        // Each \" puts a literal double quote into the text, and the spaces just inside the quotes
        // are part of the string.
        items.add(new EntryItem("Black Beauty",
        "Black Beauty is a novel told in the first person (or  \"first horse \") as an autobiographical memoir told by a highbred horse named…"));
        items.add(new EntryItem("The Blithedale Romance",
        "The Blithedale Romance is the third of the major novels of Nathaniel Hawthorne. Much of the action of the novel is set at Blithedale,…"));
        items.add(new EntryItem("The Blue Fairy Book",
        "his book is a collection of traditional tales. The collection was assembled by Scottish folklorist Andrew Lang although authorship of the stories is unknown. Lang published several collections of traditional tales, collectively known as Andrew Lang's Fairy Books."));
        items.add(new EntryItem("The Brown Fairy Book",
        "This book is a collection of traditional tales. The collection was assembled by Scottish folklorist Andrew Lang although authorship of the stories is…"));
        items.add(new EntryItem("Buttercup Gold and Other Stories",
        "Buttercup Gold and Other Stories use nature as metaphors for life, death, growth, and change in order to teach children about life in simple yet magical ways."));
        items.add(new EntryItem("The Call of the Wild",
        "The Call of the Wild is a novel by American writer Jack London. The plot concerns a previously domesticated happy dog named Buck,…"));
        items.add(new EntryItem("A Story of the Florida Reef and Everglades",
        "Canoemates: A Story of the Florida Reef and Everglades is a story about young boys who cruise through the Florida Everglades in search…"));
        items.add(new EntryItem("The Castles of Athlin and Dunbayne",
        "The Castles of Athlin and Dunbayne is a Gothic story about the feud between the medieval Scottish Highland clans of Athlin and Dunbayne.…"));
        // The title ends with a space, so an exact comparison with the same words without that
        // space would not match.
        items.add(new EntryItem("A Childs Garden of Verses: Selected Poems ",
        "Included here are selections from A Child's Garden of Verses, a collection of poetry by Robert Louis Stevenson originally published in 1900."));
        items.add(new EntryItem("A Christmas Carol",
        "A Christmas Carol is a Victorian morality tale that focuses on the life of the main character, Ebenezer Scrooge. First published by Charles…"));
        // The title itself ends with the ellipsis character, so its text is shorter than the
        // book's full name.
        items.add(new EntryItem("Civil Rights and Conflict in the…",
        "This collection includes notable speeches from U.S. history concerning slavery, women's rights, racial equality, conflicts with Native Americans, and capital punishment."));
        items.add(new EntryItem("The Colored Cadet at West Point",
        "The Colored Cadet at West Point is an autobiographical novel detailing the events leading up to Henry O. Flipper's groundbreaking appointment to the West Point Military Academy, and his active service in the U.S. Army that followed graduation."));
        // This title ends with an ellipsis and so differs from the full-title entry added near the
        // end of the list, so the two are separate rows. The \n in the description puts the source
        // citation on a line of its own.
        items.add(new EntryItem("A Connecticut Yankee In King Arthur’s…",
        "A Connecticut Yankee In King Arthur’s Court is a satirical novel that depicts a contemporary American, Hank Morgan, who is transported to medieval…\nSource: Twain, M. (1890). A Connecticut Yankee In King Arthur’s Court. New York, NY: Charles L. Webster and Co."));
        items.add(new EntryItem("Counting and Math Rhymes",
        "Counting games are common among children in many cultures. This book collects many traditional counting rhymes and other verses that relate to basic…"));
        items.add(new EntryItem("Crime and Punishment",
        "Crime and Punishment focuses on the mental anguish and moral dilemmas of Rodion Romanovich Raskolnikov, an impoverished St. Petersburg ex-student who formulates and…"));
        items.add(new EntryItem("The Crimson Fairy Book",
        "This book is a collection of traditional tales. The collection was assembled by Scottish folklorist Andrew Lang although authorship of the stories is…"));
        items.add(new EntryItem("David Copperfield (by Charles Dickens)",
        "David Copperfield is a novel by Charles Dickens. Like most of his works, it originally appeared in serial form a year earlier. Many…"));
        items.add(new EntryItem("Dickens Christmas Stories",
        "This book collects five short works by Charles Dickens. Although the stories were not necessarily based on a Christmas theme, Dickens' annual Christmas…"));
        items.add(new EntryItem("Dorothy and the Wizard in Oz",
        "Dorothy and the Wizard in Oz is the fourth book set in the Land of Oz (though most of the action is outside…"));
        items.add(new EntryItem("Dracula (by Bram Stoker)",
        "Dracula is a horror novel by Bram Stoker, narrated in first person diary entries and letters, telling the story of an encounter with…"));
        items.add(new EntryItem("The Emerald City of Oz",
        "The Emerald City of Oz is the sixth of L. Frank Baum’s fourteen Land of Oz books. Originally published in 1910, it is…"));
        items.add(new EntryItem("Hamlet (by William Shakespeare)",
        "Hamlet is a tragedy and revenge play by William Shakespeare. It is one of his best-known works, one of the most-quoted writings in…"));
        // The ë in this title is one of the non-ASCII characters that depend on the source
        // encoding.
        items.add(new EntryItem("Jane Eyre (by Charlotte Brontë)",
        "Jane Eyre is a classic novel by Charlotte Brontë which was published in 1847. Jane Eyre, an orphan, must find her own way…"));
        items.add(new EntryItem("Treasure Island",
        "Treasure Island is an adventure novel by Robert Louis Stevenson, narrating a tale of “buccaneers and buried gold.”  Traditionally considered a coming of…"));
        // Same book as the earlier entry with the cut-down title, but with the full title and a
        // description that has no source line.
        items.add(new EntryItem("A Connecticut Yankee In King Arthur’s Court",
        "A Connecticut Yankee In King Arthur’s Court is a satirical novel that depicts a contemporary American, Hank Morgan, who is transported to medieval…"));
    // Sits after all book entries but still before the "Abouts" header, so it falls under the
    // first section.
    items.add(new EntryItem("Recent lesson", "Last lesson your open."));
    // The second and last SectionItem; the two rows after it fall under it.
    items.add(new SectionItem("Abouts"));
    // Together with the Feedback row, these are the last rows added to items.
    items.add(new EntryItem("More app", "More app from Sample Studio Co. Enjoy!"));
    items.add(new EntryItem("Feedback", "Send feedback to Sample Studio Co"));
  }
}
