/*
 * Callback AutographView fires on the first move after creation or clear.
 */
package com.belrebex.base.core.widget.graffitiview;

public interface AutographListener {
    void onStrokeStarted();
}
