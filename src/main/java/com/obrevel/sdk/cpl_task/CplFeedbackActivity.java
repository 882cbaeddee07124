/*
 * Shows one CPL task feedback record and lets the user attach screenshots and resubmit it.
 * onCreate binds the views and asks the FeedbackController to load the record by the id passed to
 * start. bindFeedback then fills the header, account, reason, screenshot rows, extra info and a
 * submit button whose text and action depend on the record's state. Each screenshot row is an
 * UploadItem stored in uploadItems by position. Tapping an empty row opens the system picker, and
 * onActivityResult turns the returned Uri into a file path and a thumbnail. Read-storage
 * permission is checked on every resume, and a denial closes the screen.
 */
package com.obrevel.sdk.cpl_task;

import ui.toast.StringUtil;
import app.image.ImageLoader;
import lib.core.common.preview.SampleClickListener;
import app.cpl.task.ui.FeedbackController;
import app.cpl.task.ui.CustomerServiceClickListener;
import app.cpl.task.ui.FeedbackSubmitClickListener;
import app.cpl.task.ui.FeedbackItemClickListener;
import app.cpl.task.ui.FeedbackDialogDismissListener;
import app.cpl.task.ui.FeedbackCloseListener;
import app.cpl.task.ui.SampleImageLoader;
import app.cpl.task.ui.UploadedImageLoader;
import app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import app.common.SdkBaseActivity;
import app.core.AppRuntime;
import app.core.ApiClient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CplFeedbackActivity extends SdkBaseActivity implements View.OnClickListener,
        PermissionCallback {

    //唯一Id
    public String id;
    /**
     * The row whose picker result is awaited. onClick sets it just before launching the picker,
     * and onActivityResult ignores any result while it is null.
     */
    public UploadItem chosenItem;

    //=========上传模板数据

    //所有的item
    public Map<Integer, UploadItem> uploadItems;
    //===========================

    public FeedbackController presenter;

    /**
     * Created in onCreate, so it already exists when onResume calls requestMissingPermissions.
     */
    public PermissionRequester permissionHelper;


    /**
     * The id extra written here is read back in onCreate and passed to presenter.submitFeedback.
     * Without it, getStringExtra returns null.
     */
    public static void start(Context ctx, String id) {
        Intent intent = new Intent(ctx, CplFeedbackActivity.class);
        //传feedback的id
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }

    /**
     * 状态View,loading,错误,上传成功
     */
    public View loadingView;
    /**
     * At most one of loadingView, netErrorLayout and successLayout is visible at a time; the three
     * show...State methods switch between them.
     */
    public View netErrorLayout;
    public View successLayout;
    /**
     * 重新加载的按钮
     */
    public View failButton;

    /**
     * 上传item的容器
     */
    public ViewGroup uploadContainer;

    /**
     * 黄框提示
     */
    public TextView yellowHintText;

    /**
     * 游戏帐号
     */
    public EditText gameAccountEdit;

    /**
     * 游戏logo,标题，
     */
    public ImageView logoImage;
    public TextView titleText;

    /**
     * 原因，这个会有三个原因
     * 默认是哪个
     */
    public View reason1Button;
    public View reason2Button;
    public View reason3Button;

    /**
     * 更多信息
     */
    public EditText moreInfoEdit;

    public TextView submitButton;

    /**
     * 反馈内容
     */
    public TextView feedbackText;

    public ProgressDialog progressDialog;

    /**
     * Used when loading fails. The fail button inside netErrorLayout retries through onClick.
     */
    public void showNetErrorState() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessState() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result can arrive without a pending row, for example from another request, so there is
        // nothing to update.
        if (chosenItem == null) {
            return;
        }
        // Only a successful result carrying the pending row's request code is handled; cancelling
        // the picker leaves the row unchanged.
        if (resultCode != Activity.RESULT_OK || requestCode != chosenItem.requestCode) {
            return;
        }
        // Intent.getData may be null, which the next check reports as a toast instead of going on.
        chosenItem.imageUri = data.getData();
        if (chosenItem.imageUri == null) {
            ApiClient.showToast("选择图片文件出错");
            return;
        }
        // From API 19 the picker may return a DocumentsContract Uri, which needs a
        // provider-specific lookup to find the file path. Older versions query the Uri directly.
        if (Build.VERSION.SDK_INT >= 19) {
            // Cleared first so a path from an earlier pick cannot survive an unresolved Uri.
            chosenItem.localPath = null;
            if (DocumentsContract.isDocumentUri(this, chosenItem.imageUri)) {
                String docId = DocumentsContract.getDocumentId(chosenItem.imageUri);
                if ("com.android.providers.media.documents".equals(chosenItem.imageUri.getAuthority())) {
                    // A media document id has the form "type:rowId". For "image:42" this gives
                    // "42", and the query below selects "_id=42" from external images.
                    String id = docId.split(":")[1];
                    String selection = "_id=" + id;
                    Uri column = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    chosenItem.localPath = getDataColumn(column, selection);
                } else if ("com.android.providers.downloads.documents".equals(chosenItem.imageUri.getAuthority())) {
                    // A downloads document id is parsed as a number and appended to the public
                    // downloads URI. A non-numeric id cannot be resolved and leaves the path null.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(docId));
                        chosenItem.localPath = getDataColumn(contentUri, null);
                    } catch (NumberFormatException e) {
                        chosenItem.localPath = null;
                    }
                }
            } else if ("content".equalsIgnoreCase(chosenItem.imageUri.getScheme())) {
                // A plain content Uri is queried for its DATA column directly. A Uri that is
                // neither content nor file keeps the null path.
                chosenItem.localPath = getDataColumn(chosenItem.imageUri, null);
            } else if ("file".equalsIgnoreCase(chosenItem.imageUri.getScheme())) {
                chosenItem.localPath = chosenItem.imageUri.getPath();
            }
        } else {
            chosenItem.localPath = getDataColumn(chosenItem.imageUri, null);
        }
        // A null path means no provider gave a file path, so the user is told to try a file
        // manager instead.
        if (chosenItem.localPath != null) {
            // Decodes a thumbnail bounded by ImageLoader.thumbSize on both sides. A null bitmap
            // means the file could not be read as an image.
            Bitmap bitmap = ImageLoader.decodeBitmap(chosenItem.localPath,
                    ImageLoader.thumbSize,
                    ImageLoader.thumbSize,
                    false);
            if (bitmap != null) {
                // picked must be true before updateDeleteVisibility runs, because that method
                // shows the delete button only for picked rows that have not been uploaded.
                chosenItem.picked = true;

                //选择了图片重置边框和加号状态
                chosenItem.thumbnail.setImageBitmap(bitmap);
                chosenItem.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                chosenItem.addButton.setVisibility(View.GONE);
                chosenItem.customerIndicator.setVisibility(View.VISIBLE);

                //更新移除按钮
                chosenItem.updateDeleteVisibility();
            } else {
                // A failed decode puts the row back to its empty look and clears picked, so a bad
                // file is never collected for upload.
                chosenItem.resetToAddState();
                ApiClient.showToast("图片解析错误,请选择正确图片文件");
            }
        } else {
            ApiClient.showToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header buttons, retry, the three reasons and every row's
        // thumbnail and delete button, told apart by view id.
        int id = v.getId();
        if (id == R.id.fail_btn) {
            //重新加载
            presenter.submitFeedback(this.id);
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.iv_chosen) {
            // renderScreenshots stores the UploadItem under R.id.tag1. For uploaded rows the plain
            // tag holds the remote image instead.
            UploadItem item = (UploadItem) v.getTag(R.id.tag1);
            //没选图片的时候跳转无意义;
            if (item.picked) {
                // Previews every locally picked image as one list, starting at this row's position
                // in that list.
                startActivity(ImageDetailActivity.createIntent(this, getLocalImagePaths(),
                        toUploadIndex(item.index), ImageDetailActivity.remotePathType));
            } else if (!StringUtil.isEmpty(item.screenshot.uploaded)) {
                ArrayList<String> images = new ArrayList<>();
                images.add(v.getTag().toString());
                startActivity(ImageDetailActivity.createIntent(this, images, 0,
                        ImageDetailActivity.defaultPathType));
            } else {
                //正常状态下才能选
                if (presenter.helper.feedbackBean.isNormalStateFeedback()) {
                    // Saved so onActivityResult knows which row the picked image belongs to.
                    chosenItem = item;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, chosenItem.requestCode);
                }
            }
        } else if (id == R.id.delete_iv) {
            UploadItem tag = (UploadItem) v.getTag();
            // Returns the row to its empty state. The path field is kept, but getLocalImagePaths
            // and getUploadedMap skip rows that are not picked.
            tag.resetToAddState();
        } else if (id == R.id.layout_head_right) {
            CustomerServiceWebview.launch(this);
        } else if (id == R.id.btn_reason1) {
            selectReason(0);
        } else if (id == R.id.btn_reason2) {
            selectReason(1);
        } else if (id == R.id.btn_reason3) {
            selectReason(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All views are looked up before the presenter is created, since loading the record later
        // binds data into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_cpl_feedback);
        StringUtil.setStatusBarColor(this, R.color.pure_white);
        StringUtil.setLightStatusBar(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // The record id from start. It is kept in a field because the retry button reloads with
        // it.
        id = getIntent().getStringExtra("id");
        //是upload容器
        uploadContainer = findViewById(R.id.container_upload_item);

        //黄框提示
        yellowHintText = findViewById(R.id.tv_yellow_hint);

        //提交按钮
        submitButton = findViewById(R.id.btn_submit);

        //反馈内容
        feedbackText = findViewById(R.id.tv_feedback);

        gameAccountEdit = findViewById(R.id.et_game_account);

        moreInfoEdit = findViewById(R.id.et_more_info);

        logoImage = findViewById(R.id.iv_logo);
        titleText = findViewById(R.id.tv_title);

        reason1Button = findViewById(R.id.btn_reason1);
        reason2Button = findViewById(R.id.btn_reason2);
        reason3Button = findViewById(R.id.btn_reason3);
        reason1Button.setOnClickListener(this);
        reason2Button.setOnClickListener(this);
        reason3Button.setOnClickListener(this);
        findViewById(R.id.layout_head_right).setOnClickListener(this);

        // The initial load uses the same call as the retry button in onClick.
        presenter = new FeedbackController(this);
        presenter.submitFeedback(id);
        // Built after the presenter. onResume, which runs after onCreate, is the first to use it.
        permissionHelper = new PermissionRequester(this, this);
    }

    @Override
    public String[] getPermissions() {
        // Read access is needed to decode picked files from their file paths.
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onGranted() {

    }

    /**
     * The screen cannot work without storage access, so a denial shows a toast and closes it.
     */
    @Override
    public void onDenied() {
        ApiClient.showToast("需要开启访问SD卡权限");
        finish();
    }

    //权限请求码
    @Override
    public int getRequestCode() {
        // Lets the requester match its own permission results in onRequestPermissionsResult.
        return 1110;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results the requester recognises are consumed; any other code goes to the base class.
        if (permissionHelper.handlePermissionResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so permissions revoked while the app was in the background are
        // requested again.
        permissionHelper.requestMissingPermissions();
    }

    /**
     * Turns a row position into a position in the list from getLocalImagePaths by subtracting each
     * earlier row that has no picked image. With rows 0 to 3 where only row 1 is unpicked, row 3
     * maps to 2, matching the list of rows 0, 2 and 3.
     */
    public int toUploadIndex(int index) {
        int target = index;
        if (uploadItems != null) {
            for (Map.Entry<Integer, CplFeedbackActivity.UploadItem> entry : uploadItems.entrySet()) {
                UploadItem item = entry.getValue();
                // Compared against the original value held in target, because index itself is
                // decremented inside the loop.
                if (!item.picked && item.index < target) {
                    index--;
                }
            }
        }
        return index;
    }

    @SuppressWarnings("ConstantConditions")
    public ArrayList<String> getLocalImagePaths() {
        // Lists the local paths of picked rows in row order, since uploadItems is a LinkedHashMap
        // filled by position. It is empty before any rows are rendered.
        ArrayList<String> images = new ArrayList<>();
        if (uploadItems != null) {
            for (Map.Entry<Integer, CplFeedbackActivity.UploadItem> entry : uploadItems.entrySet()) {
                UploadItem item = entry.getValue();
                if (item.picked) {
                    images.add(item.localPath);
                }
            }
        }
        return images;
    }

    @SuppressWarnings("ConstantConditions")
    public Map<String, String> getUploadedMap() {
        // Maps screenshot id to local path for rows that are picked and have no uploaded image
        // yet. Insertion order follows the rows, and a repeated screenshot id keeps the last row's
        // path.
        Map<String, String> map = new LinkedHashMap<>();
        if (uploadItems != null) {
            for (Map.Entry<Integer, CplFeedbackActivity.UploadItem> entry : uploadItems.entrySet()) {
                UploadItem item = entry.getValue();
                //只有选择了图片的item并且忽略那些已经上传好了的itme
                if (item.picked && StringUtil.isEmpty(item.screenshot.uploaded)) {
                    map.put(item.screenshot.id, item.localPath);
                }
            }
        }
        return map;
    }

    @SuppressWarnings("ConstantConditions")
    public boolean isAllImagesChosen() {
        // Before renderScreenshots has run there are no rows, which counts as not complete. An
        // empty row list returns true.
        if (uploadItems == null) {
            return false;
        }
        for (Map.Entry<Integer, CplFeedbackActivity.UploadItem> entry : uploadItems.entrySet()) {
            UploadItem item = entry.getValue();
            //没有选择并且没有上传好的图片,并且不是辅助文本,
            // 说明图片不足
            if (!item.picked && StringUtil.isEmpty(item.screenshot.uploaded)
                    && !item.screenshot.isGuide()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 单item的data
     */
    @SuppressWarnings("ConstantConditions")
    public static class UploadItem {
        public int requestCode;
        public int index;
        /**
         * 是否选择了图片
         */
        public boolean picked;
        /**
         * 选择的图片的Uri
         */
        public Uri imageUri;
        public String localPath;
        /**
         * 示例图
         */
        public AutoAdjustHeightImageView sampleImage;
        /**
         * 缩略图
         */
        public ImageView thumbnail;

        public TextView guideText;
        public TextView guideText2;

        /**
         * 选图区域的边框，需要设置
         */
        public View chooseLayout;

        /**
         * 删除按钮 和 添加按钮
         */
        public View deleteButton;
        public View addButton;

        public View customerIndicator;

        /**
         * 服务端的数据模型
         */
        public UploadScreenshotBean screenshot;

        /**
         * Guide rows return first because their layout has no delete button, so deleteButton is
         * null for them.
         */
        public void updateDeleteVisibility() {
            //辅助文本没有删除按钮
            if (screenshot.isGuide()) {
                return;
            }
            // Deletion applies only to a newly picked image. An uploaded image cannot be removed
            // here.
            if (StringUtil.isEmpty(screenshot.uploaded) && picked) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }

        /**
         * Only valid for non-guide rows, because it touches views that are set only for image
         * rows.
         */
        public void resetToAddState() {
            picked = false;
            thumbnail.setImageDrawable(null);
            addButton.setVisibility(View.VISIBLE);
            customerIndicator.setVisibility(View.GONE);
            //变成橙色虚线框框
            chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            updateDeleteVisibility();
        }
    }

    /**
     * 0, 1 and 2 select one of the three reason buttons. Any other value, for example a reason
     * absent from the record, clears all three.
     */
    public void selectReason(int type) {
        switch (type) {
            case 0:
                reason1Button.setSelected(true);
                reason2Button.setSelected(false);
                reason3Button.setSelected(false);
                break;
            case 1:
                reason1Button.setSelected(false);
                reason2Button.setSelected(true);
                reason3Button.setSelected(false);
                break;
            case 2:
                reason1Button.setSelected(false);
                reason2Button.setSelected(false);
                reason3Button.setSelected(true);
                break;
            default:
                reason1Button.setSelected(false);
                reason2Button.setSelected(false);
                reason3Button.setSelected(false);
                break;
        }
    }

    /**
     * Called with the loaded record. renderScreenshots runs before updateSubmitButton, so
     * uploadItems exists by the time the submit button can be used.
     */
    public void bindFeedback(CplFeedbackBean feedbackBean) {
        //1. 先渲染上部分内容
        bindHeader(feedbackBean);
        //2. 游戏帐号
        setGameAccount(feedbackBean.game_account);
        //3. 默认选中的原因
        selectReason(feedbackBean.reason);
        //4. 渲染上传item同时又绑定数据
        renderScreenshots(feedbackBean.screenshot_samples);
        //5. 渲染更多信息
        setMoreInfo(feedbackBean.more_info);
        //6. 提交按钮,根据反馈的状态转化为不同的按钮文本
        updateSubmitButton(feedbackBean);
    }

    public void bindHeader(CplFeedbackBean feedbackBean) {
        // The logo is shown in an ImageLoader.iconSize square after the URL is resolved.
        ImageLoader.getInstance().display(ImageLoader.resolveUrl(feedbackBean.app_logo), logoImage,
                ImageLoader.iconSize, ImageLoader.iconSize, false);
        titleText.setText(feedbackBean.title);
        // An empty hint leaves the text view as it was, and a non-empty one is rendered as HTML.
        if (!StringUtil.isEmpty(feedbackBean.yellow_hint)) {
            yellowHintText.setText(Html.fromHtml(feedbackBean.yellow_hint));
        }
    }

    /**
     * Rebuilds every row from the sample list. Existing row views are removed, and uploadItems is
     * replaced only after the loop, so picks made before a reload are discarded.
     */
    public void renderScreenshots(ArrayList<UploadScreenshotBean> screenshotSamples) {
        //先清空
        uploadContainer.removeAllViews();
        Map<Integer, UploadItem> itemMap = new LinkedHashMap<>();
        for (int i = 0; i < screenshotSamples.size(); i++) {
            UploadItem item = new UploadItem();
            item.screenshot = screenshotSamples.get(i);
            // index is the list position and also the map key, which toUploadIndex relies on.
            item.index = i;
            View view;
            //需要区分大小辅助文本
            if (item.screenshot.isGuide()) {
                // Guide rows use a layout without the picker views, so thumbnail, chooseLayout,
                // deleteButton, addButton and customerIndicator stay null for them.
                view = View.inflate(((AppRuntime) ApiClient.instance).application,
                        R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                view = View.inflate(((AppRuntime) ApiClient.instance).application,
                        R.layout.obrevel_change_device_activity_upload_screenshot_list_item_lay, null);
                // The thumbnail is both the picker trigger and the preview target, so its click
                // goes to onClick with the row stored under R.id.tag1.
                item.thumbnail = view.findViewById(R.id.iv_chosen);
                item.thumbnail.setOnClickListener(this);
                item.thumbnail.setTag(R.id.tag1,
                        item);
                item.chooseLayout = view.findViewById(R.id.layout_choose_pic);
                item.customerIndicator = view.findViewById(R.id.iv_customer_indicator);
                item.deleteButton = view.findViewById(R.id.delete_iv);
                item.addButton = view.findViewById(R.id.btn_add_screenshot);
                item.deleteButton.setOnClickListener(this);
                item.deleteButton.setTag(item);
            }
            item.sampleImage = view.findViewById(R.id.iv_sample);
            // For guide rows this sets null, since thumbnail is never set for them.
            item.sampleImage.mirrorView = item.thumbnail;
            item.guideText = view.findViewById(R.id.tv_guide);
            item.guideText2 = view.findViewById(R.id.tv_guide2);

            view.setTag(item);
            // A null intro becomes an empty string, so Html.fromHtml is never given null.
            item.guideText.setText(item.screenshot.upload_introduce == null ? "" :
                    Html.fromHtml(item.screenshot.upload_introduce));
            item.guideText2.setText(item.screenshot.upload_introduce2);
            //画图
            item.guideText.postDelayed((new SampleImageLoader(item)), 500);

            //给imageView add listener显示大图
            ArrayList<String> samples = new ArrayList<>();
            samples.add(item.screenshot.sample);
            // Each sample image opens a one-item list starting at 0, passed with the row index.
            item.sampleImage.setOnClickListener(new SampleClickListener(samples, item.index));

            //辅助文本不需要设置边框,加号,删除按钮
            if (!item.screenshot.isGuide()) {
                item.customerIndicator.setVisibility(View.GONE);

                //选择边框,是否显示加号
                if (StringUtil.isEmpty(item.screenshot.uploaded)) {
                    //没上传就显示加号
                    item.addButton.setVisibility(View.VISIBLE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    //上传了不显示加号
                    item.addButton.setVisibility(View.GONE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    item.guideText.postDelayed((new UploadedImageLoader(item)), 500);
                    // A tap on it opens this picture (onClick reads the plain tag).
                    item.thumbnail.setTag(item.screenshot.uploaded);
                    item.customerIndicator.setVisibility(View.VISIBLE);
                }
            }
            //是否显示删除按钮
            item.updateDeleteVisibility();
            uploadContainer.addView(view);
            itemMap.put(i, item);
        }
        // Assigned only after every row is built, so helpers that read uploadItems see either the
        // old set or the complete new one.
        uploadItems = itemMap;
    }

    public void setGameAccount(String account) {
        gameAccountEdit.setText(account);
    }

    public void setMoreInfo(String info) {
        moreInfoEdit.setText(info);
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query returns no cursor
     * or no rows. The cursor is closed in both cases.
     */
    public final String getDataColumn(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                null,
                null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public void updateSubmitButton(CplFeedbackBean feedbackBean) {
        //默认不显示
        feedbackText.setVisibility(View.GONE);
        // The checks run in order pending, replied, invalid. Any other state falls through to a
        // normal submit button.
        if (feedbackBean.isPendingStateFeedback()) {
            submitButton.setText("待回复");
            //待回复的时候灰色
            submitButton.setBackgroundResource(R.drawable.public_button_gray);
            // A null listener makes the grey pending button do nothing on click.
            submitButton.setOnClickListener(null);
        } else if (feedbackBean.isRepliedStateFeedback()) {
            submitButton.setText("继续反馈");
            //需要显示出反馈的内容
            feedbackText.setText(feedbackBean.feedback);
            feedbackText.setVisibility(View.VISIBLE);
            //需要填写信息并提交
            submitButton.setBackgroundResource(R.drawable.public_button_orange);
            // The replied state shows the reply text and lets the user continue with another round
            // of feedback.
            submitButton.setOnClickListener(new FeedbackItemClickListener(this, feedbackBean));
        } else if (feedbackBean.isInvalidStateFeedback()) {
            //联系客服
            submitButton.setText("联系客服");
            //显示游戏下线的提示
            feedbackText.setText("该游戏已下线，具体问题请联系官方客服");
            feedbackText.setVisibility(View.VISIBLE);

            submitButton.setBackgroundResource(R.drawable.public_button_green);
            // For an invalid record, where the game is offline, the button opens customer service.
            submitButton.setOnClickListener(new CustomerServiceClickListener(this));
        } else {
            //提交按钮
            submitButton.setText("提交");
            submitButton.setBackgroundResource(R.drawable.public_button_orange);
            submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        }
    }

    public void dismissProgress() {
        // Safe to call before showProgress has ever run or while the dialog is hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One dialog is created on first use and reused. It cannot be cancelled, so only
     * dismissProgress hides it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void showMessageDialog(String message) {
        // show() comes before setContentView so the custom view replaces the content AlertDialog
        // sets up when first shown.
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.show();
        View v = View.inflate(this, R.layout.obrevel_cpl_feedback_activity_upload_success,
                null);
        TextView messageTv = v.findViewById(R.id.msg_tv);
        messageTv.setText(message);
        // The confirm button gets the activity and the dialog; the dialog cannot be closed by back
        // or by an outside tap.
        v.findViewById(R.id.btn_confirm).setOnClickListener(new FeedbackCloseListener(this,
                confirmDialog));
        confirmDialog.setContentView(v);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reuses the success layout with a different icon, title and message. Unlike showMessageDialog
     * it does not disable cancelling.
     */
    public void showContinueDialog() {
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.show();
        View v = View.inflate(this,
                R.layout.obrevel_cpl_feedback_activity_upload_success,
                null);
        v.findViewById(R.id.iv).setBackgroundResource(R.mipmap.pop_feedbackagain_icon);
        ((TextView) v.findViewById(R.id.tv_title)).setText("继续反馈");
        ((TextView) v.findViewById(R.id.msg_tv)).setText("请重新填写未同步信息并提交");
        v.findViewById(R.id.btn_confirm).setOnClickListener(new FeedbackDialogDismissListener(this,
                confirmDialog));
        confirmDialog.setContentView(v);
    }
}
