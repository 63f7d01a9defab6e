/*
 * Shows a list of classes as checkboxes, where a class whose check value is "1" is drawn as
 * selected. Tapping a box that becomes checked clears every class's flag, sets only the tapped
 * class to "1", and posts an IntValue holding its position on the default EventBus. The whole list
 * is then rebound, so subscribers receive an index into this adapter's list.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.ClassAllBean;

import app.model.IntValue;

import java.util.ArrayList;
import java.util.List;

public class CheckClassIdListAdapter extends RecyclerView.Adapter<CheckClassIdListAdapter.ViewHolder> {
    public Context context;

    public ArrayList<ClassAllBean.DataBean> classes = null;

    public CheckClassIdListAdapter(List<ClassAllBean.DataBean> classes, Context context) {
        // The cast requires an ArrayList or null. A null list is replaced with an empty one, and
        // any other list is kept by reference.
        this.classes = (ArrayList<ClassAllBean.DataBean>) classes;
        if (this.classes == null) {
            this.classes = new ArrayList<ClassAllBean.DataBean>();
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    public ArrayList<ClassAllBean.DataBean> getClasses() {
        return classes;
    }

    @Override
    public CheckClassIdListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_classid, parent, false);
        return new CheckClassIdListAdapter.ViewHolder(view);
    }

    /**
     * The new classes are appended without a notify call, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void addClasses(ArrayList<ClassAllBean.DataBean> classesOther) {
        classes.addAll(classesOther);
    }

    @Override
    public void onBindViewHolder(CheckClassIdListAdapter.ViewHolder holder, int position) {
        holder.tvClassid.setText(classes.get(position).getName());
        // Only "1" counts as selected. The click handler resets flags to "", which this check also
        // reads as unchecked.
        if (classes.get(position).getCheck().equals("1")) {
            holder.tvClassid.setChecked(true);
        } else {
            holder.tvClassid.setChecked(false);
        }

        // Single selection: mark only this class and post its position as an event
        holder.tvClassid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles its state before its click listener runs, so isChecked() is
                // true only when the tap has just checked the box.
                if (holder.tvClassid.isChecked()) {
                    for (int i = 0; i < classes.size(); i++) {
                        classes.get(i).setCheck("");
                    }
                    classes.get(position).setCheck("1");
                    // Subscribers receive the bind-time position, for example IntValue.of(2) for
                    // the third class, and can look it up in getClasses().
                    org.greenrobot.eventbus.EventBus.getDefault().post(IntValue.of(position));
                    notifyDataSetChanged();
                }

            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_classid)
        public CheckBox tvClassid;
        @BindView(R.id.fl_item)
        public FrameLayout flItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
