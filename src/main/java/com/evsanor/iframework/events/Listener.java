/*
 * Declares a single void method without parameters, for implementers to supply and callers to
 * invoke.
 */
package com.evsanor.iframework.events;

public interface Listener {

    void onEvent();
}
