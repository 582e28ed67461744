// Stand-in for DSBridge (wendu.dsbridge): not served by Maven Central (JitPack only, unreachable here).
// A WebView whose page calls "_dsbridge.call(method, argsJson)" (dsbridge.js); the call goes to the
// @JavascriptInterface method of the object added under that namespace, as (Object arg) or
// (Object arg, CompletionHandler handler), on the main thread.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

public class DWebView extends WebView {

    private static final String TAG = "dsBridge";

    private final Map<String, Object> namespaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callId;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The library also registers its own _dsb namespace, with calls such as hasNativeMethod
        // and dsinit, but this stub does not, so page calls to it get code -1.
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Makes object's @JavascriptInterface methods callable from the page as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        namespaces.put(namespace == null ? "" : namespace, object);
    }

    /** Calls the page's registered JS handler method with args. */
    public void callHandler(String method, Object[] args) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", ++callId);
            message.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The script is evaluated at once and its result is dropped, while the library holds calls
        // made before the page's dsbridge.js has initialised and can pass the JS return value to a
        // listener.
        evaluate("window._handleMessageFromNative(" + message + ")");
    }

    private void evaluate(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                int dot = methodName.lastIndexOf('.');
                String namespace = dot < 0 ? "" : methodName.substring(0, dot);
                String name = methodName.substring(dot + 1);
                final Object target = namespaces.get(namespace);
                if (target == null) {
                    Log.e(TAG, "no JS API namespace: " + namespace);
                    return ret.toString();
                }
                JSONObject args = new JSONObject(argStr);
                final Object data = args.opt("data");
                final String callback = args.optString("_dscbstub", null);
                Method async = find(target, name, Object.class, CompletionHandler.class);
                final Method method = async != null ? async : find(target, name, Object.class);
                if (method == null) {
                    Log.e(TAG, "no JS API method: " + methodName);
                    return ret.toString();
                }
                final Object[] params = async != null
                        ? new Object[]{data, new PageCallback(callback)} : new Object[]{data};
                // The API method runs on the main thread while the bridge thread blocks on
                // task.get(), whereas the library invokes it directly on the WebView's JavaBridge
                // thread.
                FutureTask<Object> task = new FutureTask<>(() -> method.invoke(target, params));
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run();
                } else {
                    mainHandler.post(task);
                }
                Object value = task.get();
                ret.put("code", 0);
                if (async == null) {
                    ret.put("data", value);
                }
            } catch (Exception e) {
                Log.e(TAG, "JS API call " + methodName + " failed", e);
            }
            return ret.toString();
        }
    }

    private static Method find(Object target, String name, Class<?>... types) {
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Delivers values to the page's callback stub; complete removes the stub. */
    private class PageCallback implements CompletionHandler<Object> {

        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("data", value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            String script = "try{" + callback + "(" + ret + ".data);" + (done ? "delete window." + callback + ";" : "")
                    + "}catch(e){}";
            evaluate(script);
        }
    }
}
