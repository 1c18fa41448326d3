// Stand-in for the WorkChat sharing SDK: no WorkChat client is present here, so it is never installed and sends nothing.
package thirdparty.workchat.sdk.api;

import thirdparty.workchat.sdk.api.model.WorkChatLinkMessage;

public class WorkChatApi {
    private String schema;

    WorkChatApi() {
    }

    public boolean registerApp(String schema) {
        this.schema = schema;
        return true;
    }

    public boolean isAppInstalled() {
        return false;
    }

    /** Hands the message to the WorkChat client; with none installed it is not sent. */
    public boolean sendMessage(WorkChatLinkMessage message) {
        return schema != null && isAppInstalled();
    }
}
