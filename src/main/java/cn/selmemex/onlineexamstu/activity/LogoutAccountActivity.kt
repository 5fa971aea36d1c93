/*
 * Shows an account-cancellation screen whose button opens an XPopup CommonDialog2 asking for
 * confirmation. Confirming runs the onItemClickListener field, which calls Logic.logoff. If
 * Result.checkResult accepts the result, LogoutSuccActivity opens. A request failure shows a
 * network-error toast. The listener is held in a field, so every dialog built by the button click
 * shares the same instance.
 */
package cn.selmemex.onlineexamstu.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.entity.Result
import cn.selmemex.onlineexamstu.logic.Logic
import cn.selmemex.onlineexamstu.ui.dialog.CommonDialog2
import cn.selmemex.onlineexamstu.utils.StatusBarUtil
import cn.selmemex.onlineexamstu.utils.ToastUtil
import com.lxj.xpopup.XPopup

class LogoutAccountActivity : BaseActivity() {
    /**
     * This is kept as a public var, so the listener can be swapped before the next dialog is
     * built.
     */
    var onItemClickListener: CommonDialog2.OnItemClickListener =
        object : CommonDialog2.OnItemClickListener {
            override fun onClickListenerBtn() {
                //注销账号
                val logic: Logic = Logic.get()
                logic.logoff(object : Logic.onLogoffResult{
                    override fun onResDataResult(result: Result?) {
                        // The intent has no flags, so this screen and earlier ones remain in the
                        // back stack after success.
                        if (Result.checkResult(context, result, true)) {
                            startActivity(Intent(context, LogoutSuccActivity::class.java))
                        }
                    }

                    override fun onFailed() {
                        ToastUtil.show(context, R.string.net_connect_error)
                    }
                })
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_account)

        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        StatusBarUtil.StatusBarLightMode(this)

        // Each click builds a new dialog that takes the current listener field. The confirm label
        // is a literal string, while the prompt and cancel texts come from resources.
        findViewById<Button>(R.id.scroll_contain_btn).setOnClickListener{
            //弹dialog
            XPopup.Builder(this).asCustom(
                CommonDialog2(
                    this,
                    getString(R.string.sure_logout_acc),
                    getString(R.string.cancel),
                    "注销",
                    onItemClickListener
                )
            ).show()
        }

        // The back arrow only finishes this screen and sends no request.
        findViewById<ImageView>(R.id.title_back_iv).setOnClickListener {
            finish()
        }
    }
}
