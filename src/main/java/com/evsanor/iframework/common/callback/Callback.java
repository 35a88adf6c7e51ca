/*
 * Declares one method, with no arguments and no result, that an implementer supplies and a caller
 * invokes.
 */
package com.evsanor.iframework.common.callback;

public interface Callback {

    void onComplete();
}
