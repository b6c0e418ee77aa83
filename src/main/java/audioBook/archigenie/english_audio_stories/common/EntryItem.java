package audioBook.archigenie.english_audio_stories.common;

/**
 * An entry row, with a title and a subtitle, in a mixed item list.
 */
public class EntryItem implements Item {
    private final String title;
    private final String subtitle;

    public EntryItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
