/*
 * Shows one schedule's details and offers edit and delete through an action sheet; the host must
 * call setScheduleId before the view is built. getDetail fetches the record when the view is
 * created and again each time the fragment is unhidden, fills the fields, maps the remind minutes
 * and repeat code to labels, and records whether the schedule repeats. That isRepeat flag picks
 * the delete path: a repeating schedule offers deleting this occurrence or all, a single one goes
 * straight to confirmation, and every path ends in doDelete, which posts id, type and key and goes
 * back on success. Editing swaps in FragmentNewSchedule inside ScheduleActivity.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentScheduleDetail extends BaseFragment {

    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_btn)
    ImageView more;
    /**
     * Must be set through setScheduleId before initViews runs, since getDetail concatenates it
     * into the request path there.
     */
    String scheduleId;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.remark_hint)
    View remarkHint;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.remind)
    TextView remind;
    @BindView(R.id.remind_layout)
    LinearLayout remindLayout;
    @BindView(R.id.copy_hint)
    View copyHint;
    @BindView(R.id.again)
    TextView again;
    @BindView(R.id.again_layout)
    LinearLayout againLayout;

    @Override
    public void registerListener() {

    }

    /**
     * Sent as the delete request's key field; stays empty unless setKey is called.
     */
    private String key = "";
    /**
     * False until a detail response with a repeat code of 1 to 3 arrives, so a delete chosen
     * before that takes the single-confirmation path.
     */
    boolean isRepeat = false;

    @Override
    public void initViews() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // The order matters: position 0 is handled as edit and position 1 as delete in the click
        // switch below.
        String[] items = new String[]{"编辑日程", "删除日程"};
        // Built once per initViews and reused on every tap of the more button.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
        dialog.itemTextColor(getResources().getColor(R.color.black));
        dialog.cancelText(getResources().getColor(R.color.colorPrimary));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        // The cast requires the host activity to be ScheduleActivity; any other
                        // host throws ClassCastException here.
                        ScheduleActivity activity = (ScheduleActivity) getActivity();
                        FragmentNewSchedule fragmentNewSchedule = new FragmentNewSchedule();
                        // The new fragment gets type 1 and this schedule's id, and switchFragment
                        // is told this fragment is the one being left.
                        fragmentNewSchedule.setType(1);
                        fragmentNewSchedule.setScheduleId(scheduleId);
                        activity.switchFragment(FragmentScheduleDetail.this, fragmentNewSchedule, "fragmentNewSchedule", R.id.activiy_container);
                        break;
                    case 1:
                        List<String> list = new ArrayList<>();
                        // Menu index 0 ("delete current") sends type 1 and index 1 ("delete all")
                        // sends type 0; the non-repeating branch also sends type 0.
                        if (isRepeat) {
                            list.add("删除当前日程");
                            list.add("删除全部日程");
                            BottomMenu.show((AppCompatActivity) getActivity(), list, new OnMenuItemClickListener() {
                                @Override
                                public void onClick(String text, int index) {
                                    switch (index){
                                        case 0:
                                            SelectDialog.show(getContext(), "确定删除？", null, "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    doDelete(1);
                                                }
                                            });
                                            break;
                                        case 1:
                                            SelectDialog.show(getContext(), "确定删除？", null, "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    doDelete(0);
                                                }
                                            });
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        } else {
                            SelectDialog.show(getContext(), "确定删除？", null, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    doDelete(0);
                                }
                            });
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.isTitleShow(false).show();
            }
        });
        getDetail();
    }

    /**
     * Runs on view creation and on every unhide, so each showing makes a fresh request and
     * overwrites the fields and isRepeat.
     */
    private void getDetail() {
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/schedule/get/" + scheduleId, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                LogUtils.w(s);
                ResponseBean responseBean = JsonParseUtil.getBean(s, ResponseBean.class);
                ScheduleDetailBean scheduleDetailBean = JsonParseUtil.getBean(responseBean.getData(), ScheduleDetailBean.class);
                content.setText(scheduleDetailBean.getContent());
                startTime.setText(scheduleDetailBean.getStart());
                endTime.setText(scheduleDetailBean.getEnd());
                // The value is in minutes: 1440 (24 × 60) maps to one day ahead, 60 to one hour,
                // 30, 15 and 5 to those minutes, and -1 to no reminder. Any other value leaves the
                // text as it was, either the layout default or the previous fetch's label.
                int remindInt = scheduleDetailBean.getRemind();
                switch (remindInt) {
                    case 1440:
                        remind.setText("提前1天");
                        break;
                    case 60:
                        remind.setText("提前1小时");
                        break;
                    case 30:
                        remind.setText("提前30分钟");
                        break;
                    case 15:
                        remind.setText("提前15分钟");
                        break;
                    case 5:
                        remind.setText("提前5分钟");
                        break;
                    case -1:
                        remind.setText("不提醒");
                        break;
                    default:
                        break;
                }

                // Codes 0 to 3 mean none, daily, weekly and monthly; only 0 clears isRepeat. An
                // unknown code changes neither the label nor isRepeat.
                switch (scheduleDetailBean.getRepeat()) {
                    case 0:
                        again.setText("不重复");
                        isRepeat = false;
                        break;
                    case 1:
                        again.setText("每天");
                        isRepeat = true;
                        break;
                    case 2:
                        again.setText("每周");
                        isRepeat = true;
                        break;
                    case 3:
                        again.setText("每月");
                        isRepeat = true;
                        break;
                    default:
                        break;
                }

                // TextUtils.isEmpty is true for both null and "", so either one hides the remark
                // and its hint view together.
                String descript = scheduleDetailBean.getDescription();
                if (!TextUtils.isEmpty(descript)) {
                    remark.setText(descript);
                    remark.setVisibility(View.VISIBLE);
                    remarkHint.setVisibility(View.VISIBLE);
                } else {
                    remark.setVisibility(View.GONE);
                    remarkHint.setVisibility(View.GONE);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        }));
    }

    /**
     * The map becomes the JSON body {id, type, key}. Type 1 targets the current occurrence and 0
     * the whole schedule, following the menu labels. On success a toast is shown and onBackPressed
     * leaves this screen.
     */
    private void doDelete(int type) {
        Map map = new HashMap();
        map.put("id", scheduleId);
        map.put("type", type);
        map.put("key", key);
        JSONObject jsonObject = new JSONObject(map);
        App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/scapapi/schedule/delete", jsonObject, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        }));
    }

    @Override
    public void initData() {

    }

    @Override
    public void viewsClick(View view) {

    }

    public void setScheduleId(String id) {
        this.scheduleId = id;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_schedule_detail;
    }

    /**
     * Refetches whenever the fragment is shown again after being hidden, so changes made on the
     * edit screen appear on return.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getDetail();
        }
    }

    public void setKey(String key) {
        this.key = key;
    }
}
