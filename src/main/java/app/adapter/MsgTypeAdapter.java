/*
 * Binds message-category rows. A row without a picture uses a red-dot layout and a row with one
 * uses an image layout. Both then get the title, content and a relative time, and register tap and
 * long press on msg_item for listeners set by the adapter's owner.
 */
package app.adapter;

import com.fennovik.biz.R;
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
        // A null or empty picUrl picks the red-dot layout. In this helper, setGone with true shows
        // a view and with false hides it (GONE).
        if (TextUtils.isEmpty(item.picUrl)) {
            helper.setGone(R.id.show_msg_icon_rl, false);
            helper.setGone(R.id.show_msg_red_point_rl, true);
            // The dot shows only when unread is exactly 0; any other value hides it.
            if (item.unread == 0) {//未读
                helper.setGone(R.id.msg_only_red_tip, true);
            } else {//已读
                helper.setGone(R.id.msg_only_red_tip, false);
            }
        } else {
            helper.setGone(R.id.show_msg_icon_rl, true);
            helper.setGone(R.id.show_msg_red_point_rl, false);
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.msg_img);
            draweeView.setImageURI(item.picUrl);

            // Same rule as the red-dot layout: the dot shows only when unread is 0.
            if (item.unread == 0) {//未读
                helper.setGone(R.id.msg_update_red_tip, true);
            } else {//已读
                helper.setGone(R.id.msg_update_red_tip, false);
            }
        }

        //设置标题
        helper.setText(R.id.msg_title, item.title);
        //设置内容
        helper.setText(R.id.msg_content, item.content);
        // createTime is shown relative to now through DateUtil.
        helper.setText(R.id.msg_type_update_time, DateUtil.formatRelativeTime(item.createTime));
        helper.addOnClickListener(R.id.msg_item);
        helper.addOnLongClickListener(R.id.msg_item);
    }
}
