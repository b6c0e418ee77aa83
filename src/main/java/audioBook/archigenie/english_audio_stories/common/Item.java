/*
 * Common type for the rows kept in ArrayList<Item>; isSection separates section headings from
 * entries.
 */
package audioBook.archigenie.english_audio_stories.common;

public interface Item {
    boolean isSection();
}
