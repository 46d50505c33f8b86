/*
 * A ListView adapter that lists logistics companies by name. Row views are reused through a
 * ViewHolder kept in each view's tag, and setModels replaces the list contents.
 */
package app.adapter;

import com.fennovik.biz.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennovik.biz.entity.order.LogisticsListResponse;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    /**
     * Used only to inflate row views.
     */
    private Context context;

    private List<LogisticsListResponse.ModelBean> models;

    public LogisticsAdapter(Context context) {
        // Created here so getCount returns 0 before setModels is called.
        models = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public LogisticsListResponse.ModelBean getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow position rather than the company.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A row is inflated only when no recycled view is passed in. The holder stored in the tag
        // lets recycled rows skip findViewById.
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout parameters are not resolved
            // against the list.
            convertView = View.inflate(context, R.layout.item_logistics_company, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_item_company);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LogisticsListResponse.ModelBean item = getItem(position);
        String cmpName = item.cmpName;
        viewHolder.label.setText(cmpName);

        return convertView;
    }

    private class ViewHolder {
        private TextView label;
    }

    /**
     * Copies the items into the existing list, and a null argument throws at addAll. It does not
     * notify the list, so the caller must call notifyDataSetChanged for the change to show.
     */
    public void setModels(List<LogisticsListResponse.ModelBean> list) {
        models.clear();
        models.addAll(list);
    }
}
