package app.adapter;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.entity.msg.MsgListRsp;

import app.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MsgTypeAdapter extends BaseQuickAdapter<MsgListRsp.MsgTypeItem, BaseViewHolder> {

    public MsgTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListRsp.MsgTypeItem item) {
        // Items without a picture use the text layout and its unread marker. Items with a picture
        // use the image layout and a separate unread marker.
        if (TextUtils.isEmpty(item.picUrl)) {
            helper.setGone(2131298009, false);
            helper.setGone(2131298010, true);
            if (item.unread == 0) {//未读
                helper.setGone(2131297469, true);
            } else {//已读
                helper.setGone(2131297469, false);
            }
        } else {
            helper.setGone(2131298009, true);
            helper.setGone(2131298010, false);
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(2131297466);
            draweeView.setImageURI(item.picUrl);

            if (item.unread == 0) {//未读
                helper.setGone(2131297476, true);
            } else {//已读
                helper.setGone(2131297476, false);
            }
        }

        //设置标题
        helper.setText(2131297470, item.title);
        //设置内容
        helper.setText(2131297464, item.content);
        // Creation time is formatted relative to now.
        helper.setText(2131297475, DateUtil.formatRelativeTime(item.createTime));
        helper.addOnClickListener(2131297467);
        helper.addOnLongClickListener(2131297467);
    }
}
