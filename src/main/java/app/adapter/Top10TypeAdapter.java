/*
 * Lists the inventory's top-ten type names as tags and keeps the single chosen one in the shared
 * InventoryDTO's curTop10Type; the same DTO's top10List is the adapter's data.
 */
package app.adapter;

import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.inventory.InventoryDTO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Top10TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private InventoryDTO inventory;

    public Top10TypeAdapter(int layoutResId, InventoryDTO inventory) {
        super(layoutResId);
        this.inventory = inventory;
        setNewData(inventory.top10List);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = (TextView) helper.getView(R.id.tv);
        tv.setText(item);
        tv.setTag(item);
        // An empty curTop10Type matches no non-empty name, so no tag is highlighted.
        tv.setSelected(item.equals(inventory.curTop10Type));

        helper.addOnClickListener(R.id.ctv);
    }

    /**
     * Choosing the current type again clears it; tag must not be null.
     */
    public void toggleTop10Type(String tag){
        if (tag.equals(inventory.curTop10Type)){
            //反选
            inventory.curTop10Type = "";
        }else {
            inventory.curTop10Type = tag;
        }
        notifyDataSetChanged();
    }
}
