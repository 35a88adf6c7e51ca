package com.evsanor.iframework.common.choice;

/**
 * Receives the ChoiceItem tapped in a ChoiceDialog, called before its dismiss().
 */
public interface ChoiceListener {
    public void select(ChoiceItem item);
}
