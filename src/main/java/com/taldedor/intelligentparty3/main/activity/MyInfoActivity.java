/*
 * Shows the signed-in person's profile (avatar, name, gender, nation, political status, phone) and
 * lets the user edit it and submit the changes. initView reads the person id from SpUtils and
 * locks the form, then initData calls getInfo, which loads the first matching record into
 * peopleInfoBean, resolves the avatar's file id to a URL and fills the views. The commit button
 * switches between read-only and edit modes, and leaving edit mode sends the record through
 * updatePeopleInfo. In edit mode the gender and nation dialogs and the avatar upload write into
 * peopleInfoBean, so the submit sends them. The photo flow runs through the TakePhoto library:
 * chosePhotoDialog starts it, takeSuccess compresses the image, and uploadFileToServer stores the
 * returned path in the record.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taldedor.intelligentparty3.MyApplication;
import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.helper.RouterManager;
import com.taldedor.intelligentparty3.main.bean.BasicDict;
import com.taldedor.intelligentparty3.main.bean.EmpListInfo;
import com.taldedor.intelligentparty3.main.bean.UploadFileBean;
import com.taldedor.intelligentparty3.network.Http;
import com.taldedor.intelligentparty3.network.HttpService;
import com.taldedor.intelligentparty3.util.BitmapUtil;
import com.taldedor.intelligentparty3.util.SpUtils;
import com.taldedor.intelligentparty3.widget.bottomlistdialog.BottomListDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 我的信息
 */
