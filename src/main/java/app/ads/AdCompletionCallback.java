package app.ads;

/**
 * Declares no methods. Callers cast to TranslateFragment.AdTask.AdDoneCallback to call onAdDone.
 */
public interface AdCompletionCallback {
}
