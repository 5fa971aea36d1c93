/*
 * Shows a preview of one resource, choosing the widget from the extension of `name`: images
 * through Glide, audio through `CustomAudioPlayer`, video through the GSY player, and documents
 * through a download card. When that card is tapped, the file is downloaded with `DownloadManager`
 * and then opened inside a `TbsReaderView`. `onViewCreated` builds the reader view before anything
 * is loaded, because every document path ends in `displayFile`, which uses it. The shared state is
 * `oldUrl`, which stops the same URL from loading twice, and `fileType`, which records the chosen
 * category. `mId` and `receiverRegistered` follow the download and the completion receiver. A
 * `tempFile` passed in the constructor skips the download and is opened straight away.
 */
package cn.selmemex.onlineexamstu.ui.fragment

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import cc.shinichi.library.ImagePreview

import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.application.App
import cn.selmemex.onlineexamstu.ui.view.CustomAudioPlayer
import cn.selmemex.onlineexamstu.utils.CustUtils
import cn.selmemex.onlineexamstu.utils.CustomUtil
import cn.selmemex.onlineexamstu.utils.ToastUtil

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tencent.smtt.sdk.TbsReaderView

import java.io.File
import java.io.IOException

/**
 * 空白 Fragment
 * 用于预览资源
 *
 * 支持的类型如下
 *
 * 图片:jpg/JPG/png/PNG/jpeg/JPEG
 *
 * 文件:doc/docx/pdf/ppt/pptx/xls/xlsx
 *
 * 音频:aac/mp3/wav/flac
 *
 * 视频:
 *      1.mp4
 *      2.m3u8
 *
 */
