package app.adapter;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.entity.PurFollowDetailBean;
import com.fennovik.biz.ui.activities.MemberDetailActivity;

import w4.b_2;
import w4.c_2;

public class MemberAdapter extends b_2<PurFollowDetailBean.PageInfo.PurFollowMember, c_2> {

    public MemberAdapter(int layoutResId) {
        super(layoutResId);

        R0((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(b_2 helper, View view, int position) {
        Intent intent = new Intent(view.getContext(), MemberDetailActivity.class);
        String memberPhone = W().get(position).memberMobile;
        // The phone is passed when present; the member id is sent only when the phone is null.
        if (memberPhone != null) {
            intent.putExtra("dev_member_phone", memberPhone);
        } else {
            intent.putExtra("member_id",
                    W().get(position).memberId);
        }
        view.getContext().startActivity(intent);
    }

    @Override
    protected void R(c_2 helper, PurFollowDetailBean.PageInfo.PurFollowMember item) {
        // Falls back to the mobile number when the name is null or empty.
        if (item.memberName == null || item.memberName.isEmpty()) {
            helper.Y(2131298296, item.memberMobile);
        } else {
            helper.Y(2131298296, item.memberName);
        }

        //设置头像
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.R(2131297669);
        draweeView.setImageURI(item.headimgurl);
        helper.O(2131297232);
    }
}
