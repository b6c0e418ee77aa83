/*
 * Holds one language as an id and a display name, and keeps in lang a fixed JSON array of
 * languages whose objects carry "key" and "name" fields. The JSON calls the code key, not id, so
 * building a Language from an entry means copying key into setId and name into setName.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

public class Language {
    /**
     * Package-private, so classes in this package can read and write id and name directly, past
     * the accessors; both are null until set.
     */
    String id;
    String name;
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keys are mostly two-letter codes, but some have three letters, such as ceb, haw and hmn, and
     * zh-CN adds a region in mixed case, so code that length-checks or lowercases ids must allow
     * for these. Entries are only roughly alphabetical by English name, with Arabic before Amharic
     * and "The Greek language" under T, so look entries up by key rather than by position. Each
     * entry is an object inside one escaped string literal, so edits must keep the quotes escaped
     * and both fields present.
     */
    public static final String lang = "[{\"key\":\"ar\",\"name\":\"Arabic\"},{\"key\":\"am\",\"name\":\"Amharic\"},{\"key\":\"sq\",\"name\":\"Albanian\"},{\"key\":\"hy\",\"name\":\"Armenian\"},{\"key\":\"az\",\"name\":\"Azerbaijani\"},{\"key\":\"xh\",\"name\":\"Bantu\"},{\"key\":\"eu\",\"name\":\"Basque\"},{\"key\":\"be\",\"name\":\"Belarusian\"},{\"key\":\"bn\",\"name\":\"Bengali\"},{\"key\":\"bs\",\"name\":\"Bosnian\"},{\"key\":\"bg\",\"name\":\"Bulgarian\"},{\"key\":\"ca\",\"name\":\"Catalan\"},{\"key\":\"ceb\",\"name\":\"Cebuano\"},{\"key\":\"ny\",\"name\":\"Chichewa\"},{\"key\":\"zh-CN\",\"name\":\"Chinese\"},{\"key\":\"co\",\"name\":\"Corsican\"},{\"key\":\"ht\",\"name\":\"Creole in Haiti\"},{\"key\":\"hr\",\"name\":\"Croatian\"},{\"key\":\"cs\",\"name\":\"Czech\"},{\"key\":\"da\",\"name\":\"Danish\"},{\"key\":\"nl\",\"name\":\"Dutch\"},{\"key\":\"af\",\"name\":\"Dutch (South Africa)\"},{\"key\":\"en\",\"name\":\"English\"},{\"key\":\"et\",\"name\":\"Estonian\"},{\"key\":\"tl\",\"name\":\"Filipino\"},{\"key\":\"fi\",\"name\":\"Finnish\"},{\"key\":\"fr\",\"name\":\"French\"},{\"key\":\"fy\",\"name\":\"Frisian language\"},{\"key\":\"gl\",\"name\":\"Galician\"},{\"key\":\"ka\",\"name\":\"George\"},{\"key\":\"de\",\"name\":\"German\"},{\"key\":\"gu\",\"name\":\"Gujarati Language\"},{\"key\":\"ha\",\"name\":\"Hausa language\"},{\"key\":\"haw\",\"name\":\"Hawaiian\"},{\"key\":\"iw\",\"name\":\"Hebrew\"},{\"key\":\"hi\",\"name\":\"Hindi\"},{\"key\":\"hmn\",\"name\":\"Hmong language\"},{\"key\":\"hu\",\"name\":\"Hungarian\"},{\"key\":\"is\",\"name\":\"Icelandic\"},{\"key\":\"ig\",\"name\":\"Igbo\"},{\"key\":\"id\",\"name\":\"Indonesian language\"},{\"key\":\"ga\",\"name\":\"Irish\"},{\"key\":\"it\",\"name\":\"Italian\"},{\"key\":\"ja\",\"name\":\"Japanese\"},{\"key\":\"jw\",\"name\":\"Javanese\"},{\"key\":\"mn\",\"name\":\"Kalmuck\"},{\"key\":\"kn\",\"name\":\"Kannada\"},{\"key\":\"kk\",\"name\":\"Kazakh\"},{\"key\":\"km\",\"name\":\"Khmer language\"},{\"key\":\"ko\",\"name\":\"Korean\"},{\"key\":\"ku\",\"name\":\"Kurdish language\"},{\"key\":\"ky\",\"name\":\"Kyrgyz\"},{\"key\":\"lo\",\"name\":\"Laos\"},{\"key\":\"la\",\"name\":\"Latin\"},{\"key\":\"lv\",\"name\":\"Latvian\"},{\"key\":\"lt\",\"name\":\"Lithuanian\"},{\"key\":\"lb\",\"name\":\"Luxembourgish\"},{\"key\":\"mk\",\"name\":\"Macedonian\"},{\"key\":\"mg\",\"name\":\"Malagasy\"},{\"key\":\"ms\",\"name\":\"Malay\"},{\"key\":\"ml\",\"name\":\"Malayalam\"},{\"key\":\"mt\",\"name\":\"Maltese\"},{\"key\":\"mi\",\"name\":\"Maori\"},{\"key\":\"mr\",\"name\":\"Marathi\"},{\"key\":\"my\",\"name\":\"Myanmar language\"},{\"key\":\"ne\",\"name\":\"Nepali\"},{\"key\":\"no\",\"name\":\"Norwegian\"},{\"key\":\"ps\",\"name\":\"Pashto\"},{\"key\":\"fa\",\"name\":\"Persian\"},{\"key\":\"pl\",\"name\":\"Polish language\"},{\"key\":\"pt\",\"name\":\"Portuguese\"},{\"key\":\"pa\",\"name\":\"Punjabi\"},{\"key\":\"ro\",\"name\":\"Romanian\"},{\"key\":\"ru\",\"name\":\"Russian\"},{\"key\":\"sm\",\"name\":\"Samoan\"},{\"key\":\"gd\",\"name\":\"Scottish Gaelic\"},{\"key\":\"sr\",\"name\":\"Serbian\"},{\"key\":\"st\",\"name\":\"Sesotho\"},{\"key\":\"sn\",\"name\":\"Shona language\"},{\"key\":\"sd\",\"name\":\"Sindhi language\"},{\"key\":\"si\",\"name\":\"Sinhala\"},{\"key\":\"sk\",\"name\":\"Slovak\"},{\"key\":\"sl\",\"name\":\"Slovenian\"},{\"key\":\"so\",\"name\":\"Somali\"},{\"key\":\"es\",\"name\":\"Spanish\"},{\"key\":\"su\",\"name\":\"Sunda\"},{\"key\":\"sw\",\"name\":\"Swahili\"},{\"key\":\"sv\",\"name\":\"Swedish\"},{\"key\":\"tg\",\"name\":\"Tajik language\"},{\"key\":\"ta\",\"name\":\"Tamil\"},{\"key\":\"te\",\"name\":\"Telugu\"},{\"key\":\"th\",\"name\":\"Thai\"},{\"key\":\"el\",\"name\":\"The Greek language\"},{\"key\":\"tr\",\"name\":\"Turkish\"},{\"key\":\"uk\",\"name\":\"Ukrainian\"},{\"key\":\"ur\",\"name\":\"Urdu\"},{\"key\":\"uz\",\"name\":\"Uzbek\"},{\"key\":\"vi\",\"name\":\"Vietnamese\"},{\"key\":\"cy\",\"name\":\"Welsh\"},{\"key\":\"yi\",\"name\":\"Yiddish\"},{\"key\":\"yo\",\"name\":\"Yoruba language\"},{\"key\":\"zu\",\"name\":\"Zulu language\"}]";
}
