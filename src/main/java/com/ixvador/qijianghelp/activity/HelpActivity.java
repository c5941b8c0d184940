/*
 * Shows the gameplay instructions page from APIS.HOST in a WebView under a TopBar titled 玩法说明. The
 * boolean "isLive" intent extra, read once in initView, decides how the screen is left. When it is
 * true, both the top bar's left text and the back key go through finshActivity, which fires a
 * PendingIntent to VoiceRoomAudienceActivity before finishing. Otherwise the top bar uses its
 * plain left click and back simply finishes.
 */
package com.ixvador.qijianghelp.activity;

import com.ixvador.qijianghelp.APIS;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;
import com.ixvador.qijianghelp.view.TopBar;

public class HelpActivity  extends BaseActivity {

    @BindView(R.id.mTopBar1)
    TopBar toolbar;
    @BindView(R.id.wv_webview1)
    WebView webView;
    /**
     * Set from the "isLive" extra in initView and read again in onKeyDown, so the back key leaves
     * the same way as the top bar's left text.
     */
    private boolean islive=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("玩法说明");
        islive = getIntent().getBooleanExtra("isLive",false);
        if (islive){
            toolbar.setLeftClick2();
            toolbar.setOnLeftTextClickListener(new TopBar.onLeftTextClickListener() {
                @Override
                public void onLeftTextClickListener(View v) {
                    finshActivity();
                }
            });
        }else {
            toolbar.setLeftClick();
        }
        webView.loadUrl(APIS.HOST + "/api/other/page2");
        // Loading the url in the same view and returning true keeps link navigation inside this
        // WebView instead of passing it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initListener() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling never runs for it;
        // every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (islive){
                finshActivity();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Starts VoiceRoomAudienceActivity through a PendingIntent with FLAG_ACTIVITY_NEW_TASK, since
     * the intent is built from the application context. The screen finishes only if send succeeds;
     * a cancelled intent is only logged and this screen stays open.
     */
    private void finshActivity() {
        Intent i=new Intent(getApplicationContext(), VoiceRoomAudienceActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
        try {
            pi.send();
            finish();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
