/*
 * Lets the user pick background music for a recording: it shows a paged list of recommended
 * tracks, the user's collected tracks, or keyword search results, and returns the chosen track to
 * the caller. Tapping a row plays it on loop, from a cached file under AppConfig.MUSIC_PATH or
 * after downloading it there first. The play button or the right swipe menu stops the player and
 * finishes with result code 1000, carrying the track as the "selectBean" extra. One page counter
 * is shared by all three lists, and the visibility of cancelSearch decides whether refresh,
 * load-more and onResume run the search or the current tab's list.
 */
package com.ixvador.qijianghelp.activity.videorecord.music;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.ButtonUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.videorecord.VideoRecordActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ABean;
import com.ixvador.qijianghelp.bean.CollectMusicBean;
import com.ixvador.qijianghelp.bean.ResponseBeanIml;
import com.ixvador.qijianghelp.bean.net.NetMusicBean2;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.utils.AppConfig;
import com.ixvador.qijianghelp.utils.DownloadUtil;
import com.ixvador.qijianghelp.utils.FileUtil;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Only mTopBar is bound by annotation; every other view is looked up in initView, and the
 * listeners in initListener dereference them, so initView must run first.
 */
public class SelectMusicActivity extends BaseActivity {
    private static final String TAG = "SelectMusicActivity";

    /**
     * Assigned by SelectMusicActivity_ViewBinding from the mTopBar view id.
     */
    @BindView(R.id.mTopBar)
    TopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("选择音乐");
        // Back stops playback before finishing; the player itself is released in onDestroy.
        mTopBar.getBackView().setOnClickListener(view -> {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            finish();
        });
        searchInputView = findViewById(R.id.searchInputView);
        clearTxt = findViewById(R.id.clearTxt);
        mRecommend = findViewById(R.id.mRecommend);
        mMyCollection = findViewById(R.id.mMyCollection);
        txHot = findViewById(R.id.txHot);
        recycleMusic = findViewById(R.id.recycleMusic);
        musicRefreshLayout = findViewById(R.id.music_refresh_layout);
        cancelSearch = findViewById(R.id.cancelSearch);
        downloadUtil = new DownloadUtil();
        recommendMusic = new ArrayList<>();
        collectMusic = new ArrayList<>();
        musicAdapter = new MusicAdapter(new ArrayList<>());

