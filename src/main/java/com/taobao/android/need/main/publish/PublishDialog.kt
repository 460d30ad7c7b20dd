/*
 * Full-screen publish menu whose two entries spring into place while a close icon spins in, and
 * which plays those animations backwards before it really closes. Showing the dialog makes
 * PublishDialogShowListener call playShowAnimation. Every dismiss call is redirected to
 * playHideAnimation, and the real Dialog.dismiss runs only from onAnimationEnd, when the
 * share-item animator finishes while exiting is true.
 */
package com.taobao.android.need.main.publish

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.taobao.android.need.R
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.utils.NeedUtils

class PublishDialog(context: Context) : Dialog(context, R.style.PublishDialog),
        Animator.AnimatorListener,
        View.OnClickListener {

    private val postNeedView: View;
    private val shareItemView: View;
    private val closeImageView: View;
    private val closeLayout: View;

    private var postNeedAnimator: ObjectAnimator? = null;
    private var shareItemAnimator: ObjectAnimator? = null;
    private var closeAnimator: ObjectAnimator? = null;

    /**
     * Cleared by playShowAnimation and set by playHideAnimation, so the end of the entry animation
     * is not taken as a request to close.
     */
    private var exiting = false;

    init {
        val layoutParams = window!!.attributes;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        setContentView(R.layout.widget_dlg_publish);

        postNeedView = findViewById(R.id.tv_post_need);
        postNeedView.setOnClickListener(this);

        shareItemView = findViewById(R.id.tv_share_item);
        shareItemView.setOnClickListener(this);

        closeImageView = findViewById(R.id.imgv_close);
        closeLayout = findViewById(R.id.fl_close);
        closeLayout.setOnClickListener(this);

        findViewById<View>(R.id.fl_layout)?.setOnClickListener(this);

        setOnShowListener(PublishDialogShowListener(this));
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_post_need -> {
                // Both entries route to a URI built from a string resource plus a fixed key_spm
                // query, then call dismiss, which here starts the reverse animation instead of
                // closing at once.
                UriRouter.invokeByUri(Uri.parse(
                        NeedUtils.getString(R.string.native_post_need)+"?key_spm=a312c.7852646.0.0"), context, true);
                dismiss();
            }
            R.id.tv_share_item ->{
                UriRouter.invokeByUri(Uri.parse(
                        NeedUtils.getString(R.string.native_share_item)+"?key_spm=a312c.7891154.0.0"), context, true);
                dismiss();
            }
            R.id.fl_layout, R.id.fl_close -> {
                dismiss();
            }
        }
    }

    internal fun playShowAnimation():Unit {
        exiting = false;

        // Animators are built on the first show and reused afterwards, so hide reverses the same
        // objects that show started.
        if(postNeedAnimator == null){
            // Each entry rises by NeedUtils.toDp(120) while fading in. With the start delays, the
            // post entry runs from 300 to 600 ms after show and the share entry from 450 to 750
            // ms; the close icon runs from 0 to 500 ms.
            val translationYPvh = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    0f, -NeedUtils.toDp(120).toFloat());
            val alphaPvh = PropertyValuesHolder.ofFloat(View.ALPHA,
                    0f, 1f);
            postNeedAnimator = ObjectAnimator.ofPropertyValuesHolder(postNeedView, translationYPvh, alphaPvh);
            postNeedAnimator?.interpolator = OvershootInterpolator();
            postNeedAnimator?.duration = 300;
            postNeedAnimator?.startDelay = 300;
        }

        if(shareItemAnimator == null){
            val translationYPvh = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    0f, -NeedUtils.toDp(120).toFloat());
            val alphaPvh = PropertyValuesHolder.ofFloat(View.ALPHA,
                    0f, 1f);
            shareItemAnimator = ObjectAnimator.ofPropertyValuesHolder(shareItemView, translationYPvh, alphaPvh);
            shareItemAnimator?.interpolator = OvershootInterpolator();
            shareItemAnimator?.duration = 300;
            shareItemAnimator?.startDelay = 450;
            // Only this animator reports to the dialog's listener callbacks, so its end is the
            // signal for the real dismissal.
            shareItemAnimator?.addListener(this);
        }

        if(closeAnimator == null){
            // Rotates the close icon from 45 to 0 degrees while fading it in.
            val rotationPvh = PropertyValuesHolder.ofFloat(View.ROTATION,
                    45f, 0f);
            val alphaPvh = PropertyValuesHolder.ofFloat(View.ALPHA,
                    0f, 1f);
            closeAnimator = ObjectAnimator.ofPropertyValuesHolder(closeImageView, rotationPvh, alphaPvh);
            closeAnimator?.interpolator = DecelerateInterpolator();
            closeAnimator?.duration = 500;
        }

        postNeedAnimator?.start();
        shareItemAnimator?.start();
        closeAnimator?.start();
    }

    private fun playHideAnimation():Unit {
        exiting = true;

        // Reversing plays each animator back to its starting values, and the dialog closes when
        // the share-item reverse ends.
        postNeedAnimator?.reverse();
        shareItemAnimator?.reverse();
        closeAnimator?.reverse();
    }

    override fun dismiss():Unit {
        playHideAnimation();
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (exiting){
            // super.dismiss bypasses the overridden dismiss, which would only replay the hide
            // animation.
            super.dismiss();
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
