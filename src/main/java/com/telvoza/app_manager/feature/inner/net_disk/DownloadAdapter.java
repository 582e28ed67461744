/*
 * Drives a RecyclerView from OkDownload's global task list. updateData(type) keeps the tasks whose
 * finished state matches type, registers a Listener on every task under this adapter's tag, and
 * redraws. Start, progress and error events only redraw, while finish and remove events rerun
 * updateData with the last type, so a task moves between lists by itself. unRegister has to be
 * called when the adapter is dropped, so that every task loses this adapter's listener by its tag.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.telvoza.app_manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * OkDownload's tasks: finished ones (type 1, with a delete button) or the others (type 2, with
 * their progress; a tap restarts a failed or paused one). It listens to every task, so a task
 * that finishes leaves the one list and joins the other.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    public interface OnFinishLisenter {
        void onFinish(Progress progress);
    }

    private final Context context;
    /**
     * The identity hash gives each adapter its own tag, so the finished and unfinished lists can
     * listen to the same task separately, and unRegister removes only this adapter's listener.
     */
    private final String tag = "DownloadAdapter" + System.identityHashCode(this);
    private final List<DownloadTask> tasks = new ArrayList<>();
    /**
     * Kept so that listener callbacks can refilter with the same choice: 1 means finished, and any
     * other value means not finished.
     */
    private int type;
    private OnFinishLisenter onFinishLisenter;

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    public void updateData(int type) {
        this.type = type;
        tasks.clear();
        for (DownloadTask task : OkDownload.getInstance().getAllTask()) {
            // A task is kept when its finished state matches the wanted type. With type 1 only
            // FINISH tasks pass, and with type 2 every task whose status is not FINISH passes.
            if ((task.progress.status == Progress.FINISH) == (type == 1)) {
                tasks.add(task);
            }
            // Registers on every task, not only the kept ones, so that a task finishing elsewhere
            // still makes this list refilter.
            task.register(new Listener(tag));
        }
        notifyDataSetChanged();
    }

    public void setOnFinishLisenter(OnFinishLisenter onFinishLisenter) {
        this.onFinishLisenter = onFinishLisenter;
    }

    /**
     * Goes through OkDownload's tasks rather than this list, so tasks that the filter left out
     * also lose the listener.
     */
    public void unRegister() {
        for (DownloadTask task : OkDownload.getInstance().getAllTask()) {
            task.unRegister(tag);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_net_disk_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DownloadTask task = tasks.get(position);
        Progress progress = task.progress;
        holder.name.setText(progress.fileName);
        holder.icon.setImageResource(R.mipmap.icon_unknown);
        if (progress.status == Progress.FINISH) {
            holder.size.setText(Formatter.formatFileSize(context, progress.totalSize));
            holder.date.setText(DateFormat.format("yyyy-MM-dd HH:mm", progress.date));
            holder.progressBar.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(true) also deletes the downloaded file. The listener's onRemove then
                    // rebuilds the list.
                    task.remove(true);
                }
            });
            // A recycled holder may still carry the restart click from an unfinished row, so it is
            // cleared here.
            holder.itemView.setOnClickListener(null);
        } else {
            // A totalSize of 0 or less is treated as unknown and shown as "--" after the current
            // size.
            holder.size.setText(Formatter.formatFileSize(context, progress.currentSize) + "/"
                    + (progress.totalSize > 0 ? Formatter.formatFileSize(context, progress.totalSize) : "--"));
            holder.date.setText(status(progress.status));
            holder.progressBar.setVisibility(View.VISIBLE);
            // fraction runs from 0 to 1, so 0.456 becomes 45 once the int cast truncates it.
            holder.progressBar.setProgress((int) (progress.fraction * 100));
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    task.start();
                }
            });
        }
    }

    /**
     * Maps a status to the label shown under the file name. Any status not listed falls to the
     * waiting label.
     */
    private static String status(int status) {
        switch (status) {
            case Progress.LOADING:
                return "下载中";
            case Progress.PAUSE:
                return "已暂停";
            case Progress.ERROR:
                return "下载失败，点击重试";
            default:
                return "等待中";
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    private class Listener extends DownloadListener {
        Listener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onProgress(Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onError(Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The finish callback runs before the refilter, so it fires while the task is still in
            // this list.
            if (onFinishLisenter != null) {
                onFinishLisenter.onFinish(progress);
            }
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {
            updateData(type);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView size;
        TextView date;
        ImageView icon;
        CircleProgressBar progressBar;
        ImageView delete;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            size = view.findViewById(R.id.size);
            date = view.findViewById(R.id.date);
            icon = view.findViewById(R.id.icon);
            progressBar = view.findViewById(R.id.line_progress);
            delete = view.findViewById(R.id.delete);
        }
    }
}
