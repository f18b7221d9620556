/*
 * The constructor sets all three public fields once; nothing here checks that code is a valid
 * locale.
 */
package app.model;

/**
 * A row of the language list: the name shown, its flag drawable and the locale code saved.
 */
public class LanguageItem {
    public String name;
    public int flag;
    public String code;

    public LanguageItem(String name, int flag, String code) {
        this.name = name;
        this.flag = flag;
        this.code = code;
    }
}
