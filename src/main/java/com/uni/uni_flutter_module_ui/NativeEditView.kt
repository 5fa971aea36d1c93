/*
 * Exposes an Android EditText to Flutter as a platform view, wrapped in a vertical LinearLayout.
 * The constructor reads style and input settings from the creation params, using fixed defaults
 * when they are missing. Text and focus changes go to Flutter over a per-view MethodChannel. When
 * the soft keyboard hides, focus is cleared, and that fires the focus listener, so Flutter also
 * learns the field lost focus.
 */
package com.uni.uni_flutter_module_ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

//自定义view
class NativeEditView(
    context: Context,
    viewId: Int,
    creationParams: Map<String?, Any?>?,
    messenger: BinaryMessenger
) :
    PlatformView {
    private val linearLayout: LinearLayout
    private val editText: EditText
    /**
     * Set by initChannel as the first step of init, because every listener below sends through it.
     */
    private lateinit var mChannel: MethodChannel

    //初始化
    init {
        initChannel(messenger, viewId)

        // Every param is optional: a null map or a missing key yields the default after the elvis
        // operator. Colors must be strings that Color.parseColor accepts, such as "#090909".
        // maxLength, width and height must be Int values.
        val textColor = creationParams?.get("textColor") ?: "#090909"
        // Any Number is accepted and converted with toFloat, so 14 becomes 14f. A non-number value
        // falls back to 12f.
        val textSize = creationParams?.get("textSize") as? Number ?: 12f
        val hint = creationParams?.get("hint")
        val hintColor = creationParams?.get("hintColor") ?: "#7C808B"
        val backgroundColor = creationParams?.get("backgroundColor") ?: "#F3F4F6"
        val inputType = creationParams?.get("inputType") ?: "text"
        val maxLength = creationParams?.get("maxLength") ?: 500
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so by default the EditText fills the
        // layout in both directions.
        val width = creationParams?.get("width") ?: -1
        val height = creationParams?.get("height") ?: -1

        editText = EditText(context)
        editText.setPadding(10, 10, 10, 10)
        // Only the exact string "number" selects the numeric keyboard. Any other value, including
        // the default "text", gets the multi-line flag.
        when (inputType) {
            "number" -> editText.inputType = InputType.TYPE_CLASS_NUMBER
            else -> editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
        // Saved so that regaining focus can restore it after focus loss has replaced it with
        // TYPE_NULL.
        val configuredInputType = editText.inputType
        editText.setTextColor(Color.parseColor(textColor as String))

        // 设置字体大小
        editText.textSize = textSize.toFloat()
        editText.hint = hint?.toString()
        editText.setHintTextColor(Color.parseColor(hintColor as String))
        editText.setBackgroundColor(Color.parseColor(backgroundColor as String))
        editText.gravity = Gravity.TOP
        // 设置EditText的最大文本长度
        val maxLengthTextFilter = InputFilter.LengthFilter(maxLength as Int)
        // Replaces any existing filters; with the default, input stops at 500 characters.
        editText.filters = arrayOf(maxLengthTextFilter)
        editText.isSingleLine = false
        editText.layoutParams = LinearLayout.LayoutParams(width as Int, height as Int)
        linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        linearLayout.addView(editText)

        //添加文本改变监听
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole current text under "data" on every change, not only the edit:
                // typing "ab" sends "a" and then "ab".
                val mapSend: MutableMap<String, String> =
                    mutableMapOf(Pair("data", s.toString() as String))
                androidSendData(hashMap = mapSend)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        //添加焦点监听
        editText.setOnFocusChangeListener { view, hasFocus ->
            val mapSend: MutableMap<String, String> = mutableMapOf()
            // Gaining focus restores the inputType chosen by the "inputType" param and losing it
            // sets TYPE_NULL.
            if (hasFocus) {
                mapSend["hasFocus"] = true.toString()
                editText.inputType = configuredInputType
            } else {
                mapSend["hasFocus"] = false.toString()
                editText.inputType = InputType.TYPE_NULL
            }
            androidSendData(mapSend)
        }
        //添加键盘监听
        val activity = ActivityUtils.getActivityByContext(context)
        activity?.let {
            KeyboardUtils.registerSoftInputChangedListener(
                activity, object : KeyboardUtils.OnSoftInputChangedListener {
                    override fun onSoftInputChanged(height: Int) {
                        // A height of 0 means the keyboard is hidden. Clearing focus runs the
                        // focus listener, which reports hasFocus false and sets TYPE_NULL.
                        if (height == 0) {
                            editText.clearFocus()
                        }
                    }
                },
            )
        }


    }

    //getView
    override fun getView(): View {
        return linearLayout
    }

    override fun dispose() {

    }

    //初始化channel
    private fun initChannel(messenger: BinaryMessenger, viewId: Int) {
        // The view id is part of the name, so the view with id 3 talks on "flutter/3", separate
        // from other instances.
        mChannel = MethodChannel(messenger, "flutter/" + viewId)
    }

    private fun androidSendData(hashMap: MutableMap<String, String>) {
        // The reply from Flutter, whether success, error or not implemented, is only logged and
        // never changes the view.
        mChannel.invokeMethod("androidSendFlutterDataNotice", hashMap,
            object : MethodChannel.Result {
                override fun success(p0: Any?) {
                    Log.d("TAG", "success：")
                }

                override fun error(p0: String, p1: String?, p2: Any?) {
                    Log.d("TAG", "error：")
                }

                override fun notImplemented() {
                    Log.d("TAG", "notImplemented：")
                }
            })
    }

}
