/*
 * Declares one method, with no arguments and no result, that an implementer provides for a caller
 * to invoke.
 */
package com.evsanor.iframework.common.callback;

public interface Notifier {

    void onNotify();
}
