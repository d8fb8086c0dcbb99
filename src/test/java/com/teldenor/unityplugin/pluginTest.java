/*
 * Checks each plug-in entry point against a Robolectric activity standing in for the game: the
 * string prefix, the content picker intent, the MainActivity launch, and the speech callbacks
 * recorded into calls through GameExample's proxy. JUnit builds a fresh instance per test, so game
 * and calls start new each time.
 */
package com.teldenor.unityplugin;

import static android.speech.RecognizerIntent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.SpeechRecognizer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class pluginTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final PluginCallback callback = GameExample.callback(calls::add);

    @Test
    public void getstrPrefixesTheInput() {
        assertEquals("la cadena es hola", plugin.getstr("hola"));
    }

    @Test
    public void getfileStartsTheContentPicker() {
        plugin.getfile(game);
        Intent picker = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
    }

    @Test
    public void openactivityStartsMainActivity() {
        plugin.openactivity(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Resolving the intent through the package manager confirms that MainActivity is declared
        // and matched, not just named in the intent.
        assertEquals(MainActivity.class.getName(), game.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isResumed());
    }

    @Test
    public void speechListensInUsEnglishAndHandsOnTheFirstResult() {
        ShadowSpeechRecognizer recognizer = GameExample.listen(game, callback);
        Intent sent = recognizer.getLastRecognizerIntent();
        assertEquals("en_US", sent.getStringExtra(EXTRA_LANGUAGE));
        assertEquals("en_US", sent.getStringExtra(EXTRA_LANGUAGE_PREFERENCE));
        assertEquals(LANGUAGE_MODEL_WEB_SEARCH, sent.getStringExtra(EXTRA_LANGUAGE_MODEL));
        // Two results are given; only the first, "hello world", is expected to reach onSuccess.
        GameExample.hear(recognizer, "hello world", "yellow world");
        assertEquals(Arrays.asList("onStart Escuchando...", "onEnd ...", "onSuccess hello world"), calls);
    }

    @Test
    public void recognizerErrorEndsTheSession() {
        GameExample.listen(game, callback).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        // An error ends the session with onEnd and no onSuccess.
        assertEquals(Arrays.asList("onStart Escuchando...", "onEnd ..."), calls);
    }

    @Test
    public void noRecognitionServiceLeavesNoRecognizer() {
        // speech is static, so a recognizer left by an earlier test is cleared first. The
        // assertion then reflects only what initializeSpeech did with no service registered.
        plugin.speech = null;
        plugin.initializeSpeech(game, callback);
        assertNull(plugin.speech);
    }
}
