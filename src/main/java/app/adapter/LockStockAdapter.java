/*
 * Lets the user adjust a stock number on each row, either by typing in the count field or with the
 * add and reduce buttons, and exposes the results through getGoodsStocks. setNewData builds the
 * map entries from the loaded list. convert then attaches a TextWatcher to each row that writes
 * the typed number into the entry at that row's index. The buttons only rewrite the field's text,
 * so their changes reach the map through that watcher. setNewData must run before any edit, since
 * the watcher reads the entry without a null check.
 */
package app.adapter;

import com.fennovik.biz.R;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fennovik.biz.entity.etup.LockStockRsp;
import com.fennovik.biz.entity.etup.UpdateLockStockRsp;

import java.util.List;

import app.util.StringUtils;
import app.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Edits per-row stock counts. goodsStocks holds one GoodsStock per row index; setNewData creates the
 * entries and count edits update them.
 */
public class LockStockAdapter extends BaseQuickAdapter<LockStockRsp.LockStock, BaseViewHolder> {

    /**
     * Scratch value shared by the button handlers and every row's watcher. Each writes it before
     * reading it, so it carries nothing between calls.
     */
    private int count;
    private String countText;
    /**
     * The count field touched by the last button click. It is reassigned on each click.
     */
    private EditText countEdit;
    /**
     * Keyed by row index rather than by typeId, so entries only line up with rows while the list
     * set by setNewData is unchanged.
     */
    private SparseArray<UpdateLockStockRsp.GoodsStock> goodsStocks;

    public LockStockAdapter(int layoutResId) {
        super(layoutResId);

        goodsStocks = new SparseArray<>();

        // Routes the add and reduce clicks registered in convert. The handlers find the row
        // through the clicked view and do not use position.
        setOnItemChildClickListener((adapter, view, position) -> handleChildClick(adapter, view, position));
    }

    /**
     * Reaches the count field through the button's parent, so the button and stock_num must share
     * a direct parent in the row layout. It hides the keyboard, parses the current text and writes
     * back one more; for example, '7' becomes '8'.
     */
    private void increaseCount(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        View parentView = (View) view.getParent();
        if (parentView != null) {
            countEdit = (EditText) parentView.findViewById(R.id.stock_num);
            countText = countEdit.getText().toString().trim();
            int currentCount = StringUtils.parseIntSafe(countText);
            count = currentCount + 1;
            countEdit.setText(count + "");
            countEdit.clearFocus();
        }
    }

    private void handleChildClick(BaseQuickAdapter helper, View view, int position) {
        switch (view.getId()) {
            case R.id.add:
                increaseCount(view);
                break;
            case R.id.reduce:
                decreaseCount(view);
                break;
            default:
                break;
        }
    }

    /**
     * Works like increaseCount but never goes below zero. '3' becomes '2', while '0' or a negative
     * value such as '-2' becomes '0'.
     */
    private void decreaseCount(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        View parentView = (View) view.getParent();
        if (parentView != null) {
            countEdit = (EditText) parentView.findViewById(R.id.stock_num);
            countText = countEdit.getText().toString().trim();
            int currentCount = StringUtils.parseIntSafe(countText);
            if (currentCount > 0) {
                // Parses the same text again, so this equals currentCount - 1.
                count = StringUtils.parseIntSafe(countText) - 1;
            } else {
                count = 0;
            }
            countEdit.setText(count + "");
            countEdit.clearFocus();
        }
    }

    /**
     * Expects setNewData to have created an entry for this position; only its stock field changes.
     */
    private void setGoodsStock(int position, int stock) {
        // get returns the stored object itself, so the stock is already changed before put writes
        // the same object back.
        UpdateLockStockRsp.GoodsStock item = goodsStocks.get(position);
        item.stock = stock;
        goodsStocks.put(position, item);
    }

    @Override
    public void setNewData(List<LockStockRsp.LockStock> data) {
        // Replaces the base list first, then rebuilds the map so its indexes match the new list.
        // Null or empty data leaves the map empty.
        super.setNewData(data);
        goodsStocks.clear();

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                UpdateLockStockRsp.GoodsStock stock = new UpdateLockStockRsp.GoodsStock();
                stock.goodsTypeId = data.get(i).typeId;
                // Both values start at the loaded stock. Edits only move stock, so oldStock keeps
                // the loaded value.
                stock.oldStock = data.get(i).stock;
                stock.stock = data.get(i).stock;

                goodsStocks.put(i, stock);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LockStockRsp.LockStock item) {
        // Joins the type, size and custom names with '~' and skips blank parts. For example, 'Red'
        // with a blank size and custom name 'A' gives 'Red~A'.
        StringBuilder builder = new StringBuilder();
        builder.append(item.typeName);
        if (!StringUtils.isBlank(item.sizeName)) {
            builder.append("~" + item.sizeName);
        }
        if (!StringUtils.isBlank(item.customName)) {
            builder.append("~" + item.customName);
        }
        String typeName = builder.toString();
        // An empty typeName would leave a leading '~', which is removed here. For example, '' with
        // size 'L' gives 'L'.
        if (!StringUtils.isBlank(typeName) && typeName.startsWith("~")) {
            typeName = typeName.substring(1);
        }
        helper.setText(R.id.type_name, typeName);

        helper.setText(R.id.lock_stock_num, "锁定库存：" + item.lockStock);
        EditText countField = (EditText) helper.getView(R.id.stock_num);
        // Row views are recycled, and the watcher from the previous bind is kept in the field's
        // tag. It is removed first, because setting the text would otherwise fire it and write
        // this row's value into another row's entry.
        Object oldWatcher = countField.getTag(R.id.stock_num);
        if (oldWatcher instanceof TextWatcher) {
            countField.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Runs after the old watcher is removed and before the new one is added, so binding itself
        // never calls setGoodsStock.
        helper.setText(R.id.stock_num, item.stock + "");
        helper.addOnClickListener(R.id.reduce);
        helper.addOnClickListener(R.id.add);

        TextWatcher watcher = new TextWatcher() {
            // Captured once, when this bind runs, so edits go to the index the row had at that
            // moment.
            int position;

            {
                // 获取Item的position
                position = helper.getLayoutPosition();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than five characters shows a toast and stores nothing, so the entry
                // keeps its last accepted value. At most five characters, such as 99999, reach the
                // map.
                if (s.length() > 5) {
                    ToastUtils.showShortToast("当前设置的值过大，请重新设置");
                    return;
                }
                // Parses the text and stores it in this row's entry through setGoodsStock.
                count = StringUtils.parseIntSafe(s.toString());
                setGoodsStock(position, count);
            }
        };
        countField.addTextChangedListener(watcher);
        // The tag lets the next bind of this view find and remove this watcher.
        countField.setTag(R.id.stock_num, watcher);
    }

    /**
     * Returns the field itself, so callers see edits made after the call.
     */
    public SparseArray<UpdateLockStockRsp.GoodsStock> getGoodsStocks() {
        return goodsStocks;
    }
}
