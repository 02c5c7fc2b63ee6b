// Stand-in for the host platform's kinds of form item.
package com.api.browser.util;

public enum ConditionType {
    INPUT, RESOURCEIMG
}
