/*
 * Hosts the mail screens in one container and checks the user's mail account on every start. When
 * launched from contacts with IS_CONSTACTS equal to "1" and a userId, it loads that contact and
 * opens a compose screen addressed to them; without the extra it shows FragMailHome. Meanwhile the
 * account request fills countBean for fragments to read. It starts a receive call when the account
 * is usable, and otherwise shows a tip and closes the activity after 1.5 seconds. Picked files
 * returned with request code 0 are passed on to listeners as a sticky event.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.ToastUtil;
import com.kongzue.dialog.v2.TipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MailActivity extends BaseActivity{
    FragMailHome fragMailHome;
    private String mType;
    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Any message finishes the activity. The failure branches post one with a 1500 ms delay, so
     * the tip stays readable before the screen closes.
     */
    Handler handler;
    @Override
    public void initView(View view) {
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                finish();
            }
        };
        Intent intent=getIntent();
        // If the extra is present but is not "1", or if userId is empty, no fragment is placed in
        // the container.
        if(intent!=null&&intent.getStringExtra("IS_CONSTACTS")!=null){
            setmType(intent.getStringExtra("IS_CONSTACTS"));
            setEmail(intent.getStringExtra("email"));
            if(mType.equals("1")){
                userId=intent.getStringExtra("userId");
                if(!userId.equals("")){
                    getDetail(); // 通讯录跳转过来，正常流程走
                }

            }

        }else {
            fragMailHome=new FragMailHome();
            setDefaultFragment(R.id.activiy_container,fragMailHome);
        }

        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/mail/mailaccount/getaccount", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                LogUtils.w(s);
                ResponseBean responseBean = JsonParseUtil.getBean(s, ResponseBean.class);
                // countBean stays null until this response arrives, so getCountBean returns null
                // before then, and also when the data part does not parse.
                countBean = JsonParseUtil.getBean(responseBean.getData(), MailCountBean.class);
                // Three checks run in order: the account exists, it is enabled, and it has an
                // email name. The first check that fails shows its tip and schedules the delayed
                // finish.
                if (countBean != null) {
                    if (countBean.isEnable()) {
                        if (!TextUtils.isEmpty(countBean.getEmail())) {
                            // Only a usable account triggers the receive call, and its reply is
                            // only logged.
                            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/mail/mail/receive", new CustomResonse<String>() {
                                @Override
                                public void onCustomResponse(String s) {
                                    LogUtils.w(s);
                                }
                            }, new CustomErrorListener() {
                                @Override
                                public void onCustomErrorResponse(VolleyError volleyError) {

                                }
                            });
                            requestQueue.add(stringRequest);
                        } else {
                            TipDialog.show(MailActivity.this, "邮箱名为空", 0);
                            handler.sendMessageDelayed(new Message(), 1500);
                        }

                    } else {
                        TipDialog.show(MailActivity.this, "邮箱不可用", 0);
                        handler.sendMessageDelayed(new Message(), 1500);
                    }

                } else {
                    TipDialog.show(MailActivity.this, "邮箱未开通", 0);
                    handler.sendMessageDelayed(new Message(), 1500);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        });
        requestQueue.add(stringRequest);

    }

    @Override
    public void initParms(Bundle parms) {

    }

    MailCountBean countBean;

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context context) {

    }

    public MailCountBean getCountBean() {
        return countBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned path must exist; one missing file shows an error tip and posts nothing.
        // Otherwise only the first file's path is sent. For example, paths [/a.pdf, /b.jpg] that
        // both exist yield an event carrying /a.pdf.
        if (requestCode == 0) {
            if(data!=null) {
                ArrayList<String> paths = data.getStringArrayListExtra("paths");
                if (paths != null && paths.size() != 0) {
                    LinkedList<File> files = new LinkedList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        File file = new File(paths.get(i));
                        if (!file.exists()) {
                            TipDialog.show(MailActivity.this, "添加文件错误", 1);
                            return;
                        }
                        files.add(file);
                    }
                    // The event is sticky, so a subscriber that registers after this point still
                    // receives the latest mail_file event.
                    EventBus.getDefault().postSticky(new OperaEvent("mail_file", files.getFirst().getAbsolutePath()));
                }
            }
        }
    }

    public void setmType(String mType) {
        this.mType = mType;
    }
    private String userId="";
    private String email="";
    User user;
    /**
     * Loads the contact named by userId and always ends by showing a FragMailNew. On success the
     * fragment is addressed to that contact; when the user can't be read or the request fails, it
     * opens empty and a toast is shown.
     */
    private void getDetail(){
        RequestQueue requestQueue=App.getInstance().getRequestQueue();
        HeaderStringRequest stringRequest=new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/contacts/detail/" + userId, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String str) {
                LogUtils.w(str);
                ResponseBean rb = JsonParseUtil.getBean(str, ResponseBean.class);
                user = JsonParseUtil.getBean(JsonParseUtil.getString(rb.getData(), "user"), User.class);
                FragMailNew fmn=new FragMailNew();
                if (user != null){
                    ContactBean contactBean = new ContactBean();
                    // The email extra wins whenever it is present, even if it is empty. Without
                    // the extra, getStringExtra gives null and the contact's own email is used.
                    if(email!=null)
                        contactBean.setInnerEmail(email);
                    else
                        contactBean.setInnerEmail(user.getEmail());
                    // Pads the name with one space on each side, so "Lee" becomes " Lee ".
                    contactBean.setRealName(" "+user.getRealName()+" ");
                    contactBean.setId(user.getUserId());
                    List<ContactBean> beanList = new ArrayList<>();
                    if (contactBean != null)
                        beanList.add(contactBean);
                    //从通讯录获取的单个联系人 使用集合显示
                    fmn.setReceivers(beanList);
                    fmn.setSelectType("1");
                    setDefaultFragment(R.id.activiy_container,fmn);
                }else {
                    setDefaultFragment(R.id.activiy_container,fmn);
                    ToastUtil.show(MailActivity.this,"数据有误");
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {
                setDefaultFragment(R.id.activiy_container,new FragMailNew());
                ToastUtil.show(MailActivity.this,"数据有误");
            }
        });
        requestQueue.add(stringRequest);
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
