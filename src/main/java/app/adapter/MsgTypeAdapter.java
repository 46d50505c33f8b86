package app.adapter;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.entity.msg.MsgListRsp;

import app.util.DateUtil;
import w4.b_2;
import w4.c_2;

public class MsgTypeAdapter extends b_2<MsgListRsp.MsgTypeItem, c_2> {

    public MsgTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 helper, MsgListRsp.MsgTypeItem item) {
        // Items without a picture use the text layout and its unread marker. Items with a picture
        // use the image layout and a separate unread marker.
        if (TextUtils.isEmpty(item.picUrl)) {
            helper.V(2131298009, false);
            helper.V(2131298010, true);
            if (item.unread == 0) {//未读
                helper.V(2131297469, true);
            } else {//已读
                helper.V(2131297469, false);
            }
        } else {
            helper.V(2131298009, true);
            helper.V(2131298010, false);
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.R(2131297466);
            draweeView.setImageURI(item.picUrl);

            if (item.unread == 0) {//未读
                helper.V(2131297476, true);
            } else {//已读
                helper.V(2131297476, false);
            }
        }

        //设置标题
        helper.Y(2131297470, item.title);
        //设置内容
        helper.Y(2131297464, item.content);
        // Creation time is formatted relative to now.
        helper.Y(2131297475, DateUtil.formatRelativeTime(item.createTime));
        helper.O(2131297467);
        helper.P(2131297467);
    }
}
