/*
 * Shows a month calendar with marked days and, below it, the schedule items of the selected day.
 * Each time the fragment becomes visible, resetDay moves the calendar to the last selected day, or
 * to today if none was selected. The calendar's change callback acts only while the fragment is
 * visible: it records the day, passes it to the adapter and requests that date's data from the
 * server. The response marks every returned date on the calendar and refills daySchedules, the
 * list the adapter was built on, with either the chosen day's items or one empty placeholder plus
 * a hint flag. The arrows page the calendar, and the toolbar text opens ScheduleActivity.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.necer.calendar.NCalendar;
import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class FragmentSchedule extends BaseFragment implements OnCalendarChangedListener {

    private NCalendar ncalendar;
    private RecyclerView recyclerView;
    DayScheduleAdapter dayScheduleAdapter;
    List<ScheduleBean> scheduleBeans;
    List<ScheduleBean> thisMonthBeans;
    /**
     * The adapter is given this exact list object in initViews, so responses clear and refill it
     * in place; assigning a new list here would leave the adapter showing stale items.
     */
    List<ScheduleBean.ScheduleListBean> daySchedules = new ArrayList<>();
    RequestQueue queue;
    private TextView tv_date;
    ImageView lastMonth;
    ImageView nextMonth;
    /**
     * Set by setUserVisibleHint and checked in onCalendarDateChanged, so calendar changes made
     * while the fragment is hidden send no request.
     */
    public boolean isVisable = false;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.toolbar_left_btn)
    ImageView leftBtn;

    @Override
    public void initViews() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getActivity().getWindow().setAttributes(attributes);
        }

        ncalendar = convertView.findViewById(R.id.ncalendarrrr);
        recyclerView = convertView.findViewById(R.id.recyclerView);

        tv_date = convertView.findViewById(R.id.tv_date);
        lastMonth = convertView.findViewById(R.id.last_month);
        nextMonth = convertView.findViewById(R.id.next_month);

        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ncalendar.toLastPager();
            }
        });

        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ncalendar.toNextPager();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // daySchedules starts empty, so the list shows only the header until the first response
        // arrives.
        dayScheduleAdapter = new DayScheduleAdapter(getContext(), daySchedules);
        // The header is inflated with a null parent and handed to the adapter, which places it
        // above the day's items.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_schedule, null);
        dayScheduleAdapter.setHeaderView(view);
        recyclerView.setAdapter(dayScheduleAdapter);

        // Registered after the adapter exists because onCalendarDateChanged calls
        // dayScheduleAdapter.
        ncalendar.setOnCalendarChangedListener(this);
        queue = App.getInstance().getRequestQueue();

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                intent.putExtra("defaultFrag", "FragmentNewSchedule");
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Posts to the calendar's message queue, so the point update and the adapter refresh run on
     * the UI thread. Each bean's timestamp is turned into a yyyy-MM-dd string. A null or empty
     * list results in an empty point list being passed to the calendar.
     */
    private void initPoint(final List<ScheduleBean> beans) {
        ncalendar.post(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                if (beans != null && beans.size() != 0) {
                    for (int i = 0; i < beans.size(); i++) {
                        list.add(CommonUtils.timeStamp2Date(beans.get(i).getDate(), "yyyy-MM-dd"));
                    }
                }
                ncalendar.setPointList(list);
                dayScheduleAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void registerListener() {

    }

    @Override
    @OnClick({R.id.toolbar_left_btn})
    public void viewsClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().finish();
                break;
        }
    }

    /**
     * Empty until the first visible date change, so resetDay goes to today on first show and back
     * to this day afterwards.
     */
    String selectDay = "";

    /**
     * Joda's LocalDate.toString gives ISO yyyy-MM-dd, the same form timeStamp2Date produces with
     * that pattern, which lets getDataForMonth match days by plain string equality.
     */
    @Override
    public void onCalendarDateChanged(NDate date) {
        if (isVisable && (date.localDate != null)) {
            dayScheduleAdapter.setDate(date.localDate.toString());
            selectDay = date.localDate.toString();
            LogUtils.w("onCalendarDateChanged-->" + isVisable);
            getDataForMonth(date.localDate);
        }
    }

    @Override
    public void onCalendarStateChanged(boolean isMonthSate) {
    }

    /**
     * Sends the date as the query value. The handler below redraws all calendar points, sets the
     * header text and picks out this exact day's items.
     */
    private void getDataForMonth(final LocalDate date) {
        Log.e("getDataForMonth==", date.toString());
        queue.add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/schedule/getdata?date=" + date.toString(), new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                LogUtils.w(s);
                ResponseBean bean = JsonParseUtil.getBean(s, ResponseBean.class);
                // Replaced on every response, so points always reflect the latest reply only.
                scheduleBeans = JsonParseUtil.getArray(bean.getData(), ScheduleBean.class);
                initPoint(scheduleBeans);
                // Month and day come straight from Joda as ints, so they are not zero-padded.
                tv_date.setText(date.getYear() + "年" + date.getMonthOfYear() + "月" + date.getDayOfMonth() + "日");

                if (scheduleBeans != null && scheduleBeans.size() != 0) {
                    List<ScheduleBean.ScheduleListBean> list = new ArrayList<>();
                    for (int i = 0; i < scheduleBeans.size(); i++) {
                        // The list is cleared on every match, so if several entries share the
                        // selected day only the last one's items are kept.
                        if (date.toString().equals(CommonUtils.timeStamp2Date(scheduleBeans.get(i).getDate(), "yyyy-MM-dd"))) {
                            list.clear();
                            list.addAll(scheduleBeans.get(i).getScheduleList());
                        }
                    }

                    daySchedules.clear();
                    if (list.size() != 0) {
                        daySchedules.addAll(list);
                        dayScheduleAdapter.setHint(false);
                    } else {
                        // An empty-day result still gets one blank item with the hint flag set, so
                        // the adapter has a row to show the hint in.
                        daySchedules.add(new ScheduleBean.ScheduleListBean());
                        dayScheduleAdapter.setHint(true);
                    }
                    dayScheduleAdapter.notifyDataSetChanged();
                } else {
                    daySchedules.clear();
                    daySchedules.add(new ScheduleBean.ScheduleListBean());
                    dayScheduleAdapter.setHint(true);
                    dayScheduleAdapter.notifyDataSetChanged();
                }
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

    /**
     * isVisable is stored before resetDay so that any date-change callback the jump produces
     * already passes the visibility check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisable) {
        super.setUserVisibleHint(isVisable);
        this.isVisable = isVisable;
        if (isVisable) {
            LogUtils.w("setUserVisibleHint-->" + isVisable);
            resetDay();
        }
    }


    /**
     * If this runs before initViews has set ncalendar, the resulting exception is caught and
     * printed rather than crashing the fragment.
     */
    public void resetDay() {
        try {
            if (TextUtils.isEmpty(selectDay)) {
                ncalendar.toToday();
            } else {
                ncalendar.jumpDate(selectDay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_schedule;
    }

}
