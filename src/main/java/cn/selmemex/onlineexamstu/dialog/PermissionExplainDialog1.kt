/*
 * Shows a top-anchored, undimmed panel explaining one permission, chosen by the type string that
 * newInstance stores in the arguments. onCreateView inflates the binding held in dialogBinding and
 * sets the window type. onViewCreated then fills the icon, title and message for that type, and
 * onStart sizes and places the window. An unknown or missing type leaves the icon at 0, and both
 * onViewCreated and onStart then dismiss the dialog. onDestroy clears the binding, so binding may
 * only be read between onCreateView and onDestroy.
 */
package cn.selmemex.onlineexamstu.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.databinding.FragmentDialogPermissionExplain1Binding
import com.example.module_frame.extend.shapeBackground

//权限介绍
class PermissionExplainDialog1 : DialogFragment() {

    private var dialogBinding: FragmentDialogPermissionExplain1Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroy, since dialogBinding is null at those
     * times.
     */
    private val binding: FragmentDialogPermissionExplain1Binding
        get() = dialogBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialogBinding = FragmentDialogPermissionExplain1Binding.inflate(
            LayoutInflater.from(requireContext()),
            container,
            false
        )

        // This runs before DialogFragment sets the returned view as the dialog content, and window
        // features have to be requested before that.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //设置权限弹框的背景和圆角
        binding.clPermContainer.background = shapeBackground(
            requireContext(),
            Color.parseColor("#EAF8FF"),
            0.5f,
            Color.parseColor("#80BCFF"),
            12f
        )

        //根据不通类型加载不同内容
        var icon = 0
        var title = ""
        var message = ""

        // For example, "CAMERA" selects the camera icon and texts, while null arguments or any
        // other string fall to else and keep icon at 0.
        when (arguments?.getString("permission_type")) {
            "LOCATION" -> {
                icon = R.mipmap.ic_perm_location
                title = "位置信息权限使用说明"
                message =
                    "当您在我们的产品中使用数据上传功能时，需要获取您设备的位置信息权限。不授权该权限不影响App其他功能使用"
            }
            "STORAGE" -> {
                icon = R.mipmap.ic_perm_storage
                title = "照片、文件和媒体权限使用说明"
                message =
                    "当您在我们的产品中使用图片/音视频/文件的上传功能时，需要获取您设备的存储权限。不授权该权限不影响App其他功能使用"
            }
            "BLUETOOTH" -> {
                icon = R.mipmap.ic_perm_bluetooth
                title = "蓝牙权限使用说明"
                message =
                    "当您在我们的产品中使用蓝牙功能时，需要获取您设备的蓝牙权限。不授权该权限不影响App其他功能使用"
            }
            "MICROPHONE" -> {
                icon = R.mipmap.ic_perm_mic
                title = "麦克风权限使用说明"
                message = "当您在我们的产品中使用录音功能时，需要获取您设备的麦克风权限。不授权该权限不影响App其他功能使用"
            }
            "CAMERA" -> {
                icon = R.mipmap.ic_perm_camera
                title = "相机权限使用说明"
                message =
                    "当您在我们的产品中使用拍照、录制视频功能时，需要获取您设备的相机权限。不授权该权限不影响App其他功能使用"
            }

            else -> {
            }
        }

        // With icon 0 the image is cleared and its drawable stays null, which is what onStart
        // checks.
        binding.ivPerm.setImageResource(icon)
        binding.tvTitle.text = title
        binding.tvMessage.text = message

        if (icon == 0) {
            dismiss()
        }

    }


    override fun onStart() {
        super.onStart()
        // Removes dimming, makes the window full width with content height, clears its background
        // so the container's own background shows, and pins it to the top.
        dialog?.window?.setDimAmount(0f)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.TOP)
        // super.onStart() shows the dialog again, so hide it here when no content was loaded.
        if (dialogBinding?.ivPerm?.drawable == null) {
            dialog?.dismiss()
        }
    }

    override fun onDestroy() {
        dialogBinding = null
        super.onDestroy()
    }

    companion object {
        /**
         * Passes the type through the arguments under the key that onViewCreated reads.
         */
        fun newInstance(type: String): PermissionExplainDialog1 {
            val args = Bundle()
            args.putSerializable("permission_type", type)

            val fragment = PermissionExplainDialog1()
            fragment.arguments = args
            return fragment
        }
    }

}
