package app.adapter;

import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.inventory.InventoryDTO;

import w4.b_2;
import w4.c_2;

public class Top10TypeAdapter extends b_2<String, c_2> {

    /**
     * The selection lives in inventory.curTop10Type, which the caller shares, and an empty string
     * means none.
     */
    private InventoryDTO inventory;

    public Top10TypeAdapter(int layoutResId, InventoryDTO inventory) {
        super(layoutResId);
        this.inventory = inventory;
        // The rows are inventory.top10List itself.
        Q0(inventory.top10List);
    }

    @Override
    protected void R(c_2 helper, String item) {
        TextView tv = (TextView) helper.R(R.id.tv);
        tv.setText(item);
        tv.setTag(item);
        tv.setSelected(item.equals(inventory.curTop10Type));

        helper.O(R.id.ctv);
    }

    /**
     * Toggling the current type clears it, and any other tag replaces it. tag must be non-null.
     */
    public void toggleTop10Type(String tag){
        if (tag.equals(inventory.curTop10Type)){
            //反选
            inventory.curTop10Type = "";
        }else {
            inventory.curTop10Type = tag;
        }
        h();
    }
}
