// Stand-in for the WorkChat sharing SDK: a link card to share.
package thirdparty.workchat.sdk.api.model;

public class WorkChatLinkMessage {
    public String thumbUrl;
    public String title;
    public String description;
    public String webpageUrl;
    public String appPackage;
    public String appName;
    public String appId;
    public String agentId;
}
