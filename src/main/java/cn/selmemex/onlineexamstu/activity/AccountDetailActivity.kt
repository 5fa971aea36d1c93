/*
 * Shows an account screen whose button sends the JSON string stored under the MMKV key "rever"
 * through Logic.revor and, once the result passes Result.checkResult, shows the returned message
 * and clears local login data. It deletes the "user" and "user_data" files in the app's files
 * directory and blanks the saved "last_login_acount" object. It then opens LoginActivity in a
 * fresh task. A network failure only shows a connection-error toast.
 */
package cn.selmemex.onlineexamstu.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.entity.Account
import cn.selmemex.onlineexamstu.entity.Result
import cn.selmemex.onlineexamstu.logic.Logic
import cn.selmemex.onlineexamstu.utils.StatusBarUtil
import cn.selmemex.onlineexamstu.utils.ToastUtil
import cn.selmemex.onlineexamstu.utils.file.FileUtil
import com.tencent.mmkv.MMKV

class AccountDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_detail)

        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        StatusBarUtil.StatusBarLightMode(this)
        findViewById<ImageView>(R.id.title_back_iv).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.rever_btn).setOnClickListener {
            // The stored string is passed to revor exactly as read, with no check here.
            val jsonData = MMKV.defaultMMKV().decodeString("rever")
            val logic = Logic.get()
            logic.revor(jsonData, object : Logic.onRecerResult{
                override fun onResDataResult(result: Result?) {
                    // The extra null check lets result.msg be read directly inside the block.
                    if (Result.checkResult(context, result, true) && result != null) {
                        ToastUtil.show(context, result.msg.toString())
                        FileUtil.deleteFile(context.filesDir.toString() + "/user")
                        FileUtil.deleteFile(context.filesDir.toString() + "/user_data")
                        // Casting to the nullable Account? turns an absent object into null, but
                        // any other stored type would throw ClassCastException.
                        val acc = FileUtil.getObjFromFile(
                            context,
                            "last_login_acount"
                        ) as Account?
                        acc?.setPassword("")
                        // The saved object is kept but with empty account and password, and it is
                        // written back only if one was loaded.
                        acc?.account = ""
                        acc?.let { FileUtil.saveObjectToFile(context, "last_login_acount", it) }
                        // NEW_TASK with CLEAR_TASK removes every existing activity, so Back from
                        // the login screen cannot return here.
                        startActivity(
                            Intent(context, LoginActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                    }
                }

                override fun onFailed() {
                    ToastUtil.show(context, R.string.net_connect_error)
                }
            })
        }
    }
}
