/*
 * Hosts the Flutter UI and connects it to native Android features through two method channels.
 * UniCommonMethodChannel starts the pen upload flow, toggles an eye-protection overlay, stores the
 * token, user id and server URLs in DataStore, opens the live page and opens files in other apps.
 * androidRouteChannel shows or hides permission explanation dialogs around permission requests
 * made by Flutter. The pen flow runs from spenRequestDialg through multiPermissionLauncher, or
 * straight to showUploadingialog when nothing is missing. EventBus registration in onCreate and
 * removal in onDestroy bound the time onMessageEvent can forward logout events to Flutter over
 * channel.
 */
package cn.selmemex.onlineexamstu

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.lifecycleScope
import cn.selmemex.onlineexamstu.activity.PanoLivingActivity
import cn.selmemex.onlineexamstu.dialog.EpenUploadDialog
import cn.selmemex.onlineexamstu.epenUtils.FileUtil
import cn.selmemex.onlineexamstu.manager.PermissionExplainHelper1
import com.blankj.utilcode.util.DeviceUtils
import com.dylanc.longan.Logger
import com.dylanc.longan.launchAppSettings
import com.dylanc.longan.logDebug
import com.example.module_frame.dialog.PermissionExplainHelper
import com.example.module_frame.dialog.builder.FlutterDialogFragment
import com.example.module_frame.entity.PermissionEntity
import com.example.module_frame.entity.PermissionListEntity
import com.example.module_frame.utils.CommonUtils
import com.example.retrofit_net.manager.exception.MessageEvent
import com.example.retrofit_net.manager.exception.MessageType
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主模块入口
 * */
class MainActivity : FlutterFragmentActivity() {

    /**
     * Text for the go-to-settings dialog. spenRequestDialg writes it before starting the
     * permission launcher, and the launcher callback reads it when a permission is refused.
     */
    private var dialogMsg = "";

    private var homeworkId = "";

    private var title = "";

    /**
     * Assigned in configureFlutterEngine. onMessageEvent uses it to call into Dart, so it must be
     * set before a logout event arrives.
     */
    private lateinit var channel: MethodChannel;

    /**
     * 权限申请回调
     * */
    private val multiPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            // 处理权限申请结果
            PermissionExplainHelper.dismissExplain()
            //是否失败
            val isDenied = result.values.any { !it }
            // One false entry is enough to count as refused. For example, granting the Bluetooth
            // permissions but refusing location still shows the settings dialog and skips the
            // upload dialog.
            if (isDenied) {
                FlutterDialogFragment(
                    "权限申请",
                    dialogMsg,
                    "取消",
                    "确定",
                    false,
                    object : FlutterDialogFragment.OnClickListener {
                        override fun onClick(dialog: Dialog?) {
                            dialog?.dismiss()
                            // Sends the user to the system app settings to grant permissions by
                            // hand. The upload dialog is not opened on this path.
                            launchAppSettings()
                        }
                    }).show(supportFragmentManager, "")
            } else {
                // Every requested permission was granted, so the flow continues exactly as if none
                // had been missing.
                showUploadingialog()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A light status bar makes the system draw dark status bar icons.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Paired with unregister in onDestroy, so EventBus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this)
        // The overlay is added once here, so later eyeProtect calls only change its colour.
        initEye();
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        /**
         * 注册flutter调用Native通道，返回值是调用注册通道，后续凡是调用消息都会走到实现的目法里
         * */
        channel =
            MethodChannel(messenger, "UniCommonMethodChannel")
        // Of these branches, only jumpToNativeLive and deviceID send a reply through result.
        // Method names not listed are ignored and get no reply.
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                //智能笔固件更新
                "smartPenUpdate" -> {
                    spenRequestDialg()
                }

                //护眼模式
                "eyeProtect" -> {
                    //参数类型
                    val isOpen = call.arguments as Boolean
                    // The cast just above needs a Boolean argument from Dart. Any other type
                    // throws ClassCastException.
                    when (isOpen) {
                        true -> setEyeOpen()
                        false -> setEyeClose()
                    }
                }

