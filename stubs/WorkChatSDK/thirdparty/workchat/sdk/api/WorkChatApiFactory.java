// Stand-in for the WorkChat sharing SDK: makes the API object.
package thirdparty.workchat.sdk.api;

import android.content.Context;

public final class WorkChatApiFactory {
    private WorkChatApiFactory() {
    }

    public static WorkChatApi createApi(Context context) {
        return new WorkChatApi();
    }
}
