/*
 * Supplies list rows for Materials items, each showing a name with a required marker, the
 * organization, a summary of the copies needed, and a notice. getView reuses recycled rows through
 * a ViewHolder kept in the view tag, then fills all four text views on every call. Empty values
 * are set to blank text, so a recycled row never shows text from its previous item. The caller's
 * list is read directly, so its size and order decide the rows.
 */
package com.telvoza.app_manager.feature.app_center.government.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.government.model.Materials;
import com.telvoza.app_manager.utils.UIUtils;

import java.util.List;

public class MaterialsAdapter extends BaseAdapter {
    List<Materials> datas;
    Context context;

    /**
     * The untyped list is stored in a List<Materials> field, so every element must be a Materials;
     * otherwise getView fails with a cast error when it reads that element.
     */
    public MaterialsAdapter(Context context, List datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            // Inflation and the view lookups happen only for a new row; later calls take the
            // holder from the tag and skip findViewById.
            convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_goverdeatil_list, null);
            holder = new ViewHolder();
            holder.mNameTv = convertView.findViewById(R.id.tv_materialname);
            holder.morgianTv = convertView.findViewById(R.id.tv_materialorgian);
            holder.mnoticeTv = convertView.findViewById(R.id.tv_materialnotice);
            holder.mrequestTv = convertView.findViewById(R.id.tv_materialrequirement);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The marker is appended to the name and also passed to matcherSearchTitle as the term to
        // match, and the result is parsed as HTML for display.
        String name = datas.get(position).getMaterialName() + "（必要）";
        holder.mNameTv.setText(Html.fromHtml(com.tencent.qcloud.uikit.common.utils.UIUtils.matcherSearchTitle(name, "（必要）")));
        holder.morgianTv.setText(datas.get(position).getMaterialOrgian());
        String collect = datas.get(position).getMaterialCollect();
        String requestString="";
        // Each comma-separated token of the collect value adds a part, and each check is an
        // independent substring test. One token can therefore add several parts, and a repeated
        // token repeats its part. Example: "COPY,ORIGIN" with copyNum 2 and originNum 1 gives
        // "复印件2份,原件1份," before the trailing comma is cut.
        if(!TextUtils.isEmpty(collect)){
            String[] split = collect.split(",");
            for(int i=0;i<split.length;i++){
                if(split[i].contains("COPY")){
                    requestString+="复印件"+datas.get(position).getCopyNum()+"份,";
                }
                if(split[i].contains("ORIGIN")){
                    requestString+="原件"+datas.get(position).getOriginNum()+"份,";
                }
                if(split[i].contains("ELECTICT")){
                    requestString+="电子件1份,";
                }
            }
        }


        // Every part ends with a comma, so dropping the last character removes only the final one.
        if(!requestString.equals("")){
            holder.mrequestTv.setText(requestString.substring(0,requestString.length()-1));
        } else {
            holder.mrequestTv.setText("");
        }
        // The notice is trimmed before display; a null or empty notice clears the view.
        if (!TextUtils.isEmpty(datas.get(position).getEditNotice())) {
            holder.mnoticeTv.setText(datas.get(position).getEditNotice().trim());
        } else {
            holder.mnoticeTv.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mNameTv;
        TextView morgianTv;
        TextView mnoticeTv;
        TextView mrequestTv;
    }
}
