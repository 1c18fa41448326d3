/*
 * Lays out text tabs left to right and wraps them onto a new row when the next tab would pass the
 * usable width. Tab styling comes from XML attributes read once in the constructor, and addTab
 * builds a TextView with that styling and appends it. onMeasure and onLayout repeat the same
 * wrapping walk: onMeasure stores containerWidth and computes the total height, and onLayout reads
 * that stored width, so it depends on a measure pass having run first. Clicks and long clicks on
 * every tab go to a single TabListener along with the tab's text.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.teacher.R;

public class SmartTabContainerLayout extends ViewGroup {

  private int tabBackgroundRes;
  private float tabTextSize;
  private int tabTextColor;
  private float horizontalSpacing;
  private float verticalSpacing;
  private int tabPaddingLeft;
  private int tabPaddingTop;
  private int tabPaddingRight;
  private int tabPaddingBottom;
  //容器宽度、容器高度
  private int containerWidth, containerHeight;
  private TabListener listener;

  public SmartTabContainerLayout(Context context) {
    super(context);
  }

  /**
   * The text is captured by both listeners, so callbacks report the exact string passed to addTab,
   * untrimmed.
   */
  private View createTabView(String text) {
    TextView tabItem = new TextView(getContext());
    tabItem.setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom);
    tabItem.setText(text);
    tabItem.setGravity(Gravity.CENTER);
    tabItem.setBackgroundResource(tabBackgroundRes);
    // Pixel units match the value read with getDimension, which is already converted to pixels.
    tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
    tabItem.setTextColor(tabTextColor);
    tabItem.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onTabClick(v, text);
        }
      }
    });
    tabItem.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (listener != null) {
          listener.onTabLongClick(v, text);
        }
        // Returning false leaves the long press unconsumed, so the framework may still deliver a
        // normal click on release and onTabClick can follow onTabLongClick.
        return false;
      }
    });
    return tabItem;
  }

  private void readAttributes(Context context, AttributeSet attributeSet) {
    // The fallbacks below are raw pixel values used when an attribute is absent, such as 20 px
    // text and 20 px spacing; the TypedArray is recycled once all values are read.
    TypedArray typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.TabContainerLayout);
    tabBackgroundRes = typeArray.getResourceId(R.styleable.TabContainerLayout_tabItemBg, R.drawable.shape_bg_tab_item);
    tabTextSize = typeArray.getDimension(R.styleable.TabContainerLayout_tab_text_size, 20);
    tabTextColor = typeArray.getColor(R.styleable.TabContainerLayout_tab_text_color, Color.GRAY);
    horizontalSpacing = typeArray.getDimension(R.styleable.TabContainerLayout_horizontal_spacing, 20);
    verticalSpacing = typeArray.getDimension(R.styleable.TabContainerLayout_vertical_spacing, 20);
    tabPaddingLeft = (int) typeArray.getDimension(R.styleable.TabContainerLayout_tab_padding_left, 20);
    tabPaddingTop = (int) typeArray.getDimension(R.styleable.TabContainerLayout_tab_padding_top, 5);
    tabPaddingRight = (int) typeArray.getDimension(R.styleable.TabContainerLayout_tab_padding_right, 20);
    tabPaddingBottom = (int) typeArray.getDimension(R.styleable.TabContainerLayout_tab_padding_bottom, 5);
    typeArray.recycle();
  }

  public void addTab(String text) {
    // Null or blank text adds no tab.
    if (text == null || text.trim().isEmpty())
      return;
    // Inserting at index getChildCount() appends, so tabs appear in the order they were added.
    addView(createTabView(text), getChildCount());
  }

  public void setTabListener(TabListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int parentLeft = getPaddingLeft();
    // This is the right padding, not a coordinate; both paddings are subtracted from
    // containerWidth to get the width a row can fill.
    int parentRight = getPaddingRight();
    int parentTop = getPaddingTop();
    int childWidth;
    int childHeight;
    int lineWidth = 0;
    int line = 0;
    int childRight;
    int childTop;
    int childBottom;
        /*  遍历所有子View */
    int count = getChildCount();
    for (int j = 0; j < count; j++) {
      View childView = getChildAt(j);
      //获取子View的宽高
      if (childView.getVisibility() != GONE) {
        childWidth = childView.getMeasuredWidth();
        childHeight = childView.getMeasuredHeight();
        childRight = lineWidth + childWidth;
        //换行
        if (childRight > containerWidth - parentLeft - parentRight) {
          line++;
          childRight = childWidth;
        }
        lineWidth = (int) (childRight + horizontalSpacing);
            /*设置每一个子View相对于容器的位置
             * childLeft :以容器的左边为参考系，子View的左边界
             * childTop :以容器的上边为参考系，子View的上边界
             * childRight :以容器的左边为参考系，子View的右边界
             * childBottom :以容器的上边为参考系，子View的下边界
             * */
        int childLeft = childRight - childWidth + parentLeft;
        // Row top uses this tab's own height plus spacing, so rows line up evenly only when all
        // tabs share one height.
        childTop = (int) (line * (childHeight + verticalSpacing)) + parentTop;
        childRight = childLeft + childWidth;
        childBottom = childTop + childHeight;
        //设置childView的边界
        childView.layout(childLeft, childTop, childRight, childBottom);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    //设置容器宽度
    containerWidth = MeasureSpec.getSize(widthMeasureSpec);
    containerHeight = 0;
    int containerLineHeight = 0;//容器行高
    int parentLeft = getPaddingLeft();
    int parentRight = getPaddingRight();
    int parentTop = getPaddingTop();
    int parentBottom = getPaddingBottom();
    int childWidth;
    int childHeight;
    int lineWidth = 0;
    // Counting starts at one row, and each wrap adds one.
    int lineNum = 1;
    int childRight;
        /*  遍历所有子View */
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View childView = getChildAt(i);
      measureChild(childView, widthMeasureSpec, heightMeasureSpec);
      //获取子View的宽高
      childWidth = childView.getMeasuredWidth();
      childHeight = childView.getMeasuredHeight();
      childRight = lineWidth + childWidth;
      //换行
      if (childRight > containerWidth - parentLeft - parentRight) {
        lineNum++;
        childRight = childWidth;
      }
      lineWidth = (int) (childRight + horizontalSpacing);
      // Row height comes from the first child alone, plus the vertical spacing.
      if (containerLineHeight == 0) {
        containerLineHeight = (int) (childHeight + verticalSpacing);
      }
    }
    if (containerLineHeight != 0) {
      // Rows times row height minus the spacing under the last row, e.g. 2 rows of 40 px tabs with
      // spacing 20 give 2 * 60 - 20 = 100, then vertical padding is added; with no children the
      // height stays 0 and padding is not added.
      containerHeight = (int) ((lineNum * containerLineHeight) - verticalSpacing);
      containerHeight = containerHeight + parentTop + parentBottom;
    }

    setMeasuredDimension(containerWidth, containerHeight);
  }

  public SmartTabContainerLayout(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }


  public SmartTabContainerLayout(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    readAttributes(context, attributeSet);
  }


  /**
   * Receives the tab view and the text it was created with, for both taps and long presses.
   */
  public interface TabListener {
    void onTabClick(View view, String text);

    void onTabLongClick(View view, String text);
  }
}
