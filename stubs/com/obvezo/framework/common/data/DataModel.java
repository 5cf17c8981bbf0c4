/* Stand-in for the host application's DataModel. */
package com.obvezo.framework.common.data;

public interface DataModel {
}
