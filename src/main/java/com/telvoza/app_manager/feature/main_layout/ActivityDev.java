/*
 * Developer settings screen that changes the backend address and environment stored in the
 * "app_configuration" preferences. Saving a typed address writes "IP" and appends it to a numbered
 * history. updateIPTags reads that history back newest first into a tag cloud, and tapping a tag
 * copies it into the edit field. Choosing an environment from the bottom menu writes the address,
 * the environment name and two web URL prefixes together. Both paths post a sticky OperaEvent
 * saying the change takes effect only after exiting the app, and the debug switch mirrors its
 * state into App and the "isDebug" key.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.LightStatusBarUtils;
import com.telvoza.app_manager.utils.RomUtils;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.TipDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityDev extends BaseActivity {

    @BindView(R.id.dev_layout)
    RelativeLayout devLayout;
    @BindView(R.id.edit_ip)
    EditText editIp;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.dev_title)
    TextView devTitle;
    @BindView(R.id.current_ip)
    TextView currentIp;
    @BindView(R.id.current_environment)
    TextView currentEnvirTV;
    @BindView(R.id.ip_history)
    TagFlowLayout ipHistory;
    @BindView(R.id.ip_title)
    TextView ipTitle;
    @BindView(R.id.select_environment)
    Button selectEnvir;
    @BindView(R.id.debug_switch)
    Switch debugSwitch;

    /**
     * Loaded from the "isDebug" preference in initView and used once to set the switch's starting
     * state.
     */
    boolean isDebug=false;

    TagAdapter tagAdapter;
    List<String> ipTags = new ArrayList<>();

    String currentEnvir="";

    /**
     * Holds the address most recently saved or chosen from the environment menu, and is what gets
     * written to "IP".
     */
    String  ip="";
    /**
     * Opened at the start of initView. updateIPTags and both click paths read it, so they rely on
     * initView having run first.
     */
    SharedPreferences spConfig;


    /**
     * Both URL prefixes stay empty until an environment is chosen, and they are persisted only on
     * that path.
     */
    String webClientUrlSuffix = "";
    String webAppUrlSuffix = "";


    @Override
    public int bindLayout() {
        return R.layout.dev_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
         spConfig = getSharedPreferences("app_configuration", MODE_PRIVATE);

        // Sets the light status bar style for every ROM type except the one the helper reports as
        // 4.
        if(4==RomUtils.getLightStatausBarAvailableRomType()){
        }else{
            LightStatusBarUtils.setLightStatusBar(this,false);
        }

        // Falls back to App's current IP when nothing is saved. This local is only used for the
        // label and does not change the ip field.
        String ip = spConfig.getString("IP", App.getInstance ().getIP ());
        isDebug = spConfig.getBoolean("isDebug", false);
        // The listener is attached before setChecked. A stored true therefore fires it once at
        // startup and pushes the flag into App, while a stored false leaves the switch unchanged
        // and fires nothing.
        debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences.Editor de = spConfig.edit();

                if (isChecked){
                    App.getInstance().setDebug(true);
                    de.putBoolean("isDebug",true);
                }else {
                    App.getInstance().setDebug(false);
                    de.putBoolean("isDebug",false);
                }
                // commit writes synchronously, so the value is on disk before the callback
                // returns.
                de.commit();
            }
        });

        debugSwitch.setChecked(isDebug);
        currentIp.setText("当前IP为：" + ip);
        currentEnvirTV.setText("当前环境为:"+spConfig.getString("currentEnvir","Demo环境"));
        // Must run after spConfig is assigned, because updateIPTags reads the history from it.
        initTags();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void initTags() {

        // The adapter wraps the ipTags list itself, so updateIPTags only has to refill that list
        // and notify.
        tagAdapter = new TagAdapter<String>(ipTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(ActivityDev.this);
                tv.setTextSize(12);
                // The padding values are pixels, not dp.
                tv.setPadding(34, 18, 34, 18);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv.setBackgroundResource(R.drawable.tag_selector);
                tv.setText(s);
                return tv;
            }
        };
        ipHistory.setAdapter(tagAdapter);
        ipHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only fills the field. The address is saved when the save button is pressed.
                editIp.setText(ipTags.get(position));
                return true;
            }
        });
        updateIPTags();
    }

    /**
     * With ip_history_count 3 this adds ip_history_item3, 2 and 1 in that order, so the newest is
     * first. A missing item key adds "".
     */
    private void updateIPTags() {
        int count=spConfig.getInt("ip_history_count",0);
        ipTags.clear();
        while (count>0){
            String ip=spConfig.getString("ip_history_item"+count,"");
            ipTags.add(ip);
            count--;
        }
        tagAdapter.notifyDataChanged();
    }

    @OnClick({ R.id.save_btn,R.id.select_environment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:

                ip = editIp.getText().toString();
                if (!TextUtils.isEmpty(ip)) {
                        SharedPreferences.Editor de = spConfig.edit();
                        de.putString("IP", ip);
                        // For example, a count of 2 makes this write ip_history_item3 and set the
                        // count to 3. Repeated addresses are not checked, so the same one can
                        // appear more than once.
                        int  historicaCount=spConfig.getInt("ip_history_count",0);
                        historicaCount++;
                        de.putString("ip_history_item"+String.valueOf(historicaCount),editIp.getText().toString());
                        de.putInt("ip_history_count",historicaCount);
                        de.commit();

                    // Runs after commit so the new history entry is already readable.
                    updateIPTags();

                    EventBus.getDefault().postSticky(new OperaEvent("登出","更改IP生效，请从后台退出APP，否则更改不会生效"));

                } else TipDialog.show(this, "请输入正确IP", 1);

                break;
            case R.id.select_environment:

                // The menu order matches the switch cases: index 0, 1 and 2 pick the three
                // environments.
                List<String> data  = new ArrayList<>();
                data.add("开发环境");
                data.add("测试环境");
                data.add("Demo环境");

                BottomMenu.show(this, data, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        currentEnvir = text;
                        // An index outside 0 to 2 keeps the previous ip and prefix values, which
                        // are then saved under the new environment name.
                        switch (index) {
                            case 0:
                                ip = "https://devapi.example:20443";
                                webClientUrlSuffix = "http://172.16.10.204/scap-client/#/";
                                webAppUrlSuffix ="http://172.16.10.204/scap-app/#/";
                                break;
                            case 1:
                                ip = "https://api.example";
                                webClientUrlSuffix = "http://203.0.113.10:8090/#/";
                                webAppUrlSuffix="http://203.0.113.10:8080/scap-app/#/";
                                break;
                            case 2:
                                ip = "https://apidemo.example:16743";
                                webClientUrlSuffix = "http://clientdemo.example:16780/#/";
                                webAppUrlSuffix = "http://appdemo.example:16780/#/";
                                break;
                        }

                        // The address, environment name and both prefixes are written in one
                        // commit, so they change together.
                        SharedPreferences.Editor de = spConfig.edit();
                        de.putString("IP", ip);
                        de.putString("currentEnvir",currentEnvir);
                        de.putString("webClientUrlSuffix",webClientUrlSuffix);
                        de.putString("webAppUrlSuffix",webAppUrlSuffix);
                        de.commit();
                        EventBus.getDefault().postSticky(new OperaEvent("登出","环境更改成功，请从后台退出APP，否则更改不会生效"));
                    }
                });
                break;
        }
    }

}
