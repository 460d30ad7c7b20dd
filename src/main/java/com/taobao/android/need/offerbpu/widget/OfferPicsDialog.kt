/*
 * Bottom-anchored dialog that offers recent device images as extra offer pictures, alongside
 * gallery and cancel actions. The constructor hides the picture row, divider and confirm button,
 * then loadSystemPics reads image paths from MediaStore off the main thread. It hands them to
 * showPics on the UI thread. showPics drops images already in the given list and adds one square
 * tile per remaining image. It shares a single reference holder of those candidates with every
 * toggle listener and the confirm listener. The window content and layout are applied in show.
 */
package com.taobao.android.need.offerbpu.widget

import android.app.AlertDialog
import android.content.Context
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.databinding.OfferDlgPicBinding
import com.taobao.android.need.offerbpu.vm.OfferPicData
import com.taobao.uikit.feature.features.RatioFeature
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import kotlin.jvm.internal.Ref

class OfferPicsDialog(context: Context,
                            list: List<OfferPicData>,
                            onDialogBtnClickListener: DialogBtnClickListener?): AlertDialog(context) {

    private val contentView: View = View.inflate(context, R.layout.widget_dlg_offer_pics, null)
    
    private val otherPicsLayout: LinearLayout
    private val galleryView: TextView
    val confirmView: TextView
    private val cancelView: TextView
    private val divider: View

    init {
        otherPicsLayout = contentView.findViewById(R.id.ll_other_pics) as LinearLayout
        confirmView = contentView.findViewById(R.id.tv_dialog_confirm) as TextView
        divider = contentView.findViewById(R.id.view_line)

        galleryView = contentView.findViewById(R.id.tv_dialog_from_gallery) as TextView
        galleryView.setOnClickListener(OfferPicsGalleryClickListener(this, onDialogBtnClickListener))
        
        cancelView = contentView.findViewById(R.id.tv_dialog_cancel) as TextView
        cancelView.setOnClickListener(OfferPicsDismissListener(this))
        
        otherPicsLayout.setVisibility(View.GONE)
        divider.setVisibility(View.GONE)
        confirmView.setVisibility(View.GONE)

        loadSystemPics(list, onDialogBtnClickListener)
    }

    override fun show() {
        super.show()
        applyWindowLayout()
    }

    private fun applyWindowLayout() {
        val window = window
        window.setContentView(contentView)
        setCancelable(false)

        window.setContentView(contentView)
        window.setWindowAnimations(R.style.ShareDialogAnimation)
        // Pinned to the bottom edge, full width, with height fitting the content.
        window.setGravity(Gravity.BOTTOM)

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)


    }
    
    fun loadSystemPics(list: List<OfferPicData>, listener: DialogBtnClickListener?) {
        doAsync {
            val paths = ArrayList<String>()
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // All columns and all rows are requested, in the provider's default order.
            val cursor = NeedApplication.sApplication.getApplicationContext().getContentResolver().query(
                uri,
                null,
                null,
                null,
                null
            )
            try {
            // A null cursor counts as empty, so paths stays empty.
            if ((cursor?.getCount() ?: 0) > 0) {
                // collect at most the first 20 images, stopping at the first missing file
                while (cursor.moveToNext()) {
                    // The DATA column holds a file path; a missing column throws and is caught
                    // below.
                    val picPath = cursor
                        .getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val file = File(picPath)
                    if (file.exists() && paths.size < 20) {
                        paths.add(picPath)
                    } else {
                        break
                    }
                }
            }
            } catch (e: Exception) {
                // Rows read before the failure are still shown.
            } finally {
                // Closed on every path, including after an exception.
                cursor?.close()
            }
            uiThread {
                showPics(
                    list,
                    paths,
                    listener
                )
            }
        }
    }

    internal fun showPics(list: List<OfferPicData>, picPaths: List<String>?, listener: DialogBtnClickListener?) {
        var newUrlList: List<OfferPicData> = listOf()
        // One holder per call, shared by the toggle and confirm listeners.
        val newUrlRef = Ref.ObjectRef<List<OfferPicData>>().apply { element = newUrlList }
        // With no paths the row stays hidden, and the holder keeps the empty list.
        if ((picPaths?.size ?: 0) > 0) {
            var newUrls: List<String>? = null
            if (list.size > 0) {
                // Example: list holds a and b, device paths are a, c, d; the candidates are c and
                // d.
                val selectedUrls = list.map { it.imgUrl }
                newUrls = picPaths?.filter{ return@filter !selectedUrls.contains(it) }
            } else newUrls = picPaths
            // Each candidate starts unchecked.
            newUrlList = newUrls?.map { OfferPicData.create(it) } ?: listOf()
            newUrlRef.element = newUrlList

            // Cleared first so a repeated call does not stack tiles.
            otherPicsLayout.removeAllViews()
            newUrlList.forEach {
                val binding = OfferDlgPicBinding.inflate(LayoutInflater.from(context))
                binding.picData = it
                val ratioFeature = RatioFeature()
                // A ratio of 1 makes each tile square.
                ratioFeature.setRatio(1f)
                ratioFeature.setOrientation(0)
                binding.picImage.addFeature(ratioFeature)
                binding.root.setOnClickListener( OfferPicCheckToggleListener(binding, this, newUrlRef, list))
                otherPicsLayout.addView(binding.root)
            }
            otherPicsLayout.setVisibility(View.VISIBLE)
            divider.setVisibility(View.VISIBLE)
            
        }

        // Attached even when no paths were found; it then receives the empty candidate list.
        confirmView.setOnClickListener( OfferPicsConfirmListener(this, listener, newUrlRef))
    }
    
    interface DialogBtnClickListener{
        fun onGalleryClick()
        fun onConfirmClick(newPicList: List<OfferPicData>?)
    }
    
    // Constants
    companion object {
        /**
         * Read-only to callers through maxPics.
         */
        private var MAX_PICS = 9
        
        val maxPics: Int
            get() = MAX_PICS
    }
}
