/*
 * Relative endpoint path segments kept as string constants; the trailing Chinese notes label some
 * of them. None of them starts with "http", so passing one to ApiConfig.resolveUrl always prefixes
 * it with BASE_URL. The values are sent exactly as written, so the names must match the server's
 * paths character for character.
 */
package app.net;

public class ApiPaths {
    public static final String TASK = "renwu";                  // 任务

    public static final String GET_ORDERED_ADVS = "getorderedadvs";

    public static final String PURCHASE_ADVS = "purchaseadvs";

    public static final String QUESTION = "wenti";              // 常见问题

    public static final String GUARANTEE = "baozhengtk";

    public static final String USER_INFO = "userinfo";          // 用户信息

    public static final String USER_AUTH = "userjd";

    public static final String MY_PUBLISHED = "myfabu";         // 我的发布

    public static final String COMMISSION = "ticheng";          // 提成

    public static final String PUNISH = "punish";               // 惩罚

    public static final String REPORT_CANCEL = "jubaocancel";

    public static final String SEND_CHAT_MSG = "sendchatmsg";        // 发聊天消息

    public static final String GET_CHAT_MSG = "getchatmsg";         // 获取聊天列表

    public static final String HANDLE_OPINION = "chuliyijian";      // 处理意见

    public static final String APP_UPLOAD = "appupload";

    public static final String PIC_UPLOAD = "picupload";      // 上传图片地址


}
