/*
 * Shows the finished-download list. initViews builds a DownloadAdapter, calls updateData(1) on it
 * and attaches it to the RecyclerView with a vertical LinearLayoutManager. onResume redraws the
 * rows and onDestroy calls the adapter's unRegister, so both rely on initViews having created the
 * adapter first.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.lzy.okserver.OkDownload;

public class FragmentNetDiskTransferDownloadedList extends BaseFragment {
    @BindView(R.id.transfer_list)
    RecyclerView recyclerView;
    DownloadAdapter adapter;
    OkDownload okDownload;

    @Override
    public void initViews() {
        okDownload = OkDownload.getInstance();
        adapter = new DownloadAdapter(getContext());
        adapter.updateData(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row whenever the fragment comes back to the foreground, so task changes
        // made while it was hidden show without rebuilding the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after initViews, so this teardown assumes the views were
        // initialised before the fragment is destroyed.
        adapter.unRegister();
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
    public int getLayoutID() {
        return R.layout.fragment_net_disk_break_transfer_list;
    }
}
