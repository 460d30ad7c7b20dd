/*
 * Bottom dialog offering camera, gallery and cancel actions. The constructor inflates the layout
 * and gives each button its own listener object, built with this dialog (and with the context for
 * the camera). It keeps the caller's PhotoBtnClickListener in a package-visible field. show() runs
 * the window setup only after super.show() has returned.
 */
package com.taobao.android.need.basic.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.android.need.R;

public class NeedPhotoDialog extends AlertDialog {

    PhotoBtnClickListener photoListener;
    private View contentView;


    @Override
    public void show() {
        // getWindow() is configured only after the dialog is shown, so the inflated view and
        // layout take over from the default AlertDialog content.
        super.show();
        setupWindow();
    }

    public NeedPhotoDialog(Context context, PhotoBtnClickListener click) {
        super(context);
        photoListener = click;
        contentView = View.inflate(context, R.layout.dialog_photo, null);
        //相机
        contentView.findViewById(R.id.tv_camera).setOnClickListener(new CameraClickListener(this,context));
            //相册
        contentView.findViewById(R.id.tv_gallery).setOnClickListener(new GalleryClickListener(this));
            //取消
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
    }

    protected void setupWindow(){
        Window window = getWindow();
        window.setContentView(contentView);
        window.setWindowAnimations(R.style.ShareDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        // The width and height are written into the window's current attributes and then applied
        // with setAttributes. Without that call, the dialog keeps its default width instead of
        // spanning the screen.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public interface PhotoBtnClickListener {
        void onCameraClick();
        void onGalleryClick();
    }

}
