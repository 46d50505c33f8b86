/*
 * Shows member tags as toggleable chips and keeps the chosen ones in tagIds, a comma-separated id
 * string held by the passed MemberListDTO and edited in place. A tap flips the clicked child's
 * selected state and adds or removes the tag's id; convert reads the same string back to highlight
 * rows.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.MemberLabelRsp;
import com.fennovik.biz.entity.member.MemberListDTO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemberTagAdapter extends BaseQuickAdapter<MemberLabelRsp.MemberTag, BaseViewHolder> {

    private MemberListDTO memberDto;

    public MemberTagAdapter(int layoutResId, MemberListDTO dto) {
        super(layoutResId);
        memberDto = dto;
        setOnItemChildClickListener((adapter, view, position) -> {
            // The row's int tagId is turned into text to compare with the string form of tagIds.
            int id = getData().get(position).tagId;
            String tagId = id + "";
            toggleTag(view, tagId);
        });
    }

    private void toggleTag(View view, String tagId) {
        String tmpTagId1 = tagId + ",";
        String tmpTagId2 = "," + tagId;
        if (view.isSelected()) {
            view.setSelected(false);
            if (memberDto.tagIds == null || memberDto.tagIds.isEmpty()) {
                return;
            }
            // Removal matches whole ids between commas, so the separator goes with the id: removing 12
            // from "3,12,7" gives "3,7", and removing 7 gives "3,12".
            String wrapped = ("," + memberDto.tagIds + ",").replace("," + tmpTagId1, ",");
            // Strips the wrapping commas; Math.max keeps the end index valid when the last id was
            // removed, e.g. ",7," becomes "," and substring(1, 1) yields an empty string.
            memberDto.tagIds = wrapped.substring(1, Math.max(1, wrapped.length() - 1));
        } else {
            view.setSelected(true);
            if (memberDto.tagIds == null || memberDto.tagIds.isEmpty()) {
                memberDto.tagIds = tagId;
            } else {
                memberDto.tagIds += tmpTagId2;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberLabelRsp.MemberTag item) {
        TextView tv = (TextView) helper.getView(R.id.tv);
        tv.setText(item.tagName);
        tv.setTag(item.tagId);
        // Wrapping both sides in commas stops id 2 from matching inside "12" or "21".
        if (("," + memberDto.tagIds + ",").contains("," + item.tagId + ",")) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }

        helper.addOnClickListener(R.id.ctv);
    }
}
