package com.evsanor.iframework.common.choice;

/**
 * Receives the ChoiceItem tapped in a ChoiceDialog, called before its l0().
 */
public interface ChoiceListener {
    public void select(ChoiceItem item);
}
