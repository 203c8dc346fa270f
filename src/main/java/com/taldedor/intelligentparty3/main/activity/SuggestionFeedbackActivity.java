/*
 * Collects feedback text plus gallery images and submits them. TakePhoto picks an image, and
 * takeSuccess adds a compressed copy's path to images, which the adapter shows. On commit, any
 * images are uploaded in one multipart call first, the returned paths are joined with commas, and
 * then the text is submitted with that string. The chain runs on the io scheduler, and its results
 * arrive on the main thread.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.main.adapter.SuggestionFeedbackImageAdapter;
import com.taldedor.intelligentparty3.main.bean.UploadFileBean;
import com.taldedor.intelligentparty3.network.Http;
import com.taldedor.intelligentparty3.network.HttpService;
import com.taldedor.intelligentparty3.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈：文字加图片，图片先上传，再提交反馈
 */
public class SuggestionFeedbackActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    /**
     * Shared by reference with the adapter, so adding a path here and notifying the adapter shows
     * the image.
     */
    private final List<String> images = new ArrayList<>();
    private SuggestionFeedbackImageAdapter adapter;
    private TakePhoto takePhoto;
    private EditText etAdvice;

    @Override
    public int getLayout() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    public void initView() {
        initTitleBar("意见反馈");
        etAdvice = findViewById(R.id.et_advice);
        RecyclerView rvImage = findViewById(R.id.rv_image);
        // Lays the image grid out four per row.
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new SuggestionFeedbackImageAdapter(this, images);
        rvImage.setAdapter(adapter);
        // Uses this activity both as host and as the result listener, so picks return through
        // takeSuccess, takeFail and takeCancel.
        takePhoto = new TakePhotoImpl(this, this);
    }

    @Override
    public void initListener() {
        // The adapter's add action opens the gallery picker.
        adapter.setAddImageListener(() -> takePhoto.onPickFromGallery());
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results go to TakePhoto first; without this, takeSuccess would never be called.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Stores the path that compressImage returns, so the compressed copy is what gets
        // uploaded.
        images.add(BitmapUtil.compressImage(result.getImage().getOriginalPath()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }

    private void commit() {
        String advice = etAdvice.getText().toString().trim();
        // Text is required and is trimmed first, so input of only spaces is rejected without any
        // network call.
        if (TextUtils.isEmpty(advice)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpService httpService = Http.getRetrofit().create(HttpService.class);
        // Defaults to an empty string, so feedback without images is submitted with "" as its
        // image list.
        Observable<String> addedImg = Observable.just("");
        if (!images.isEmpty()) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (String path : images) {
                File file = new File(path);
                // Each image becomes a part named "file" carrying the file's own name.
                parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
            // A non-zero upload code throws inside map, which skips the submit and reaches
            // onError. On success, the returned file paths are joined with commas, so two uploads
            // give "a.jpg,b.jpg".
            addedImg = httpService.uploadFileList(parts).map(result -> {
                if (result.getCode() != 0) {
                    throw new IllegalStateException(result.getMsg());
                }
                List<String> paths = new ArrayList<>();
                for (UploadFileBean bean : result.getData()) {
                    paths.add(bean.getFile_path());
                }
                return TextUtils.join(",", paths);
            });
        }
        // Shown before subscribing; it is closed in onCompleted or in onError.
        showSummitDataDialog();
        // flatMap makes the submit wait for the upload result, so the submit never starts before
        // the images are stored.
        addedImg.flatMap(img -> httpService.commitSuggestion(img, advice))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseHttpResult<Object>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult<Object> result) {
                        // Code 0 finishes the screen. Any other code shows the server's message
                        // and keeps the input, so the user can try again.
                        if (result.getCode() == 0) {
                            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
