package lt.selmera.graph.beans.editors;

/**
 * A combo box item that shows its text and keeps Object's equals, so that items with the same
 * text stay apart and a combo box worked by index finds each of them.
 */
class ComboItem {
    private final String text;

    private ComboItem(String text) {
        this.text = text;
    }

    static ComboItem[] items(String[] texts) {
        ComboItem[] items = new ComboItem[texts.length];
        for (int i = 0; i < texts.length; i++) {
            items[i] = new ComboItem(texts[i]);
        }
        return items;
    }

    public String toString() {
        return text;
    }
}
