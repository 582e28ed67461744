/*
 * Collects a free-text reason for a conference and posts it to the server, returning to the
 * previous screen once the request succeeds. The caller sets title, hint, session id and user id
 * through the setters before the views are built, because initViews copies title and hint into the
 * views only once. The title also picks the request when confirm is tapped: the exact
 * cancellation-reason label sends a cancel, and any other title sends an attendance confirmation
 * for userId. Empty input shows a tip instead of sending anything.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.kongzue.dialog.v2.TipDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragSessionInput extends BaseFragment {
    @BindView(R.id.hint)
    TextView hintTV;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.toolbar_title_tv)
    TextView titleTV;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView confirm;
    /**
     * Sent as "id" on the cancel path and as "conferenceId" on the confirm path; it stays 0 if
     * setSessionId is never called.
     */
    private long sessionId;
    /**
     * Sent as "participantId" only on the confirm path; it defaults to an empty string rather than
     * null.
     */
    private String userId = "";

    @Override
    public void initViews() {
        // The 400 is passed to MyInputFilter, which is the only filter on the field, so it
        // replaces any filters set by the layout.
        input.setFilters(new InputFilter[]{new MyInputFilter(400)});
        titleTV.setText(title);
        hintTV.setText(hint);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so input made only of spaces counts as non-empty and is
                // sent.
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    // The title is compared literally with the cancellation-reason label; every
                    // other title, including the default empty string, takes the confirm branch.
                    if ("取消原因".equals(title)) {
                        Map<String, String> data = new HashMap<>();
                        String url = App.getInstance().getIP() + "/scapapi/conference/cancel";
                        data.put("id", String.valueOf(sessionId));
                        // The same typed text goes out twice, under "content" and under "message".
                        data.put("content", String.valueOf(input.getText().toString()));
                        data.put("message", String.valueOf(input.getText().toString()));
                        JSONObject jb = new JSONObject(data);
                        // The map becomes the JSON body of a POST; only the success callback
                        // leaves the screen, and the error callback is empty, so a failed request
                        // leaves the user on this form.
                        App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, url, jb, new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String content) {
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                            }
                        }));
                    } else {
                        Map<String, String> data = new HashMap<>();
                        String url = App.getInstance().getIP() + "/scapapi/conference/confirm";
                        data.put("conferenceId", String.valueOf(sessionId));
                        data.put("participantId", userId);
                        // isAttend is sent as the string "1", not as a number, because every map
                        // value is a String.
                        data.put("isAttend", String.valueOf(1));
                        data.put("message", String.valueOf(input.getText().toString()));
                        JSONObject jb = new JSONObject(data);
                        App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, url, jb, new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String content) {
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                            }
                        }));
                    }
                } else {
                    TipDialog.show(getContext(), "内容不能为空", 0);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Read in initViews for the toolbar text and again on each confirm tap to choose the endpoint.
     */
    String title = "";
    String hint = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public void viewsClick(View view) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.frag_session_input;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }
}
