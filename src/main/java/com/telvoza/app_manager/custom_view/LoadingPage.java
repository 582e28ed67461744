/*
 * A FrameLayout that stacks loading, error and empty pages plus a lazily inflated success page,
 * and makes each visible only when state_current matches its state. show() asks the subclass for
 * URLs and sends one Volley GET per URL. Every callback appends to the shared content list and
 * bumps count. The callback that brings count up to the number of URLs marks the round finished
 * and calls loadPage. loadPage maps reSultState to a state, refreshes the pages and, on success,
 * hands the results to onMySuccess.
 */
package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义控件
 */
public abstract class LoadingPage extends FrameLayout {

    /**
     * 成功
     */
    public static final int STATE_SUCESS =4;
    /**
     * 加载
     */
    public static final int STATE_LOADING = 1;
    /**
     * 失败
     */
    public static final int STATE_ERROR = 2;
    /**
     * 空
     */
    public static final int STATE_EMPTY = 3;

    /**
     * 当前状态
     */
    public int state_current = STATE_LOADING;

    /**
     * The loading, error and empty pages are inflated once in init; successView stays null until
     * the first showPage, which inflates it from getMyLayoutId().
     */
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View successView;

    private AsyncHttpClient client=new AsyncHttpClient();
    private FrameLayout.LayoutParams params;

    /**
     * An enum constant is a single shared object, so the content list stored on it through
     * setContent is seen by every holder of that same constant.
     */
    private ReSultState reSultState=ReSultState.SUCCESS;

    private Context mContext;

    public LoadingPage(Context context) {
        this(context,null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * init runs inside the constructor, so its first showPage, and with it getMyLayoutId(), is
     * requested before any subclass field initialisers have run.
     */
    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
    }

    private void init() {

        params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        // Inflating with a null root discards the layout root's own params, so params supplies the
        // match-parent size when the view is added.
        if (loadingView == null) {
            // 代表没有加载页面的的时候，才需要执行让它显示的逻辑
            loadingView = LayoutInflater.from(mContext).inflate(R.layout.page_loading, null);
            addView(loadingView,params);
        }

        if (errorView == null) {
            // 代表没有加载页面的的时候，才需要执行让它显示的逻辑
            errorView = LayoutInflater.from(mContext).inflate(R.layout.page_error, null);
            addView(errorView);
        }

        if (emptyView == null) {
            // 代表没有加载页面的的时候，才需要执行让它显示的逻辑
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.page_empty, null);
            addView(emptyView);
        }

        // 1.保证当前处于主线程
        // 2.根据当前状态显示不同的试图
        showSafePage();

    }

