/*
 * Runs a two-step password screen inside UserManagerActivity: first a phone number and SMS code
 * are checked with the server, then a new password is entered twice, RSA-encrypted with a
 * server-supplied public key and posted. Text watchers and doVerify keep a set of boolean flags
 * (isTel, isVerifyCode, isSendVerify, isPass1, isSame) current as the user types, and the click
 * handler mostly reads those flags to decide whether to call the server or show a toast.
 * currentState tracks the step: 1 for code entry, 2 once the server accepts the code, 3 once the
 * password is submitted; the phone and code watchers act only in step 1. The type string, set
 * through setType, picks between a flow where the phone is typed and one where it comes from App.
 * A back event with position 12 returns from the password step to the code step.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.data.model.bean.event.BackEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.SecurityUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements OnFocusChangeListener so one onFocusChange handles every field registered in
 * registerListener.
 */
public class PasswordFragment extends BaseFragment implements View.OnFocusChangeListener {

    @BindView(R.id.toolbar_left_btn)
    ImageView backBtn;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.tel_num)
    EditText telNum;
    @BindView(R.id.verify_code_edit)
    EditText verifyCodeEdit;
    @BindView(R.id.verify_code_btn)
    Button verifyCodeBtn;
    @BindView(R.id.warning_tv)
    TextView warningTv;

    @BindView(R.id.password_tel_num)
    EditText passwordTelNum;
    @BindView(R.id.password_verify_code_edit)
    EditText passwordVerifyCodeEdit;
    @BindView(R.id.password_warning_tv)
    TextView passwordWarningTv;
    @BindView(R.id.verify_layout)
    LinearLayout verifyLayout;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    @BindView(R.id.password_next_btn)
    Button passwordNextBtn;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.phone_num_text)
    TextView phoneNumText;
    @BindView(R.id.verify_code_text)
    TextView verifyCodeText;
    @BindView(R.id.verify_code_devider)
    View verifyCodeDevider;
    @BindView(R.id.tel_num_tv)
    TextView phone;
    @BindView(R.id.pass_title)
    TextView passTitle;
    @BindView(R.id.pass_confirm_title)
    TextView passConfirmTitle;

    /**
     * Shared Volley queue taken from App in initViews; the code-check, code-request and password
     * POST requests are added to it.
     */
    RequestQueue requestQueue;
    /**
     * Holds the most recent 60-second resend countdown; null until the send button is first
     * pressed, and replaced by a new timer on every press.
     */
    CountDownTimer countDownTimer;
    /**
     * Empty by default; "updatePass" switches to the phone stored in App and the changePwd
     * endpoint, while empty uses the typed phone and updatePwd.
     */
    private String type = "";

    /**
     * True only after a full 11-digit number matched the pattern in doVerify, or at once in
     * updatePass mode where the number is already known.
     */
    boolean isTel = false;
    /**
     * True only while the code field holds exactly 6 characters; whether the code is correct is
     * decided by the server in checkVerifyCode.
     */
    boolean isVerifyCode = false;
    /**
     * Set by doVerify state 21 when the first password mixes digits and letters.
     */
    boolean isPass1 = false;
    /**
     * Set by doVerify state 22 when the confirmation matches the first password exactly.
     */
    boolean isSame = false;
    /**
     * Mirrors isPass1; state 22 compares the two fields only while this is true.
     */
    boolean isFirstPass = false;
    /**
     * 1 while entering phone and code, 2 after the server accepted the code, 3 once the password
     * is submitted.
     */
    int currentState = 1;
    boolean isRight = false;
    /**
     * True from the moment a code request is queued until it fails or the server answers 10101;
     * the next button needs it.
     */
    boolean isSendVerify = false;
    /**
     * Released in onDestroyView so the bound views are not held after the view is gone.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_password;
    }

    /**
     * One handler for the four bound buttons; each branch decides from flags kept by the watchers
     * rather than rereading the fields, except for the password length check.
     */
    @OnClick({R.id.next_btn, R.id.password_next_btn, R.id.toolbar_left_btn, R.id.verify_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                ((UserManagerActivity)getActivity()).goBack();
                break;
            case R.id.next_btn:
                // Only all three flags together reach the server. For example, a valid phone and a
                // 6-character code without pressing send leaves isSendVerify false, so the user
                // gets a toast asking to fetch the code first.
                if (isTel && isVerifyCode && isSendVerify) {
                    checkVerifyCode();
                } else if (isTel && !isVerifyCode && isSendVerify) {
                    Toast.makeText(getContext(), "请输入正确的短信验证码", Toast.LENGTH_LONG).show();
                } else if (isTel && isVerifyCode && !isSendVerify) {
                    Toast.makeText(getContext(), "请获取短信验证码", Toast.LENGTH_LONG).show();
                } else if (isTel && !isVerifyCode && !isSendVerify) {
                    Toast.makeText(getContext(), "请获取短信验证码", Toast.LENGTH_LONG).show();
                } else if (isTel && isVerifyCode && !isSendVerify) {
                    Toast.makeText(getContext(), "请获取短信验证码", Toast.LENGTH_LONG).show();
                } else if (!isTel) {
                    Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "请输入正确信息", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.verify_code_btn:
                // The request is queued before the timer is created here; the failure callbacks in
                // getVerifyCode call methods on countDownTimer, so they rely on this assignment
                // having already happened.
                getVerifyCode();
                // Runs for 60 seconds with one tick per second, keeping the button disabled until
                // it finishes or changeVerifyBtn ends it.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // The timer outlives the view, and ButterKnife's unbind sets bound fields
                        // to null, so each callback checks before touching the button.
                        if (verifyCodeBtn != null) {
                            verifyCodeBtn.setEnabled(false);
                            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_light_blue));
                            // Shows the remaining whole seconds; for example 45000 ms left gives
                            // 45.
                            verifyCodeBtn.setText("已发送(" + l/1000 + ")");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (verifyCodeBtn != null) {
                            verifyCodeBtn.setEnabled(true);
                            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button));
                            verifyCodeBtn.setText("发送验证码");
                        }
                    }
                }.start();
                verifyCodeBtn.setText("s后发送");
                break;
            case R.id.password_next_btn:
                boolean passLengthOk;
                // Length is checked here because the password watcher only reruns its checks for 6
                // to 32 characters, so deleting down to five leaves isPass1 and isSame at their
                // earlier values. For example, "abc123" confirmed and then cut to "abc12" still
                // has both flags true, but this check sends it to the general toast.
                if (passwordTelNum.getText().length() >= 6) {
                    passLengthOk = true;
                } else {
                    passLengthOk = false;
                }

                if (isPass1 && isSame && passLengthOk) {
                    // Marks the submit step before the key request in doPassword starts.
                    currentState = 3;
                    doPassword();
                } else if (!isPass1) {
                    Toast.makeText(getContext(), "请输入6位及以上字母数字组合密码", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "请输入正确信息", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    @Override
    public void initViews() {
        // Both branches set the same title; they differ in whether the phone row is shown and in
        // the password labels.
        requestQueue = App.getInstance().getRequestQueue();
        if (!type.equals("updatePass")) {
            title.setText("修改密码");
            phone.setVisibility(View.GONE);
            passTitle.setText("设置密码");
            passConfirmTitle.setText("确认密码");
        } else {
            title.setText("修改密码");
            phone.setText(App.getInstance().getPhone());
            phone.setVisibility(View.VISIBLE);
            isTel = true;
            verifyCodeBtn.setEnabled(true);
            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_blue));
            passTitle.setText("新密码");
            passConfirmTitle.setText("确认新密码");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void registerListener() {
        // Focus listeners for all four fields; onFocusChange acts only on the phone and code
        // fields.
        telNum.setOnFocusChangeListener(this);
        verifyCodeEdit.setOnFocusChangeListener(this);
        passwordTelNum.setOnFocusChangeListener(this);
        passwordVerifyCodeEdit.setOnFocusChangeListener(this);


        telNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the step has moved past 1, typing into the phone field changes no flags.
                if (currentState == 1) {
                    // Only a full 11-character number is checked against the pattern. Shorter
                    // input, including an empty field, marks the phone invalid.
                    if (editable.length() == 11) {
                        doVerify(telNum.getText().toString(), 1);
                        // Enables or disables the send button to follow the new isTel.
                        changeVerifyBtn();
                    } else if (editable.length() < 11) {
                        isTel = false;
                        warningTv.setVisibility(View.VISIBLE);
                        warningTv.setText("请输入11位电话号码");
                        changeVerifyBtn();
                    }
                }
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (currentState == 1) {
                    // Only exactly 6 characters mark the code as entered; any other length
                    // clears it.
                    if (editable.length() >= 2) {
                        if (editable.length() == 6) {
                            isVerifyCode = true;
                        } else {
                            isVerifyCode = false;
                        }
                    } else {
                        isVerifyCode = false;
                    }
                }

            }
        });

        passwordTelNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both state 21 and state 22 run so that editing the first password also rechecks
                // whether the confirmation still matches. At exactly 32 characters a toast warns
                // that this is the maximum length.
                if (editable.length() >= 6 && editable.length() <= 32) {
                    if (editable.length() == 32) {
                        Toast.makeText(getContext(), "密码长度最长支持32位", Toast.LENGTH_LONG).show();
                    }
                    doVerify(passwordTelNum.getText().toString(), 21);
                    doVerify(passwordVerifyCodeEdit.getText().toString(), 22);
                }
            }
        });

        passwordVerifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change to the confirmation field rechecks the match, at any length.
                doVerify(passwordVerifyCodeEdit.getText().toString(), 22);
            }
        });
    }

    /**
     * Follows isTel. When the phone becomes valid, any running countdown is ended at once:
     * onFinish is called by hand to restore the button's text and style, then cancel stops further
     * ticks.
     */
    public void changeVerifyBtn() {
        if (isTel) {
            verifyCodeBtn.setEnabled(true);
            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_blue));
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
        } else {
            verifyCodeBtn.setEnabled(false);
            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_light_blue));
        }
    }

    /**
     * Switches from the code step to the password step after the server accepts the code. It
     * records back position 12 with the activity, the same position onEventMainThread reacts to,
     * and clears both password fields, which runs their watchers with empty text.
     */
    private void updateLayout() {
        ((UserManagerActivity)getActivity()).setBackPosition(12);
        title.setText("设置密码");
        verifyLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.border_hint));
        passwordWarningTv.setTextColor(getResources().getColor(R.color.password_hint_text));
        passwordWarningTv.setText("设置登录密码");
        passwordTelNum.setText("");
        passwordVerifyCodeEdit.setText("");
        nextBtn.setText("确认");
    }

    /**
     * With 12, returns to the code step: shows the code layout, sets back position 0 and resets
     * currentState to 1 so the phone and code watchers act again. Any other value shows the
     * password layout and sets back position 12; the shown caller passes only 12.
     */
    private void backLayout(int position) {
        if (position == 12) {
            ((UserManagerActivity)getActivity()).setBackPosition(0);
            verifyLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
            title.setText("设置密码");
            nextBtn.setText("下一步");
            currentState = 1;
        } else {
            ((UserManagerActivity)getActivity()).setBackPosition(12);
            title.setText("修改密码");
            nextBtn.setText("下一步");
            passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewsClick(View view) {

    }

    @OnClick(R.id.password_next_btn)
    public void onViewClicked() {
    }

    /**
     * Hides the shared warning when the phone or code field loses focus; gaining focus, or focus
     * changes on the password fields, leave it as is. The null check covers focus events after
     * views are unbound.
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.tel_num:
                if (!focus) {
                    if (warningTv != null) {
                        warningTv.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case R.id.verify_code_edit:
                if (!focus) {
                    if (warningTv != null) {
                        warningTv.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }


    /**
     * verifyState selects the check: 1 validates the phone, 2 the code length, 21 the first
     * password's makeup, 22 that the confirmation matches. Each sets its own flags, and 1, 21 and
     * 22 also update the matching warning text.
     */
    private void doVerify(String field, int verifyState) {
        if (verifyState == 1) {
            if (field.length() == 11) {
                // Accepts 11 digits made of one of the listed prefixes followed by eight more
                // digits. For example, "13812345678" matches 13[0-9] then eight digits, while a
                // number starting with 154 fails because the 15 group skips 4.
                Pattern p = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$");
                Matcher m = p.matcher(field);
                isTel = m.matches();
                if (!isTel) {
                    warningTv.setVisibility(View.VISIBLE);
                    warningTv.setText("请填入正确的手机号");
                } else {
                    warningTv.setVisibility(View.INVISIBLE);
                }
            } else {
                if (field.length() == 0) {
                    warningTv.setVisibility(View.VISIBLE);
                    warningTv.setText("请先输入手机号码");
                } else {
                    warningTv.setVisibility(View.VISIBLE);
                    warningTv.setText("手机号应为11位数");
                }
                isTel = false;
            }
        } else if (verifyState == 2) {
            if (field.length() != 6) {
                isVerifyCode = false;
            } else {
                isVerifyCode = true;
            }
        } else if (verifyState == 21) {
            // String.matches needs a full match: letters and digits only, with at least one of
            // each, where the first run of one kind is followed by the other. For example,
            // "abc123" and "1a" match, "abcdef" has no digit and fails, and "abc12!" fails on the
            // symbol.
            String reg = "[0-9]+[a-zA-Z]+[0-9a-zA-Z]*|[a-zA-Z]+[0-9]+[0-9a-zA-Z]*";
            isPass1 = field.matches(reg);
            if (!isPass1) {
                isFirstPass = false;
                // Warning colours on failure; the hint colours and text come back in the else
                // branch.
                passwordWarningTv.setVisibility(View.VISIBLE);
                passwordWarningTv.setText("请输入数字字母组合");
                passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.warning_bg));
                passwordWarningTv.setTextColor(getResources().getColor(R.color.warning_text));
            } else {
                isFirstPass = true;
                passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.border_hint));
                passwordWarningTv.setTextColor(getResources().getColor(R.color.password_hint_text));
                passwordWarningTv.setText("请设置登录密码");
            }
        } else if (verifyState == 22) {
            // Compares only once the confirmation is at least as long as the first entry, so
            // partial typing stays quiet. For example, with "abc123" first, "abc" shows no
            // mismatch warning and isSame is cleared.
            if (isFirstPass && field.length() >= passwordTelNum.getText().length()) {
                if (!passwordTelNum.getText().toString().equals(passwordVerifyCodeEdit.getText().toString())) {
                    isSame = false;
                    passwordWarningTv.setVisibility(View.VISIBLE);
                    passwordWarningTv.setText("两次输入密码不一致");
                    passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.warning_bg));
                    passwordWarningTv.setTextColor(getResources().getColor(R.color.warning_text));
                } else {
                    isSame = true;
                    passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.border_hint));
                    passwordWarningTv.setTextColor(getResources().getColor(R.color.password_hint_text));
                    passwordWarningTv.setText("请设置登录密码");
                }
            } else {
                isSame = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife binds to the view returned by the base class; the Unbinder is kept for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the timer callbacks and
        // onFocusChange check for null.
        unbinder.unbind();
    }

    /**
     * Posts the phone and typed code as JSON; code 200 moves currentState to 2 and shows the
     * password layout, 400 and 10002 show toasts, and other codes are only logged while a network
     * error does nothing. The phone comes from the field or, in updatePass mode, from App, as in
     * getVerifyCode.
     */
    private void checkVerifyCode() {
        Map<String, String> body = new HashMap<>();
        if (!type.equals("updatePass")) {
            body.put("phone", telNum.getText().toString());
        } else {
            body.put("phone", App.getInstance().getPhone());
        }
        body.put("verifyCode", verifyCodeEdit.getText().toString());
        // Same type value as in the getVerifyCode query.
        body.put("type", "1");
        JSONObject jsonObject = new JSONObject(body);
        LogUtils.w(jsonObject);

        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/userManager/userInfo/checkVerifyCode", jsonObject,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        if (bean.getCode() == 200) {
                            currentState = 2;
                            updateLayout();
                        } else if (bean.getCode() == 400) {
                            Toast.makeText(getContext(), "用户已存在验证码接口冲突了，请重新输入！", Toast.LENGTH_LONG).show();
                        } else if (bean.getCode() == 10002) {
                            Toast.makeText(getContext(), "验证码已失效,请重新获取", Toast.LENGTH_LONG).show();
                        }
                        LogUtils.i("校验验证码接口请求成功\n");
                        LogUtils.i(bean);
                    }
                }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {

                    }
                });

        requestQueue.add(request);
    }

    /**
     * Requests an SMS code by GET with phone and type as query parameters. Code 200 does nothing
     * more, 10101 shows a toast, ends the countdown and clears isSendVerify, and other codes show
     * the server's message. A network error ends the countdown and clears the flag without a
     * toast.
     */
    private void getVerifyCode() {
        String phoneNum;
        if ("updatePass".equals(type)) {
            phoneNum = App.getInstance().getPhone();
        } else {
            phoneNum = telNum.getText().toString();
        }

        StringRequest request = new StringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/userInfo/getVerifyCode?phone=" + phoneNum + "&type=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i("获取验证码接口请求成功");
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        if (bean.getCode() == 200) {

                        } else if (bean.getCode() == 10101) {
                            Toast.makeText(getContext(), "此账号不存在，请注册", Toast.LENGTH_LONG).show();
                            // onFinish is called by hand to restore the button before cancel stops
                            // the ticks, as in changeVerifyBtn.
                            countDownTimer.onFinish();
                            countDownTimer.cancel();
                            isSendVerify = false;
                        } else {
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                        }

                        LogUtils.i(bean);
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
                isSendVerify = false;
            }
        });
        // Set when the request is queued, not when the server confirms. Code 10101 and the error
        // listener clear it again.
        isSendVerify = true;
        requestQueue.add(request);
    }

    /**
     * Submits the new password in two chained requests: a GET for an RSA public key tied to the
     * phone, then a POST of the encrypted password with the key's id. The POST is built inside the
     * GET's response handler, so it is only sent once a key has arrived.
     */
    private void doPassword() {
        String phoneNum;
        if (!type.equals("updatePass")) {
            phoneNum = telNum.getText().toString();
        } else {
            phoneNum = App.getInstance().getPhone();
        }
        String phoneStr = phoneNum;
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/userInfo/publickey/?phone=" + phoneNum,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        LogUtils.i(response);
                        // The response is parsed once for each field of data; pubkey is the
                        // encryption key and id is sent back as rsaId alongside the ciphertext.
                        String pubkey = JsonParseUtil.getString(JsonParseUtil.getBean(response, ResponseBean.class).getData(), "pubkey");
                        String rsaId = JsonParseUtil.getString(JsonParseUtil.getBean(response, ResponseBean.class).getData(), "id");
                        String encrypt = null;
                        try {
                            // The confirmation field is encrypted; doPassword is only reached when
                            // isSame was true, so it equals the first field. On a
                            // GeneralSecurityException the trace is printed and encrypt stays
                            // null.
                            encrypt = SecurityUtils.encryptByPublicKey(passwordVerifyCodeEdit.getText().toString(), pubkey);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        Map<String, String> body = new HashMap<>();
                        body.put("phone", phoneStr);
                        body.put("password", encrypt);
                        body.put("rsaId", rsaId);
                        JSONObject jsonObject = new JSONObject(body);
                        LogUtils.w(jsonObject);
                        String pwdUrl = "";
                        // Empty type posts to updatePwd and "updatePass" to changePwd; any other
                        // type leaves the URL empty.
                        if (TextUtils.isEmpty(type)) {
                            pwdUrl = App.getInstance().getIP() + "/userManager/userInfo/updatePwd";
                        } else if (type.equals("updatePass")) {
                            pwdUrl = App.getInstance().getIP() + "/userManager/userInfo/changePwd";
                        }
                        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST,
                                pwdUrl,  jsonObject, new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String response) {
                                ResponseBean bean = JsonParseUtil.getBean(response,
                                        ResponseBean.class);
                                LogUtils.i(bean);
                                // Success needs both code 200 and the message "ok"; 200 with
                                // another message shows a failure toast, and other codes are only
                                // logged.
                                if (bean.getCode() == 200) {
                                    if (bean.getMsg().equals("ok")) {
                                        doReturn();
                                    } else {
                                        Toast.makeText(getContext(), "修改密码失败！请稍后重试", Toast.LENGTH_LONG).show();
                                    }
                                }
                                LogUtils.i("修改密码接口请求成功\n");
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                            }
                        });
                        requestQueue.add(request);
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * resetLogin on the hosting activity takes over after a successful password change.
     */
    private void doReturn() {
        ((UserManagerActivity)getActivity()).resetLogin();
    }

    /**
     * Returns true only when real name, birthday and email are all non-null and non-empty.
     */
    private boolean checkInfo(User user) {
        if (user.getRealName() == null || user.getRealName().equals("")) {
            return false;
        } else if (String.valueOf(user.getSex()) == null) {
            return false;
        } else if (user.getBirthday() == null || user.getBirthday().equals("")) {
            return false;
        } else if (user.getEmail() == null || user.getEmail().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Public accessors for currentState, the step counter that the watchers and backLayout use.
     */
    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * EventBus delivers this on the main thread, which the view changes in backLayout need; only
     * position 12 is handled, returning to the code step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent backEvent) {
        if (backEvent.getPosition() == 12) {
            backLayout(12);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, from onCreate to onDestroy, not just while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * initViews reads type only once, so a value set after the views are built changes the phone
     * source and endpoints used by requests but not the labels.
     */
    public void setType(String type) {
        this.type = type;
    }
}
