/*
 * Receives the word a user tapped; CustomSpanWordUtils calls translateWord on each click.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

public interface TranslateWordListenner {
    public void translateWord(String text);
}
