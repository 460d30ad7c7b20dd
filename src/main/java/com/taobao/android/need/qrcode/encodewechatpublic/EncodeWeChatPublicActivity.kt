/*
 * Shows a QR code image loaded from a string-resource URL and lets the user save what the image
 * layout draws to the gallery. Tapping the save text captures imageLayout's drawing cache as a
 * bitmap, then asks for the storage-write permission. Only when it is granted is the bitmap passed
 * to QrCodeUtils, and a toast reports the result. mBinding is assigned in onCreate and must be set
 * before saveQrCode reads it.
 */
package com.taobao.android.need.qrcode.encodewechatpublic

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.ActivityEncodePublicWechatBinding
import com.taobao.android.need.qrcode.util.QrCodeUtils
import kotlin.properties.Delegates

class EncodeWeChatPublicActivity : BaseActivity() {
    companion object {
        /**
         * 跳转到当前Activity
         */
        fun launch(context: Context) {
            // Starts the activity with a plain explicit intent that carries no extras.
            context.startActivity(Intent(context, EncodeWeChatPublicActivity::class.java))
        }
    }

    /**
     * 页面布局绑定
     */
    private var mBinding: ActivityEncodePublicWechatBinding by Delegates.notNull()

    /**
     * 页面创建时触发
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 布局初始化
        mBinding = DataBindingUtil.setContentView<ActivityEncodePublicWechatBinding>(this, R.layout.activity_encode_public_wechat)
        // 标题布局初始化
        setSupportActionBar(mBinding.toolbar)
        // The toolbar's navigation icon acts like the system back key.
        mBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        title = NeedUtils.getString(R.string.title_activity_encode_wechat_public)

        (mBinding.saveText as TextView).setOnClickListener {
            (mBinding.saveText as TextView).text = "用微信扫描二维码"
            saveQrCode()
            (mBinding.saveText as TextView).text = NeedUtils.getString(R.string.qrcode_save)
        }

        // 微信公众号二维码图片
        mBinding.image.setImageUrl(NeedUtils.getString(R.string.url_wechat_qr_code))
    }

    /**
     * 保存二维码图片
     */
    fun saveQrCode(){
        // 设置绘图缓存后台颜色
        mBinding.imageLayout.drawingCacheBackgroundColor = Color.WHITE
        // 把一个View转换成图像
        mBinding.imageLayout.buildDrawingCache()
        // 把ImageLayout转化为Bitmap
        val bitmap: Bitmap? = mBinding.imageLayout.drawingCache
        // The drawing cache can come back null, and then the method returns with no toast and no
        // permission request.
        if(bitmap != null){
            // 申请系统权限授权文件读写权限
            RuntimePermissionHelper.buildPermissionTask(this, arrayOf(WRITE_EXTERNAL_STORAGE)).setRationale(
                    "当您保存文件时需要系统授权文件读写权限"
            ).onGranted {
                // 把bitmap存储到相册
                if(QrCodeUtils.saveBitmap2Gallery(bitmap)){
                    // The Boolean from saveBitmap2Gallery decides between the success and failure
                    // toasts.
                    NeedUtils.toast(NeedUtils.getString(R.string.qrcode_save_succeeded))
                }else{
                    NeedUtils.toast(NeedUtils.getString(R.string.qrcode_save_failed))
                }
            }.onDenied {
                // 用户拒绝授权时提示
                NeedUtils.toast("您拒绝了授权文件读写权限")
            }.request()
        }
    }

    /**
     *  当前页面名字
     */
    override fun selfPageName(): String? {
        // This page supplies no page name, and selfSpm likewise returns null.
        return null
    }

    /**
     *  当前页面spm
     */
    override fun selfSpm(): String? {
        return null
    }
}
