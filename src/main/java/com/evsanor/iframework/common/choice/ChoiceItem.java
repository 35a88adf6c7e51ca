package com.evsanor.iframework.common.choice;

/**
 * One row of a ChoiceDialog: the value handed back, the text shown and a number of the caller's.
 */
public class ChoiceItem {
    public Object value;
    public String text;
    public int id;

    public ChoiceItem(Object value, String text, int id) {
        this.value = value;
        this.text = text;
        this.id = id;
    }
}
