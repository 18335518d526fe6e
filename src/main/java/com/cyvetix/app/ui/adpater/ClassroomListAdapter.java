/*
 * Shows each ClassroomListBean's title and, when a row is tapped, passes its id to the single
 * listener set through setOnClassroomItemClickListener. The listener is read when the tap happens,
 * not when the row is bound, so setting it after the list is shown still takes effect.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.ClassroomListBean;

import java.util.List;

/**
 * Classroom courses by title. A tap reports the course id, which the list uses to load the
 * course detail.
 */
public class ClassroomListAdapter extends BaseRecyclerAdapter<ClassroomListBean> {

    private OnClassroomItemClickListener onClassroomItemClickListener;

    public ClassroomListAdapter(Context context, List<ClassroomListBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_classroom_list;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, final ClassroomListBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // A new listener is attached on every bind, so a recycled row reports the id of the item
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before any listener is set are ignored.
                if (onClassroomItemClickListener != null) {
                    onClassroomItemClickListener.OnClassroomItemClick(item.getId());
                }
            }
        });
    }

    public void setOnClassroomItemClickListener(OnClassroomItemClickListener onClassroomItemClickListener) {
        this.onClassroomItemClickListener = onClassroomItemClickListener;
    }

    public interface OnClassroomItemClickListener {
        void OnClassroomItemClick(String classId);
    }
}
