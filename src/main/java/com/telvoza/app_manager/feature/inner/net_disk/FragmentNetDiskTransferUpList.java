/*
 * Shows the upload transfer list and pushes per-row progress into its adapter from EventBus
 * events. initViews takes the list owned by NetDiskActivity and wraps it in a
 * NetDiskTransferAdapter, so the fragment, the adapter and the activity share the same rows. The
 * activity adds and removes rows on its own events, and this handler re-reads the list and
 * redraws. The fragment registers with EventBus in onCreate, but netDiskActivity and upAdapter are
 * set only in initViews, so events are handled correctly only after the views are initialised.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentNetDiskTransferUpList extends BaseFragment {
    @BindView(R.id.transfer_list)
    ListView transferList;
    /**
     * Replaced in initViews by the activity's list, so the empty LinkedList only stands until
     * then.
     */
    List<NetDiskListBean.RowsBean> upFiles = new LinkedList<>();
    List<NetDiskListBean.RowsBean> downloededs = new LinkedList<>();
    NetDiskTransferAdapter upAdapter;
    NetDiskActivity netDiskActivity;


    @Override
    public void initViews() {
        netDiskActivity = (NetDiskActivity) getActivity();
        upFiles = netDiskActivity.getUpFiles();
        upAdapter = new NetDiskTransferAdapter(upFiles, getContext());
        transferList.setAdapter(upAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {
        // Fetched again on every event so the handler always walks the activity's current list.
        upFiles = netDiskActivity.getUpFiles();
        switch (event.getOpera()) {
            case "transfer_list_upload_progress":
                // message is "<rowId>,<fraction>"
                String[] array = event.getMsg().split(",");
                String rowId = array[0];
                // Turns the fraction into a whole percent, rounded down: a message "12,0.456"
                // gives rowId "12" and progressUp = floor(45.6) = 45.
                int progressUp = (int) Math.floor(Double.parseDouble(array[1]) * 100);
                // With no uploads listed there is no row to update, so the event is dropped.
                if (upFiles == null || upFiles.size() == 0) {
                    return;
                }
                for (int i = 0; i < upFiles.size(); i++) {
                    if (upFiles.get(i).getId() == Integer.parseInt(rowId)) {
                        // The adapter holds a single progress callback, so each matching event
                        // replaces the one set before it.
                        upAdapter.setOnSetProgress(new NetDiskTransferAdapter.OnSetProgress() {
                            @Override
                            public int onProgress() {
                                return progressUp;
                            }
                        });
                    }
                    upAdapter.notifyDataSetChanged();
                }
                break;
            case "transfer_list_upload_done":
                // NetDiskActivity removes the finished row from the shared list on this same
                // event, and this refresh redraws from that list.
                upAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the pair brackets the fragment's whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_transfer_list;
    }
}
