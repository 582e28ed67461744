// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.model;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.qcloud.uikit.common.UIKitConstants;
import com.tencent.qcloud.uikit.common.utils.InfroCardBean;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Builds the messages the chat sends, and reads SDK messages back into MessageInfo. */
public class MessageInfoUtil {

    private static MessageInfo outgoing(TIMElem elem, int type, String extra) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setSelf(true);
        info.setMsgType(type);
        info.setExtra(extra);
        info.setMsgTime(msg.timestamp());
        info.setTIMMessage(msg);
        return info;
    }

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return outgoing(elem, MessageInfo.MSG_TYPE_TEXT, text);
    }

    public static MessageInfo buildImageMessage(String path, int width, int height) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        MessageInfo info = outgoing(elem, MessageInfo.MSG_TYPE_IMAGE, "[图片]");
        info.setDataPath(path);
        info.setImgWidth(width);
        info.setImgHeight(height);
        return info;
    }

    /** Null when there is no such file. */
    public static MessageInfo buildFileMessage(String path, String fileName) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        elem.setFileName(fileName);
        MessageInfo info = outgoing(elem, MessageInfo.MSG_TYPE_FILE, "[文件]");
        info.setDataPath(path);
        info.setFileName(fileName);
        return info;
    }

    public static MessageInfo buildVideoMessageCopy(String snapshotPath, String videoPath, int width, int height, long duration) {
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(snapshotPath);
        elem.setDuration(duration);
        elem.setSize(width, height);
        MessageInfo info = outgoing(elem, MessageInfo.MSG_TYPE_VIDEO, "[视频]");
        info.setDataPath(snapshotPath);
        info.setImgWidth(width);
        info.setImgHeight(height);
        return info;
    }

    /** A card as a custom element holding the card's JSON. */
    public static MessageInfo buildCustomCardMessage(InfroCardBean card) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(JSON.toJSONString(card).getBytes(StandardCharsets.UTF_8));
        elem.setDesc(cardDesc(card));
        return outgoing(elem, MessageInfo.MSG_TYPE_CUSTOM, cardDesc(card));
    }

    private static String cardDesc(InfroCardBean card) {
        return card.getCustomMsgType() == 1 ? "[名片] " + card.getRealName() : "[应用开通申请] " + card.getAppName();
    }

    /** The card a custom message holds. */
    public static InfroCardBean getCard(MessageInfo info) {
        TIMCustomElem elem = (TIMCustomElem) info.getTIMMessage().getElement(0);
        return JSON.parseObject(new String(elem.getData(), StandardCharsets.UTF_8), InfroCardBean.class);
    }

    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setGroup(isGroup);
        info.setSelf(msg.isSelf());
        info.setFromUser(msg.getSender());
        info.setPeer(msg.getConversation().getPeer());
        info.setMsgTime(msg.timestamp());
        // Only the first element is read, and an element of none of these kinds, such as a sound
        // element, leaves the type at 0 (text) with no extra text; the kit gives sound messages a
        // type of their own.
        TIMElem elem = msg.getElement(0);
        if (elem instanceof TIMTextElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMImageElem) {
            TIMImageElem img = (TIMImageElem) elem;
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
            for (TIMImage i : img.getImageList()) {
                if (i.getType() == TIMImageType.Original) {
                    info.setDataPath(local(img.getPath(), UIKitConstants.IMAGE_DOWNLOAD_DIR + i.getUuid()));
                    info.setImgWidth((int) i.getWidth());
                    info.setImgHeight((int) i.getHeight());
                }
            }
        } else if (elem instanceof TIMFileElem) {
            TIMFileElem file = (TIMFileElem) elem;
            info.setMsgType(MessageInfo.MSG_TYPE_FILE);
            info.setExtra("[文件]");
            info.setFileName(file.getFileName());
            info.setDataPath(local(file.getPath(), UIKitConstants.FILE_DOWNLOAD_DIR + file.getUuid() + "_" + file.getFileName()));
        } else if (elem instanceof TIMVideoElem) {
            TIMVideoElem video = (TIMVideoElem) elem;
            info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
            info.setExtra("[视频]");
            info.setDataPath(video.getSnapshotPath());
            info.setImgWidth((int) video.getWidth());
            info.setImgHeight((int) video.getHeight());
        } else if (elem instanceof TIMCustomElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra(((TIMCustomElem) elem).getDesc());
        }
        return info;
    }

    /** The sender's own file while it is still there, else the download path. */
    private static String local(String ownPath, String downloadPath) {
        return ownPath != null && new File(ownPath).isFile() ? ownPath : downloadPath;
    }

    /** What a forward of this message carries. */
    public static MessageInfoCopy copyOf(MessageInfo info) {
        MessageInfoCopy copy = new MessageInfoCopy();
        copy.setMsgType(info.getMsgType());
        copy.setMessContent(info.getExtra());
        copy.setDataPath(info.getDataPath());
        copy.setFileName(info.getFileName());
        copy.setImgWithd(info.getImgWidth());
        copy.setImgHeight(info.getImgHeight());
        TIMElem elem = info.getTIMMessage().getElement(0);
        if (elem instanceof TIMVideoElem) {
            copy.setVideoPath(((TIMVideoElem) elem).getVideoPath());
            copy.setDuration(((TIMVideoElem) elem).getDuration());
        }
        return copy;
    }

    /** The message that sends a forwarded copy again; null when its file is gone. */
    public static MessageInfo fromCopy(MessageInfoCopy copy) {
        switch (copy.getMsgType()) {
            case MessageInfo.MSG_TYPE_VIDEO:
                return copy.getVideoPath() == null ? null
                        : buildVideoMessageCopy(copy.getDataPath(), copy.getVideoPath(), copy.getImgWithd(), copy.getImgHeight(), copy.getDuration());
            case MessageInfo.MSG_TYPE_FILE:
                return buildFileMessage(copy.getDataPath(), copy.getFileName());
            case MessageInfo.MSG_TYPE_IMAGE:
                return copy.getDataPath() == null || !new File(copy.getDataPath()).isFile() ? null
                        : buildImageMessage(copy.getDataPath(), copy.getImgWithd(), copy.getImgHeight());
            default:
                return buildTextMessage(copy.getMessContent());
        }
    }
}
