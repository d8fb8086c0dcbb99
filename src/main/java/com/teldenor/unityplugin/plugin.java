/*
 * Static helpers for a Unity host: open a system file picker, open MainActivity, build a string,
 * and drive Android speech recognition. initializeSpeech must run before startSpeech, because
 * startSpeech uses the shared static recognizer without creating it. Recognized text and listening
 * start and end notices flow back through the PluginCallback given at initialization. The
 * recognizer lives in one static field, so each initialization replaces the previous recognizer
 * and its listener.
 */
package com.teldenor.unityplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class plugin {
    /**
     * Set only by initializeSpeech; stays null if recognition was never available.
     */
    public static SpeechRecognizer speech;


    /**
     * Starts a get-content request with a wildcard type so any file can be picked; no result is
     * collected because startActivity is used.
     */
    public static void getfile(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//all file would be choose
        context.startActivity(intent);
    }

    /**
     * Prefixes the argument with a fixed phrase, e.g. "abc" becomes "la cadena es abc".
     */
    public static String getstr(String cadena) {
        return "la cadena es " + cadena;
    }

    public static void openactivity(Context context) {
        Intent pantalla2 = new Intent(context, MainActivity.class);
        context.startActivity(pantalla2);

    }

    /**
     * Does nothing when the device reports no recognition service, leaving any earlier recognizer
     * in place.
     */
    public static void initializeSpeech(Context context , PluginCallback callback)
    {
        if (SpeechRecognizer.isRecognitionAvailable(context)) {

            Log.i("debug", "resultados inicializado");
            // Destroying the old recognizer before replacing it releases its service connection,
            // so repeated initialization does not leave several alive.
            if (speech != null) speech.destroy();
            speech = SpeechRecognizer.createSpeechRecognizer(context);
            speech.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                    callback.onStart("Escuchando...");

                }

                @Override
                public void onBeginningOfSpeech() {

                }

                @Override
                public void onRmsChanged(float rmsdB) {

                }

                @Override
                public void onBufferReceived(byte[] buffer) {

                }

                @Override
                public void onEndOfSpeech() {
                    callback.onEnd("...");
                }

                @Override
                public void onError(int error) {
                   // Recognition errors reach the caller as onEnd, the same notice as a normal end
                   // of speech; the error code is dropped.
                   callback.onEnd("...");

                }

                @Override
                public void onResults(Bundle results) {
                    Log.i("debug", "resultados speech" + results);
                    // Only the first match reaches the callback.
                    ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // Android orders matches by confidence, so index 0 is the best guess; an empty
                    // or missing list would throw here.
                    String strSpeech2Text = matches.get(0);
                    callback.onSuccess(strSpeech2Text);

                }

                @Override
                public void onPartialResults(Bundle partialResults) {

                }

                @Override
                public void onEvent(int eventType, Bundle params) {

                }
            });
        }

    }


    public static void startSpeech(Context context)
    {
        Intent intentActionRecognizeSpeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // US English is given as both preference and language, and the next extra restricts
        // results to that preference.
        intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,Locale.US.toString());
        intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE,Locale.US.toString());
        intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
        intentActionRecognizeSpeech.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{"en"});
        intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // Throws if initializeSpeech never created a recognizer; results arrive later through the
        // listener set there.
        speech.startListening(intentActionRecognizeSpeech);

        Log.i("debug speech", "start speech");
    }


}
