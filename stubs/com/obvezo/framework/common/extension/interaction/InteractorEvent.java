/* Stand-in for the host application's InteractorEvent. */
package com.obvezo.framework.common.extension.interaction;

public class InteractorEvent {
}
