// Stand-in for DSBridge (wendu.dsbridge): not served by Maven Central (JitPack only, unreachable here).
package wendu.dsbridge;

/** Passed to an asynchronous JS API method; sends its result back to the page's callback. */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
