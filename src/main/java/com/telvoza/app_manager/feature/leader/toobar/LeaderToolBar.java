/*
 * Builds a toolbar row from XML attributes and forwards taps to a caller-supplied listener. The
 * constructors read the attributes once and decide which of the row's parts appear: up to two
 * icons and a text on each side, a title, a bottom line and a background. They then inflate the
 * toolbar layout, apply those settings to it, and insert it as this layout's first child. A later
 * touch-down landing on a child is reported to the listener with that child's index, and the child
 * is then clicked.
 */
package com.telvoza.app_manager.feature.leader.toobar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoza.app_manager.R;

public class LeaderToolBar extends LinearLayout {

    /**
     * Filled only by initView. Every flag except the bottom line defaults to false when its
     * attribute is absent.
     */
    private Boolean isLeftBtnVisible;
    private Boolean isLeftSecondBtnVisible;
    private Boolean isLeftTvVisible;

    private Boolean isRightBtnVisible;

    private Boolean isRightSecondBtnVisible;

    private Boolean isRightTvVisible;

    private Boolean isTitleVisible;

    private Boolean isBottomLineVisible;

    /**
     * The value -1 means no drawable was given, and the matching view's image is then left as the
     * layout sets it.
     */
    private int leftResId;
    private int leftSecResId;
    private int rightResId;

    private int rightSecResId;
    private int backgroundResId;
    private String leftTvText;

    private String rightTvText;

    private String titleText;

    /**
     * Stays null until setOnItemClickListener is called. While it is null, onTouchEvent passes
     * every event to the superclass.
     */
    private OnItemClickListener listener;

    public LeaderToolBar(Context context) {
        this(context, null);
    }

    public LeaderToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with a null attribute set and a zero style. The bar
     * is built before the constructor returns.
     */
    public LeaderToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // Indices below refer to entries of R.styleable.CustomToolBar
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomToolBar);

        // Each flag is paired with the resource or text read just below it.
        isLeftBtnVisible = typedArray.getBoolean(3, false);
        leftResId = typedArray.getResourceId(2, -1);

        isLeftSecondBtnVisible = typedArray.getBoolean(5, false);
        leftSecResId = typedArray.getResourceId(4, -1);

        isLeftTvVisible = typedArray.getBoolean(7, false);
        if (typedArray.hasValue(6))
            leftTvText = typedArray.getString(6);

        isRightBtnVisible = typedArray.getBoolean(11, false);
        rightResId = typedArray.getResourceId(10, -1);

        isRightSecondBtnVisible = typedArray.getBoolean(9, false);
        rightSecResId = typedArray.getResourceId(8, -1);

        isRightTvVisible = typedArray.getBoolean(13, false);
        if (typedArray.hasValue(12))
            rightTvText = typedArray.getString(12);

        isTitleVisible = typedArray.getBoolean(15, false);
        if (typedArray.hasValue(14))
            titleText = typedArray.getString(14);

        backgroundResId = typedArray.getResourceId(0, -1);
        // The bottom line is the one part shown by default.
        isBottomLineVisible = typedArray.getBoolean(1, true);


        // Every value is copied into fields before recycling, because the array must not be read
        // afterwards.
        typedArray.recycle();

        // Inflated with no parent. It is attached only by the addView call at the end.
        View barView = View.inflate(getContext(), R.layout.layout_common_toolbar_leader, null);

        ImageView leftBtn = barView.findViewById(R.id.toolbar_left_btn);
        ImageView leftSecondBtn = barView.findViewById(R.id.toolbar_left_second_btn);
        TextView leftTv = barView.findViewById(R.id.toolbar_left_tv);

        TextView titleTv = barView.findViewById(R.id.toolbar_title_tv);

        ImageView rightBtn = barView.findViewById(R.id.toolbar_right_btn);
        ImageView rightSecondBtn = barView.findViewById(R.id.toolbar_right_second_btn);
        TextView rightTv = barView.findViewById(R.id.toolbar_right_tv);

        RelativeLayout contentLayout = barView.findViewById(R.id.toolbar_content_rlyt);
        RelativeLayout headerLayout = barView.findViewById(R.id.toolbar_header_rlyt);
        View bottomLine = barView.findViewById(R.id.toolbar_bottom_line);


        // Each check only turns a view on and never hides it. A false flag leaves the view as the
        // layout file declares it.
        if (isLeftBtnVisible) {
            leftBtn.setVisibility(View.VISIBLE);
        }
        if (isBottomLineVisible) {
            bottomLine.setVisibility(View.VISIBLE);
        }

        if (isLeftSecondBtnVisible) {
            leftSecondBtn.setVisibility(View.VISIBLE);
        }

        if (isLeftTvVisible) {
            leftTv.setVisibility(View.VISIBLE);
        }


        if (isRightBtnVisible) {
            rightBtn.setVisibility(View.VISIBLE);
        }
        if (isRightSecondBtnVisible) {
            rightSecondBtn.setVisibility(View.VISIBLE);
        }

        if (isRightTvVisible) {
            rightTv.setVisibility(View.VISIBLE);
        }

        if (isTitleVisible) {
            titleTv.setVisibility(View.VISIBLE);
        }


        // Set unconditionally, so a text attribute that is absent passes null.
        leftTv.setText(leftTvText);
        rightTv.setText(rightTvText);
        titleTv.setText(titleText);


        if (leftResId != -1) {
            leftBtn.setImageResource(leftResId);
        }

        if (leftSecResId != -1) {
            leftSecondBtn.setImageResource(leftSecResId);
        }

        if (rightResId != -1) {
            rightBtn.setImageResource(rightResId);
        }


        if (rightSecResId != -1) {
            rightSecondBtn.setImageResource(rightSecResId);

        }

        if (backgroundResId != -1) {
            contentLayout.setBackgroundResource(backgroundResId);

        }

        // Each call to this public method inflates and inserts another bar at index 0.
        addView(barView, 0);
    }

    // On touch-down, notifies the listener about the child under the touch point and clicks it
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is examined. Move and up events go straight to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float downX = event.getX();
            float downY = event.getY();

            Rect rect = new Rect();
            View itemView;
            // Children are checked in index order and the first hit wins. Hit rects are in this
            // view's coordinates, as are the event's. For example, a bar at index 0 with hit rect
            // (0,0,1080,150) and a touch at (200.7,40.2) gives (200,40). That point is inside, so
            // the listener receives the bar and index 0.
            for (int i = 0; i < getChildCount(); i++) {
                itemView = getChildAt(i);
                itemView.getHitRect(rect);
                // Without a listener, no child is clicked here either.
                if (rect.contains((int) downX, (int) downY) && listener != null) {
                    listener.click(getChildAt(i), i);
                    getChildAt(i).performClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    /**
     * Receives the touched child and its position among this layout's children.
     */
    public interface OnItemClickListener {
        void click(View view, int index);
    }
}
