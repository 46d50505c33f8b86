package app.adapter;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.entity.member.ActionMembersBean;
import com.fennovik.biz.ui.activities.ReservationActionActivity;

import w4.b_2;
import w4.c_2;

public class ReservationAdapter extends b_2<ActionMembersBean.ReservationItem, c_2> {

    public ReservationAdapter(int layoutResId) {
        super(layoutResId);

        // A row click opens the reservation action screen for that row.
        R0((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(b_2 helper, View view, int position) {
        Intent intent = new Intent(view.getContext(), ReservationActionActivity.class);
        // The id is read from W() at the clicked position. The extra key must match the key the
        // target screen reads.
        intent.putExtra("action_member_id", W().get(position).id);
        view.getContext().startActivity(intent);
    }

    @Override
    protected void R(c_2 helper, ActionMembersBean.ReservationItem item) {
        helper.Y(2131298296, item.name);

        //设置头像
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.R(2131297669);
        draweeView.setImageURI(item.imgUrl);
        helper.O(2131297232);
    }
}
