/*
 * Feeds a ListView with app rows built from a list of app beans that it holds by reference, so
 * callers change that list and then call notifyDataSetChanged. Each row shows an icon, the name,
 * up to three tags and a star rating. The icon is loaded from the server address plus the bean's
 * icon path, or is a default image. Recycled rows keep their child views in a holder stored as the
 * row's tag.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.List;

public class BusinessContentAdapter extends BaseAdapter {
  Context mContext;
  List<AppBean> datas;

  public BusinessContentAdapter(Context mContext, List<AppBean> datas) {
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
    ViewHolder viewHolder = null;
    // A recycled row reuses the holder found when it was first inflated, which avoids repeated
    // findViewById calls.
    if (view == null) {
      view = LayoutInflater.from(mContext).inflate(R.layout.business_content_item, null);
      viewHolder = new ViewHolder();
      viewHolder.icon = view.findViewById(R.id.business_app_icon);
      viewHolder.name = view.findViewById(R.id.business_app_name);
      viewHolder.tag1 = view.findViewById(R.id.business_app_tag1);
      viewHolder.tag2 = view.findViewById(R.id.business_app_tag2);
      viewHolder.tag3 = view.findViewById(R.id.business_app_tag3);
      viewHolder.ratingBar = view.findViewById(R.id.item_rating);

      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    //添加数据
    if (!TextUtils.isEmpty(datas.get(i).getIcon())) {
      // The icon path is appended to the server address from App. An empty or null path loads the
      // bundled image instead of the bare address.
      GlideApp.with(mContext).load(App.getInstance().getIP() + datas.get(i).getIcon()).centerCrop().fitCenter().into(viewHolder.icon);
    } else {
      GlideApp.with(mContext).load(R.mipmap.me_icon).centerCrop().fitCenter().into(viewHolder.icon);
    }
    viewHolder.name.setText(datas.get(i).getName());

    List<AppBean.TagsBean> tags = datas.get(i).getTags();
    // Every case sets all three visibilities because rows are recycled: a row that showed three
    // tags must hide the unused ones when it is reused for an app with fewer. INVISIBLE keeps the
    // tag slots' space. Three or more tags show only the first three, so five tags show tags 0 to
    // 2.
    switch (tags.size()) {
      case 0:
        viewHolder.tag1.setVisibility(View.INVISIBLE);
        viewHolder.tag2.setVisibility(View.INVISIBLE);
        viewHolder.tag3.setVisibility(View.INVISIBLE);
        break;
      case 1:
        viewHolder.tag1.setText(tags.get(0).getName());

        viewHolder.tag1.setVisibility(View.VISIBLE);
        viewHolder.tag2.setVisibility(View.INVISIBLE);
        viewHolder.tag3.setVisibility(View.INVISIBLE);
        break;
      case 2:
        viewHolder.tag1.setText(tags.get(0).getName());
        viewHolder.tag2.setText(tags.get(1).getName());

        viewHolder.tag1.setVisibility(View.VISIBLE);
        viewHolder.tag2.setVisibility(View.VISIBLE);
        viewHolder.tag3.setVisibility(View.INVISIBLE);
        break;
      default:
        viewHolder.tag1.setText(tags.get(0).getName());
        viewHolder.tag2.setText(tags.get(1).getName());
        viewHolder.tag3.setText(tags.get(2).getName());

        viewHolder.tag1.setVisibility(View.VISIBLE);
        viewHolder.tag2.setVisibility(View.VISIBLE);
        viewHolder.tag3.setVisibility(View.VISIBLE);
        break;
    }

    viewHolder.ratingBar.setStar(datas.get(i).getShowStar());
    return view;
  }

  /**
   * Child views of one row, found once when the row is inflated.
   */
  static class ViewHolder {
    RoundedImageView icon;
    TextView name;
    TextView tag1;
    TextView tag2;
    TextView tag3;
    RatingBar ratingBar;
  }
}
