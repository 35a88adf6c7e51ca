package com.evsanor.iframework.common.choice;

import java.io.Serializable;

/**
 * One row of a ChoiceDialog: the value handed back, the text shown and a number of the caller's.
 */
public class ChoiceItem implements Serializable {
    public Object value;
    public String text;
    public int id;

    public ChoiceItem(Object value, String text, int id) {
        this.value = value;
        this.text = text;
        this.id = id;
    }
}
