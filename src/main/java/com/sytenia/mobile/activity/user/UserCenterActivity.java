/*
 * Shows the signed-in user's profile (nickname, sex, email, introduction, avatar) from the
 * application-wide user info object and lets the user edit it. Tapping nickname, email or
 * introduction opens a separate screen. Sex and avatar are edited here and sent to the server as
 * an AccountSetReq through httpService. An avatar first goes through a pick-or-capture step
 * (request code 100), then a square 100x100 crop (request code 101), whose bitmap is turned into a
 * string and uploaded. When an /account/set reply succeeds, onEvent copies the new values into the
 * shared user info, saves it through DBProcess and redraws the fields with setUserData.
 */
package com.sytenia.mobile.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.customview.CramerDialog;
import com.sytenia.mobile.common.customview.SexDialog;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.ImageTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.meg7.widget.CustomShapeImageView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountSetReq;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UserCenterActivity extends BaseFragmentActivity {
    private CramerDialog dialog;
    private SexDialog dialogSex;
    /**
     * Fixed file on external storage that the camera writes its photo to; onActivityResult falls
     * back to this file when the capture result carries no Intent.
     */
    private File sdcardTempFile = new File(Environment.getExternalStorageDirectory(), "sytenia/head.jpg");
    TextView tv_nickname;
    TextView tv_sex;
    TextView tv_email;
    TextView tv_intruduction;
    ImageView img_back;
    LinearLayout ll_head;
    CustomShapeImageView img_icon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the views already exist if the base
        // class looks them up during its own onCreate.
        setContentView(R.layout.activity_usercenter);
        super.onCreate(savedInstanceState);
        // This same instance is passed to Match in onEvent to pick out the replies to this
        // screen's /account/set requests.
        httpService = new HttpService();
    }
    @Override
    protected void initView() {
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_intruduction = (TextView) findViewById(R.id.tv_intruduction);
        img_back = (ImageView) findViewById(R.id.img_back);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        img_icon = (CustomShapeImageView) findViewById(R.id.img_icon);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // User info is read again on every resume, so changes made to it while another screen was
        // in front, such as those opened from onClick, show up on return.
        setUserData();
        
    }
    /**
     * Copies the shared user info into the views. getUserInfo() and its sex value must be
     * non-null, because equals is called on them directly. Sex "1" shows 男; any other value,
     * including "2", shows 女.
     */
    public void setUserData(){
        tv_nickname.setText(BaseApplication.getIntance().getUserInfo().getWu_nickname());
        if(BaseApplication.getIntance().getUserInfo().getWu_sex().equals("1")){
            tv_sex.setText("男");
        }else{
            tv_sex.setText("女");
        }
        tv_email.setText(BaseApplication.getIntance().getUserInfo().getWu_mail());
        tv_intruduction.setText(BaseApplication.getIntance().getUserInfo().getWu_introduce());
        // The stored avatar value is appended to Config.BASE_URL, so it must be a server-relative
        // path: a faces value of "upload/a.jpg" loads BASE_URL + "upload/a.jpg".
        ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + BaseApplication.getIntance().getUserInfo().getWu_faces(), img_icon, ImageLoaderTool.options);
        
    }
    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        tv_intruduction.setOnClickListener(this);
        ll_head.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is created lazily and reused for every navigation below; each case only sets
        // its target class.
        if (intent == null) {
            intent = new Intent();
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sex:
                // A tap less than 500 ms after the dialog was last opened is ignored, so a quick
                // double tap cannot show the sex dialog twice. exitTime is updated only when the
                // dialog is actually shown.
                if (System.currentTimeMillis() - exitTime > 500) {
                    // The dialog and its callback are built once and reused for later taps.
                    if (dialogSex == null) {
                        dialogSex = new SexDialog();
                        dialogSex.setiSex(new SexDialog.ISex() {
                            
                            @Override
                            public void request(String sex) {
                                // The label is changed before the request is sent. On a successful
                                // reply, onEvent reads this label to decide which sex value to
                                // store locally, so the label carries the chosen sex across the
                                // round trip.
                                if(sex.equals("1")){
                                    tv_sex.setText("男");
                                }else 
                                    tv_sex.setText("女");
                                AccountSetReq request = new AccountSetReq();
                                request.setSex(sex);
                                request.setOnlyflag(BaseApplication.getIntance()
                                        .getUserInfo().getWu_onlyflag());
                                httpService.ANDROID_URL_SET(UserCenterActivity.this, request);
                                
                            }
                        });
                    }
                    dialogSex.show(getSupportFragmentManager(),"dialogSex");
                    exitTime = System.currentTimeMillis();
                }
                break;
            case R.id.ll_head:
                // Like the sex dialog, the photo-source dialog is created once and reused.
                if (dialog == null) {
                    dialog = new CramerDialog();
                    dialog.setClickBack(new CramerDialog.onClickBack() {

                        @Override
                        public void photo() {
                            // Gallery pick and camera capture share request code 100, so
                            // onActivityResult handles them together and tells them apart only by
                            // whether data is null.
                            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                            openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 相片类型
                            startActivityForResult(openAlbumIntent, 100);
                            
                        }

                        @Override
                        public void cramer() {
                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT set, the camera writes to sdcardTempFile, and the
                            // result Intent may then be null; that null case is how
                            // onActivityResult finds the file.
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                            startActivityForResult(openCameraIntent, 100);
                            
                        }
                    });
                }
                dialog.show(getSupportFragmentManager(),"dialog");
                break;
            case R.id.tv_nickname:
                intent.setClass(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_email:
                intent.setClass(this, EmailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_intruduction:
                intent.setClass(this, IntrductionActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks, captures and crops are ignored.
        if (resultCode == RESULT_OK) {
            // 从相册或相机获取后进行裁剪
            if (requestCode == 100) {
                // A gallery pick returns its image Uri in data. A capture with EXTRA_OUTPUT can
                // leave data null, in which case the temp file Uri is used instead.
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                    System.out.println("Data");
                } else {
                    uri = Uri.fromFile(sdcardTempFile);

                }
                // Both sources go to the cropper for a 100x100 result under request code 101.
                cropImage(uri, 100, 100, 101);
            }
            if (requestCode == 101) {
                Bitmap bm = null;
                // The cropped image is first read as a file from its Uri path. If that gives no
                // bitmap, the inline bitmap under the "data" extra is used; cropImage requests
                // that extra with return-data.
                Uri originalUri = data.getData(); // 获得图片的uri

                if (originalUri != null) {
                    bm = BitmapFactory.decodeFile(originalUri.getPath());

                }
                if (bm == null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        bm = (Bitmap) extras.get("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 10, stream);
                    }
                }
                LogTool.E("img", ImageTool.bitmaptoString(bm));
                AccountSetReq request = new AccountSetReq();
                // The avatar is sent as ImageTool's string form of the bitmap, with suffix jpg,
                // keyed by the user's onlyflag; the server's new faces value is handled in
                // onEvent.
                request.setFaces(ImageTool.bitmaptoString(bm));
                request.setFacesSuffix("jpg");
                request.setOnlyflag(BaseApplication.getIntance()
                        .getUserInfo().getWu_onlyflag());
                httpService.ANDROID_URL_SET(UserCenterActivity.this, request);

            }
            

        }
    }
    /**
     * Starts the system crop activity on uri with a 1:1 aspect ratio, an outputX by outputY size,
     * JPEG output and face detection off. return-data true asks for the cropped bitmap inline in
     * the result Intent, which onActivityResult reads under requestCode.
     */
    public void cropImage(final Uri uri, final int outputX, final int outputY, final int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }

    /***
     * 网络返回
     * 
     * @param acyMsg
     */
    public void onEvent(XhlResultPack acyMsg) {
        // Both the sex and the avatar uploads use /account/set, so every successful reply runs the
        // same update below.
        if (acyMsg.Match(httpService, "/account/set")) {

            if (acyMsg.Success()) {
                // A null faces value leaves the stored avatar path as it was.
                String faces = JsonTool.GetStringByLevel(acyMsg.getSuccessData().toString(),
                        "faces");
                Utils.showTextToast(this, getString(R.string.update_success));
                if (faces != null)
                    BaseApplication.getIntance().getUserInfo().setWu_faces(faces);
                // The local sex value comes from the on-screen label, not from the reply: 男 stores
                // "1" and anything else stores "2". After an avatar-only upload, this simply
                // rewrites the current sex.
                if(tv_sex.getText().toString().equals("男"))
                    BaseApplication.getIntance().getUserInfo().setWu_sex("1");
                else
                    BaseApplication.getIntance().getUserInfo().setWu_sex("2");
                // The updated user info is saved through DBProcess before the views are redrawn
                // from it.
                DBProcess.getUserProcess(this).update(BaseApplication.getIntance().getUserInfo());
                setUserData();
            } else {
                Utils.showTextToast(this, acyMsg.getMessage());
            }

        }
    }
}
