/*
 * Shows live items in a two-column grid and opens the anchor voice room screen when an item is
 * tapped. initView builds the adapter, sets a two-span grid manager, and adds a decoration that
 * spaces cells by column. It then registers this fragment as the click listener before attaching
 * the adapter.
 */
package com.ixvador.qijianghelp.fragment.live;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnItemClickListener;
import com.ixvador.qijianghelp.adapter.LiveItemAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAnchorActivity;

public class RecomFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    LiveItemAdapter liveItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recom;
    }

    @Override
    protected void initView(View mView) {
        liveItemAdapter = new LiveItemAdapter(mActivity);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every cell gets a 10dp gap above it and none below, so rows are separated only
                // by the top gap.
                outRect.top = convertDpToPixel(10);
                outRect.bottom = 0;
                // The column is taken from position parity, which holds only while the grid has
                // two spans and each item fills one span. Position 4 gives 0 (left column): 10dp
                // outer left and 5dp inner right. Position 5 gives 1: 5dp inner left and 10dp
                // outer right. The gap between columns is then 5 + 5 = 10dp, matching the outer
                // edges.
                int position = parent.getChildLayoutPosition(view) % 2;
                switch (position) {
                    case 0:
                        outRect.left = convertDpToPixel(10);
                        outRect.right = convertDpToPixel(5);

                        break;
                    case 1:
                        outRect.left = convertDpToPixel(5);
                        outRect.right = convertDpToPixel(10);
                        break;
                }
            }
        });
        liveItemAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(liveItemAdapter);
    }

    @Override
    protected void initListener() {

    }
    /**
     * Multiplies by screen density and truncates toward zero, so 10dp at density 2.75 gives 27.5,
     * stored as 27px.
     */
    private int convertDpToPixel(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int px = (int) (dp * metrics.density);
        return px;
    }
    @Override
    public void onItemClick(Object bean, int position) {

          toNextActivity(VoiceRoomAnchorActivity.class);
    }
}
