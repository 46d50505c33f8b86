/*
 * Lists members by name and avatar. convert registers the item_member view for child clicks, and
 * the constructor's listener sends those clicks to onItemClick, which opens MemberDetailActivity
 * for the clicked row taken from getData().
 */
package app.adapter;

import com.fennovik.biz.R;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.entity.PurFollowDetailBean;
import com.fennovik.biz.ui.activities.MemberDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemberAdapter extends BaseQuickAdapter<PurFollowDetailBean.PageInfo.PurFollowMember, BaseViewHolder> {

    public MemberAdapter(int layoutResId) {
        super(layoutResId);

        // Only receives clicks on views registered with addOnClickListener in convert.
        setOnItemChildClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter helper, View view, int position) {
        Intent intent = new Intent(view.getContext(), MemberDetailActivity.class);
        // The phone takes priority. A non-null mobile, even an empty one, is sent as
        // dev_member_phone; otherwise memberId is sent as member_id, so exactly one of the two
        // keys is set.
        String memberPhone = getData().get(position).memberMobile;
        if (memberPhone != null) {
            intent.putExtra("dev_member_phone", memberPhone);
        } else {
            intent.putExtra("member_id",
                    getData().get(position).memberId);
        }
        view.getContext().startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurFollowDetailBean.PageInfo.PurFollowMember item) {
        // A null or empty name falls back to the mobile number.
        if (item.memberName == null || item.memberName.isEmpty()) {
            helper.setText(R.id.user_name, item.memberMobile);
        } else {
            helper.setText(R.id.user_name, item.memberName);
        }

        //设置头像
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.photo);
        draweeView.setImageURI(item.headimgurl);
        // Without this registration, taps on item_member never reach onItemClick.
        helper.addOnClickListener(R.id.item_member);
    }
}
