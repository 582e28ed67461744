/*
 * Shows an app-center screen with an auto-playing image banner and a vertical list of recommended
 * apps, both filled from two GET requests to the server prefix returned by
 * App.getInstance().getIP(). initViews creates a Handler and then calls getData. Each response
 * callback parses its body into the shared pics or recomBeans field and posts a message.
 * handleMessage then turns that list into banner image addresses or a RecyclerView adapter. The
 * two requests run independently, so either view may be filled first; banner taps and list-row
 * clicks open OpenUpActivity, and the display button opens ShowAllActivity.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ADPICBean;
import com.telvoza.app_manager.data.model.bean.RecommBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.feature.app_center.RecomAdapter;
import com.telvoza.app_manager.feature.app_center.ShowAllActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class SiftFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Message codes that tell handleMessage which list has just been loaded; each request posts
     * only its own code.
     */
    private static final int LOAD_BANNER_FINISH = 0;
    private static final int LOAD_RECOM_FINISH = 1;
    @BindView(R.id.sift_banner)
    Banner banner;
    @BindView(R.id.sift_recycle_view)
    RecyclerView siftRecycleView;
    @BindView(R.id.display_btn)
    Button displayAll;
    /**
     * Full image addresses for the banner, rebuilt from pics in handleMessage just before
     * initBanner reads them.
     */
    String[] images;
    /**
     * Raw list of ADPICBean items from the banner response; its order matters because banner tap
     * positions index into it.
     */
    List pics;
    /**
     * RecommBean items from the recommendation response, handed to RecomAdapter.
     */
    List recomBeans;
    /**
     * Created in initViews before any request is queued, because both response callbacks post to
     * it.
     */
    Handler handler;

    @Override
    public void initViews() {
        // The no-argument Handler delivers messages on the Looper of the thread that calls
        // initViews, so the view work below runs there rather than inside the network callbacks.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOAD_BANNER_FINISH:
                        List<String> images1 = new ArrayList<>();
                        // Each banner entry is the getIP() prefix joined to the bean's relative
                        // image path: for prefix P and imgUrl "/a.png" the entry is P + "/a.png".
                        // An empty pics list gives an empty array.
                        for (int i = 0; i < pics.size(); i++) {
                            ADPICBean adpicBean = (ADPICBean) pics.get(i);
                            images1.add(App.getInstance().getIP() + adpicBean.getImgUrl());
                        }
                        // Copied into a String array because setImages is given the images field.
                        images = new String[images1.size()];
                        images1.toArray(images);
                        initBanner();
                        break;
                    case LOAD_RECOM_FINISH:
                        // The RecyclerView is configured and given a new adapter over recomBeans
                        // each time this message arrives.
                        siftRecycleView.setHasFixedSize(true);
                        siftRecycleView.setNestedScrollingEnabled(false);
                        siftRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
                        siftRecycleView.setNestedScrollingEnabled(false);
                        RecomAdapter horAdapter = new RecomAdapter(getContext(), recomBeans);
                        horAdapter.setOnItemClickListener(new RecomAdapter.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // Lets the parent view intercept touches again, then returns false so the
                        // RecyclerView still handles the event itself.
                        siftRecycleView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                siftRecycleView.getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            }
                        });
                        siftRecycleView.setAdapter(horAdapter);
                        break;
                }
            }
        };
        // Must run after the Handler assignment above, because the response callbacks call
        // handler.sendEmptyMessage.
        getData();
    }

    /**
     * Queues two independent GET requests on the app-wide request queue. Each success callback
     * reads the ResponseBean wrapper, converts its data into a typed list and posts the matching
     * message.
     */
    private void getData() {
        StringRequest loadBanner = new StringRequest(Request.Method.GET,
                App.getInstance().getIP() + "/appcenter/appadpic/queryall",
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        // pics is replaced rather than appended, so a later response also changes
                        // what the banner tap handler reads.
                        pics = JsonParseUtil.getArray(bean.getData(), ADPICBean.class);
                        handler.sendEmptyMessage(LOAD_BANNER_FINISH);
                    }
                }, new CustomErrorListener() {
            // No message is sent here, so handleMessage runs only after a parsed response.
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(loadBanner);
        StringRequest loadRecom = new StringRequest(Request.Method.GET,
                App.getInstance().getIP() + "/appcenter/apprecom/queryRecomSummer",
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        recomBeans = JsonParseUtil.getArray(bean.getData(), RecommBean.class);
                        handler.sendEmptyMessage(LOAD_RECOM_FINISH);
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(loadRecom);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_sift;
    }

    /**
     * Configures the banner from the images array; it is called only from handleMessage, after
     * images has been built.
     */
    private void initBanner() {
        // 设置样式
        banner.setBannerStyle(4);
        // 设置指示器位置
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        // 设置图片资源
        banner.setImages(images, new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView imageView, Object path) {
                System.out.println("加载中");
                // Glide is given the application context, so each load is not tied to the
                // ImageView's own context.
                GlideApp.with(imageView.getContext().getApplicationContext()).load(path).into(imageView);
                System.out.println("加载完");
            }
        });
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The banner position is treated as 1-based, so a tap on position 1 reads pics
                // index 0; that entry's app entity id is passed to OpenUpActivity as "appId".
                ADPICBean click = (ADPICBean) pics.get(position - 1);
                // The Intent uses the top activity from AppManager as its context but is started
                // through the fragment's context.
                Intent intent = new Intent(AppManager.getInstance().getTopActivity(), OpenUpActivity.class);
                intent.putExtra("appId", click.getAppEntity().getId());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    /**
     * Opens ShowAllActivity. The generated binding calls this through a debouncing click listener.
     */
    @OnClick(R.id.display_btn)
    public void onViewClicked() {
        getContext().startActivity(new Intent(AppManager.getInstance().getTopActivity(), ShowAllActivity.class));
    }

    /**
     * Takes the name shown in the clicked row's item_horizon_textView and passes it to
     * OpenUpActivity as "appName".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView) view.findViewById(R.id.item_horizon_textView);
        String s = (String) textView.getText();
        Intent intent = new Intent(getActivity(), OpenUpActivity.class);
        intent.putExtra("appName", s);
        startActivity(intent);
    }
}
