/*
 * Builds a settings-style row by inflating a fixed layout into this RelativeLayout, binding its
 * child views, and configuring them from XML attributes. Construction runs in a fixed order:
 * inflate, bind, read the attributes into fields in getData, then apply those fields to the
 * children in initView. After that, fluent setters change the same children and return this for
 * chaining. Both switches are disabled and not clickable, so taps go to the overlay click views.
 * The listener setters and isOpen act on whichever switch is visible at call time, checking the
 * left one first.
 */
package com.ixvador.qijianghelp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ImageLoaderGlide;
import com.koloce.kulibrary.utils.QMUIUtils;
import com.koloce.kulibrary.utils.StringUtil;

/**
 * 自定义个人控件
 * 各 Visible 属性：1 显示，2 隐藏(GONE)，其他值为不可见(INVISIBLE)
 */

public class SelectItemView extends RelativeLayout {

    /**
     * Bound by ButterKnife in init, so this is null before binding and null again after the
     * binding is unbound.
     */
    @BindView(R.id.leftImg)
    ImageView leftImg;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.switchView)
    Switch switchView;
    @BindView(R.id.switchViewRight)
    Switch switchViewRight;
    @BindView(R.id.rightImg)
    ImageView rightImg;
    @BindView(R.id.rightTxt)
    TextView rightTxtView;
    @BindView(R.id.point)
    ImageView point;
    @BindView(com.xuexiang.xui.R.id.line)
    View line;
    @BindView(R.id.rightView)
    View rightView;
    @BindView(R.id.switchViewClick)
    View switchViewClick;
    @BindView(R.id.switchRightViewClick)
    View switchRightViewClick;

    /**
     * Kept for image loading and resource lookups in initView and getColor.
     */
    private Context mContext;
    /**
     * Visibility codes read from attributes and turned into View constants by setViewVisible.
     */
    private int leftImgVisible, leftTxtVisible, rightImgVisible, lineVisible,
            rightPointVisible, switchViewRightVisible, switchVisible ,rightTxtVisible;
    private String rightTxt,leftTxt;
    private int rightImgSrc;
    private int leftImgSrc;
    private int rightTxtColor;
    private boolean rightTxtColorSet;
    /**
     * lineRightParent defaults to true, which makes rightView visible.
     */
    private boolean switchIsOpen, lineRightParent;

    public SelectItemView(Context context) {
        this(context, null);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        mContext = context;
        // The layout must be inflated into this view before bind, because binding looks up the
        // children by id.
        LayoutInflater.from(context).inflate(R.layout.view_select_item, this, true);
        ButterKnife.bind(this);
        // Attributes must be read before initView, which only applies the fields that getData
        // fills.
        getData(attrs, defStyleAttr);
        initView();
    }

    /**
     * Attaches the listener only to switches that are visible when this is called, so call it
     * after any visibility change; a switch made visible later gets no listener. The switches are
     * disabled, so the listener reacts to setChecked calls such as setIsOpe rather than to taps.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchView.getVisibility()==VISIBLE) {
            switchView.setOnCheckedChangeListener(listener);
        }
        if (switchViewRight.getVisibility()==VISIBLE) {
            switchViewRight.setOnCheckedChangeListener(listener);
        }
    }

    public SelectItemView setLeftImage(int imgId) {
        leftImg.setImageResource(imgId);
        return this;
    }

    /**
     * An empty URL is ignored and the current image stays.
     */
    public SelectItemView setLeftImage(String imgUrl) {
        if (StringUtil.isEmpty(imgUrl)) return this;
        ImageLoaderGlide.loadImage(mContext,imgUrl,leftImg);
        return this;
    }

    public SelectItemView setRightImage(int imgId) {
        rightImg.setImageResource(imgId);
        return this;
    }

    public SelectItemView setRightImage(String imgUrl) {
        if (StringUtil.isEmpty(imgUrl)) return this;
        ImageLoaderGlide.loadImage(mContext,imgUrl,rightImg);
        return this;
    }

    /**
     * Empty text is ignored, so this cannot clear the title; setLeftText writes the same TextView
     * the same way.
     */
    public SelectItemView setTitle(String title) {
        if (StringUtil.isEmpty(title)) return this;
        this.title.setText(title);
        return this;
    }

    /**
     * Sets both switches to the same state whether they are shown or not, so whichever switch
     * becomes visible later already reflects it.
     */
    public SelectItemView setIsOpe(boolean isOpe) {
        switchView.setChecked(isOpe);
        switchViewRight.setChecked(isOpe);
        return this;
    }

    /**
     * When both switches are visible the left one decides. When neither is visible the result is
     * false, even if a switch is checked.
     */
    public boolean isOpen() {
        if (switchView.getVisibility()==VISIBLE) {
            return switchView.isChecked();
        }else if (switchViewRight.getVisibility()==VISIBLE) {
            return switchViewRight.isChecked();
        }
        return false;
    }

    /**
     * Only one overlay gets the listener: the left one when the left switch is visible, otherwise
     * the right one. If neither switch is visible, nothing is attached.
     */
    public SelectItemView setSwitchClickListener(View.OnClickListener switchViewLeftClickListener) {
        if (switchView.getVisibility()==VISIBLE) {
            switchViewClick.setOnClickListener(switchViewLeftClickListener);
        }else if (switchViewRight.getVisibility()==VISIBLE) {
            switchRightViewClick.setOnClickListener(switchViewLeftClickListener);
        }
        return this;
    }

    public SelectItemView setRightTxt(String rightTxt) {
        if (StringUtil.isEmpty(rightTxt)) return this;
        rightTxtView.setText(rightTxt);
        return this;
    }

    public SelectItemView setRightTxtColor(int Color) {
        rightTxtView.setTextColor(Color);
        return this;
    }

    public SelectItemView setLeftText(String text) {
        if (StringUtil.isEmpty(text)) return this;
        title.setText(text);
        return this;
    }

    public SelectItemView setLeftImgVisible(int visiblity) {
        leftImg.setVisibility(visiblity);
        return this;
    }

    public SelectItemView setTitleVisible(int titleVisible) {
        title.setVisibility(titleVisible);
        return this;
    }

    /**
     * Keeps the switch and its click overlay in step; this takes View constants directly, unlike
     * the 1/2 codes used in XML.
     */
    public SelectItemView setSwitchVisible(int swithLeftVisibility) {
        switchView.setVisibility(swithLeftVisibility);
        switchViewClick.setVisibility(swithLeftVisibility);
        return this;
    }

    public SelectItemView setSwitchViewRightVisible(int swithRightVisibility) {
        switchViewRight.setVisibility(swithRightVisibility);
        switchRightViewClick.setVisibility(swithRightVisibility);
        return this;
    }

    public SelectItemView setRightTxtVisible(int rightTxtVisible) {
        rightTxtView.setVisibility(rightTxtVisible);
        return this;
    }

    public SelectItemView setPointVisible(int pointVisible) {
        point.setVisibility(pointVisible);
        return this;
    }

    public SelectItemView setRightImgVisible(int rightImgVisible) {
        this.rightImg.setVisibility(rightImgVisible);
        return this;
    }

    /**
     * Reads the checked state regardless of visibility, unlike isOpen.
     */
    public boolean switchLeftIsOpen() {
        return switchView.isChecked();
    }

    public boolean swItchRightIsOpen() {
        return switchViewRight.isChecked();
    }

    public String getLeftTxt() {
        return title.getText().toString();
    }

    public String getRightTxt() {
        return rightTxtView.getText().toString();
    }

    private void initView() {
        if (leftImgSrc!=-1) {
            leftImg.setImageResource(leftImgSrc);
        }
        if (rightImgSrc!=-1) {
            rightImg.setImageResource(rightImgSrc);
        }
        setViewVisible(leftImg, leftImgVisible);
        if (!StringUtil.isEmpty(leftTxt)) {
            title.setText(leftTxt);
        }
        setViewVisible(title, leftTxtVisible);
        if (!StringUtil.isEmpty(rightTxt)) {
            rightTxtView.setText(rightTxt);
        }
        if (rightTxtColorSet){
            rightTxtView.setTextColor(rightTxtColor);
        }
        setViewVisible(rightTxtView, rightTxtVisible);
        // Both switches start from the one checked-state attribute.
        switchView.setChecked(switchIsOpen);
        switchViewRight.setChecked(switchIsOpen);
        setViewVisible(switchView, switchVisible);
        setViewVisible(switchViewClick, switchVisible);
        setViewVisible(point, rightPointVisible);
        // Replaces the point's image with a generated drawable, sized by widget_size_9 on both
        // sides, in the red config color. With the default code 0 the point is INVISIBLE but still
        // takes up its space.
        point.setImageDrawable(QMUIUtils.createDrawableWithSize(mContext,(int)mContext.getResources().getDimension(com.ixvador.uilibrary.R.dimen.widget_size_9),(int)mContext.getResources().getDimension(com.ixvador.uilibrary.R.dimen.widget_size_9),QMUIUtils.dp2px(mContext,100),getColor(com.qmuiteam.qmui.R.color.qmui_config_color_red)));
        setViewVisible(line, lineVisible);
        setViewVisible(rightImg, rightImgVisible);
        setViewVisible(switchViewRight, switchViewRightVisible);
        setViewVisible(switchRightViewClick, switchViewRightVisible);
        // rightView does not use the visibility codes: true gives VISIBLE, false gives GONE.
        rightView.setVisibility(lineRightParent?VISIBLE:GONE);
        // Disabled switches ignore touches, so taps fall through to the overlay views that
        // setSwitchClickListener serves.
        switchView.setClickable(false);
        switchView.setEnabled(false);
        switchViewRight.setClickable(false);
        switchViewRight.setEnabled(false);
    }

    /**
     * 自定义属性
     */
    private void getData(AttributeSet attrs, int defStyle) {
        // Values are read by index. The defaults make the left image, title, right text, line and
        // right image visible (code 1). The point and both switches default to 0, which
        // setViewVisible turns into INVISIBLE.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SelectItemView, defStyle, 0);
        rightTxtVisible = array.getInt(12, 1);
        rightTxt = array.getString(10);
        leftTxtVisible = array.getInt(4, 1);
        leftTxt = array.getString(3);
        leftImgVisible = array.getInt(2, 1);
        lineVisible = array.getInt(6, 1);
        rightPointVisible = array.getInt(9, 0);
        rightImgVisible = array.getInt(8, 1);
        // -1 marks an unset resource, and an unset color leaves rightTxtColorSet false, so initView
        // keeps the layout's own value.
        rightImgSrc = array.getResourceId(7, -1);
        switchViewRightVisible = array.getInt(13, 0);
        switchVisible = array.getInt(14, 0);
        switchIsOpen = array.getBoolean(0, false);
        lineRightParent = array.getBoolean(5, true);
        leftImgSrc = array.getResourceId(1, -1);
        rightTxtColor = array.getColor(11, -1);
        rightTxtColorSet = array.hasValue(11);
        // Recycled once every value has been copied into a field; the array must not be read after
        // this.
        array.recycle();
    }
    /**
     * Looks up a color resource through the stored context.
     */
    private int getColor(int color) {
        return mContext.getResources().getColor(color);
    }
    /**
     * Example: code 2 gives GONE, while 0 or 3 give INVISIBLE, so an XML value other than 1 or 2
     * still keeps its space in the row.
     */
    private void setViewVisible(View view, int visible) {
        if (visible == 1) {
            view.setVisibility(VISIBLE);
        } else if (visible == 2) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(INVISIBLE);
        }
    }
}
