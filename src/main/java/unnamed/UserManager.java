/*
 * Process-wide singleton that keeps the user id, avatar and nickname. The id is held in a static
 * field and saved in preferences under KEY_UID. Saving the id also creates, once, a client string
 * stored under KEY_SHOW_UID. Avatar and nickname fall back to AppConfigHolder's user data while
 * they are empty.
 */
package unnamed;

import android.text.TextUtils;

public class UserManager {

    private final String tag = UserManager.class.getSimpleName();

    private static UserManager instance;
    /**
     * 用户id
     */
    private static String uid;
    /**
     * 用户图标
     */
    private String pic = "";
    /**
     * 用户昵称
     */
    private String uname = "";
    /**
     * 客户端随机串
     */
    private static String showUid;

    private UserManager() {
    }


    /**
     * An existing KEY_SHOW_UID is reused, so the string is made only once: tuid "123" gives five
     * random characters followed by "k123".
     */
    private void initShowUid(String tuid){
        String preUid = PrefsHelper.INSTANCE.getString("KEY_SHOW_UID", "");
        AppLog.d(tag , "preUid = "+ preUid);
        if(!TextUtils.isEmpty(preUid)) {
            showUid = preUid;
            return;
        }

        showUid = RandomUtils.randomString(5) + "k" + tuid;
        PrefsHelper.INSTANCE.putString("KEY_SHOW_UID" ,showUid);
    }


    /**
     * The method is already synchronized, so the inner lock and the second null check only repeat
     * that guard.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户id
     */
    public String getUid() {
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        } else {
            // The value from preferences is returned but not stored in uid, so each call reads
            // preferences again until saveUid runs.
            String body = PrefsHelper.INSTANCE.getString("KEY_UID", "");
            TextUtils.isEmpty(body);

            AppLog.d(tag, "readUid uid = " + body);
            return body;
        }
    }

    /**
     * 当前获取用户头像
     */
    public String getPic() {
        if (TextUtils.isEmpty(pic) && AppConfigHolder.INSTANCE.getUserData() != null) {
            return AppConfigHolder.INSTANCE.getUserData().getPic();
        }
        return pic;
    }
    /**
     * 当前获取用户昵称
     */
    public String getUname() {
        if (TextUtils.isEmpty(uname) && AppConfigHolder.INSTANCE.getUserData() != null) {
            return AppConfigHolder.INSTANCE.getUserData().getUname();
        }
        return uname;
    }
    /**
     * 设置用户昵称
     */
    public void setUname(String uname) {
        this.uname = uname;
    }
    /**
     * 清除用户id
     */
    public void clearUid() {
        // Sets uid to empty rather than null, so getUid falls back to preferences, which now also
        // hold empty; showUid is kept.
        uid = "";
        PrefsHelper.INSTANCE.putString("KEY_UID", "");

        AppLog.d(tag, "cleanUid ......");
    }

    /**
     * 保存uid
     */
    public void saveUid(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        this.uid = uid;
        PrefsHelper.INSTANCE.putString("KEY_UID", uid);
        initShowUid(uid);
    }
    /**
     * 设置头像
     */
    public void setPic(String pic) {
        this.pic = pic;
    }
}
