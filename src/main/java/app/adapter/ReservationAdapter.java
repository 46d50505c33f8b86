/*
 * Lists reservation members by name and avatar. convert registers the item_member view for child
 * clicks, and the constructor's listener sends them to onItemClick, which opens
 * ReservationActionActivity with the clicked row's id.
 */
package app.adapter;

import com.fennovik.biz.R;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.entity.member.ActionMembersBean;
import com.fennovik.biz.ui.activities.ReservationActionActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReservationAdapter extends BaseQuickAdapter<ActionMembersBean.ReservationItem, BaseViewHolder> {

    public ReservationAdapter(int layoutResId) {
        super(layoutResId);

        // Only receives clicks on views registered with addOnClickListener in convert.
        setOnItemChildClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter helper, View view, int position) {
        Intent intent = new Intent(view.getContext(), ReservationActionActivity.class);
        // The id is read from getData() at the clicked position. The extra key must match the key the
        // target screen reads.
        intent.putExtra("action_member_id", getData().get(position).id);
        view.getContext().startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionMembersBean.ReservationItem item) {
        // The name is shown as it is, with no fallback when it is null or empty.
        helper.setText(R.id.user_name, item.name);

        //设置头像
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.photo);
        draweeView.setImageURI(item.imgUrl);
        // Without this registration, taps on item_member never reach onItemClick.
        helper.addOnClickListener(R.id.item_member);
    }
}