                //登录用户信息回调
                "updateUserInfo" -> {
                    val data = call.arguments as Map<*, *>
                    Logger("MainActivity").logDebug("updateUserInfo返回的是:" + data.keys)
                    // A missing key gives null, and toString turns it into the text "null", which
                    // is then stored as if it were a real value.
                    val token: String = data["authtoken"].toString()
                    val userId: String = data["userId"].toString()
                    // The log shows only whether a token arrived, masked as ***, never the token
                    // itself.
                    Logger("MainActivity").logDebug("token返回的是:" + if (token.isEmpty()) "" else "***");
                    // The DataStore writes run in a coroutine, so the handler returns at once. The
                    // token is written first, then the user id.
                    lifecycleScope.launch {
                        CommonUtils.editDataStore(
                            this@MainActivity,
                            stringPreferencesKey("server_token"),
                            token
                        )
                        CommonUtils.editDataStore(
                            this@MainActivity,
                            stringPreferencesKey("userId"),
                            userId
                        )
                    }
                }

                //跳转原生直播页面
                "jumpToNativeLive" -> {
                    val intent = Intent(this, PanoLivingActivity::class.java);
                    // Expects a list whose first element is a map with homeworkId and homeworkName
                    // keys. An empty list throws on get(0), and a null argument fails the Map
                    // cast.
                    val datas = (call.arguments<List<*>>())?.get(0)
                    val data = datas as Map<*, *>
                    Logger("MainActivity").logDebug("jumpToNativeLive返回的是:" + data)
                    val homeworkId = data["homeworkId"].toString()
                    val title = data["homeworkName"].toString()
                    // The values are passed as extras named homeworkId and title. A missing key
                    // arrives as the text "null".
                    intent.putExtra("homeworkId", homeworkId)
                    intent.putExtra("title", title)
                    startActivity(intent)
                    result.success(true)
                }

                "deviceID" -> {
                    // Returns the id from DeviceUtils directly to Dart as the call result.
                    result.success(DeviceUtils.getUniqueDeviceId())
                }

                "changeEnv" -> {
                    // Arguments must be a two-item list of the form [server_url, live_url]. A list
                    // with fewer items throws when the missing index is read.
                    val server_url = (call.arguments<List<String>>())?.get(0).toString()
                    val live_url = (call.arguments<List<String>>())?.get(1).toString()
                    lifecycleScope.launch {
                        CommonUtils.editDataStore(
                            this@MainActivity,
                            stringPreferencesKey("server_url"),
                            server_url
                        )
                        CommonUtils.editDataStore(
                            this@MainActivity,
                            stringPreferencesKey("live_url"),
                            live_url
                        )
                    }
                    Logger("MainActivity").logDebug("server_url是:" + server_url);
                    Logger("MainActivity").logDebug("live_url是:" + live_url);
                }

