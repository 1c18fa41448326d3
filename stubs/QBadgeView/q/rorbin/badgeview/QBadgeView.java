// Stand-in for QBadgeView (q.rorbin.badgeview): draws a count badge over its target view (in the target's overlay).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private View target;
    private int badgeNumber;
    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    private float textSize;
    private float padding;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badgeDrawable = new BadgeDrawable();

    public QBadgeView(Context context) {
        super(context);
        textSize = spToPx(11);
        padding = dpToPx(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(badgeDrawable);
        }
        target = targetView;
        if (target != null) {
            target.getOverlay().add(badgeDrawable);
            target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> badgeDrawable.setBounds(0, 0, r - l, b - t));
            badgeDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        }
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textColor = color;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? spToPx(size) : size;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dpToPx(padding) : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dpToPx(offsetX) : offsetX;
        this.offsetY = isDpValue ? dpToPx(offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refresh();
    }

    private String badgeText() {
        if (badgeNumber < 0) {
            return "";
        }
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private void refresh() {
        if (target != null) {
            target.invalidate();
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private void drawBadge(Canvas canvas, Rect bounds) {
        // The library can also draw a stroke and a shadow and lets the user drag the badge away;
        // this stub draws only the filled rounded shape and the text.
        if (badgeNumber == 0 || getVisibility() != VISIBLE) {
            return;
        }
        String text = badgeText();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        backgroundPaint.setColor(backgroundColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float height = text.isEmpty() ? padding * 2 : textHeight + padding;
        float width = Math.max(height, textPaint.measureText(text) + padding * 2);
        Rect badge = new Rect();
        Gravity.apply(gravity, (int) width, (int) height, bounds, (int) offsetX, (int) offsetY, badge,
                target.getLayoutDirection());
        RectF rect = new RectF(badge);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        if (!text.isEmpty()) {
            float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, rect.centerX(), baseline, textPaint);
        }
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
