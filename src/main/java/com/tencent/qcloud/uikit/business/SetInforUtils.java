/*
 * Looks up one user's profile through the IM friendship manager and writes it into views the
 * caller supplies, for conversation list rows. Both methods wrap the id in a one-element list and
 * request the profile asynchronously. They fill the views only in the success callback, so the
 * text and image change after the method has returned. On error nothing is written, and the views
 * keep whatever they showed before.
 */
package com.tencent.qcloud.uikit.business;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.TUIKit;

import java.util.ArrayList;
import java.util.List;

public class SetInforUtils {
    //设置会话列表 名称和头像
    public static void setChatNameAndHeader(String id , TextView session_name , ImageView iv){
        List<String> list = new ArrayList<>();
        list.add(id);
        TIMFriendshipManager.getInstance().getUsersProfile(list, true,new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }
            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // Only the first profile is used, and a null or empty result leaves the views
                // untouched.
                if(timUserProfiles!=null && timUserProfiles.size() > 0){
                    TIMUserProfile timUserProfile = timUserProfiles.get(0);
                    if(timUserProfile!=null){
                        // Names longer than 12 characters are cut to their first 11, so a
                        // 15-character name shows 11 characters, while a name of exactly 12 shows
                        // in full.
                        if(timUserProfile.getNickName().length()>12){
                            session_name.setText(timUserProfile.getNickName().substring(0,11));
                        }else{
                            session_name.setText(timUserProfile.getNickName());
                        }
                        // A null face URL and an empty one both fall back to the bundled me_icon
                        // drawable; any other value is loaded as the avatar, and every branch
                        // circle-crops the image into iv.
                        if(timUserProfile.getFaceUrl() == null){
                            // Glide is started from the application context, so the load follows
                            // the application's lifecycle rather than a screen's.
                            Glide.with(TUIKit.getAppContext())
                                    .load(R.drawable.me_icon)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(iv);

                        }else if(timUserProfile.getFaceUrl().equals("")) {
                            Glide.with(TUIKit.getAppContext())
                                    .load(R.drawable.me_icon)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(iv);
                        }else{
                            Glide.with(TUIKit.getAppContext())
                                    .load(timUserProfile.getFaceUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(iv);
                        }
                    }
                }
            }
        });
    }
    //设置会话列表 名称
    public static void setChatName(String id , TextView session_name , String excal){
        List<String> list = new ArrayList<>();
        list.add(id);
        TIMFriendshipManager.getInstance().getUsersProfile(list, true,new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }
            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if(timUserProfiles!=null && timUserProfiles.size() > 0){
                    TIMUserProfile timUserProfile = timUserProfiles.get(0);
                    if(timUserProfile!=null){
                        // Same cut as above, applied before excal is appended, so excal itself is
                        // never shortened: a 15-character name gives its first 11 characters
                        // followed by excal.
                        if(timUserProfile.getNickName().length()>12){
                            session_name.setText(timUserProfile.getNickName().substring(0,11) + excal);
                        }else{
                            session_name.setText(timUserProfile.getNickName() + excal);
                        }
                    }
                }
            }
        });
    }
}
