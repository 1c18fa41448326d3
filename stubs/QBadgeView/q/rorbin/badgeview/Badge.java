// Stand-in for QBadgeView (q.rorbin.badgeview): a count badge on a view, set up by chained calls.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** A positive number shows it (over 99 as "99+"), 0 hides the badge, a negative number shows a dot. */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** A Gravity value for the badge's place on the target. */
    Badge setBadgeGravity(int gravity);

    /** Distance from the target's edges the gravity puts the badge on. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);
}
