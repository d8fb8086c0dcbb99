/*
 * Listener for the speech plugin: start and end notices, recognized text, error messages.
 */
package com.teldenor.unityplugin;

public interface PluginCallback {
    void onStart(String message);
    void onEnd(String message);

    void onSuccess(String text);

    void onError(String message);
}
