/*
 * Adapter that shows each notice title as a single-line TextView cut with an ellipsis at the end.
 * Tapping a title opens H5Activity with an article URL built from ApiConfig.BASE_URL and the
 * notice id. setNotices refills the one backing list in place and asks the view to redraw.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.bean.GetBannerBean;

import java.util.ArrayList;
import java.util.List;
import app.net.ApiConfig;

public class NoticeAdapter extends BaseAdapter {

    /**
     * Never reassigned; setNotices clears and refills this same list, so count, item and click
     * lookups all read the current contents.
     */
    public List<GetBannerBean.DataBean.GonggaoBean> notices = new ArrayList<>();

    public Context context;

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public GetBannerBean.DataBean.GonggaoBean getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a notice across setNotices calls.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TextView textView;
        // Views are built in code, not inflated. A recycled view keeps its styling, and only its
        // text and click listener are replaced.
        if (view == null) {
            textView = new TextView(viewGroup.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(viewGroup.getContext().getResources().getColor(R.color.example_2_red));
            textView.setTextSize(13);
        } else {
            textView = (TextView) view;
        }

        String title = getItem(position).getTitle();
        textView.setText(title);

        // A new listener is set on every bind, so a recycled view opens the notice at its current
        // position. The position is read from notices only at click time, so it must still be in
        // range then.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?atype=2&type=" +notices.get(position).getId())
                        .putExtra("title", "公告详情"));
            }
        });
        return textView;
    }

    /**
     * A null list is ignored and the current notices stay shown; an empty list clears them.
     */
    public void setNotices(List<GetBannerBean.DataBean.GonggaoBean> notices) {
        if (notices != null) {
            this.notices.clear();
            this.notices.addAll(notices);
            notifyDataSetChanged();
        }
    }
}
