// Stand-in for FingerprintAuthHelper (com.pro100svitlo.fingerprintAuthHelper): not served by Maven Central;
// the reader is a device, reached here through the platform FingerprintManager.
package com.pro100svitlo.fingerprintAuthHelper;

/** Results of a fingerprint scan. */
public interface FahListener {
    void onFingerprintStatus(boolean authSuccessful, int errorType, CharSequence errorMess);

    void onFingerprintListening(boolean listening, long milliseconds);
}