class BlankFragment(
    context: Context,
    private val name: String?,
    private val url: String?,
    private var tempFile: File?
) :  BaseFragment() {

    /**
     * These are the values stored in `fileType`. `onHiddenChanged` compares against `TYPE_FILE`.
     */
    companion object {
        const val TYPE_VIDEO: String = "TYPE_VIDEO" // 视频
        const val TYPE_AUDIO: String = "TYPE_AUDIO" // 音频
        const val TYPE_IMAGE: String = "TYPE_IMAGE" // 图片
        const val TYPE_FILE: String = "TYPE_FILE"   // 文档
    }

    //Fragment 重建时需要无参构造方法
    constructor() : this(App.getContext(), "", "", null)


    private val TAG: String = "BlankFragment" //当前类名
    /**
     * Each `set*` method returns early when its URL equals this value. `onDestroyView` clears it,
     * so a rebuilt view loads the resource again.
     */
    private var oldUrl: String // 避免重复加载同一资源
    private var mTbsReaderView: TbsReaderView? = null
    private var mDownloadManager: DownloadManager? = null
    private var mInflater: LayoutInflater? = null
    /**
     * Stays -1 until the first `enqueue`. `checkStatus` filters the download query by this id.
     */
    private var mId = -1L
    /**
     * Pairs registration with removal, so `onDestroyView` unregisters only a receiver that
     * `downFile` actually registered.
     */
    private var receiverRegistered = false
    /**
     * Stays "" when the extension matches no branch of `loadResource`.
     */
    var fileType: String

    init {
        oldUrl = ""
        fileType = ""
    }

    //#region View
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_blank, container, false)
        mInflater = LayoutInflater.from(context)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before `loadResource` and `webviewOpenFile`, since `displayFile` relies
        // on `mTbsReaderView` already sitting in `preview_rl`. When both a name/url pair and
        // `tempFile` are given, both branches run. With the no-argument constructor, the name is
        // "", its extension is "", and nothing is loaded.
        initTbsReaderView()
        init()
        if (name != null && url != null)
            loadResource(name, url);
        if (tempFile != null)
            webviewOpenFile(tempFile?.absolutePath)
    }

    private fun init() {
        // Hands `tempFile` to another app as a `FileProvider` content Uri, with the authority
        // taken from a string resource. `tempFile` is only set when given to the constructor or
        // after a download succeeds.
        requireView().findViewById<TextView>(R.id.open_by_other).setOnClickListener {
            val uri: Uri = FileProvider.getUriForFile(
                context!!,
                getString(R.string.install_apk_path),
                tempFile!!
            )

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, CustUtils.getMIMEType(tempFile))
            startActivity(intent)
        }
    }

    //#endregion

    //#region LoadResource
    /**通过文件类型检索要展示的控件并为其赋值
     *
     * @param name 要展示的资源名称
     * @param url 要展示的资源路径
     */
    private fun loadResource(name: String, url: String): String/*String可丢弃*/ {
        // The extension is the text after the last dot. For example, "a.b.pdf" gives "pdf", and a
        // name with no dot gives the whole name, because `lastIndexOf` returns -1. Matching is
        // case-sensitive: images accept upper case, but "PDF" or "MP4" match nothing and no widget
        // is shown.
        when (name.substring(name.lastIndexOf(".") + 1)) {
            "jpg", "JPG", "png", "PNG", "jpeg", "JPEG" -> {
                setImageResource(url)
                fileType = TYPE_IMAGE
            }
            "doc", "pdf", "ppt", "xls", "docx", "pptx", "xlsx" -> {
                // The icon is chosen from the same extension by `getTabDrawableId`.
                setFileResource(getTabDrawableId(name), name, url)
                fileType = TYPE_FILE
            }
            "aac", "mp3", "wav", "flac" -> {
                setAudioPlayer(url)
                fileType = TYPE_AUDIO
            }
            "mp4", "m3u8" -> {
                setVideoPlayer(url)
                fileType = TYPE_VIDEO
            }
            //别的类型预览不了

        }

        // `onViewCreated` ignores this return value.
        return ""
    }

    /**
     * 在该Fragment被销毁后,关闭文档预览。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        closeFileViewer()
        // Clearing this lets the next view created for this instance reload the same URL.
        oldUrl = ""
        // Unregistering a receiver that was never registered throws `IllegalArgumentException`, so
        // the flag is checked first.
        if (receiverRegistered) {
            context?.unregisterReceiver(downloadReceiver)
            receiverRegistered = false
        }
    }

    /**
     * 关闭文档预览。如果打开，则会自动关闭预览窗口。
     */
    private fun closeFileViewer() {
        // Hides the preview container and stops the reader, but leaves `mTbsReaderView` attached
        // for later use.
        requireView().findViewById<RelativeLayout>(R.id.preview_rl).visibility = View.GONE
        mTbsReaderView?.onStop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When a document fragment becomes visible again, any open preview is closed.
        if (!hidden && fileType == TYPE_FILE) {
            closeFileViewer()
        }
    }

    /** 返回文件类型所对应的图标
     * @param fileName 要显示的文件名称
     */
    private fun getTabDrawableId(fileName: String): Int {
        // This local shadows the `fileType` property and does not change it.
        val fileType = fileName.substring(fileName.lastIndexOf(".") + 1)

        // Covers more extensions than `loadResource` routes here; anything unmatched gets the
        // `wrong` icon.
        return when (fileType) {
            "doc", "docx" -> R.mipmap.word
            "pdf" -> R.mipmap.pdf
            "ppt", "pptx" -> R.mipmap.ppt
            "xls", "xlsx" -> R.mipmap.excel
            "jpg", "png", "JPG", "PNG", "jpeg", "JPEG" -> R.mipmap.jpg
            "aac", "mp3", "wav", "flac" -> R.mipmap.map3
            "mp4", "m3u8" -> R.mipmap.mp4
            else -> R.mipmap.wrong
        }
    }

    /**
     * 播放音频
     *
     * @param url 要展示的资源路径
     */
    private fun setAudioPlayer(url: String) {
        if (url == oldUrl) {
            return
        } else {
            oldUrl = url
        }
        requireView().findViewById<CustomAudioPlayer>(R.id.audio_player).visibility = View.VISIBLE
        try {
            // An `IOException` from `setResouce` is only printed, so the player stays visible.
            requireView().findViewById<CustomAudioPlayer>(R.id.audio_player).setResouce(url)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 显示图片
     *
     * @param url 要展示的资源路径
     */
    private fun setImageResource(url: String) {
        if (url == oldUrl) {
            return
        } else {
            oldUrl = url
        }
        requireView().findViewById<ImageView>(R.id.resource_img).visibility = View.VISIBLE

        // Requires the fragment to be attached, since `context!!` throws otherwise.
        Glide.with(context!!).load(url).into(requireView().findViewById<ImageView>(R.id.resource_img))

        requireView().findViewById<ImageView>(R.id.resource_img).setOnClickListener {
            // Tapping the image opens a full-screen preview of the same URL, with a download
            // button.
            ImagePreview.getInstance().setContext(activity!!).setImage(url).setShowDownButton(true)
                .setDownIconResId(R.mipmap.download).start()
        }
    }

    /**
     * 显示视频
     *
     * @param url 要展示的资源路径
     */
    private fun setVideoPlayer(url: String) {
        if (url == oldUrl) {
            return
        } else {
            oldUrl = url
        }
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).visibility =
            View.VISIBLE
        try {
            // The thumbnail is a fixed placeholder image, not a frame taken from the video.
            val imageView = ImageView(context)
            Glide.with(context!!).load(R.mipmap.video_img).into(imageView)
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).thumbImageView =
                imageView
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).needShowWifiTip =
                false
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).isAutoFullWithSize =
                false
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).isRotateViewAuto =
                true
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).isLockLand = true
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).backButton.visibility =
                View.GONE
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).isReleaseWhenLossAudio =
                false
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).isShowFullAnimation =
                true
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).isIsTouchWiget = false

            // The player is configured before `setUp` so that its settings apply to this source.
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player)
                .setUp(url, true, null, null, "")

            // Replaces the default full-screen action with a call to `startWindowFullscreen`,
            // passing the fragment's context.
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player).fullscreenButton.setOnClickListener {
                // 进入全屏播放
                requireView().findViewById<StandardGSYVideoPlayer>(R.id.video_player)
                    .startWindowFullscreen(context, false, true)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 显示文档
     *
     * @param url 要展示的资源路径
     */
    @SuppressLint("SetTextI18n")
    private fun setFileResource(drawableId: Int, name: String, url: String) {
        if (url == oldUrl) {
            return
        } else {
            oldUrl = url
        }
        // Only the card is shown at this point. The download starts when `file_open` is tapped,
        // and each tap calls `downFile` again.
        requireView().findViewById<LinearLayout>(R.id.file_not_downloaded).visibility = View.VISIBLE
        val drawable = context!!.getDrawable(drawableId)
        Glide.with(context!!).load(drawable).into(requireView().findViewById<ImageView>(R.id.file_image))
        requireView().findViewById<TextView>(R.id.file_name).text = name
        requireView().findViewById<TextView>(R.id.file_open).setOnClickListener {
            downFile(name, url)
        }

    }

    /**
     * 下载文件
     * @param fileName 文件名
     * @param path 下载路径
     */
    private fun downFile(fileName: String, path: String) {
        ToastUtil.show(context, "开始下载……")
        val request: DownloadManager.Request

        try {
            mDownloadManager =
                context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            request = DownloadManager.Request(Uri.parse(path))
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setTitle("有新文件在下载")
            request.setDescription("正在下载文件......")
            // `DIRECTORY_DOWNLOADS` is a directory name, not a path. Under
            // `setDestinationInExternalFilesDir` it becomes a subfolder of the app's external
            // files directory. The result of `isFileExists` on the next line is discarded.
            val tempPath = Environment.DIRECTORY_DOWNLOADS
            FileUtils.isFileExists(tempPath)
            //存储在应用的外部文件目录下
            request.setDestinationInExternalFilesDir(context, tempPath, fileName)
            // mId keeps only the latest enqueued id; each tap on file_open enqueues again, the
            // receiver is registered once, and checkStatus follows only the newest download.
            mId = mDownloadManager!!.enqueue(request)

            if (!receiverRegistered) {
                context!!.registerReceiver(
                    downloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
                receiverRegistered = true
            }
        } catch (exception: Exception) {
            ToastUtil.show(context, "下载失败！")
            exception.printStackTrace()
        }
    }

    /**
     * This receiver runs for each `ACTION_DOWNLOAD_COMPLETE` broadcast it receives. `checkStatus`
     * ignores the id in the intent and queries `mId`, so it always reports on the latest enqueued
     * download.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkStatus()
        }

        private fun checkStatus() {
            val query: DownloadManager.Query = DownloadManager.Query()
            query.setFilterById(mId)
            // Filtering by one id gives at most one row, so only `moveToFirst` is checked.
            val c: Cursor? = mDownloadManager!!.query(query)

            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        val status: Int = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        // Running and failed downloads are only logged. Only a successful download
                        // changes the UI.
                        when (status) {
                            DownloadManager.STATUS_RUNNING -> Log.d(TAG, "STATUS_RUNNING ")
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                try {
                                    val filename: String? =
                                        c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                    val path: String?
                                    path = if (filename != null) {
                                        Uri.parse(filename).path
                                    } else {
                                        null
                                    }
                                    // Storing the file here also lets the "open by other" button
                                    // share the downloaded copy.
                                    tempFile = File(path)
                                    webviewOpenFile(tempFile?.absolutePath)
                                } catch (ex: Exception) {
                                    Log.e(TAG, "errorMessage:" + ex.message)
                                }
                            }
                            DownloadManager.STATUS_FAILED -> Log.d(TAG, "download fail")
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "e.getMessage：" + e.message)
                } finally {
                    // The cursor is closed on every path, including after errors caught above.
                    c.close()
                }
            }
        }
    }

    /**
     * Swaps the download card for the preview area and the row of other operations, then hands the
     * file to the reader.
     */
    private fun webviewOpenFile(absoluteFile: String?) {
        requireView().findViewById<RelativeLayout>(R.id.preview_rl).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.other_operate_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.file_not_downloaded).visibility = View.GONE

        if (absoluteFile != null) {
            // The name with its extension is what `parseFormat` reads the format from.
            val fileNameHasExtension: String = CustomUtil.getFileNameHasExtension(absoluteFile)
            displayFile(absoluteFile, fileNameHasExtension)
        }
    }

    private fun initTbsReaderView() {
        // The reader's callback ignores every event.
        mTbsReaderView = TbsReaderView(context
        ) { _, _, _ -> }
        // The reader fills `preview_rl`, so showing or hiding that layout shows or hides the
        // document.
        requireView().findViewById<RelativeLayout>(R.id.preview_rl).addView(
            mTbsReaderView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun displayFile(filePath: String, fileName: String) {
        val bundle: Bundle = Bundle()
        bundle.putString("filePath", filePath)
        // The reader gets the file path and a temp directory through these bundle keys.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().path)
        // `preOpen` reports whether the reader can handle this format. If it returns false, or the
        // reader is null, `openFile` is skipped and the preview area stays visible without a
        // document.
        val isFromOpen = mTbsReaderView?.preOpen(parseFormat(fileName), false) ?: false
        if (isFromOpen) {
            mTbsReaderView?.openFile(bundle)
        }
    }

    private fun parseFormat(fileName: String): String {
        // Uses the same last-dot rule as `loadResource`; for example, "report.xlsx" gives "xlsx".
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }
    //#endregion
}
