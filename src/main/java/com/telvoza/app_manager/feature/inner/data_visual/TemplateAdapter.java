/*
 * Binds template rows to list items and, depending on the mode passed at construction, either
 * opens a template in TemplateActivity and lets the user mark it as frequently used, or lets the
 * user remove it from the frequently used set. Both actions POST the row id and a frequentlyUsed
 * flag of 1 or 0 to the same updateFrequently endpoint through the application's Volley queue,
 * showing a wait dialog until the response arrives. Outcomes reach other screens as sticky
 * OperaEvent posts on the default EventBus, and removal also edits the caller's list in place.
 */
package com.telvoza.app_manager.feature.inner.data_visual;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The constructor stores the caller's list reference, so removals made here change that same list.
 */
class TemplateAdapter extends BaseAdapter {
    Context context;
    List<TemplateBean.RowsBean> data;
    /**
     * Mode switch read in getView: 1 selects the open and set-frequent behaviour, and any other
     * value selects the remove behaviour.
     */
    int type;

    public TemplateAdapter(Context context, List<TemplateBean.RowsBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Posts a sticky empty-list event on each getCount call that finds no rows, so subscribers
        // registering later still receive it; the list view calls getCount repeatedly, so the
        // event can be posted many times.
        if (data.size() == 0) {
            EventBus.getDefault().postSticky(new OperaEvent("TemplateAdapter", "0"));
        }
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each click replaces the stored request of its kind before adding it to the queue.
     */
    HeaderJSONRequest setCommon;
    RequestQueue requestQueue;
    HeaderJSONRequest removeCommon;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call instead of reusing the passed view, so every listener
        // below captures this call's position.
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_template, null);
        RelativeLayout layout_template = view1.findViewById(R.id.item_layout_template);
        TextView name = view1.findViewById(R.id.name);
        TextView oper = view1.findViewById(R.id.oper);
        name.setText(data.get(position).getTplName());

        requestQueue = App.getInstance().getRequestQueue();
        if (type == 1) {
            // Rows already marked frequent (any value other than 0) hide the action, so it can
            // only be triggered on rows not yet marked.
            if (data.get(position).getFrequentlyUsed() == 0) {
                oper.setText("设为常用");
            } else {
                oper.setVisibility(View.GONE);
            }
            layout_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TemplateActivity.class);
                    intent.putExtra("url", data.get(position).getFilePath());
                    intent.putExtra("name", data.get(position).getTplName());
                    intent.putExtra("id", data.get(position).getId());
                    intent.putExtra("storyId", data.get(position).getStoryId());
                    intent.putExtra("visiableRegion", data.get(position).getVisiableRegion());
                    // TemplateActivity receives the mark as a boolean, true only when
                    // frequentlyUsed is exactly 1.
                    intent.putExtra("isCommon", data.get(position).getFrequentlyUsed() == 1);
                    context.startActivity(intent);
                }
            });
            oper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are sent as strings, e.g. row id 42 sends
                    // {"id":"42","frequentlyUsed":"1"}.
                    Map<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(data.get(position).getId()));
                    map.put("frequentlyUsed", String.valueOf(1));
                    JSONObject object = new JSONObject(map);

                    WaitDialog.show(context, "");
                    setCommon = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/scapapi/reporttpl/updateFrequently", object, new CustomResonse() {
                        @Override
                        public void onCustomResponse(String paramString) {
                            // On success the action is hidden on this row without reloading the
                            // list, and a sticky setTemplateComm event tells other screens the
                            // frequent set changed.
                            WaitDialog.dismiss();
                            TipDialog.show(context, "已设为常用模板", 2);
                            oper.setVisibility(View.GONE);
                            EventBus.getDefault().postSticky(new OperaEvent("setTemplateComm", "true"));
                        }
                    }, new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError paramVolleyError) {

                        }
                    });
                    requestQueue.add(setCommon);
                }
            });
        } else {
            // In any mode other than 1 each row offers removal, and rows here get no listener that
            // opens the template.
            oper.setText("移除模板");
            oper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaitDialog.show(context, "");
                    Map<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(data.get(position).getId()));
                    // Same endpoint as the set action, with flag 0 to unmark the template.
                    map.put("frequentlyUsed", String.valueOf(0));
                    JSONObject object = new JSONObject(map);
                    removeCommon = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/scapapi/reporttpl/updateFrequently", object, new CustomResonse() {
                        @Override
                        public void onCustomResponse(String paramString) {
                            ResponseBean responseBean = JsonParseUtil.getBean(paramString, ResponseBean.class);
                            // Removes by the position captured when the row was built, then
                            // redraws; if this empties the list, the next getCount posts the
                            // empty-list event.
                            data.remove(position);
                            notifyDataSetChanged();
                            WaitDialog.dismiss();
                            TipDialog.show(context, "已移除", 2);
                        }
                    }, new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError paramVolleyError) {

                        }
                    });
                    requestQueue.add(removeCommon);
                }
            });
        }

        return view1;
    }
}