    /**
     * showPage touches view visibility, which Android allows only on the view's UI thread, so
     * every refresh goes through UIUtils.runOnUiThread.
     */
    private void showSafePage() {
        UIUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPage();
            }
        });
    }

    private void showPage() {

        // Once the last response of a round is in, the state is recomputed here and overrides
        // loadPage. Any error gives the error page. Otherwise isEmpty, which reflects only the
        // response that arrived last, decides. For example, "a" then "" in that order gives the
        // empty page.
        if(isLastRequest){
            if(reSultState==ReSultState.ERROR){
                state_current=STATE_ERROR;
            }else if(isEmpty){
                state_current=STATE_EMPTY;
            }else{
                state_current=STATE_SUCESS;
            }
        }

        // 让当前的试图是否显示，取决于当前的状态
        loadingView.setVisibility((state_current == STATE_LOADING) ? View.VISIBLE:View.GONE);
        errorView.setVisibility((state_current == STATE_ERROR) ? View.VISIBLE:View.GONE);
        emptyView.setVisibility((state_current == STATE_EMPTY) ? View.VISIBLE:View.GONE);

        //在完成页面中
        if (successView ==null) {
            // The success view is added after the other three pages, so it sits on top in the
            // FrameLayout's drawing order.
            successView =View.inflate(mContext,getMyLayoutId(),null);
            addView(successView,params);
        }

        successView.setVisibility((state_current == STATE_SUCESS) ? View.VISIBLE : View.GONE);

    }

    /**
     * 开始请求数据
     */
    public void show() {

        // With a null or empty list, no request is made and content is not cleared, so onMySuccess
        // would see the previous round's data. That call also happens only if an earlier round
        // left isLastRequest true.
        final List<String> urls = getMyUrl();
        //当创建一个开始执行的时候
        if(urls==null||urls.size()==0){

            // 读取成功的操作
            state_current=STATE_SUCESS;
            reSultState=ReSultState.SUCCESS;
            reSultState.setContent(content);
            loadPage();

        }else{

            // These resets start a fresh round. Without them, count could never equal urls.size()
            // again after a previous round.
            count=0;
            content.clear();
            isLastRequest=false;
            reSultState=ReSultState.SUCCESS;
            //当创建一个开始执行的时候
            CustomErrorListener errorListener=new CustomErrorListener(){
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    isSuccess=false;
                    isEmpty=false;
                    content.add("");
                    reSultState=ReSultState.ERROR;
                    reSultState.setContent(content);
                    count=count+1;
                    if(count==urls.size()){
                        isLastRequest=true;
                        loadPage();
                    }
                }
            };
            //Volley发起网络请求获取数据
            Runnable task=new Runnable() {
                @Override
                public void run() {
                    // 创建请求队列，
                    RequestQueue requestQueue = App.getInstance().getRequestQueue();
                    // 创建请求
                    // 第一个参数：get或post请求方式
                    // 第二个参数：请求的Url地址
                    // 第三个参数：请求成功的事件监听
                    // 第四个参数：请求失败的事件监听
                    // 一个参数的解释：get,post;
                    //判断用户是否登录
                    if(App.getInstance().getUserLoginState()==0){
                        for(int i=0;i<urls.size();i++){
                            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, urls.get(i), new CustomResonse<String>() {
                                @Override
                                public void onCustomResponse(String response) {
                                    Log.e("Request===","HeaderStringRequest");
                                    // 处理返回结果
                                    if (TextUtils.isEmpty(response)) {
                                        // 说明服务器器返回数据为空
                                        isEmpty=true;
                                        isSuccess=false;
                                        // content grows in arrival order, not URL order, so
                                        // entries cannot be matched to URLs by index.
                                        content.add("");
                                        reSultState.setContent(content);
                                    } else {
                                        isSuccess=true;
                                        isEmpty=false;
                                        content.add(response);
                                        reSultState.setContent(content);
                                    }
                                    count=count+1;
                                    // Completion is detected by count alone. For example, with
                                    // three URLs, the third callback to arrive, whether success or
                                    // error, triggers loadPage.
                                    if(count==urls.size()){
                                        isLastRequest=true;
                                        loadPage();
                                    }
                                }
                            },errorListener);
                            // 把请求添加到请求队列中
                            requestQueue.add(request);
                        }
                    }else{
                        for(int i=0;i<urls.size();i++){
                            StringRequest request = new StringRequest(Request.Method.GET, urls.get(i), new CustomResonse<String>() {
                                @Override
                                public void onCustomResponse(String response) {
                                    Log.e("Request===","StringRequest");
                                    // 处理返回结果
                                    if (TextUtils.isEmpty(response)) {
                                        // 说明服务器器返回数据为空
                                        isEmpty=true;
                                        isSuccess=false;
                                        content.add("");
                                        reSultState.setContent(content);
                                    } else {
                                        isSuccess=true;
                                        isEmpty=false;
                                        content.add(response);
                                        reSultState.setContent(content);
                                    }
                                    count=count+1;
                                    if(count==urls.size()){
                                        isLastRequest=true;
                                        loadPage();
                                    }
                                     }
                            }, errorListener);
                            // 把请求添加到请求队列中
                            requestQueue.add(request);
                        }
                    }

                }
            };
            // The requests are built and queued inside a task posted to UIUtils's handler, not
            // inline in show().
            UIUtils.getHandler().post(task);

        }




    }

    /**
     * These fields are shared by every callback of a round and are reset by show() only when there
     * are URLs to fetch.
     */
    final List<String> content=new ArrayList<>();
    boolean isLastRequest=false;
    boolean isSuccess=false;
    boolean isEmpty=false;
    int count=0;


    /**
     * Maps ERROR, EMPTY and SUCCESS to STATE_ERROR (2), STATE_EMPTY (3) and STATE_SUCESS (4), then
     * asks for a page refresh.
     */
    private void loadPage() {

        switch (reSultState) {
            case SUCCESS:
                state_current = STATE_SUCESS;
                break;
            case ERROR:
                state_current = STATE_ERROR;
                break;
            case EMPTY:
                state_current = STATE_EMPTY;
                break;
        }

        showSafePage();// 根据得到的结果，判断要刷新的界面，并根据是在主线程还是子线程，做不同的处理逻辑

        // 1.触发加载数据--根据得到的结果
        // 2.数据返回结果，我们已经得到了，所以，要显示不同的页面。
        // 3.触发成功页面的初始化
        if (isLastRequest&&state_current==STATE_SUCESS) {
            // onMySuccess is called directly on the thread running loadPage. It receives the enum
            // constant whose content holds one entry per finished request.
            onMySuccess(reSultState, successView);
        }

    }

    /**
     * 请求结果
     */
    public enum   ReSultState {

        /**
         * 错误
         */
        ERROR (STATE_ERROR),
        /**
         * 空
         */
        EMPTY (STATE_EMPTY),
        /**
         * 正确
         */
        SUCCESS (STATE_SUCESS);

        /**
         * Each constant carries the matching STATE_ value from LoadingPage.
         */
        private int state;
        private ReSultState(int state) {
            this.state = state;
        }

        /**
         * 内容
         * */
        private List<String> content;

        public List<String> getContent() {
            return content;
        }

        /**
         * Stores the caller's list reference, so later additions to LoadingPage.content show up
         * through getContent without calling this again.
         */
        public void setContent(List<String> content) {
            this.content = content;
        }

    }

    /**
     * 加载成功显示，在主线程
     * @param successView 成功试图
     */
    public abstract void onMySuccess(ReSultState reSultState,View successView);

    /**
     * 获取到要访问的url
     * @return
     */
    public abstract List<String> getMyUrl();

    /**
     * 获取数据成功的布局，不同的界面，成功的布局也不同
     * @return
     */
    public abstract int getMyLayoutId();



}
