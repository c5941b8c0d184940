/*
 * Shows a bottom-anchored list of tappable items with a single bottom button. It behaves the same
 * as PublicListDialog but inflates the dialog_list_bottom2 layout. The private constructor copies
 * the Builder's items, caption, listener and cancel flag. initView builds the RecyclerView and
 * adapter and sends each tap to the tapped item's listener. The bottom button falls back to
 * dismiss when no listener is set.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.Been.ItemBeen;
import com.ixvador.uilibrary.dialog.adapter.DialogListAdapter;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;
import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

import java.util.ArrayList;

public class PublicListDialogTwo extends UiDialog {


    private ArrayList<ItemBeen> items;
    private boolean isOutTouchCancel = true;
    private String bottomTxt;
    private OnDialogClickListener bottomListener;

    private RecyclerView recyclerView;
    private TextView bottomBtn;
    private DialogListAdapter adapter;

    private PublicListDialogTwo(@NonNull Context context) {
        super(context);
    }

    private PublicListDialogTwo(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private PublicListDialogTwo(@NonNull Builder builder) {
        super(builder.context);
        this.isOutTouchCancel = builder.isOutTouchCancel;
        this.bottomTxt = DialogStringUtils.isEmpty(builder.bottomTxt, R.string.cancel);
        this.bottomListener = builder.bottomListener;
        // Shares the Builder's ArrayList by reference, so items added through that Builder after
        // build also appear here.
        this.items = builder.beens;
    }

    @Override
    protected int getLayout() {
        // The only difference from PublicListDialog is this layout, which must still contain views
        // with the ids bottomBtn and recyclerView for findView.
        return R.layout.dialog_list_bottom2;
    }

    @Override
    protected void findView() {
        bottomBtn = findViewById(R.id.bottomBtn);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void setListener() {
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener present, closing the dialog is left to that listener.
                if (bottomListener != null) {
                    bottomListener.onClick(PublicListDialogTwo.this, mContent, v);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void initView() {
        setCanClose(this.isOutTouchCancel);
        // Sets the gravity type to BOTTOM in the base dialog before the content is filled in.
        setGravityType(UiDialog.GravityType.BOTTOM);
        bottomBtn.setText(bottomTxt);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContent));
        // The adapter and the click handler read the same items list, so adapter positions map
        // one-to-one onto ItemBeen entries.
        adapter = new DialogListAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Calls the tapped item's listener directly; an item whose listener is null would
                // throw NullPointerException here.
                items.get(position).listener.onClick(PublicListDialogTwo.this, mContent, view);
            }
        });
    }


    public static class Builder {
        private Context context;
        private boolean isOutTouchCancel = true;
        private String bottomTxt;
        private OnDialogClickListener bottomListener;

        /**
         * Starts with an empty list, so build with no addItem calls gives an empty list above the
         * bottom button.
         */
        public Builder(Context context) {
            this.context = context;
            beens = new ArrayList<>();
        }


        public PublicListDialogTwo.Builder setBottomTxt(String bottomTxt) {
            this.bottomTxt = bottomTxt;
            return this;
        }

        public PublicListDialogTwo.Builder setOutTouchCancel(boolean outTouchCancel) {
            isOutTouchCancel = outTouchCancel;
            return this;
        }

        public PublicListDialogTwo.Builder setBottomListener(OnDialogClickListener bottomListener) {
            this.bottomListener = bottomListener;
            return this;
        }

        private ArrayList<ItemBeen> beens;

        /**
         * Appends in call order, which fixes each item's position in the list.
         */
        public PublicListDialogTwo.Builder addItem(ItemBeen beens) {
            this.beens.add(beens);
            return this;
        }

        public PublicListDialogTwo build() {
            return new PublicListDialogTwo(this);
        }
    }
}
