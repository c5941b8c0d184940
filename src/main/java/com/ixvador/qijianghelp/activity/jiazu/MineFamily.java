/*
 * Shows the current user's group totals and links to its application list, member list and flow
 * screen. initListener calls loadData, which requests group info with type 0 for the user's group
 * id. On code 200 it writes the getMonth, getZhou and getTotal values into three TextViews.
 * onViewClicked is bound to three layouts and opens the next screen, passing state 0 or 1 to
 * MineFamilyApply so that one screen serves both lists.
 */
package com.ixvador.qijianghelp.activity.jiazu;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.FamilyInfoBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;

public class MineFamily extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.month)
    TextView month_tv;
    @BindView(R.id.week)
    TextView week_tv;
    @BindView(R.id.sumtv)
    TextView sumtv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_family;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的公会");
        toolbar.setLeftClick();

    }

    @Override
    protected void initListener() {
        loadData();
    }
    private void loadData(){

        ArrayMap<String,String> map=new ArrayMap<>();
        map.put("id",App.getInstance().getUsermodel().getMaterGroupId());
        // Type 0 selects the summary form of this request. WasteActivity sends the same request
        // with type 1 and a month.
        map.put("type","0");
        HttpUtil.GetFamilyInfo(map, new JsonCallback<XHResponseBean<FamilyInfoBean>>() {
            @Override
            protected void onResult(XHResponseBean<FamilyInfoBean> result) {
                // Any other code leaves the three fields unchanged and shows no message.
                if (result.code==200){
                    month_tv.setText(String.valueOf(result.data.getMonth()));
                    week_tv.setText(String.valueOf(result.data.getZhou()));
                    sumtv.setText(String.valueOf(result.data.getTotal()));

                }
            }
        });
    }

    @OnClick({R.id.mine_family_ll, R.id.mine_family_user_ll, R.id.mine_liushui_ll})
    public void onViewClicked(View view) {
        // The key state with value 0 or 1 is read back by MineFamilyApply through getStringExtra.
        // It picks that screen's title and is sent with each of its list requests.
        switch (view.getId()) {
            case R.id.mine_family_ll:
                String[] values={"state","0"};
                toNextActivity(MineFamilyApply.class,values);
                break;
            case R.id.mine_family_user_ll:
                String[] values1={"state","1"};
                toNextActivity(MineFamilyApply.class,values1);
                break;
            case R.id.mine_liushui_ll:
                toNextActivity(WasteActivity.class);
                break;
        }
    }
}