                "showActivity" -> {
                    // 要打开的文件路径
                    val filePath: String = call.argument("filePath")!!;
                    // filePath is required, and the !! above throws if Dart omits it.
                    val targetFile = File(filePath)
                    // 获取 FileProvider 的 URI
                    val uri = FileProvider.getUriForFile(
                        MainActivity@ this,
                        "cn.selmemex.onlineexamstu.fileprovider",
                        targetFile
                    )
                    // Assigning flags replaces any earlier ones. addFlags then adds new-task and
                    // write access on top of read access.
                    val showIntent = Intent(Intent.ACTION_VIEW).apply {
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(uri, FileUtil.getMIMEType(targetFile))
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // 使用 Intent.createChooser() 方法显示文件选择器
                    val chooser = Intent.createChooser(showIntent, "打开方式")
                    // The chooser makes the user pick a viewer app each time instead of using a
                    // default.
                    startActivity(chooser)
                }
            }
        }

        // Installed once with the engine, beside UniCommonMethodChannel, so androidPermission
        // is answered even before any call on that channel.
        MethodChannel(messenger, "androidRouteChannel").setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            when (call.method) {
                "androidPermission" -> {
                    // The argument is matched as a string. Any value not listed shows no
                    // explanation dialog.
                    when (call.arguments) {
                        "microphone" -> {
                            // ✅ 关键：提前展示解释弹框
                            PermissionExplainHelper1.showExplain(
                                supportFragmentManager,
                                "MICROPHONE"
                            )
                            // 注意：这里不能直接申请权限 → 否则直接弹系统框
                        }

                        "camera" -> {
                            PermissionExplainHelper1.showExplain(
                                supportFragmentManager,
                                "CAMERA"
                            )
                        }

                        "storage", "photos" -> {
                            PermissionExplainHelper1.showExplain(
                                supportFragmentManager,
                                "STORAGE"
                            )
                        }
                    }
                }

                "androidPermissionResult" -> {
                    // ✅ Flutter 已经申请完权限回来了 → 关闭解释弹框
                    PermissionExplainHelper1.dismissExplain()
                }
            }
        }
    }


    /**
     * 申请智能笔权限
     * */
    private fun spenRequestDialg() {
        // Builds permission groups, each pairing permission names with a title and an explanation
        // for the user.
        val permissions = mutableListOf<PermissionListEntity>()
        // From Android 12 (S), Bluetooth needs the runtime permissions SCAN, ADVERTISE and
        // CONNECT. Older versions use the single BLUETOOTH permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(
                PermissionListEntity(
                    listOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ),
                    PermissionEntity("蓝牙权限", "当您在我们的产品中使用蓝牙功能时，需要获取您设备的蓝牙权限。不授权该权限不影响App其他功能使用")
                )
            )
        } else {
            permissions.add(
                PermissionListEntity(
                    listOf(
                        Manifest.permission.BLUETOOTH
                    ),
                    PermissionEntity("蓝牙权限", "当您在我们的产品中使用蓝牙功能时，需要获取您设备的蓝牙权限。不授权该权限不影响App其他功能使用")
                )
            )
        }
        // The location group is added on every Android version.
        permissions.add(
            PermissionListEntity(
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
                PermissionEntity("位置信息权限", "当您在我们的产品中使用数据上传功能时，需要获取您设备的位置信息权限。不授权该权限不影响App其他功能使用")
            )
        )
        //检查权限回调
        val permissionsEntity = CommonUtils.checkSelfPermissionMultiple(this, permissions)
        // permissionsEntity holds only the groups not yet granted. When it is empty, no request is
        // made and the upload dialog opens directly.
        if (permissionsEntity.isNotEmpty()) {
            val result = CommonUtils.processPermissions(permissionsEntity)
            val groupTitle = result.first
            val groupPermission = result.second
            // If groupTitle holds both group titles, the message becomes
            // "请在设置中开启蓝牙权限,位置信息权限，以正常使用App功能".
            dialogMsg =
                "请在设置中开启${groupTitle.joinToString(",") { it.title }}，以正常使用App功能"
            // The explanation dialog is shown before the system prompt appears.
            // multiPermissionLauncher dismisses it when the result arrives.
            PermissionExplainHelper.showExplain(supportFragmentManager, groupTitle)
            multiPermissionLauncher.launch((groupPermission).toTypedArray())
        } else {
            showUploadingialog();
        }
    }

    /**
     * 显示文件上传弹框
     * */
    private fun showUploadingialog() {
        // Reads the userId saved by updateUserInfo. first() takes the current stored value and
        // then stops collecting.
        lifecycleScope.launch {
            val userId = CommonUtils.getDataStore(
                this@MainActivity,
                stringPreferencesKey("userId")
            ).first();
            EpenUploadDialog.newInstance(userId).apply {
                setFragmentListener(object : EpenUploadDialog.CallBackListener {
                    override fun returnFragmentData(name: String) {

                    }
                })
            }.show(supportFragmentManager, "")
        }
    }

    /**
     * 开启护眼模式
     * */
    @SuppressLint("ResourceAsColor")
    private fun setEyeOpen() {
        // 半透明暖色护眼层
        view!!.setBackgroundColor(0x40C2891B)
    }
    
    /**
     * 关闭护眼模式
     * */
    @SuppressLint("ResourceAsColor")
    private fun setEyeClose() {
        // 完全透明
        view!!.setBackgroundColor(0x00000000)
    }
    
    /**
     * Created in initEye. setEyeOpen and setEyeClose use !! and expect it to be set already.
     */
    private var view: FrameLayout? = null
    
    /**
     * 初始化护眼模式
     * */
    private fun initEye() {
        // 创建全屏覆盖
        view = FrameLayout(this)
        // These flags stop the overlay from taking focus or touches, so taps pass through to the
        // Flutter UI underneath.
        val params = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // 添加护眼层
        window.addContentView(view,params as ViewGroup.LayoutParams)
    }

    /**
     * Runs on the main thread, which is where MethodChannel calls into Dart must be made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // Only logout events are forwarded to Dart. All other event types are ignored.
            MessageType.loginOut -> {
                channel.invokeMethod("nativeKickedOut ", "");
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
