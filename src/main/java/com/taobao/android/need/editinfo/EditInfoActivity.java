/*
 * Lets the logged-in user edit nickname, signature, city and head photo. onCreate binds views
 * first, then initData shows the account name and asks the user service for the profile through
 * UserQueryCallback. The finish menu action runs uploadHeadAndSave: if a photo was picked, it is
 * uploaded first and the upload callback then calls saveUserInfo; otherwise it saves directly.
 * Back press compares the fields with the stored originals and asks for confirmation through a
 * dialog when anything changed. Head-row, logout and leave actions go through showDialogByType
 * with the DIALOG_TYPE_ codes.
 */
package com.taobao.android.need.editinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseActivity;
import com.taobao.android.need.basic.location.LocationUtils;
import com.taobao.android.need.basic.utils.NumberParser;
import com.taobao.android.need.basic.utils.ServiceLocator;
import com.taobao.android.need.basic.widget.NeedPhotoDialog;
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;
import com.taobao.android.need.browser.BrowserActivity;
import com.taobao.android.need.editinterests.EditInterestsActivity;
import com.taobao.login4android.Login;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.uikit.extend.component.TBCircularProgress;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import mtopsdk.mtop.upload.DefaultFileUploadListener;
import mtopsdk.mtop.upload.a_2;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final String ACTION_EDIT="edit_done";
    /**
     * Read only by uploadHeadAndSave. Null means no new head image, so the upload is skipped.
     */
    PhotoInfo selectedPhoto;
    TUrlImageView headImage;
    AppCompatEditText nicknameEdit;
    AppCompatEditText signatureEdit;
    TextView cityText;
    TextView accountText;
    private NeedPhotoDialog photoDialog;
    /**
     * Baseline values for onBackPressed's change check. initData starts them as empty strings.
     */
    String originalNick;
    String originalSignature;
    String originalCity;
    /**
     * Stays null until an upload finishes. Any non-null value makes onBackPressed treat the screen
     * as changed, and saveUserInfo sends it only when non-empty.
     */
    String userIconUrl;

    TBCircularProgress progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        initViews();
        // initData uses accountText, so initViews must run first.
        initData();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, EditInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when all three texts equal their originals and no icon URL has been
        // set. Otherwise it shows the leave-confirmation dialog.
        if(nicknameEdit.getText().toString().equals(originalNick)&&signatureEdit.getText().toString().equals(originalSignature)&&cityText.getText().toString().equals(originalCity)&&this.userIconUrl==null){
            super.onBackPressed();
        }else{
            showDialogByType(DIALOG_TYPE_LEAVE);
        }
    }

    public void initData(){
        originalNick="";
        originalCity="";
        originalSignature="";

        accountText.setText(Login.getNick());
        loadUserInfo();
    }

    /**
     * The request carries only the user id, which comes from Login's string id via NumberParser.
     * The reply goes to UserQueryCallback, which is given this activity.
     */
    protected void loadUserInfo(){
        NeedUserRequest request = new NeedUserRequest();
        request.setUserId(NumberParser.parseLong(Login.getUserId()));
        ServiceLocator.instance(INeedUserService.class).queryUserAcds(request, ServiceLocator.wrap(new UserQueryCallback(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void uploadHeadAndSave(){
        // The progress bar is shown before either path, upload or direct save.
        progressBar.setVisibility(View.VISIBLE);
        if(selectedPhoto!=null){
            mtopsdk.mtop.upload.domain.b tfr = new mtopsdk.mtop.upload.domain.b();
            tfr.a(selectedPhoto.getPhotoPath());
            tfr.b("need");
            a_2.getInstance().a(tfr, new DefaultFileUploadListener(){
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                }

                @Override
                public void onFinish(mtopsdk.mtop.upload.domain.b fileUploadRequest, String sourceFilePath) {
                    super.onFinish(fileUploadRequest, sourceFilePath);
                    // The URL stored is the callback's sourceFilePath argument, and saving starts
                    // only once that value is set.
                    userIconUrl=sourceFilePath;
                    saveUserInfo();
                }

                @Override
                public void onError(String errorCode, String errorMsg, String sourceFilePath) {
                    super.onError(errorCode, errorMsg, sourceFilePath);
                    final String uploadErrorMsg = errorMsg;
                    // Posted to the UI thread so the toast shows there, whatever thread delivers
                    // the error.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditInfoActivity.this, uploadErrorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The profile is still saved after an upload error, with userIconUrl left as
                    // it was.
                    saveUserInfo();
                }
            });
        }else{
            saveUserInfo();
        }
    }


    protected void saveUserInfo(){
        NeedUserRequest request = new NeedUserRequest();
        request.setUserId(NumberParser.parseLong(Login.getUserId()));
        if(!TextUtils.isEmpty(userIconUrl)){
            request.setUserIcon(userIconUrl);
        }
        // All three text fields are sent on every save, changed or not. The icon is included only
        // when an upload has produced one.
        request.setUserNick(nicknameEdit.getText().toString());
        request.setDescription(signatureEdit.getText().toString());
        request.setAddress(cityText.getText().toString());
        ServiceLocator.instance(INeedUserService.class).editUserInfoAcds(request, ServiceLocator.wrap(new UserUpdateCallback(this)));
    }


    protected void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        this.findViewById(R.id.cv_exit).setOnClickListener(this);
        this.findViewById(R.id.cv_interests_settings).setOnClickListener(this);
        this.findViewById(R.id.cv_feedback).setOnClickListener(this);
        // Tapping the head row opens the photo dialog rather than a picker directly.
        this.findViewById(R.id.ll_head_info).setOnClickListener(this);

        headImage = (TUrlImageView) findViewById(R.id.turlimgv_my_head);
        ImageShapeFeature feature = new ImageShapeFeature();
        feature.setShape(0);
        headImage.addFeature(feature);
        nicknameEdit = (AppCompatEditText) findViewById(R.id.et_nickname);
        signatureEdit = (AppCompatEditText) findViewById(R.id.et_signature);
        accountText = (TextView) findViewById(R.id.tv_tbaccount);
        cityText = (TextView) findViewById(R.id.tv_cityname);
        TextView retrive=(TextView) findViewById(R.id.tv_retrive_cityinfo);
        retrive.setOnClickListener(this);
        progressBar = (TBCircularProgress) findViewById(R.id.circular_progress);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editinfo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret=false;
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_finish) {
            // Returns true to consume the finish item. Other items go to the superclass.
            uploadHeadAndSave();
            ret=true;
        }else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids not listed here are ignored.
        switch (v.getId()){
            case R.id.ll_head_info:
                showDialogByType(DIALOG_TYPE_PHOTO);
                break;
            case R.id.cv_interests_settings:
                EditInterestsActivity.start(this);
                break;
            case R.id.tv_retrive_cityinfo:
                requestLocation();
                break;
            case R.id.cv_feedback:
                BrowserActivity.start(this, getString(R.string.h5_feedback));
                break;
            case R.id.cv_exit:
                showDialogByType(DIALOG_TYPE_LOGOUT);
                break;
        }
    }
    /**
     * Type codes for showDialogByType; an unknown code shows nothing.
     */
    public static final int DIALOG_TYPE_LOGOUT=0;
    public static final int DIALOG_TYPE_LEAVE=1;
    public static final int DIALOG_TYPE_PHOTO=2;
    protected void showDialogByType(int type) {
        if(type== DIALOG_TYPE_PHOTO) {
            // The photo dialog is built once and reused. The yes/no dialogs are created anew on
            // each call.
            if(photoDialog==null) {
                photoDialog =
                        new NeedPhotoDialog(this,new PhotoDialogListener(this));
            }
            photoDialog.show();
        }else if(type== DIALOG_TYPE_LOGOUT) {
            // Each confirm dialog gets a listener holding this activity. What happens on confirm
            // is up to ExitConfirmListener or LeaveConfirmListener.
            NeedYesOrNoDialog dialog = new NeedYesOrNoDialog(this,R.string.exit_confirm,R.string.exit,R.string.cancel,new ExitConfirmListener(this));
            dialog.show();
        }else if(type== DIALOG_TYPE_LEAVE) {
            NeedYesOrNoDialog dialog = new NeedYesOrNoDialog(this,R.string.leave_confirm,R.string.leave,R.string.cancel,new LeaveConfirmListener(this));
            dialog.show();
        }

    }


    //handle events after photo shot or chosen from galleryFinal
    GalleryFinal.OnHanlderResultCallback photoResultCallback = new PhotoResultCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Fired by the city-retrieve text. The result is handled by LocationCallback, which receives
     * this activity.
     */
    private void requestLocation(){
        LocationUtils.getLocation(this, new LocationCallback(this));

    }


}
