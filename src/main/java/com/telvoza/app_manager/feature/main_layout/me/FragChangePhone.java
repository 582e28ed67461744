/*
 * Lets a user change their phone number by entering a new number, requesting an SMS code, typing
 * the code and submitting both. Text watchers keep isTel and isVerifyCode current. getVerifyCode
 * sets isSendVerify, and the next button submits only when all three flags are true. The code
 * button sends a GET request and starts a 60-second countdown that disables it. A non-200 reply or
 * an error ends the countdown and clears isSendVerify. checkVerifyCode POSTs the phone, the code
 * and type 3 to updatePhone, and on code 200 shows a tip and finishes the host activity.
 */
package com.telvoza.app_manager.feature.main_layout.me;

import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FragChangePhone extends BaseFragment implements View.OnFocusChangeListener{
    @BindView(R.id.toolbar_left_btn)
    ImageView backBtn;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.tel_num)
    EditText telNum;//手机号码
    @BindView(R.id.verify_code_edit)
    EditText verifyCodeEdit;//验证码输入框
    @BindView(R.id.verify_code_btn)
    Button verifyCodeBtn;//获取验证码按钮
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.warning_tv)
    TextView warningTv;
    /**
     * Stays null until the code button is first tapped, and each tap replaces it with a new timer.
     */
    CountDownTimer countDownTimer;
    /**
     * Set in initViews, and both request methods add to it, so it must be set before any click
     * sends a request.
     */
    RequestQueue requestQueue;
    /**
     * True only while the code field holds exactly 6 characters.
     */
    boolean isVerifyCode=false;//验证码是否填入
    /**
     * Set to true as soon as a code request is queued, and cleared again if that request fails.
     */
    boolean isSendVerify=false;//是否发送过验证码
    /**
     * Written only by the phone watcher and by doVerify.
     */
    boolean isTel=false;//电话号码是否正确
    boolean isPass1=false;//密码一
    boolean isSame=false;//两次密码是否一致
    boolean isFirstPass=false;//是否第一次输入密码
    @Override
    public int getLayoutID() {
        return R.layout.frag_chang_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        requestQueue= App.getInstance().getRequestQueue();
        // At this point countDownTimer is still null, so only the enabled state and the background
        // are set.
        changeVerifyBtn();//还原验证码按钮状态
    }
    /*
    还原验证码按钮初始状态
     */
    public void changeVerifyBtn(){
        verifyCodeBtn.setEnabled(true);
        verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_blue));
        if(countDownTimer!=null)
        {
            // Calling onFinish directly runs the restore code at once: it enables the button, sets
            // the default text and sets the shape_button background, which replaces the blue one
            // set above. cancel then stops any pending ticks.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
    @Override
    public void registerListener() {
        telNum.setOnFocusChangeListener(this);
        telNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only a full 11-digit entry sets isTel, through doVerify. Entries of 1 to 10 digits
            // clear it. An empty field clears isTel and leaves the warning as it was.
            @Override
            public void afterTextChanged(Editable editable) {
                //填满11位时校验手机号，大于0且小于11位数时提示手机位数
                if(editable.length()==11)
                {
                    // doVerify checks the length again and then matches the number pattern. That
                    // match sets isTel and shows or hides the warning.
                    doVerify(telNum.getText().toString(),1);
                }
                else if(editable.length()>0&&editable.length()<11)
                {
                    isTel=false;
                    // The warning stays visible while the user types. It goes away once a valid
                    // 11-digit number passes doVerify or the field loses focus.
                    warningTv.setVisibility(View.VISIBLE);
                    warningTv.setText("请输入11位电话号码");
                }
                else if(editable.length()==0)
                {
                    isTel=false;
                }
            }
        });
        //监听验证码输入同时进行验证
        verifyCodeEdit.setOnFocusChangeListener(this);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Below 2 characters the flag is cleared, so going from 6 characters down to 1
            // sets isVerifyCode false.
            @Override
            public void afterTextChanged(Editable editable) {
                //当输入的验证码少于两位时视为未填入
                if(editable.length()>=2) {
                    //验证码为6位时视为已填入
                    if(editable.length()==6)
                    {
                        // Only the length is checked here. The server judges the content in
                        // checkVerifyCode.
                        isVerifyCode=true;
                    }else {
                        isVerifyCode=false;
                    }
                }else {
                    isVerifyCode=false;
                }
            }
        });
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Both fields behave the same way: losing focus hides the warning, and gaining focus
        // changes nothing.
        switch (view.getId()) {
            case R.id.tel_num://失去焦点时隐藏提示
            {
                if (!b) {
                    // warningTv can be null here because the binding's unbind sets every bound
                    // field to null.
                    if (warningTv != null)
                        warningTv.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.verify_code_edit://失去焦点时隐藏提示
            {
                if (!b) {
                    if (warningTv != null)
                        warningTv.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }
    }
    /*
    判断输入的手机号是否正确
     */
    private void  doVerify(java.lang.String str,int type){
        // Any length other than 11 clears isTel. An empty string gets the enter-a-number prompt,
        // and any other length gets the length warning.
        if(str.length()!=11)
        {

            if(str.length()==0)
            {
                warningTv.setVisibility(View.VISIBLE);
                warningTv.setText("请先输入手机号码");
            }else {
                warningTv.setVisibility(View.VISIBLE);
                warningTv.setText("手机号应为11位数");
            }
            isTel=false;
        }
        else
        {
            // Accepts exactly 11 digits that start with an allowed three-digit prefix. For
            // example, 13812345678 matches through 13[0-9] followed by 8 digits, while 15412345678
            // fails because 154 is outside 15([0-3]|[5-9]).
            Pattern pattern = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$");
            Matcher matcher = pattern.matcher(str);
            // The assignment stores the match result in isTel and tests it in the same step.
            if (!(isTel=matcher.matches())){
                warningTv.setVisibility(View.VISIBLE);
                warningTv.setText("请填入正确的手机号");
            }
            else{
                // INVISIBLE keeps the warning's space in the layout, so the fields do not shift
                // when it toggles.
                warningTv.setVisibility(View.INVISIBLE);
            }
        }
    }
    //修改手机号，验证手机号、验证码，然后点击下一步提交修改
    @OnClick({R.id.next_btn, R.id.toolbar_left_btn, R.id.verify_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
            {
                // The branches are checked in order. For example, with a valid number,
                // isSendVerify true and isVerifyCode false, the wrong-code toast is shown. With a
                // valid number and no code requested, a get-code toast is shown.
                if(isTel&&isSendVerify&&isVerifyCode){
                    checkVerifyCode();
                }else if(!isTel){
                    Toast.makeText(getContext(), "请输入正确手机号",Toast.LENGTH_LONG).show();
                }else if(!isVerifyCode&&isSendVerify){
                    Toast.makeText(getContext(), "请输入正确的短信验证码",Toast.LENGTH_LONG).show();
                }else if(!isVerifyCode&&!isSendVerify){
                    Toast.makeText(getContext(), "请获取短信验证码",Toast.LENGTH_LONG).show();
                }else if(isVerifyCode&&!isSendVerify){
                    Toast.makeText(getContext(), "请获取短信验证码",Toast.LENGTH_LONG).show();
                }
                else if(isVerifyCode&&!isSendVerify){
                    Toast.makeText(getContext(), "请获取短信验证码",Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(getContext(), "请输入正确信息",Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.toolbar_left_btn:
                //返回
               ((UserManagerActivity)getActivity()).goBack();
                break;
            case R.id.verify_code_btn:
                //获取验证码
                getVerifyCode();
                // The timer runs 60000 ms in total and ticks every 1000 ms. The integer division
                // truncates, so for example 59400 ms left shows 59.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(verifyCodeBtn!=null) {
                            verifyCodeBtn.setEnabled(false);//设置按钮不可点击
                            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button_light_blue));
                            verifyCodeBtn.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ticks can still fire after unbind has nulled the views, so both
                        // callbacks check verifyCodeBtn first.
                        if(verifyCodeBtn!=null) {
                            verifyCodeBtn.setEnabled(true);//恢复按钮可点击状态
                            verifyCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_button));
                            verifyCodeBtn.setText("获取验证码");
                        }
                    }
                }.start();
                // This text is set after start() and shows until the first onTick replaces it with
                // the countdown.
                verifyCodeBtn.setText("s后发送");
                break;
        }
    }
    //校验验证码
    private void checkVerifyCode() {
        Map<java.lang.String, Object> params = new HashMap<>();
        params.put("phone",telNum.getText().toString());
        params.put("verifyCode",verifyCodeEdit.getText().toString());
        // Type 3 matches the type=3 that getVerifyCode sends, so the code is checked for the same
        // purpose it was requested for.
        params.put("type",3);
        JSONObject json = new JSONObject(params);
        LogUtils.w(json);
        // The JSON body is POSTed to the server address from App plus the updatePhone path, and
        // the reply is handed to the listener as a string.
        HeaderJSONRequest jsonObjectRequest = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP()+"/userManager/userInfo/updatePhone",json,
                new CustomResonse<java.lang.String>(){

                    @Override
                    public void onCustomResponse(java.lang.String response) {
                        ResponseBean bean= JsonParseUtil.getBean(response, ResponseBean.class);
                        LogUtils.w( bean);
                        // Only codes 200, 400 and 10002 get feedback. Any other code is only
                        // logged.
                        if(bean.getCode()==200){
                            TipDialog.show(getContext(),"修改成功",2);
                            // This finishes the whole host activity, not just this fragment.
                            getActivity().finish();
                        }
                        else if (bean.getCode()==400){
                            Toast.makeText(getContext(), "用户已存在验证码接口冲突了，请重新输入！", Toast.LENGTH_LONG).show();
                        }
                        else if (bean.getCode()==10002){
                            Toast.makeText(getContext(), "验证码已失效,请重新获取", Toast.LENGTH_LONG).show();
                        }
                        LogUtils.i("校验验证码接口请求成功\n");
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);
    }
    //获取验证码API 获取对于手机号的验证码
    private void getVerifyCode() {
        // Uri.encode escapes the typed phone text, so characters such as & or + cannot change the
        // query string.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, App.getInstance().getIP()+"/userManager/userInfo/getVerifyCode?phone="+Uri.encode(telNum.getText().toString())+"&type=3",
                new Response.Listener<java.lang.String>() {
                    @Override
                    public void onResponse(java.lang.String response) {
                        LogUtils.i("获取验证码接口请求成功");
                        ResponseBean bean=JsonParseUtil.getBean(response,ResponseBean.class);
                        // A non-200 reply undoes the isSendVerify set before sending, restores the
                        // button through onFinish and shows the server's msg.
                        if (bean.getCode()!=200){//没走接口成功则需要还原到未发送此状态
                            countDownTimer.onFinish();
                            countDownTimer.cancel();
                            isSendVerify=false;
                            Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                        }
                        LogUtils.i(bean);
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // A network error restores the button and clears isSendVerify.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                isSendVerify=false;
            }
        });
        // Set before the request is queued, so the flag is already true while the reply is
        // pending; both listeners reset it on failure.
        isSendVerify=true;
        requestQueue.add(stringRequest);

    }
}
