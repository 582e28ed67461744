/*
 * Shows app categories in a left list and the apps of the selected category in a right list.
 * getUrl names the category-list address, and initData parses the first string it is handed as
 * that list. It then fills the category names, builds the category adapter and requests the apps
 * of the first category. Selecting a category stores its position in currentItem, which both the
 * highlight in BusinessCategoryAdapter and the stale-reply check in getAppsByClassifyId read.
 * Selecting an app opens OpenUpActivity with that app's id.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseLoadingFragment;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.ClassifyBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFragment extends BaseLoadingFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.business_category)
  ListView category;
  @BindView(R.id.business_content)
  ListView content;

  BusinessCategoryAdapter businessCategoryAdapter;
  BusinessContentAdapter businessContentAdapter;

  RequestQueue requestQueue;

  List categorys = new ArrayList();   //所有的分类
  Map<String, List<AppBean>> apps = new HashMap<>();     //分类对应的应用
  /**
   * In the same order as classifyBeans, so one list position indexes both.
   */
  List<String> categoryNames = new ArrayList<>();

  /**
   * Shared with businessContentAdapter and only ever cleared and refilled in place, never
   * replaced, so the adapter keeps seeing the current apps.
   */
  List<AppBean> currentApps = new ArrayList<>();

  /**
   * Position of the selected category. It starts at 0 to match the first category that initData
   * requests.
   */
  int currentItem = 0;

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // Both lists share this listener, so the row's view id tells them apart: a row with id
    // business_category_layout is treated as a category, and any other row as an app.
    switch (v.getId()) {
      case R.id.business_category_layout:
        currentItem = position;
        // The highlight moves at once, while the app list keeps showing the old category's apps
        // until the request answers.
        getAppsByClassifyId(classifyBeans.get(position).getId().toString());
        businessCategoryAdapter.notifyDataSetChanged();
        businessContentAdapter.notifyDataSetChanged();
        break;

      default:
        Intent intent = new Intent(getActivity(), OpenUpActivity.class);
        intent.putExtra("appId", currentApps.get(position).getId());
        startActivity(intent);
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_business;
  }

  @Override
  public List<String> getUrl() {
    List<String> urls = new ArrayList<>();
    urls.add(App.getInstance().getIP() + "/appcenter/appclassify/queryall");
    return urls;
  }

  @Override
  public void initTitle() {
    // getAppsByClassifyId needs both the queue and the content adapter set here, so this must have
    // run before initData requests the first category.
    requestQueue = App.getInstance().getRequestQueue();

    //内容listView的设置
    businessContentAdapter = new BusinessContentAdapter(getContext(), currentApps);
    content.setAdapter(businessContentAdapter);
    content.setOnItemClickListener(this);
  }

  /**
   * Set by initData, and its order matches categoryNames and the category list positions.
   */
  List<ClassifyBean> classifyBeans;

  @Override
  public void initData(List<String> datas) {
    //从datas中获取分类集合的数据
    classifyBeans = JsonParseUtil.getArray(JsonParseUtil.getBean(datas.get(0), ResponseBean.class).getData(), ClassifyBean.class);
    for (int i = 0; i < classifyBeans.size(); i++) {
      ClassifyBean bean = classifyBeans.get(i);
      categoryNames.add(bean.getName());
    }

    //分类listView的设置
    businessCategoryAdapter = new BusinessCategoryAdapter(getContext(), categoryNames);
    category.setAdapter(businessCategoryAdapter);
    category.setOnItemClickListener(this);

    // With no categories, nothing is requested and the app list stays empty.
    if (!classifyBeans.isEmpty()) {
      getAppsByClassifyId(String.valueOf(classifyBeans.get(0).getId()));
    }
  }


  /**
   * Fetches the apps with runState=1 for one category and, if that category is still selected,
   * replaces currentApps with them. A failed
   * request does nothing, so the previous apps stay shown.
   */
  public void getAppsByClassifyId(final String classifyId) {
    HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/appitem/querybyclassify?runState=1&classifyId=" + classifyId,

            new CustomResonse<String>() {
              // Compares the id this request was made for with the currently selected category, so
              // a slow reply for a category the user has since left is dropped. For example, if
              // the user selects id 3 and then id 5, a late reply for 3 is ignored.
              @Override
              public void onCustomResponse(String s) {
                //获取对应分类的应用集合
                if (!classifyId.equals(String.valueOf(classifyBeans.get(currentItem).getId()))) {
                  return;
                }
                List<AppBean> list = JsonParseUtil.getArray(JsonParseUtil.getBean(s, ResponseBean.class).getData(), AppBean.class);
                // Clearing and refilling the same list keeps the adapter's reference valid.
                currentApps.clear();
                currentApps.addAll(list);
                businessContentAdapter.notifyDataSetChanged();
              }
            }, new CustomErrorListener() {
      @Override
      public void onCustomErrorResponse(VolleyError volleyError) {

      }
    });
    requestQueue.add(headerStringRequest);
  }


  /**
   * An inner class, so getView can read the fragment's currentItem to highlight the selected row.
   */
  class BusinessCategoryAdapter extends BaseAdapter {
    Context mContext;
    List<String> datas;

    public BusinessCategoryAdapter(Context mContext, List<String> datas) {
      this.mContext = mContext;
      this.datas = datas;
    }

    @Override
    public int getCount() {
      return datas.size();
    }

    @Override
    public Object getItem(int i) {
      return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      // Every call inflates a fresh row, so both background cases must be set: the row at
      // currentItem gets white, and all others get border_hint.
      View dropDownView = View.inflate(mContext, R.layout.business_category_item, null);
      ((TextView) dropDownView.findViewById(R.id.business_category_text)).setText(datas.get(i));
      if (i == currentItem) {
        dropDownView.setBackgroundResource(R.color.white);
      } else {
        dropDownView.setBackgroundResource(R.color.border_hint);
      }
      return dropDownView;
    }
  }
}
