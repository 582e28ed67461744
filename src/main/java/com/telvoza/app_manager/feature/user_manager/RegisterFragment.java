/*
 * Drives a two-step sign-up screen: a phone-number and SMS-code panel, then a password panel, with
 * a user agreement page shown in a WebView. Text watchers call doVerify, which sets boolean flags
 * (isTel, isVerifyCode, isPass1, isFirstPass, isSame) and updates the warning views. The click
 * handlers read those flags to decide whether to call the server. currentState is 1 on the phone
 * panel, 2 after the server accepts the code and 3 while registration runs, and the phone-panel
 * watchers act only in state 1. Registration chains Volley calls: fetch a public key, encrypt the
 * password, post the register request, then pass the phone and plain password to the activity's
 * doLogin. Back navigation arrives as a BackEvent over EventBus and is routed to backLayout using
 * the back positions this fragment gives the activity.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.telvoza.app_manager.data.model.bean.event.BackEvent;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.SecurityUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the focus listener for all four edit fields, though only the two phone-panel
 * fields react to focus changes.
 */
public class RegisterFragment extends BaseFragment implements View.OnFocusChangeListener {
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.toolbar_left_btn)
    ImageView backBtn;
    @BindView(R.id.phone_num_text)
    TextView phoneNumText;
    @BindView(R.id.tel_num)
    EditText telNum;
    @BindView(R.id.verify_code_text)
    TextView verifyCodeText;
    @BindView(R.id.verify_code_devider)
    View verifyCodeDevider;
    @BindView(R.id.verify_code_edit)
    EditText verifyCodeEdit;
    @BindView(R.id.verify_code_btn)
    Button verifyCodeBtn;
    @BindView(R.id.warning_tv)
    TextView warningTv;
    @BindView(R.id.verify_layout)
    LinearLayout verifyLayout;
    @BindView(R.id.user_agreement_text)
    TextView userAgreementText;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.password_tel_num)
    EditText passwordTelNum;
    @BindView(R.id.password_verify_code_edit)
    EditText passwordVerifyCodeEdit;
    @BindView(R.id.user_agreement_check)
    CheckBox userAgreementCheck;
    @BindView(R.id.user_agreement)
    LinearLayout userAgreement;
    @BindView(R.id.password_next_btn)
    Button passwordNextBtn;
    @BindView(R.id.password_warning_tv)
    TextView passwordWarningTv;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    @BindView(R.id.user_agreement_content)
    WebView userAgreementContent;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are usable only between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Set by doVerify type 1, and true only when an 11-character input matches the phone prefix
     * pattern; changeVerifyBtn reads it to enable or disable the send button.
     */
    boolean isTel = false;
    boolean isVerifyCode = false;
    /**
     * isPass1 and isFirstPass are both set by doVerify type 21 and always end with the same value;
     * type 22 reads isFirstPass, while the next-step click reads isPass1.
     */
    boolean isPass1 = false;
    /**
     * Reset to false at the start of every type 22 check, so it is true only right after a check
     * that found both password fields equal.
     */
    boolean isSame = false;
    boolean isFirstPass = false;
    /**
     * Null until the first send-code click, and replaced with a new timer on each click; the
     * request callbacks and changeVerifyBtn stop whichever timer is current.
     */
    CountDownTimer countDownTimer;
    /**
     * The phone-panel watchers act only while this is 1; checkVerifyCode moves it to 2,
     * password_next_btn to 3, and the registration error listeners back to 2.
     */
    int currentState = 1;
    /**
     * getVerifyCode and registerRequest add to this field, so it must be set before they run;
     * checkVerifyCode and doregister fetch the queue from App directly instead.
     */
    RequestQueue requestQueue;
    boolean isRight = false;
    /**
     * Set to true in getVerifyCode as soon as a code request is queued, and cleared when the
     * server replies with code 10100 or the request fails.
     */
    boolean isSendVerify = false;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_register;
    }

    @Override
    public void initViews() {
        // Keeps a reference to the shared application request queue for the calls made later by
        // this fragment.
        requestQueue = App.getInstance().getRequestQueue();
    }

    @Override
    public void registerListener() {
        // All four fields share onFocusChange, which switches on the view id.
        telNum.setOnFocusChangeListener(this);
        verifyCodeEdit.setOnFocusChangeListener(this);
        passwordTelNum.setOnFocusChangeListener(this);
        passwordVerifyCodeEdit.setOnFocusChangeListener(this);
        telNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while currentState is not 1 leave the phone flags and warning
                // unchanged.
                if (currentState == 1) {
                    // Exactly 11 characters runs the full format check. Lengths 0 to 10 mark the
                    // number invalid.
                    if (s.length() == 11) {
                        // An 11-character input goes through doVerify type 1, so the prefix
                        // pattern decides isTel; changeVerifyBtn then enables or disables the send
                        // button from that result.
                        doVerify(telNum.getText().toString(), 1);
                        changeVerifyBtn();
                    } else if (s.length() < 11) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (currentState == 1) {
                    // Only exactly 6 characters counts as a complete code.
                    if (s.length() >= 2) {
                        // For example, 5 characters leaves isVerifyCode false, while 6 sets it
                        // true and hides the phone warning.
                        if (s.length() == 6) {
                            isVerifyCode = true;
                            warningTv.setVisibility(View.INVISIBLE);
                        } else {
                            isVerifyCode = false;
                        }
                    } else {
                        isVerifyCode = false;
                    }
                }
            }
        });
        // This is the first password field; passwordVerifyCodeEdit holds the confirmation.
        passwordTelNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //密码设置长度
                if (s.length() >= 6 && s.length() <= 32) {
                    // At 32 characters the toast warns that this is the maximum length, but the
                    // checks below still run.
                    if (s.length() == 32) {
                        Toast.makeText(getContext(), "密码长度最长支持32位", Toast.LENGTH_LONG).show();
                    }
                    // Type 21 must run before type 22, because type 22 reads the isFirstPass that
                    // type 21 just wrote. The confirmation is rechecked because changing the first
                    // password can make an earlier match stale. Lengths outside 6 to 32 skip both
                    // checks, so the flags keep their last in-range values: shortening "abc123" to
                    // "abc12" leaves isPass1 true, which is why the next-step click also tests the
                    // length.
                    doVerify(passwordTelNum.getText().toString(), 21);
                    doVerify(passwordVerifyCodeEdit.getText().toString(), 22);
                }
            }
        });
        passwordVerifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirmation field reruns only the equality check, with no length window.
                doVerify(passwordVerifyCodeEdit.getText().toString(), 22);
            }
        });
    }

    /**
     * Called by the phone watcher after each change. When the number is valid and a timer exists,
     * calling onFinish directly restores the button's text and enabled state, and cancel stops
     * later ticks, so a valid number cuts a running 60-second countdown short.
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
     * Called only after the server accepts the SMS code. Back position 12 is the value
     * onEventMainThread later routes to backLayout(12). Clearing both fields fires their watchers:
     * the first field's watcher skips at length 0, and the confirmation watcher runs type 22 on
     * the emptied fields.
     */
    private void updateLayout() {
        //设置密码，更新界面
        ((UserManagerActivity) getActivity()).setBackPosition(12);
        passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.border_hint));
        passwordWarningTv.setTextColor(getResources().getColor(R.color.password_hint_text));
        passwordWarningTv.setText("为了确保您账号的安全，请设置6位及以上的数字字母组合密码");
        passwordTelNum.setText("");
        passwordVerifyCodeEdit.setText("");
        title.setText("设置密码");
        verifyLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * password_next_btn is also bound in onViewClicked(View), which holds the logic for that
     * button.
     */
    @OnClick(R.id.password_next_btn)
    public void onViewClicked() {
    }

    @Override
    public void viewsClick(View v) {
    }

    /**
     * Position 12 returns to the phone panel and resets currentState to 1, so the phone watchers
     * act again. Any other position (13 from the agreement page) hides the WebView, restores the
     * password panel and sets back position 12, so the next back goes to the phone panel.
     */
    private void backLayout(int position) {
        if (position == 12) {
            //返回手机验证界面
            ((UserManagerActivity) getActivity()).setBackPosition(0);
            verifyLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
            title.setText("注册");
            currentState = 1;
        } else {
            //返回密码设置界面
            ((UserManagerActivity) getActivity()).setBackPosition(12);
            title.setText("设置密码");
            userAgreementContent.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.tel_num:
                // warningTv is null once unbinder.unbind() has cleared the bindings, so a focus
                // change during teardown skips it.
                if (!hasFocus && warningTv != null) {
                    warningTv.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.verify_code_edit:
                if (!hasFocus && warningTv != null) {
                    warningTv.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.password_tel_num:
                break;
            case R.id.password_verify_code_edit:
                break;
        }
    }

    /**
     * Dispatches on type: 1 checks the phone number, 2 the SMS code length, 21 the first password
     * and 22 the confirmation. Each type writes only its own flags and warning view, and nothing
     * is returned.
     */
    private void doVerify(String text, int type) {
        if (type == 1) {
            if (text.length() != 11) {
                // An empty field and a wrong length get different warnings, and both leave isTel
                // false.
                if (text.length() == 0) {
                    warningTv.setVisibility(View.VISIBLE);
                    warningTv.setText("请先输入手机号码");
                } else {
                    warningTv.setVisibility(View.VISIBLE);
                    warningTv.setText("手机号应为11位数");
                }
                isTel = false;
            } else {
                //判断手机号是否正确
                isTel = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$")
                        .matcher(text)
                        .matches();
                if (!isTel) {
                    warningTv.setVisibility(View.VISIBLE);
                    warningTv.setText("请填入正确的手机号");
                } else {
                    warningTv.setVisibility(View.INVISIBLE);
                }
            }
        } else if (type == 2) {
            if (text.length() != 6) {
                isVerifyCode = false;
            } else {
                isVerifyCode = true;
            }
        } else if (type == 21) {
            //第一次密码输入，检查数字字母组合
            isPass1 = text.matches("[0-9]+[a-zA-Z]+[0-9a-zA-Z]*|[a-zA-Z]+[0-9]+[0-9a-zA-Z]*");
            if (!isPass1) {
                isFirstPass = false;
                passwordWarningTv.setVisibility(View.VISIBLE);
                // The warning colors replace the hint colors, and the success branch restores them
                // with the standard hint text.
                passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.warning_bg));
                passwordWarningTv.setTextColor(getResources().getColor(R.color.warning_text));
                passwordWarningTv.setText("请输入数字字母组合");
            } else {
                passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.border_hint));
                passwordWarningTv.setTextColor(getResources().getColor(R.color.password_hint_text));
                passwordWarningTv.setText("为了确保您账号的安全，请设置6位及以上的数字字母组合密码");
                isFirstPass = true;
            }
        } else if (type == 22) {
            //第二次密码输入，检查两次输入的密码是否相同
            isSame = false;
            // The comparison waits until the confirmation is at least as long as the first
            // password, so no warning shows while the user is still typing. For example, with a
            // first password of "abc123", "abc" stays silent with isSame false, while "abc124"
            // shows the mismatch warning. The equality test reads both fields directly; the text
            // argument only drives this length test.
            if (isFirstPass && text.length() >= passwordTelNum.getText().length()) {
                //相同
                if (passwordTelNum.getText().toString().equals(passwordVerifyCodeEdit.getText().toString())) {
                    isSame = true;
                    passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.border_hint));
                    passwordWarningTv.setTextColor(getResources().getColor(R.color.password_hint_text));
                    passwordWarningTv.setText("为了确保您账号的安全，请设置6位及以上的数字字母组合密码");
                }
                //不同
                else {
                    passwordWarningTv.setVisibility(View.VISIBLE);
                    passwordWarningTv.setBackgroundColor(getResources().getColor(R.color.warning_bg));
                    passwordWarningTv.setTextColor(getResources().getColor(R.color.warning_text));
                    passwordWarningTv.setText("两次输入密码不一致");
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment inflates the layout; binding must follow so the @BindView fields point at
        // that view tree.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the bound view fields, which the null checks
        // in the timer and focus callbacks rely on.
        unbinder.unbind();
    }

    @OnClick({R.id.next_btn, R.id.password_next_btn, R.id.toolbar_left_btn, R.id.user_agreement_text, R.id.verify_code_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // The code is sent to the server only when the number is valid, the code has 6
                // characters and a code has been requested; the later branches toast whichever
                // item is missing first.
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
                }else if(!isTel){
                    Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getContext(), "请输入正确信息", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.password_next_btn:
                //密码设置下一步
                boolean isAgree = userAgreementCheck.isChecked();
                // The length is tested separately because the password watcher stops updating
                // isPass1 for inputs shorter than 6 characters.
                boolean isPass = passwordTelNum.getText().length() >= 6 ? true : false;
                if (isPass1 && isSame && isAgree && isPass) {
                    // State 3 is set before the key request, and both registration error listeners
                    // put it back to 2.
                    currentState = 3;
                    doregister();
                } else if (!isAgree) {
                    Toast.makeText(getContext(), "请先同意用户协议", Toast.LENGTH_LONG).show();
                } else if (!isPass1) {
                    Toast.makeText(getContext(), "请输入6位及以上字母数字组合密码", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "请输入正确信息", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.toolbar_left_btn:
                //返回
                ((UserManagerActivity) getActivity()).goBack();
                break;
            case R.id.user_agreement_text:
                showUserAgreement();
                break;
            case R.id.verify_code_btn:
                //发送短信验证码，开启倒计时和网络请求
                getVerifyCode();
                // Counts down 60 seconds in 1-second ticks; each tick shows the whole seconds
                // left, for example 45000 ms remaining shows "已发送(45)".
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (verifyCodeBtn != null) {
                            verifyCodeBtn.setEnabled(false);
                            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_light_blue));
                            verifyCodeBtn.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (verifyCodeBtn != null) {
                            verifyCodeBtn.setEnabled(true);
                            // Finishing uses the shape_button drawable, while changeVerifyBtn uses
                            // shape_button_blue when it enables the button.
                            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button));
                            verifyCodeBtn.setText("获取验证码");
                        }
                    }
                };
                countDownTimer.start();
                // This text stays only until the first onTick replaces it.
                verifyCodeBtn.setText("s后发送");
                break;
        }
    }


    /**
     * Posts the phone, the code and type "0" as JSON. A reply with code 200 moves to state 2 and
     * the password panel, and any other code toasts the server message. The error listener is
     * empty, so a network failure leaves the user on the phone panel with no message.
     */
    private void checkVerifyCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", telNum.getText().toString());
        map.put("verifyCode", verifyCodeEdit.getText().toString());
        map.put("type", "0");
        JSONObject jsonObject = new JSONObject(map);
        App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST,
                App.getInstance().getIP() + "/userManager/userInfo/checkVerifyCode",
                jsonObject,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        if (bean.getCode() == 200) {
                            //校验成功，输入密码
                            currentState = 2;
                            updateLayout();
                        } else {
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        LogUtils.i("校验验证码接口请求成功\n");
                        LogUtils.i(bean);
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Sends the phone and type=0 in the query string. A reply with code 200 is only logged. Code
     * 10100 toasts that the account exists, stops the countdown and clears isSendVerify. Any other
     * code toasts the server message but keeps the countdown running and isSendVerify true.
     */
    private void getVerifyCode() {
        StringRequest request = new StringRequest(Request.Method.GET,
                App.getInstance().getIP() + "/userManager/userInfo/getVerifyCode?phone=" + telNum.getText().toString() + "&type=0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i("获取验证码接口请求成功");
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        if (bean.getCode() != 200) {
                            if (bean.getCode() == 10100) {
                                Toast.makeText(getContext(), "此账号已存在，请登录", Toast.LENGTH_LONG).show();
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                                isSendVerify = false;
                            } else {
                                Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                        LogUtils.i(bean);
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // A network failure re-enables the button and clears isSendVerify.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                isSendVerify = false;
            }
        });
        // Set before queueing, so next_btn treats a code as sent while the reply is pending.
        isSendVerify = true;
        requestQueue.add(request);
    }

    /**
     * First step of registration: a GET for this phone returns a key and an id in the response
     * data. The confirmation field's text is encrypted with that key, and the id travels with it
     * as rsaId. A network failure restores state 2 so the password panel can be used again.
     */
    private void doregister() {
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET,
                App.getInstance().getIP() + "/userManager/userInfo/publickey/?phone=" + telNum.getText().toString(),
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        LogUtils.i(response);
                        // The response is parsed once for each value; both values come from the
                        // same data object.
                        String pubKey = JsonParseUtil.getString(JsonParseUtil.getBean(response, ResponseBean.class).getData(), "pubkey");
                        String rsaId = JsonParseUtil.getString(JsonParseUtil.getBean(response, ResponseBean.class).getData(), "id");
                        String pass = null;
                        try {
                            String passwordString = passwordVerifyCodeEdit.getText().toString();
                            pass = SecurityUtils.encryptByPublicKey(passwordString, pubKey);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        registerRequest(telNum.getText().toString(), pass,rsaId);
                    }
                },new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                currentState = 2;
                Toast.makeText(getContext(), "网络请求失败，请重试", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Posts the phone, the encrypted password and rsaId as JSON. A reply with code 200 passes the
     * phone and the plaintext confirmation to the activity's doLogin, and any other code toasts
     * the server message.
     */
    private void registerRequest(String phone, String password,String rsaId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("password",password);
            jsonObject.put("rsaId",rsaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w(jsonObject);
        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST,
                App.getInstance().getIP() + "/userManager/userInfo/register",
                jsonObject,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        if (bean.getCode() == 200) {
                            //注册成功，调用登陆接口
                            LogUtils.i("注册成功");
                            ((UserManagerActivity) getActivity()).doLogin(telNum.getText().toString(),passwordVerifyCodeEdit.getText().toString());
                        } else {
                            //请求成功但注册失败
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                            LogUtils.e("请求成功注册失败\n" + bean.getMsg());
                        }
                        LogUtils.i("注册接口请求成功\n");
                        LogUtils.i(bean);
                    }
                },
                new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        // Restores state 2 after a network failure, matching the failure handling
                        // in doregister.
                        currentState = 2;
                        Toast.makeText(getContext(), "网络请求失败，请重试", Toast.LENGTH_LONG).show();
                    }
                });
        requestQueue.add(request);
    }

    private void showUserAgreement() {
        //显示用户协议
        passwordTelNum.clearFocus();
        passwordVerifyCodeEdit.clearFocus();
        userAgreementContent.getSettings().setJavaScriptEnabled(true);
        ((UserManagerActivity) getActivity()).setBackPosition(13);
        title.setText("用户协议");
        passwordLayout.setVisibility(View.GONE);
        userAgreementContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page does not show over a failed
                // certificate check.
                handler.cancel();
            }
        });
        String url = App.getInstance().getWebClientUrlSuffix() + "showAgreement";
        LogUtils.e(url);
        userAgreementContent.loadUrl(url);
        userAgreementContent.setVisibility(View.VISIBLE);
    }

    /**
     * Exposes the current step to code outside this fragment, and setCurrentState below lets that
     * code change it.
     */
    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * Runs on the main thread because backLayout changes views. Only positions 12 and 13 are
     * handled, and any other position is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent backEvent) {
        switch (backEvent.getPosition()) {
            case 12:
                backLayout(12);
                break;
            case 13:
                backLayout(13);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so back events are received for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 makes the hosting activity set result 1 and finish through AppManager.
        if (2 == resultCode) {
            UserManagerActivity userManagerActivity = (UserManagerActivity) getActivity();
            userManagerActivity.setResult(1);
            AppManager.getInstance().finishActivity(userManagerActivity);
        }
    }
}
