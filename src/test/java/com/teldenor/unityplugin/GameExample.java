/*
 * Drives the plug-in the way the game would and prints what comes back, instead of asserting. play
 * calls getstr, getfile and openactivity in turn, then builds the screen the last one started. It
 * finishes with a speech session through listen and hear, which pluginTest also reuses. System
 * properties text and heard choose the input; an empty heard ends the session with a no-match
 * error.
 */
package com.teldenor.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.speech.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** An example run, not one of the tests: plays the Unity game's part; listen stands in for the device's speech service. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's callback, a proxy as Unity's: each call with its message. */
    static PluginCallback callback(Consumer<String> calls) {
        // Every call on the proxy is recorded as the method name, a space and its first argument,
        // so onSuccess("hello world") arrives as "onSuccess hello world". Returning null suits
        // void callbacks.
        return (PluginCallback) Proxy.newProxyInstance(plugin.class.getClassLoader(), new Class<?>[] {PluginCallback.class},
                (proxy, method, args) -> { calls.accept(method.getName() + " " + args[0]); return null; });
    }

    static ShadowSpeechRecognizer listen(Activity game, PluginCallback callback) {
        ComponentName service = new ComponentName("recognizer", "recognizer.Service");
        shadowOf(game.getPackageManager()).addServiceIfNotPresent(service);
        // Registering a service under RecognitionService.SERVICE_INTERFACE lets the package
        // manager find a recognizer. Without it, initializeSpeech leaves plugin.speech null, as
        // pluginTest's last test checks.
        shadowOf(game.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        plugin.initializeSpeech(game, callback);
        plugin.startSpeech(game);
        shadowOf(plugin.speech).triggerOnReadyForSpeech(new Bundle());
        return shadowOf(plugin.speech);
    }

    static void hear(ShadowSpeechRecognizer recognizer, String... phrases) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        // End of speech is triggered before the results, so the callback sees onEnd before
        // onSuccess.
        recognizer.triggerOnEndOfSpeech();
        recognizer.triggerOnResults(results);
    }

    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("getstr: " + plugin.getstr(System.getProperty("text", "hola")));
        plugin.getfile(game);
        System.out.println("getfile: " + shadowOf(game).getNextStartedActivity());
        plugin.openactivity(game);
        Intent opened = shadowOf(game).getNextStartedActivity();
        Class<?> screen = Class.forName(opened.getComponent().getClassName());
        System.out.println("running: " + Robolectric.buildActivity(screen.asSubclass(Activity.class), opened).setup().get());
        ShadowSpeechRecognizer recognizer = listen(game, callback(System.out::println));
        String heard = System.getProperty("heard", "");
        if (heard.isEmpty()) {
            recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        } else {
            // For example, heard set to "a,b" becomes the result list [a, b], and pluginTest
            // expects only "a" to reach onSuccess.
            hear(recognizer, heard.split(","));
        }
    }
}
