/*
 * A row of a list whose floating group headers come from SuspensionDecoration: the tag names the
 * row's group, and rows in a run with equal tags share one header.
 */
package com.brarotro.AutoAllDiscounts.ui.view.suspension;

public interface ISuspensionInterface {
    String getSuspensionTag();
}
