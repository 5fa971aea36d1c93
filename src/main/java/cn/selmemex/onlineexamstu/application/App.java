package cn.selmemex.onlineexamstu.application;

import android.app.Application;
import android.content.Context;

import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.ReporttemplateRet;
import cn.selmemex.onlineexamstu.entity.Token;
import cn.selmemex.onlineexamstu.entity.User;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;

import com.tencent.mmkv.MMKV;

/**
 * 应用程序对象：保存全局上下文和当前登录状态（用户、登录数据、账号、令牌、报告模板）。
 * <p>
 * 登录状态由 CustomUtil.save 写入内存和文件（"user"、"user_data"、"last_login_acount"），
 * 启动时从这些文件读回，SplashActivity 据此自动登录。退出登录时各处删除 "user"/"user_data"
 * 并清空 "last_login_acount" 里的密码。
 * <p>
 * Not final: the root {@code cn.selmemex.onlineexamstu.App} (live-class engines) extends it, so
 * one Application object serves both names.
 */
public class App extends Application {

    private static final String TAG = "App";

    private static Context context;

    /** 当前登录用户 */
    public static User user;
    /** 登录接口返回的数据（AuthToken 等） */
    public static UserLoginRet.DataBean userData;
    /** 上次登录的账号和密码 */
    public static Account account;
    /** 旧接口使用的校验令牌 */
    public static Token token;
    /** 登录用户的报告模板，每次登录时重新获取 */
    public static ReporttemplateRet reporttemplate;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // MMKV 要先初始化，MMKV.defaultMMKV() 才能用（登录页和账号恢复页用它传递恢复令牌）
        MMKV.initialize(this);
        restoreLogin();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 读回上次保存的登录信息。令牌在用户读回之后生成，因为 Token 的构造读取 App.user。
     */
    private void restoreLogin() {
        Object savedUser = FileUtil.getObjFromFile(this, "user");
        if (savedUser instanceof User) {
            user = (User) savedUser;
        }
        Object savedData = FileUtil.getObjFromFile(this, "user_data");
        if (savedData instanceof UserLoginRet.DataBean) {
            userData = (UserLoginRet.DataBean) savedData;
            token = new Token(userData.getAuthtoken());
        }
        Object savedAccount = FileUtil.getObjFromFile(this, "last_login_acount");
        if (savedAccount instanceof Account) {
            account = (Account) savedAccount;
        }
    }
}
