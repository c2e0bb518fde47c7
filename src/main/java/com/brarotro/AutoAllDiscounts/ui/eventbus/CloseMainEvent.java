/*
 * Marker event with no fields; receivers act on its type alone.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class CloseMainEvent {
}
