/*
 * Shows a list of tappable items above a single bottom button, placed at the bottom of the screen.
 * The nested Builder collects the items and settings, and the private constructor copies them into
 * fields. initView binds the items to a RecyclerView through DialogListAdapter and routes each tap
 * to that item's own listener. The bottom button dismisses the dialog unless a listener is set, in
 * which case that listener decides.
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

public class PublicListDialog extends UiDialog {

    private ArrayList<ItemBeen> items;
    private boolean isOutTouchCancel = true;
    private String bottomTxt;
    private OnDialogClickListener bottomListener;

    private RecyclerView recyclerView;
    private TextView bottomBtn;
    private DialogListAdapter adapter;

  

    private PublicListDialog(@NonNull Context context) {
        super(context);
    }

    private PublicListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private PublicListDialog(@NonNull Builder builder) {
        super(builder.context);
        this.isOutTouchCancel = builder.isOutTouchCancel;
        this.bottomTxt = DialogStringUtils.isEmpty(builder.bottomTxt, R.string.cancel);
        this.bottomListener = builder.bottomListener;
        // Keeps the builder's own list rather than a copy, so addItem calls made on the same
        // Builder afterwards change this dialog's items.
        this.items = builder.beens;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_list_bottom;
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
                // When a listener is set, the dialog is not dismissed here; the listener has to
                // call dismiss itself.
                if (bottomListener != null) {
                    bottomListener.onClick(PublicListDialog.this, mContent, v);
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
        setGravityType(GravityType.BOTTOM);
        bottomBtn.setText(bottomTxt);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContent));
        // The adapter is given the same list used in the click handler below, so a tapped position
        // indexes the matching ItemBeen.
        adapter = new DialogListAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item's listener is read directly, so every ItemBeen must carry a non-null
                // listener or a tap throws NullPointerException.
                items.get(position).listener.onClick(PublicListDialog.this, mContent, view);
            }
        });

    }



    public static class Builder {
        private Context context;
        private boolean isOutTouchCancel = true;
        private String bottomTxt;
        private OnDialogClickListener bottomListener;

        /**
         * The item list is created here so that addItem can be called right away.
         */
        public Builder(Context context) {
            this.context = context;
            beens = new ArrayList<>();
        }


        public Builder setBottomTxt(String bottomTxt) {
            this.bottomTxt = bottomTxt;
            return this;
        }

        public Builder setOutTouchCancel(boolean outTouchCancel) {
            isOutTouchCancel = outTouchCancel;
            return this;
        }

        public Builder setBottomListener(OnDialogClickListener bottomListener) {
            this.bottomListener = bottomListener;
            return this;
        }

        private ArrayList<ItemBeen> beens;

        /**
         * Items keep the order they are added in, and that order becomes their list position.
         */
        public Builder addItem(ItemBeen beens) {
            this.beens.add(beens);
            return this;
        }

        public PublicListDialog build() {
            return new PublicListDialog(this);
        }
    }


}