public class MyInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * ButterKnife binds these views from activity_my_info, so each id must exist in that layout.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_politics_status) TextView tvPoliticsStatus;
    @BindView(R.id.tv_nation) TextView tvNation;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Declared as a TextView, but setEditType enables or disables it only when the layout inflates
     * it as an EditText.
     */
    @BindView(R.id.et_phone) TextView etPhone;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_content) LinearLayout llContent;
    @BindView(R.id.ll_select_photo) LinearLayout llSelectPhoto;

    /**
     * Person id read from shared preferences in initView; it falls back to an empty string and is
     * sent both when fetching and when updating.
     */
    private String eid;
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call held back while a permission request is pending;
     * onRequestPermissionsResult replays it.
     */
    private InvokeParam invokeParam;
    /**
     * Output file Uri for a camera capture; saved across recreation because takeSuccess reads its
     * path after the camera returns.
     */
    private Uri imageUri;
    /**
     * First the camera's target file, then replaced in takeSuccess by the compressed image that
     * uploadFileToServer sends.
     */
    private File tempFile;
    private BottomListDialog basicDictsDialog;
    /**
     * Cached nation list; null until fetchBasicDict succeeds.
     */
    private List<BasicDict> basicDicts;
    private BottomListDialog sexDialog;
    /**
     * Avatar file id taken from the fetched record; it is the key into the URL map and must be
     * non-null for any avatar preview to be drawn.
     */
    private String headImage;
    /**
     * Photo source: 1 for gallery, 0 for camera; takeSuccess uses it to pick which path to
     * compress.
     */
    private int type;
    private EditType editType;
    /**
     * This is the first record from getInfo. The edit dialogs and the upload write into it, and
     * updatePeopleInfo reads from it. It stays null until the fetch returns a row; until then the
     * dialogs only change the fields on screen, and an uploaded avatar is not kept.
     */
    private EmpListInfo.PageData peopleInfoBean;

    @Override
    public int getLayout() {
        return R.layout.activity_my_info;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的信息");
        // This text must equal EditType.MODIFY's name, because onClick compares the button text
        // against the enum names to decide the next mode.
        tvCommit.setText("修改");
        tvCommit.setVisibility(View.VISIBLE);
        takePhoto = getTakePhoto();
        eid = SpUtils.getString(this, "eid_key", "");
        // Starts locked: controls disabled, hints hidden and row arrows gone until the user taps
        // the commit button.
        setEditType(EditType.READ_ONLY);
    }

    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler with this
     * activity as the InvokeListener, so the library's permission checks go through invoke.
     */
    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Saves the pending capture Uri and photo source so a camera result delivered to a recreated
     * activity can still be handled; onCreate reads them back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes gallery and camera results to TakePhoto, which then calls back takeSuccess, takeFail
     * or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        getInfo();
    }

    @Override
    public void initListener() {

    }


    /**
     * The back arrow closes the screen; the commit button toggles the edit mode.
     */
    @OnClick({
            R.id.iv_back,
            R.id.tv_commit
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // The button shows the name of the mode the next click switches to: "修改" enters
                // MODIFY and relabels to "完成"; "完成" returns to READ_ONLY, relabels to "修改" and
                // submits.
                if (((EditType.MODIFY.getName()).equals(tvCommit.getText().toString().trim()))) {
                    setEditType(EditType.MODIFY);
                    tvCommit.setText(EditType.READ_ONLY.getName());
                } else if(EditType.READ_ONLY.getName().equals(tvCommit.getText().toString().trim())){
                    setEditType(EditType.READ_ONLY);
                    tvCommit.setText(EditType.MODIFY.getName());
                    // Submitted only when leaving edit mode, after the form has been locked again.
                    updatePeopleInfo();
                }
                break;
        }
    }

    /**
     * Applies the mode to every descendant of llContent. Read-only disables EditTexts, makes
     * TextView hints transparent, hides the arrow views and clears the avatar, gender and nation
     * click listeners; modify reverses each of these.
     */
    private void setEditType(EditType editType) {
        this.editType = editType;
        List<View> views = getAllChildViews(llContent);
        for (View childView : views) {
            if (editType == EditType.READ_ONLY) {
                if (childView instanceof EditText) {
                    childView.setEnabled(false);
                }
                if (childView instanceof TextView) {
                    ((TextView) childView).setHintTextColor(getResources().getColor(R.color.transparent));
                }
                // Views whose tag equals the ic_right_tag string resource are the row indicators
                // shown only while editing.
                if (getResources().getString(R.string.ic_right_tag).equals(childView.getTag())) {
                    childView.setVisibility(View.GONE);
                }

                // Removing the listeners is what stops the pickers from opening in read-only mode,
                // since those rows are not EditTexts.
                llSelectPhoto.setOnClickListener(null);
                tvSex.setOnClickListener(null);
                tvNation.setOnClickListener(null);
            } else if (editType == EditType.MODIFY) {
                if (childView instanceof EditText) {
                    childView.setEnabled(true);
                }
                if (childView instanceof TextView) {
                    ((TextView) childView).setHintTextColor(getResources().getColor(R.color.gray_c5));
                }
                if (getResources().getString(R.string.ic_right_tag).equals(childView.getTag())) {
                    childView.setVisibility(View.VISIBLE);
                }
                // Because these listeners are set inside the loop, each pass replaces the previous
                // listener; the last one set is the one that stays.
                llSelectPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosePhotoDialog();
                    }
                });
                tvSex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSexDialog();
                    }
                });
                tvNation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBasicDictsDialog();
                    }
                });
            }
        }
    }

    /**
     * Collects every descendant in depth-first pre-order, without the root itself. For a root
     * holding A (with children a1, a2) and then B, the result is [A, a1, a2, B]; a view that is
     * not a ViewGroup gives an empty list.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup oneViewGroup = (ViewGroup) view;
            for (int i = 0; i < oneViewGroup.getChildCount(); i++) {
                final View childView = oneViewGroup.getChildAt(i);
                allChildren.add(childView);
                allChildren.addAll(getAllChildViews(childView));
            }
        }
        return allChildren;
    }

    /**
     * 选择弹窗
     */
    public void chosePhotoDialog() {
        // Builds a bottom sheet offering gallery, camera or cancel; each choice dismisses the
        // sheet.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.view_abroad_choosephoto_dialog, null);
        TextView tv_choosePhoto = inflate.findViewById(R.id.abroad_choosephoto);
        TextView tv_takePhotos = inflate.findViewById(R.id.abroad_takephoto);
        TextView tv_cancel = inflate.findViewById(R.id.abroad_choose_cancel);
        tv_choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source must be recorded before the library returns, because takeSuccess
                // branches on it.
                type = 1;
                // 选中时相册
                takePhoto.onPickFromGallery();
                dialog.dismiss();
            }
        });
        tv_takePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                // A capture target named by the current millisecond under /temp on external
                // storage; the parent directory is created if it is missing.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                                    "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                imageUri = Uri.fromFile(tempFile);
                takePhoto.onPickFromCapture(imageUri);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Removes the decor padding and sizes the window to full width at the bottom so it sits
        // like an action sheet.
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
        dialog.show();
    }

    /**
     * Compresses the picked image for gallery picks, or the file written at imageUri for captures;
     * compressImage returns a path, which becomes the file to upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (type == 1) {
            tempFile = new File(BitmapUtil.compressImage(result.getImage().getOriginalPath()));
        } else {
            tempFile = new File(BitmapUtil.compressImage(imageUri.getPath()));
        }

        uploadFileToServer();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Hands the result to PermissionManager together with the held-back invokeParam, so a granted
     * permission lets the waiting photo call continue.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * When the check reports WAIT, the call is stored so onRequestPermissionsResult can resume it;
     * any other result is just returned to the library.
     */
    @Override public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * TakePhoto restores its own state first, then the saved Uri and source are read back before
     * the base class runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            type = savedInstanceState.getInt("type");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 上传图片到服务器
     */
    private void uploadFileToServer() {
        // Sends tempFile as a multipart part named "file" and shows a loading dialog until the
        // request completes or fails.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", tempFile.getName(), requestBody);
        showLoadDataDialog();
        Http.getRetrofit().create(HttpService.class).uploadFile(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<UploadFileBean>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(MyApplication.getmContext(),"更新失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onNext(BaseHttpResult<UploadFileBean> bean) {
                        // On code 0 the returned file path goes into the record so the next
                        // updatePeopleInfo submits it; with no record loaded the path is dropped.
                        if(bean.getCode() == 0 && peopleInfoBean != null){
                            peopleInfoBean.setHead_image(bean.getData().getFile_path());
                            // The new avatar is drawn circle-cropped from the download URL only
                            // when getInfo found an existing head image id.
                            if (headImage != null){
                                RequestOptions options = new RequestOptions().circleCrop();
                                Glide.with(MyInfoActivity.this)
                                        .load(bean.getData().getDownload_url())
                                        .error(R.mipmap.avatar_default)
                                        .placeholder(R.mipmap.avatar_default)
                                        .apply(options)
                                        .into(ivHeader);
                            }
                        }
                    }
                });
    }

    /**
     * 从服务端获取个人信息
     */
    private void getInfo() {
        // Fetches the person by eid, keeps the first row in peopleInfoBean, then chains a second
        // request that resolves its head image id to a URL.
        showLoadDataDialog();
        Http.getRetrofit().newBuilder()
                .baseUrl(RouterManager.getInstance().BASE_URL).build().create(HttpService.class)
                .getPeopleInfo(eid,null,null,null,null,null,null,false,0,1,0,1,1,1)
                .flatMap(new Func1<BaseHttpResult<EmpListInfo>, Observable<BaseHttpResult<HashMap<String, String>>>>() {
                    @Override
                    public Observable<BaseHttpResult<HashMap<String, String>>> call(BaseHttpResult<EmpListInfo> bean) {
                        EmpListInfo infos = bean.getData();
                        // Only the first row is used; with no rows no URL request is made.
                        if(infos.getPage_data() != null && infos.getPage_data().size() > 0){
                            peopleInfoBean = infos.getPage_data().get(0);
                            if(peopleInfoBean != null){
                                headImage = peopleInfoBean.getHead_image();
                                // getFileUrl takes a list of ids, so the single avatar id is
                                // wrapped in a one-item list.
                                List<String> ids = new ArrayList<>();
                                ids.add(headImage);
                                return Http.getRetrofit().newBuilder().baseUrl(RouterManager.getInstance().BASE_URL).build()
                                        .create(HttpService.class).getFileUrl(ids);
                            }
                        }

                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<HashMap<String, String>>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        // The views are filled on both completion and error, so the text fields
                        // still show when the URL lookup fails.
                        if (peopleInfoBean != null){
                            setPeopleInfo(peopleInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        if (peopleInfoBean != null){
                            setPeopleInfo(peopleInfoBean);
                        }
                    }

                    // The returned map is keyed by file id, so the avatar URL is looked up with
                    // headImage.
                    @Override public void onNext(BaseHttpResult<HashMap<String, String>> bean) {
                       HashMap<String, String> urlMap = bean.getData();
                        if (headImage != null){
                            RequestOptions options = new RequestOptions().circleCrop();
                            Glide.with(MyInfoActivity.this)
                                    .load(urlMap.get(headImage))
                                    .error(R.mipmap.avatar_default)
                                    .placeholder(R.mipmap.avatar_default)
                                    .apply(options)
                                    .into(ivHeader);
                        }
                    }
                });

    }

    /**
     * 设置个人信息到控件上
     * @param info 个人信息
     */
    private void setPeopleInfo(EmpListInfo.PageData info) {
        // Gender "1" shows "男" and any other value, including null, shows "女". An empty name
        // leaves tvName unchanged, and a politics model with an empty name leaves that field
        // unchanged. A missing nation, phone or politics model shows "暂无".
        if(info != null){
            if(("1").equals(info.getGender())){
                tvSex.setText("男");
            }else{
                tvSex.setText("女");
            }
            if(!TextUtils.isEmpty(info.getName())){
                tvName.setText(info.getName());
            }
            if(info.getNation_model() != null){
                tvNation.setText(info.getNation_model().name);
            }else{
                tvNation.setText("暂无");
            }
            if(info.getPhone_number() != null){
                etPhone.setText(info.getPhone_number());
            }else{
                etPhone.setText("暂无");
            }
            if(info.getPolitic_countenance_model() != null){
                if(!TextUtils.isEmpty(info.getPolitic_countenance_model().getName())){
                    tvPoliticsStatus.setText(info.getPolitic_countenance_model().getName());
                }
            }else{
                tvPoliticsStatus.setText("暂无");
            }
        }
    }


    /**
     * The first call with no cached list only starts fetchBasicDict; that fetch calls this method
     * again on success, which then builds the dialog.
     */
    public void showBasicDictsDialog() {
        if (basicDicts == null) {
            fetchBasicDict();
        } else {
            basicDictsDialog = new BottomListDialog.Builder<BasicDict>(context, true)
                    .addList(basicDicts)
                    .setOnItemClickListener((dialog, adapter, position) -> {
                        tvNation.setText(basicDicts.get(position).name);
                        // The chosen name only changes the screen; the id goes into the record so
                        // updatePeopleInfo submits it.
                        if (peopleInfoBean != null) {
                            peopleInfoBean.setNation_id(basicDicts.get(position).id);
                        }
                        dialog.dismiss();
                    })
                    .setOnDismissListener(dialog -> {
                        dialog.dismiss();
                    })
                    .build();
            basicDictsDialog.show();
        }
    }

    public void showSexDialog() {
        // The list order fixes the positions: 0 is "男" and 1 is "女".
        List<String> typeList = Arrays.asList("男", "女");
        sexDialog = new BottomListDialog.Builder<String>(context, true)
                .addList(typeList)
                .setOnItemClickListener((dialog, adapter, position) -> {
                    tvSex.setText(typeList.get(position));
                    if(peopleInfoBean != null){
                        // Stored as "1" for "男" and "2" otherwise, matching how setPeopleInfo
                        // reads "1".
                        peopleInfoBean.setGender("男".equals(typeList.get(position)) ? "1" : "2");
                    }
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> {
                    dialog.dismiss();
                })
                .build();
        sexDialog.show();
    }

    private void fetchBasicDict() {
        // Loads the dictionary list for code "301". Errors and non-zero codes are ignored, so the
        // nation row does nothing until a fetch succeeds.
        Http.getRetrofit().create(HttpService.class).getBasicDict("301")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<List<BasicDict>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<List<BasicDict>> bean) {
                        if (bean.getCode() == 0) {
                            basicDicts = bean.getData();
                            showBasicDictsDialog();
                        }
                    }
                });
    }

    /**
     * Does nothing until getInfo has loaded a record. Every field comes from peopleInfoBean except
     * the phone, which is read from etPhone, so the on-screen text is what gets sent.
     */
    private void updatePeopleInfo(){
        if(peopleInfoBean == null){
            return;
        }
        String name = peopleInfoBean.getName();
        String gender = peopleInfoBean.getGender();
        String nation_id = peopleInfoBean.getNation_id();
        String politic_countenance = peopleInfoBean.getPolitic_countenance();
        String employee_type = peopleInfoBean.getEmployee_type();
        String head_image = peopleInfoBean.getHead_image();
        String joinPartyDate = peopleInfoBean.getJoin_party_date();
        Http.getRetrofit().create(HttpService.class).updatePeopleInfo(null, eid, name, gender, nation_id, politic_countenance, employee_type,
                null, null, null, head_image, etPhone.getText().toString().trim(), joinPartyDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        // On code 0 it reloads the profile from the server and sets result -1,
                        // which is Activity.RESULT_OK, for the caller.
                        if (baseHttpResult.getCode() == 0) {
                            Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                            getInfo();
                            MyInfoActivity.this.setResult(-1);
                        }else{
                            Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Each name is the commit-button label that onClick compares against to pick the next mode.
     */
    public enum EditType {
        MODIFY("修改"),
        READ_ONLY("完成");

        private String name;

        public String getName() {
            return name;
        }

        EditType(String name) {
            this.name = name;
        }

    }
}
