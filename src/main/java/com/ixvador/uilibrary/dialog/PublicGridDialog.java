/*
 * Shows a three-column grid of GridEntity items at the bottom of the screen and reports the index
 * of the item the user taps. The Builder gathers the items, the tap listener, the dismiss listener
 * and the outside-touch flag, and initView builds the adapter over that item list. The isChoose
 * flag is cleared in show and set on each item tap. dismiss checks it, so the dismiss listener
 * hears only closes made without a pick since the last show.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.Been.GridEntity;
import com.ixvador.uilibrary.dialog.adapter.DialogGridAdapter;
import com.ixvador.uilibrary.dialog.listener.OnDialogDismissListener;
import com.ixvador.uilibrary.dialog.listener.OnGridListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格样式的上拉气泡
 */
public class PublicGridDialog<T extends GridEntity> extends UiDialog {

    /**
     * Set once an item has been tapped since the last show; dismiss reads it.
     */
    private boolean isChoose = false;
    private boolean isOutTouchCancel = true;

    private ArrayList<T> items;
    private RecyclerView recyclerView;
    private ConstraintLayout parent;
    private DialogGridAdapter adapter;

    private OnDialogDismissListener dismissListener;
    private OnGridListener listener;

    /**
     * Replaces the contents of items in place and refreshes the adapter; the adapter is created in
     * initView, so call this only after that, and datas must not be null because ArrayList.addAll
     * throws on null.
     */
    public void  setNewData(List<T> datas){
        items.clear();
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    //..Builder建造器
    private PublicGridDialog(@NonNull Context context) {
        super(context);
    }

    private PublicGridDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private PublicGridDialog(@NonNull Builder builder) {
        // Uses the StartChooseChatDialogTheme style; items is the Builder's own list rather than a
        // copy, so later addItem calls on that Builder also change this dialog's list.
        super(builder.context, R.style.StartChooseChatDialogTheme);
        dismissListener = builder.dismisListener;
        isOutTouchCancel = builder.isOutTouchCancel;
        listener = builder.listener;
        items = builder.beens;
    }

    public static class Builder<T extends GridEntity> {
        private Context context;

        private boolean isOutTouchCancel = true;

        private OnDialogDismissListener dismisListener;
        private OnGridListener listener;

        private ArrayList<T> beens;

        public Builder(Context context) {
            this.context = context;
            beens = new ArrayList<>();
        }

        //点击空白区域时是否可以取消退出
        public Builder setOutTouchCancel(boolean isOutTouchCancel) {
            this.isOutTouchCancel = isOutTouchCancel;
            return this;
        }

        public Builder setListener(OnGridListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addItem(T t) {
            beens.add(t);
            return this;
        }

        /**
         * A null or empty list is ignored instead of added.
         */
        public Builder addAll(List<T> ts) {
            if (ts != null && ts.size() > 0) {
                beens.addAll(ts);
            }
            return this;
        }

        /**
         * dialog关闭监听
         */
        public Builder addDismissListener(OnDialogDismissListener listener) {
            this.dismisListener = listener;
            return this;
        }


        public PublicGridDialog build() {
            return new PublicGridDialog<>(this);
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_grid_bottom;
    }

    @Override
    protected void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        parent = findViewById(R.id.parent);
    }


    /**
     * Left empty because the click handlers are wired in initView, where the adapter is created.
     */
    @Override
    protected void setListener() {


    }

    @Override
    protected void initView() {
        setCanClose(isOutTouchCancel);
        setGravityType(GravityType.BOTTOM);
        recyclerView.setLayoutManager(new GridLayoutManager(mContent, 3));
        // The raw List cast passes the typed items to the adapter.
        adapter = new DialogGridAdapter((List) items);
        recyclerView.setAdapter(adapter);
        // A tapped item goes to the grid listener; the pick marks isChoose, so closing the dialog
        // from the listener does not also report a plain dismiss.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isChoose = true;
                if (listener != null) {
                    listener.onClick(PublicGridDialog.this, mContent, position);
                }
            }
        });

        // A tap on the root layout closes the dialog through the dismiss override below.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Tells the dismiss listener only when one is set and no item was tapped since show, then
     * closes the dialog either way.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null) {
            if (!isChoose) {
                dismissListener.onDismiss();
            }
        }
        super.dismiss();
    }


    @Override
    public void show() {
        isChoose = false;
        super.show();
    }

}
