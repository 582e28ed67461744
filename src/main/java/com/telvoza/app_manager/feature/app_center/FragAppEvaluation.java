/*
 * Lets the user rate an app with stars and write a title and a comment, then posts them to the
 * server. initViews sets up the rating bar, the input limits and the keyboard. The toolbar's right
 * text validates the input and calls doEval, which sends a JSON request and, on success, posts a
 * CommentEvb and goes back. Whenever the fragment stops, onStop asks the hosting OpenUpActivity to
 * reload its data.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.hedgehog.ratingbar.RatingBar;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FragAppEvaluation extends BaseFragment {


    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.inputText)
    EditText inputText;
    @BindView(R.id.tv_detail)
    EditText remarkEt;
    @BindView(R.id.item_rating)
    RatingBar itemRating;
    /**
     * Sent as the comment's id; it stays empty unless setAppId ran before submission.
     */
    private String appId = "";

    /**
     * Zero means the user has not rated yet, which blocks submission.
     */
    int stars = 0;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    public int getLayoutID() {
        return R.layout.frag_app_evaluation;
    }

    @Override
    public void initViews() {
        itemRating.setmClickable(true);
        itemRating.setStar(0);

        itemRating.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast drops fractions, so a rating of 3.5 is sent as 3 and one below 1 counts
                // as no rating.
                stars = (int) ratingCount;
            }
        });

        // The title gets a MyInputFilter built with 20 and the comment one built with 400.
        inputText.setFilters(new InputFilter[]{new MyInputFilter(20)});
        remarkEt.setFilters(new InputFilter[]{new MyInputFilter(400)});

        // The keyboard is toggled, the title field takes focus and the window asks for the
        // keyboard to be visible, so typing can start at once.
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘的显示与隐藏
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        /*设置可获得焦点*/
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
		/*请求获得焦点*/
        inputText.setCursorVisible(true);
        inputText.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }

    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_tv, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                // A star rating is checked first, then both text fields; each failure shows a tip
                // and returns without sending.
                if (stars == 0) {
                    TipDialog.show(getContext(), "请评分", 0);
                    return;
                }
                if (TextUtils.isEmpty(inputText.getText().toString()) || TextUtils.isEmpty(remarkEt.getText().toString())) {
                    TipDialog.show(getContext(), "请输入评论内容", 0);
                    return;
                }
                doEval();
                break;
            case R.id.btn_login:
                // The btn_login view takes no action here.
                break;
        }
    }

    private void doEval() {
        WaitDialog.show(getActivity(), "请稍等").setCanCancel(true);
        // A JSONException while filling the body is only printed, so the request goes out with
        // whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", appId);
            jsonObject.put("title", inputText.getText().toString());
            jsonObject.put("star", stars);
            jsonObject.put("message", remarkEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HeaderJSONRequest headerJSONRequest = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/appcenter/appcomment/createcomment",
                jsonObject, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String result) {
                Log.e("commentJson==",jsonObject.toString());
                if (getContext() != null) Toast.makeText(getContext(), "发布成功", Toast.LENGTH_LONG).show();
                // Type 1 with flags appComment is posted on the default EventBus so subscribers
                // can react to the new comment.
                CommentEvb commentEvb = new CommentEvb();
                commentEvb.setType(1);
                commentEvb.setFlags("appComment");
                EventBus.getDefault().post(commentEvb);
                // Both UI steps check that the fragment is still attached, since the response can
                // arrive after it has left.
                if (getActivity() != null) getActivity().onBackPressed();
            }
        }, new CustomErrorListener() {
            // The user is told the comment was not saved, and the form stays filled in.
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "发布失败", Toast.LENGTH_LONG).show();
            }
        });

        App.getInstance().getRequestQueue().add(headerJSONRequest);
    }

    /**
     * The cast assumes the host is OpenUpActivity; any other host throws a ClassCastException.
     * Because this runs on every stop, the host reloads after a post and after a plain back press
     * alike.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((OpenUpActivity) getActivity()).getData();
    }

    public void setAppId(String appId) {
        this.appId = appId;
}
}
