/*
 * Shows a fixed-size two-button confirm dialog: one button runs an optional abort callback and
 * then closes, and the other just closes. The caller builds the dialog, sets the callback with the
 * chainable setter, and shows it. onCreate then inflates the layout and wires the buttons.
 */
package com.gs.android.commonweb

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gs.android.base.featureflags.FeatureFlagsManager
import com.gs.android.base.utils.DensityUtil
import com.gs.android.base.utils.ResourceUtil

class CommonConfirmCancelDialog(context: Context) : Dialog(context) {

    /**
     * Same context the dialog was built with; it is used only to convert the dp sizes to pixels.
     */
    var mContext: Context? = context

    var mPayAbortView: TextView? = null
    var mPayProceedView: TextView? = null

    var abortCallBack: ((View) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setWindowAnimations(ResourceUtil.getStyleId(context, "gs_common_abort_dialog_transparent"))
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // initView must run first because it finds the buttons that initClick attaches to. With
        // the order reversed, the safe calls would leave both buttons without listeners.
        initView()
        initClick()
    }

    private fun initClick() {
        // The callback is read at click time, so setting it after show still takes effect. It runs
        // before the dismiss and receives the clicked view.
        mPayAbortView?.setOnClickListener { v ->
            abortCallBack?.invoke(v)
            dismiss()
        }

        mPayProceedView?.setOnClickListener {
            dismiss()
        }
    }

    fun setAbortListener(callback: ((View) -> Unit)?): CommonConfirmCancelDialog {
        this.abortCallBack = callback
        return this
    }

    private fun initView() {
        val width = DensityUtil.dip2px(mContext, 260f)
        val height = DensityUtil.dip2px(mContext, 150f)
        val params = ViewGroup.LayoutParams(width, height)

        val view: View = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gs_confirm_cancel_common_dialog"), null)
        setContentView(view, params)

        mPayAbortView = findViewById(ResourceUtil.getId(context, "gs_id_common_abort"))
        mPayProceedView = findViewById(ResourceUtil.getId(context, "gs_id_common_proceed"))
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mPayProceedView)
    }

    companion object {
        fun create(context: Context): CommonConfirmCancelDialog {
            return CommonConfirmCancelDialog(context)
        }
    }
}
