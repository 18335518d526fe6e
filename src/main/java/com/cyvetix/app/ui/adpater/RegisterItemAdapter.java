/*
 * Turns grouped registration data into one flat list and binds it as a form whose beans hold the
 * entered values. notifyData flattens the groups, adding a title bean before each group.
 * getItemViewType maps each bean's type to one of four layouts. convert binds the matching views
 * and hands taps and edits to a single listener. Text inputs write into the bean's value as the
 * user types, and the screen changes photo and choice values through the listener callbacks. The
 * screen then reads all values back from the beans it supplied.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RegisterBean;
import com.cyvetix.app.bean.RegisterItemBean;

import app.util.ImageLoader;

import java.util.List;

/**
 * Registration items, group by group: each group's title becomes an item of type "title",
 * followed by the group's items. By type an item is a photo ("image": tap the picture to take
 * one, or "相册" to pick one), a choice shown as text ("select", "date", "date_long",
 * "number_dialog": the screen opens the picker on a tap) or, for any other type, a text input
 * written straight into the value. Required items are marked with *, items whose display is
 * false are not shown.
 * Every callback gets the adapter position, the one getItem takes.
 */
public class RegisterItemAdapter extends BaseRecyclerAdapter<RegisterItemBean> {

    /**
     * Private view type codes. An empty or unknown type string falls back to TYPE_INPUT, so an
     * unrecognised item still shows as a text field.
     */
    private static final int TYPE_INPUT = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_TEXT = 3;

    /**
     * A single listener receives the camera, album, choice and edit events; setting it again
     * replaces the previous one.
     */
    private OnRegisterAdapterItemClickListener onRegisterAdapterItemClickListener;

    public RegisterItemAdapter(Context context, List<RegisterItemBean> data) {
        super(context, data);
    }

    /**
     * Replaces the items with the groups' titles and items.
     */
    public void notifyData(List<RegisterBean> list) {
        // The list is cleared even when the argument is null, so a null argument leaves an empty
        // form.
        data.clear();
        if (list != null) {
            for (RegisterBean group : list) {
                RegisterItemBean title = new RegisterItemBean();
                title.setType("title");
                title.setTitle(group.getTitle());
                // Title beans are always displayed; otherwise setShown would give them no height,
                // since an unset display flag would hide them.
                title.setDisplay(true);
                data.add(title);
                // A group without an item list still shows its title.
                if (group.getList() != null) {
                    data.addAll(group.getList());
                }
            }
        }
        // The full refresh rebinds every row, so the positions captured by the click listeners
        // match the new list.
        notifyDataSetChanged();
    }

    /**
     * The registration screen adds its step view again after every reload; a view that is
     * already a header is not added twice.
     */
    @Override
    public void addHeaderView(View view) {
        if (!headerViews.contains(view)) {
            super.addHeaderView(view);
        }
    }

    /**
     * The adapter position of the item at dataPosition.
     */
    public int getAdapterPosition(int dataPosition) {
        // Example: with one header, data position 0 is adapter position 1, which is the position
        // getItem and every callback use.
        return dataPosition + headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return super.getItemViewType(position);
        }
        String type = getItem(position).getType();
        if (TextUtils.isEmpty(type)) {
            return TYPE_INPUT;
        }
        switch (type) {
            case "title":
                return TYPE_TITLE;
            case "image":
                return TYPE_IMAGE;
            case "select":
            case "date":
            case "date_long":
            case "number_dialog":
                return TYPE_TEXT;
            default:
                return TYPE_INPUT;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return R.layout.item_register_title;
            case TYPE_IMAGE:
                return R.layout.item_register_image;
            case TYPE_TEXT:
                return R.layout.item_register_text;
            default:
                return R.layout.item_register_input;
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, final RegisterItemBean item) {
        // convert gets the data position, so it is turned into the adapter position both for the
        // view type lookup and for the callbacks.
        final int adapterPosition = getAdapterPosition(position);
        // Visibility is applied before anything else, so a hidden item is still bound and keeps
        // its value.
        setShown(holder.itemView, item.isDisplay());
        holder.setText(R.id.tv_title, item.getTitle());
        int viewType = getItemViewType(adapterPosition);
        if (viewType == TYPE_TITLE) {
            return;
        }
        // The required marker is set both ways on every bind so that a recycled row never shows a
        // stale star.
        holder.setVisibility(R.id.tv_required, item.isRequired() ? View.VISIBLE : View.GONE);

        if (viewType == TYPE_IMAGE) {
            if (TextUtils.isEmpty(item.getValue())) {
                // An empty value shows the default picture instead of the photo left over from a
                // recycled row.
                holder.setImageResource(R.id.iv_image, R.drawable.icon_default_img);
            } else {
                ImageLoader.loadUrlWithPlaceholder(getContext(), item.getValue(), holder.getImageView(R.id.iv_image));
            }
            // The listeners are set again on every bind, replacing the old ones, so each tap
            // reports this row's position.
            holder.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRegisterAdapterItemClickListener != null) {
                        onRegisterAdapterItemClickListener.onRegisterAdapterItemCameraClick(adapterPosition);
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_album, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRegisterAdapterItemClickListener != null) {
                        onRegisterAdapterItemClickListener.onRegisterAdapterItemSelectClick(adapterPosition);
                    }
                }
            });
        } else if (viewType == TYPE_TEXT) {
            // value_name is shown when present, and otherwise the raw value.
            String text = TextUtils.isEmpty(item.getValue_name()) ? item.getValue() : item.getValue_name();
            holder.setText(R.id.tv_value, text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRegisterAdapterItemClickListener != null) {
                        onRegisterAdapterItemClickListener.onRegisterAdapterItemTextClick(adapterPosition);
                    }
                }
            });
        } else {
            EditText etValue = holder.getView(R.id.et_value);
            // A recycled row still has the watcher of the item it showed before.
            TextWatcher oldWatcher = (TextWatcher) etValue.getTag();
            if (oldWatcher != null) {
                etValue.removeTextChangedListener(oldWatcher);
            }
            // The hint is "请输入" (please enter) followed by the item's title.
            etValue.setHint("请输入" + item.getTitle());
            // The value is set before the new watcher is added, so binding neither writes it back
            // nor reports an edit.
            etValue.setText(item.getValue());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The bean is updated on every keystroke, so the screen can read the current
                    // value without asking the view.
                    item.setValue(s.toString());
                    if (onRegisterAdapterItemClickListener != null) {
                        onRegisterAdapterItemClickListener.onRegisterAdapterItemEditChanged(adapterPosition);
                    }
                }
            };
            etValue.addTextChangedListener(watcher);
            etValue.setTag(watcher);
        }
    }

    /**
     * A hidden item keeps its place in the list but takes no room.
     */
    private void setShown(View itemView, boolean shown) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            // The height is set back to WRAP_CONTENT when shown, because a recycled row that was
            // hidden once would otherwise keep a height of 0. When the params are still null, only
            // the visibility changes.
            params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }
        itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setOnRegisterAdapterItemClickListener(OnRegisterAdapterItemClickListener onRegisterAdapterItemClickListener) {
        this.onRegisterAdapterItemClickListener = onRegisterAdapterItemClickListener;
    }

    /**
     * Every method receives the adapter position, so getItem(position) inside a callback returns
     * the row's bean.
     */
    public interface OnRegisterAdapterItemClickListener {
        void onRegisterAdapterItemTextClick(int position);

        void onRegisterAdapterItemSelectClick(int position);

        void onRegisterAdapterItemCameraClick(int position);

        void onRegisterAdapterItemEditChanged(int position);
    }
}