        recycleMusic.setLayoutManager(new LinearLayoutManager(mActivity));
        recycleMusic.setAdapter(musicAdapter);
        // This only styles the tabs for the default recommend type; no data is requested here,
        // because onResume performs the first load.
        changeTypeUI(musicType);
        // A player exists from the start, but the first row tap releases it and playMusic creates
        // a new one.
        mediaPlayer = new MediaPlayer();
        musicRefreshLayout.setEnableRefresh(true);
        musicRefreshLayout.setEnableLoadMore(true);
        musicRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Resetting to 1 makes the response callbacks clear the accumulated list instead
                // of appending to it.
                page = 1;
                loadCurrentList();
                // The indicator is closed as soon as the request is sent, not when its response
                // arrives.
                musicRefreshLayout.finishRefresh(true);
            }
        });
        musicRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The counter is raised before loading, so a non-first page is appended; after
                // page 1 shows 10 rows, load-more fetches page 2 and the list grows to 20.
                page++;
                loadCurrentList();
                musicRefreshLayout.finishLoadMore(true);
            }
        });


    }

    /*
     *列表点击、收藏、搜索等监听
     */
    @Override
    protected void initListener() {
        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                musicAdapter.changePosition(position);
                // The current player is released in any state, so playMusic starts from a new
                // instance.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Kept so that the txPlay button returns the last tapped row, whatever row its own
                // button belongs to.
                selectBean = (MusicItemBean) adapter.getData().get(position);
                String url = selectBean.getUrl();
                showLoading();
                // The cache name is title followed by id with no separator or extension; title
                // "Rain" with id "42" gives "Rain42".
                String fileName = (selectBean.getTitle() + selectBean.getId());
                File file = FileUtil.getFile(mActivity, Uri.parse(AppConfig.MUSIC_PATH + File.separator + fileName));
                boolean exists = file.exists();
                if (exists) {
                    dissmissLoading();
                    playMusic(file.getAbsolutePath());
                } else {

                    // On success the bean's url is replaced with the local path, so the bean later
                    // returned to the caller points at the downloaded file.
                    downloadUtil.download(url, AppConfig.MUSIC_PATH, fileName, url, new DownloadUtil.Callback() {
                        @Override
                        public void onSuccess(File file) {
                            if (!StringUtil.isEmpty(file.getAbsolutePath())) {
                                dissmissLoading();
                                selectBean.setUrl(file.getAbsolutePath());
                                playMusic(file.getAbsolutePath());

                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dissmissLoading();
                            toast("下载配乐失败");
                        }
                    });

                }

                // Selection state is updated right after the download or playback starts, without
                // waiting for either to finish.
                MusicAdapter selectedAdapter = (MusicAdapter) adapter;
                selectedAdapter.selectOne(position);
                currentPlayPos = position;
            }
        });
        // Child clicks are only delivered for view ids registered here.
        musicAdapter.addChildClickViewIds(R.id.mCollect);
        musicAdapter.addChildClickViewIds(R.id.txPlay);

        musicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped so that collect or return is not triggered
                // twice.
                if (ButtonUtils.isFastClick()) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.mCollect:
                        ImageView imageView = (ImageView) view;
                        MusicItemBean musicItemBean = musicAdapter.getData().get(position);
                        // The ImageView is passed along so that the server response can set the
                        // icon.
                        collectMusic(musicItemBean.getId(), imageView);
                        break;
                    case R.id.txPlay:
                        // Returns selectBean, which is null if no row has been tapped yet.
                        setSelectedMusic();
                        break;
                }
            }
        });

        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling always reloads the recommend list from page 1, whatever the current
                // tab, and hiding the button switches later loads back to getMusicData.
                page = 1;
                getRecommendMusic();
                cancelSearch.setVisibility(View.GONE);
            }
        });
        clearTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides clearTxt.
                searchInputView.setText("");
                searchText = "";
                hideKeyboard(searchInputView);
                dissmissLoading();

            }
        });

        searchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                      @Override
                                                      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                          // Only the keyboard's search action starts a query;
                                                          // returning false leaves the default editor handling
                                                          // in place.
                                                          if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                                              //搜索
                                                              page = 1;
                                                              showLoading();
                                                              searchMusic();
                                                              hideKeyboard(v);
                                                          }
                                                          return false;
                                                      }
                                                  }
        );
        searchInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and keeps searchText as the last accepted text.
                if (s == null) return;
                String str = s.toString();
                // Emoji input is rejected by restoring the previous text; typing an emoji after
                // "ab" puts "ab" back, and that setText calls this method again with the restored
                // text.
                if (StringUtil.containsEmoji(str)) {
                    searchInputView.setText(searchText);
                    Toast.makeText(mActivity, "不能搜索表情", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Whitespace-only text such as "  " hides the clear button, yet it is still stored
                // in searchText.
                if (StringUtil.isEmpty(str) || str.trim().length() <= 0) {
                    clearTxt.setVisibility(View.INVISIBLE);
                } else clearTxt.setVisibility(View.VISIBLE);
                searchText = str;

            }
        });
    }

    private EditText searchInputView;
    private ImageView clearTxt;
    private String searchText;
    private TextView mRecommend;
    private TextView mMyCollection;
    private TextView txHot;
    private SwipeRecyclerView recycleMusic;
    private QMUIRoundButton cancelSearch;

    private void searchMusic() {
        // The keyword is read from the field and trimmed rather than taken from searchText, so
        // surrounding spaces are never sent.
        String keyword = searchInputView.getText().toString().trim();
        HttpUtil.searchMusic(keyword, page, new NetStringCallback<ResponseBeanIml>() {
            @Override
            public void onResult(ResponseBeanIml result) {
                dissmissLoading();
                // Showing cancelSearch is what puts loadCurrentList into search mode for refresh,
                // load-more and onResume.
                cancelSearch.setVisibility(View.VISIBLE);
                List<ResponseBeanIml.DataBean> data = result.getData();
                List<MusicItemBean> newData = new ArrayList<>();
                // Each server item is converted to the adapter's row type, keeping the server's
                // order.
                for (ResponseBeanIml.DataBean musicData : data) {
                    MusicItemBean itemBean = MusicItemBean.parseBean(musicData);
                    newData.add(itemBean);
                }

                // Search results go into recommendMusic and share the page counter with the
                // recommend list; paging calls searchMusic while cancelSearch is shown.
                if (page == 1) recommendMusic.clear();
                recommendMusic.addAll(newData);
                // The adapter gets its own copy, so a later clear of recommendMusic does not
                // change the rows already displayed.
                musicAdapter.setNewInstance(new ArrayList<>(recommendMusic));
                musicAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dissmissLoading();
            }

            @Override
            public Type getType() {
                Type type = new TypeToken<ResponseBeanIml>() {
                }.getType();
                return type;
            }
        });

    }

    /**
     * Filters the rows now shown by substring match on the title against searchText; when nothing
     * matches, the list is left as it is and only a toast is shown.
     */
    private void getSearchData() {
        List<MusicItemBean> data = musicAdapter.getData();
        List<MusicItemBean> temp = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTitle().contains(searchText)) {
                temp.add(data.get(i));
            }
        }
        if (temp.size() == 0) {
            toast("没有匹配的音乐!~");
        } else {
            musicAdapter.setList(temp);
        }
        dissmissLoading();
    }

    /*
     *收藏/取消收藏音乐
     */
    private void collectMusic(String id, ImageView imageView) {
        // The server toggles the collected state and reports the new status: "1" shows the
        // selected icon, and any other status shows the normal icon. A response code other than
        // App.SUCCESS_CODE leaves the icon unchanged.
        HttpUtil.collectMusic(id, new com.koloce.kulibrary.utils.http.callbck.JsonCallback<ResponseBean<CollectMusicBean>>() {
            @Override
            protected void onResult(ResponseBean<CollectMusicBean> result) {
                if (result.code == App.SUCCESS_CODE) {
                    LogUtils.e(TAG, "onResult: " + result.code);
                    if (!"1".equals(result.data.getStatus())) imageView.setImageResource(R.mipmap.collection_normal);
                    else imageView.setImageResource(R.mipmap.collection_select);
                }
            }
        });
    }

    /*
     *返回选中的音乐
     */
    private void setSelectedMusic() {
        // The player is stopped and released before leaving, so playback does not continue past
        // this screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The caller reads the "selectBean" extra when the result code is 1000.
        Intent intent = new Intent(this, VideoRecordActivity.class);
        intent.putExtra("selectBean", selectBean);
        setResult(1000, intent);
        finish();
    }

    private MusicAdapter musicAdapter;

    @Override
    protected void onResume() {
        // This also runs on first start, so it provides the initial load as well as the reload
        // after returning to the screen.
        super.onResume();
        // This reloads the list now shown from page 1.
        page = 1;
        loadCurrentList();
    }

    private void loadCurrentList() {
        // The visibility of cancelSearch is the only flag for search mode; no separate field
        // tracks it.
        if (cancelSearch.getVisibility() == View.VISIBLE) searchMusic();
        else getMusicData(musicType);
    }

    /*
     *根据类型获取音乐
     */
    private void getMusicData(int musicType) {
        // Any other type, including MUSIC_TYPE_LOCAL, loads nothing.
        switch (musicType) {
            case MUSIC_TYPE_RECOMMEND:
                getRecommendMusic();
                break;
            case MUSIC_TYPE_COLLECT:
                getCollectMusic();

                break;
        }
    }

    /*
     *获取用户收藏的音乐
     */
    public void getCollectMusic() {
        // Sends the shared page counter, so paging in the collection tab moves the same counter
        // the recommend tab uses.
        HttpUtil.getCollectMusicList(page, new JsonCallback<ResponseBean<List<ABean>>>() {
            @Override
            protected void onResult(ResponseBean<List<ABean>> result) {
                // The response list is converted in order, then replaces the collection on page 1
                // or is appended to it on later pages.
                List<ABean> data = result.data;
                List<MusicItemBean> newData = new ArrayList<>();
                for (ABean item : data) {
                    MusicItemBean bean = MusicItemBean.parseBean(item);
                    newData.add(bean);
                }

                if (page == 1) {
                    collectMusic.clear();
                }
                collectMusic.addAll(newData);
                // As with the recommend list, the adapter receives a copy of the accumulated
                // collection.
                musicAdapter.setNewInstance(new ArrayList<>(collectMusic));
                musicAdapter.notifyDataSetChanged();

                dissmissLoading();
            }

            @Override
            public void onStart(Request<ResponseBean<List<ABean>>, ? extends Request> request) {
                super.onStart(request);
                // The loading indicator is shown when the request starts and dismissed on either
                // success or error.
                showLoading();
            }

            @Override
            public void onError(Response<ResponseBean<List<ABean>>> response) {
                super.onError(response);
                dissmissLoading();
            }
        });
    }

     /*
     *获取音乐推荐的数据列表
     */

    private void getRecommendMusic() {
        // Reads the track list from the response's NetMusicBean2 and accumulates it into
        // recommendMusic using the shared page counter.
        HttpUtil.getMusic(page, new JsonCallback<ResponseBean<NetMusicBean2>>() {
            @Override
            protected void onResult(ResponseBean<NetMusicBean2> result) {
                NetMusicBean2 netMusicBean = result.data;
                List<NetMusicBean2.MusicBean> music_list = netMusicBean.getMusicList();
                List<MusicItemBean> newData = new ArrayList<>();
                for (NetMusicBean2.MusicBean item : music_list) {
                    MusicItemBean bean = MusicItemBean.parseBean(item);
                    newData.add(bean);
                }
                // Page 1 replaces the previous rows, which covers both a refresh and a switch back
                // from another list.
                if (page == 1) {
                    recommendMusic.clear();
                }
                recommendMusic.addAll(newData);
                musicAdapter.setNewInstance(new ArrayList<>(recommendMusic));
                musicAdapter.notifyDataSetChanged();

                dissmissLoading();

            }

            @Override
            public void onStart(Request<ResponseBean<NetMusicBean2>, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onError(Response<ResponseBean<NetMusicBean2>> response) {
                super.onError(response);
                dissmissLoading();
            }
        });


    }

    /**
     * Appends only the part of a full server page not already held. Items before pageStart =
     * pageCount * (size / pageCount) are assumed to be stored, and newData is assumed to be the
     * page that starts there. With pageCount 10 and 23 items held, pageStart is 20 and skipNum is
     * 3, so items 3 to 9 of the response are added and the size becomes 30.
     */
    private void addMusic(List<MusicItemBean> newData, int musicType) {
        switch (musicType) {
            case MUSIC_TYPE_RECOMMEND: {
                int size = recommendMusic.size();
                int pageIndex = size / pageCount;
                int pageStart = pageCount * pageIndex;
                List<MusicItemBean> tempList = new ArrayList<>();
                int skipNum = recommendMusic.size() - pageStart;
                // If the response holds no more than skipNum items, nothing is added.
                for (int j = skipNum; j < newData.size(); j++) {
                    tempList.add(newData.get(j));
                }
                // An empty list is handed to the adapter whole; otherwise only the new rows are
                // inserted after the old end.
                if (recommendMusic.size() == 0) {
                    recommendMusic.addAll(tempList);
                    musicAdapter.setList(recommendMusic);
                } else {
                    int oldSize = recommendMusic.size();
                    recommendMusic.addAll(tempList);
                    musicAdapter.addData(oldSize, tempList);
                }
                // The counter advances only when the list ends exactly on a page boundary, such as
                // 30 items; at 27 the same page is requested again and trimmed by skipNum.
                if (recommendMusic.size() % pageCount == 0) page++;
                break;
            }
            case MUSIC_TYPE_COLLECT: {
                int size = collectMusic.size();
                int pageIndex = size / pageCount;
                int pageStart = pageCount * pageIndex;
                List<MusicItemBean> tempList = new ArrayList<>();
                int skipNum = collectMusic.size() - pageStart;
                for (int j = skipNum; j < newData.size(); j++) {
                    tempList.add(newData.get(j));
                }
                if (collectMusic.size() == 0) {
                    collectMusic.addAll(tempList);
                    musicAdapter.setList(collectMusic);
                } else {
                    int oldSize = collectMusic.size();
                    collectMusic.addAll(tempList);
                    musicAdapter.addData(oldSize, tempList);
                }
                // The collect branch advances collectPage rather than the shared page counter.
                if (collectMusic.size() % pageCount == 0) collectPage++;
                break;
            }
        }
    }

    /**
     * Accumulates recommend pages, and search result pages when searching, because searchMusic
     * writes here as well.
     */
    private List<MusicItemBean> recommendMusic;
    private List<MusicItemBean> collectMusic;
    private DownloadUtil downloadUtil;
    private MediaPlayer mediaPlayer;
    private MusicItemBean selectBean;
    /**
     * Only changeMenu changes this; it chooses which list getMusicData loads.
     */
    private int musicType = MUSIC_TYPE_RECOMMEND;
    private SmartRefreshLayout musicRefreshLayout;
    public static final int MUSIC_TYPE_LOCAL = 1;
    public static final int MUSIC_TYPE_RECOMMEND = 2;
    public static final int MUSIC_TYPE_COLLECT = 3;
    private int currentPlayPos = -1;
    /**
     * Page size assumed by addMusic's overlap arithmetic.
     */
    private static int pageCount = 10;
    /**
     * One counter shared by recommend, collection and search; every mode switch resets it to 1.
     */
    private int page = 1;
    private int collectPage = 1;

    /**
     * The txHot view is shown only on the recommend tab; any type other than recommend or collect
     * leaves the styling unchanged.
     */
    private void changeTypeUI(int type) {
        switch (type) {
            case MUSIC_TYPE_RECOMMEND:
                txHot.setVisibility(View.VISIBLE);
                setTextSelected(mRecommend, true);
                setTextSelected(mMyCollection, false);
                break;
            case MUSIC_TYPE_COLLECT:
                txHot.setVisibility(View.GONE);
                setTextSelected(mRecommend, false);
                setTextSelected(mMyCollection, true);
                break;
        }

    }

    /**
     * Selected tabs get the yellow background with white text, and unselected tabs get the light
     * background with black text.
     */
    private void setTextSelected(TextView view, boolean selected) {
        if (selected) {
            view.setBackgroundResource(R.drawable.shape_corner_bg_yellow);
            view.setTextColor(getResources().getColor(R.color.colorTextWhite));
        } else {
            view.setBackgroundResource(R.drawable.shape_corner_bg_light);
            view.setTextColor(getResources().getColor(com.ixvador.uilibrary.R.color.black));
        }
    }

    /**
     * Switches the tab, resets paging and loads page 1 of the new list. cancelSearch is left as it
     * is, so if it is still visible, later refreshes and onResume run the search again.
     */
    public void changeMenu(View view) {
        if (ButtonUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.mMyCollection:
                page = 1;
                musicType = MUSIC_TYPE_COLLECT;
                changeTypeUI(MUSIC_TYPE_COLLECT);
                getMusicData(MUSIC_TYPE_COLLECT);
                break;
            case R.id.mRecommend:
                page = 1;
                musicType = MUSIC_TYPE_RECOMMEND;
                changeTypeUI(MUSIC_TYPE_RECOMMEND);
                getMusicData(MUSIC_TYPE_RECOMMEND);
                break;
        }
    }

    /**
     * Builds one right-side menu item with the use_music image; the pixel width is passed to
     * setWeight.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(com.ixvador.uilibrary.R.dimen.widget_size_80);
            int height = getResources().getDimensionPixelSize(com.ixvador.uilibrary.R.dimen.widget_size_40);
            SwipeMenuItem addAttention = new SwipeMenuItem(mActivity);
            addAttention.setImage(R.mipmap.use_music);
            addAttention.setWeight(width);
            addAttention.setHeight(height);
            rightMenu.addMenuItem(addAttention); // 添加一个菜单。

        }
    };
    /**
     * The right-side item returns the swiped row's own bean, not selectBean, after releasing the
     * player.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {

            menuBridge.closeMenu(); //关闭菜单
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) { //右侧
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                MusicItemBean musicItemBean = musicAdapter.getData().get(adapterPosition);
                Intent intent = new Intent();
                intent.putExtra("selectBean", musicItemBean);
                setResult(1000, intent);
                finish();

            }
        }
    };


    /**
     * A null uri is ignored. The player is created when absent, set to loop, and prepared
     * asynchronously, and playback starts in onPrepared. Any exception from setting the source or
     * preparing is printed and swallowed, so nothing plays and no error is shown.
     */
    public void playMusic(String uri) {
        if (uri == null) return;

        Uri musicUri = Uri.parse(uri);
        try {
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, musicUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaplayer) {
                    logE("开始播放");
                    mediaplayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds no menu items of its own; it only delegates to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // The player is released in any state and set to null here.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The player is released before the superclass teardown runs.
        super.onDestroy();
    }
}
