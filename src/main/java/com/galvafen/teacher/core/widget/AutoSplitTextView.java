/*
 * A TextView that, while splitting is on, breaks its text into lines itself and draws them at
 * fixed positions instead of using TextView's own rendering. Each onDraw calls splitText on the
 * current text, which wraps by measured width and keeps double-quoted runs together. The resulting
 * lines are then drawn one by one with drawText. With splitting off, drawing falls back to the
 * normal TextView path.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.orhanobut.logger.Logger;

/**
 * 按控件宽度手动拆分文本并逐行绘制的TextView。
 */
public class AutoSplitTextView extends AppCompatTextView {
    /**
     * Checked on every draw; defaults to splitting.
     */
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    /**
     * 将textView中的文本根据宽度split。
     */
    private String splitText(TextView textView) {
        String text = textView.getText().toString();
        //指的是textview的画笔，这样才取得到宽度
        Paint paint = textView.getPaint();
        //这样取到的宽度才是不包括没有字的部分
        float textWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        //先将原文本按照换行符分割成若干文本。
        String[] originTextLines = text.replaceAll("\r", "").split("\n");
        float sum = 0;
        StringBuilder newText = new StringBuilder();
        //临时的字符串
        StringBuilder tempStr = new StringBuilder();
        //逐行进行换行处理
        for (String textLine : originTextLines) {
            // Lines that fit are copied whole; with textWidth 100 and 10 px per char, a 10-char
            // line stays intact.
            if (paint.measureText(textLine) <= textWidth) {
                //如果这一行的宽度不超过规定的宽度，就直接添加上去。
                newText.append(textLine);
            } else {
                //，否则，需要逐个字符判断 添加换行符后， 从新开始
                sum = 0;
                // Wraps character by character. With 10 px chars and textWidth 100, characters 1
                // to 10 bring sum to 100 and stay on the line. The 11th makes 110, so a newline
                // goes before it and sum restarts at 10.
                for (int i = 0; i < textLine.length(); i++) {
                    char moved = textLine.charAt(i);
                    Logger.e("char"+moved);
                    // A double quote opens a buffer in tempStr, and following characters are
                    // buffered unmeasured until the next double quote. The whole quoted run is
                    // then measured and placed as one piece, so it is never split across lines.
                    if('"' == moved) {
                        if (tempStr.length() == 0) {
                            tempStr.append(moved);
                            continue;
                        } else {
                            tempStr.append(moved);
                            sum += paint.measureText(tempStr.toString());
                        }
                    } else {
                        if (tempStr.length() == 0) {
                            sum += paint.measureText(String.valueOf(moved));
                        } else {
                            tempStr.append(moved);
                            continue;
                        }
                    }


                    //然后判断总宽度，在总宽度没有超出之前，保存临时字符串
                    if (sum <= textWidth) {
                        if(tempStr.length() > 0 ) {
                            newText.append(tempStr);
                            tempStr = new StringBuilder();
                        } else {
                            newText.append(moved);
                        }
                    } else {
                        // An overflowing quoted run still stays on the current line, followed by a
                        // newline, and the next line starts from zero width.
                        if(tempStr.length() > 0 ) {
                            newText.append(tempStr);
                            tempStr = new StringBuilder();
                            newText.append("\n");
                            sum = 0;
                        } else {
                            newText.append("\n").append(moved);
                            sum = paint.measureText(String.valueOf(moved));
                        }
                    }
                }
                // A quote with no closing partner leaves text in tempStr, which is appended
                // unmeasured at the end of the line.
                if (tempStr.length() > 0) {
                    newText.append(tempStr);
                    tempStr = new StringBuilder();
                }
            }
            // Every source line ends with a newline, including the last, so the original line
            // breaks survive.
            newText.append("\n");
        }
        String temp = newText.toString().trim();
        for(int i = 0;i<10;i++){
            if (temp.endsWith("\n")) {
                newText.delete(newText.length()  - "\n".length(), newText.length());
            }
        }
        // trim drops the newline appended after the final line, together with any leading or
        // trailing whitespace.
        return newText.toString().trim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Positions are fixed pixels, independent of padding and font size. Line i has its
        // baseline at y = 50 + 50 * i (the third line sits at 150), and every line starts at x =
        // 20.
        int startX = 20;
        int startY = 50;
        int gap = 50;
        if (autoSplitEnabled) {
            //将自己解析一下之后的文本重新绘制。
            String splitText = splitText(this);
            // Manual drawing uses the shared text paint, so its colour is synced to the current
            // text colour first.
            getPaint().setColor(getCurrentTextColor());
            if (!TextUtils.isEmpty(splitText)) {
                String[] lines = splitText.replaceAll("\r", "").split("\n");
                //这是每一行的起始Y坐标，随着绘制进行增长
                int y = startY;
                if (lines.length > 0) {
                    for (int i = 0; i < lines.length; i++) {
                        canvas.drawText(lines[i], startX, y, getPaint());
                        y = y + gap;
                    }
                }
            }
        }
        // super.onDraw runs only with splitting off, so in split mode TextView's own text is not
        // drawn over the manual lines.
        if (!autoSplitEnabled) {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置是否重新解析文本。默认true
     */
    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        // Does not request a redraw; the change shows on the next onDraw.
        this.autoSplitEnabled = autoSplitEnabled;
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
