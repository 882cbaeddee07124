/*
 * Runs the screen where a user attaches one local image to each required screenshot slot, fills in
 * any extra text fields and submits them. onCreate reads the intent extras and builds one
 * ScreenshotHolder view per sample into the container, storing the holders by index. Tapping a
 * slot's image either previews images or opens a picker, and onActivityResult turns the returned
 * Uri into a file path that the remembered holder then decodes. Submitting validates the fields
 * and the slots, then opens a confirmation dialog whose listener carries the values onward. The
 * activity also acts as the upload callback, supplying getUploadParams and showing progress,
 * success and error states.
 */
package com.obrevel.sdk.screenshot_task;

import ui.toast.StringUtil;
import app.core.ApiClient;
import app.core.AppRuntime;
import app.common.SdkBaseActivity;
import app.image.ImageLoader;
import app.screenshot.task.SuccessClickListener;
import app.screenshot.task.DelayedRefresh;
import app.screenshot.task.UploadManager;
import app.screenshot.task.SampleImageLoader;
import app.screenshot.task.ImagePreviewClickListener;
import app.screenshot.task.SubmitScreenshotClickListener;
import app.screenshot.task.UploadCallback;
import app.screenshot.task.CopyClickListener;
import app.dialog.CommonDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles clicks for the header, submit, image and delete views, and implements the callback
 * methods the upload flow uses; it is passed to the UploadManager built in onCreate.
 */
public class UploadScreenshotActivity extends SdkBaseActivity implements View.OnClickListener, UploadCallback {
    public ArrayList<UploadScreenshotBean> samples;
    public ProgressDialog progressDialog;
    public boolean needGameAccount;
    public ViewGroup container;
    /**
     * Keys are the sample indexes 0 to n-1; LinkedHashMap iteration follows insertion order, so
     * every loop over holders walks the slots in on-screen order.
     */
    public Map<Integer, ScreenshotHolder> holders;
    /**
     * Denominator shown on the submit button; it comes from the intent and is not computed from
     * samples.
     */
    public int requestNumber;
    public Button submitButton;

    // 正在选择图片的条目
    public ScreenshotHolder selectedHolder;
    /**
     * Read by the static getTaskId accessor at the end of the class.
     */
    public String taskId;
    /**
     * Used as the result code in onUploadFinished.
     */
    public int subTaskMainId;
    public String successSubTitle;
    public String successMainTitle;
    /**
     * Each of these edit fields stays null unless its matching need flag is true; onClick reads a
     * field only when its flag is set.
     */
    public EditText gameAccountEdit;
    public EditText gameIdEdit;
    public EditText orderNumberEdit;
    public EditText mobileEdit;
    public boolean needGameId;
    public boolean needOrderNumber;
    public boolean needMobile;

    /**
     * Created last in onCreate with this activity as its argument.
     */
    public UploadManager uploader ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obrevel_activity_upload_screenshot_new);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // Every flag defaults to false, and the extra-parameter section is made visible only when
        // at least one flag is true.
        needGameAccount = getIntent().getBooleanExtra("needGameAccount", false);
        needGameId = getIntent().getBooleanExtra("needGameID", false);
        needOrderNumber = getIntent().getBooleanExtra("needGameOrderNumber", false);
        needMobile = getIntent().getBooleanExtra("needMobile", false);
        if (needGameAccount || needGameId || needOrderNumber || needMobile) {
            findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);
            if (needGameAccount) {
                findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
                gameAccountEdit = ((EditText) findViewById(R.id.et_game_account));
            }
            if (needGameId) {
                findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
                gameIdEdit = ((EditText) findViewById(R.id.et_game_id));
            }
            if (needOrderNumber) {
                findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
                orderNumberEdit = ((EditText) findViewById(R.id.et_game_order_number));
            }
            if (needMobile) {
                findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
                mobileEdit = ((EditText) findViewById(R.id.et_mobile_id));
            }
        }
        taskId = getIntent().getStringExtra("task_id");
        successSubTitle = getIntent().getStringExtra("success_dialog_sub_title");
        successMainTitle = getIntent().getStringExtra("success_dialog_main_title");
        // A missing key reads as 0 here.
        subTaskMainId = getIntent().getExtras().getInt("sub_task_main_id");
        requestNumber = getIntent().getExtras().getInt("screenshot_request_number");
        // samples must be non-null, because the holder loop below calls samples.size().
        samples = getIntent().getParcelableArrayListExtra("screenshot_samples");

        // 初始化holders
        container = (ViewGroup) findViewById(R.id.layout_container);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // Any existing children are removed so the container holds exactly one view per sample.
        container.removeAllViews();
        // The map is filled locally and only then assigned to the field, so holders is non-null
        // only once all slot views exist.
        Map<Integer, ScreenshotHolder> holders = new LinkedHashMap<>();
        for (int i = 0; i < samples.size(); i++) {
            ScreenshotHolder holder = new ScreenshotHolder();
            View view = holder.createView(samples.get(i), i, this);
            container.addView(view);
            holders.put(i, holder);
        }
        this.holders = holders;
        // For example, with no slots filled and requestNumber 3 the button reads "上传提交(0/3)".
        refreshSubmitText();

        uploader = new UploadManager(this) ;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Returns the file paths of slots holding a locally chosen image, in slot order; slots without
     * one (guides, empty or already uploaded slots) are skipped, so the list can be shorter than
     * holders.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> list = new ArrayList<>();
        if (holders != null) {
            for (Map.Entry<Integer, ScreenshotHolder> entry : holders.entrySet()) {
                ScreenshotHolder holder = entry.getValue();
                if (holder.hasImage) {
                    list.add(holder.filePath);
                }
            }
        }
        return list;
    }

    /**
     * holders index与selectedPaths的index可能不同,真实路径是holders
     */
    public int getSelectedIndex(int selectedIndex) {
        int realIndex = selectedIndex;
        if (holders != null) {
            for (Map.Entry<Integer, ScreenshotHolder> entry : holders.entrySet()) {
                ScreenshotHolder holder = entry.getValue();
                if (!holder.hasImage && holder.position < selectedIndex) {
                    realIndex--;
                }
            }
        }
        return realIndex;
    }

    @Override
    public void onClick(View view) {
        String errorMessage;
        int id = view.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.submit_btn) {
            // Fields are checked in the order account, game id, mobile, order number; the first
            // failure shows a toast and returns, so the confirmation dialog never opens. The
            // mobile field uses isPhone instead of an emptiness check. Fields that are not
            // required stay null.
            String gameAccount = null, gameId = null, orderNumber = null, phoneNumber = null;
            if (needGameAccount) {
                gameAccount = gameAccountEdit.getText().toString();
                if (StringUtil.isEmpty(gameAccount)) {
                    ApiClient.showToast("请输入完整信息后继续操作");
                    return;
                }
            }
            if (needGameId) {
                gameId = gameIdEdit.getText().toString();
                if (StringUtil.isEmpty(gameId)) {
                    ApiClient.showToast("请输入完整信息后继续操作");
                    return;
                }
            }
            if (needMobile) {
                phoneNumber = mobileEdit.getText().toString();
                if (!StringUtil.isPhone(phoneNumber)) {
                    ApiClient.showToast("请输入正确的手机号码");
                    return;
                }
            }
            if (needOrderNumber) {
                orderNumber = orderNumberEdit.getText().toString();
                if (StringUtil.isEmpty(orderNumber)) {
                    ApiClient.showToast("请输入完整信息后继续操作");
                    return;
                }
            }

            // Slot completeness is checked only after all required text fields pass.
            if (canSubmit()) {
                confirmSubmit(gameAccount, gameId, orderNumber, phoneNumber);
            } else {
                errorMessage = "请选择完截图后再上传";
                ApiClient.showToast(errorMessage);
            }
        } else if (id == R.id.iv_chosen) {
            // createView stores the holder under tag1 on the chosen image, keeping it apart from
            // the view's plain tag.
            ScreenshotHolder holder = (ScreenshotHolder) view.getTag(R.id.tag1);
            // A slot with a local image previews all chosen images starting at this one; an
            // already uploaded slot previews a single image; any other slot opens the system
            // picker.
            if (holder.hasImage) {
                startActivity(ImageDetailActivity.createIntent(this,
                        getSelectedPaths(), getSelectedIndex(holder.position), ImageDetailActivity.remotePathType)
                );
            } else if (!StringUtil.isEmpty(holder.screenshotBean.uploaded)) {
                ArrayList<String> list = new ArrayList<>();
                // The preview list holds only the view's plain tag as text, opened at index 0.
                list.add(view.getTag().toString());
                startActivity(ImageDetailActivity.createIntent(this, list, 0, ImageDetailActivity.defaultPathType));
            } else {
                // The holder is remembered so onActivityResult can tell which slot the result
                // belongs to; only a result whose request code equals this holder's requestCode is
                // accepted.
                selectedHolder = holder;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, holder.requestCode);
            }
        } else if (id == R.id.delete_iv) {
            // The delete button's plain tag is its holder, set in createView; the count is
            // refreshed because this slot no longer counts.
            ScreenshotHolder holder = (ScreenshotHolder) view.getTag();
            holder.clearImage();
            refreshSubmitText();
        }
    }

    /**
     * 是否可以提交截图
     */
    public boolean canSubmit() {
        if (holders == null) {
            return false;
        }
        for (Map.Entry<Integer, ScreenshotHolder> entry : holders.entrySet()) {
            ScreenshotHolder holder = entry.getValue();
            if (holder.screenshotBean.isGuide()) {
                continue;
            }
            if (!holder.hasImage && StringUtil.isEmpty(holder.screenshotBean.uploaded)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 图片选择返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (selectedHolder != null && resultCode == Activity.RESULT_OK && requestCode == selectedHolder.requestCode) {
            selectedHolder.uri = data.getData();
            if (selectedHolder.uri == null) {
                ApiClient.showToast("选择图片文件出错");
            } else {
                // On API 19 and above, document Uris are resolved by provider authority; other
                // authorities leave filePath null.
                if (Build.VERSION.SDK_INT >= 19) {
                    String filePath = null;
                    if (DocumentsContract.isDocumentUri(this, selectedHolder.uri)) {
                        String wholeID = DocumentsContract.getDocumentId(selectedHolder.uri);
                        if ("com.android.providers.media.documents".equals(selectedHolder.uri.getAuthority())) {
                            // A media document id has the form "type:number"; the part after the
                            // colon is used as the _ID in a MediaStore images query.
                            String id = wholeID.split(":")[1];
                            String sel = MediaStore.Images.Media._ID + "=" + id;
                            filePath = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sel);
                        } else if ("com.android.providers.downloads.documents".equals(selectedHolder.uri.getAuthority())) {
                            // A downloads document id is parsed as a long. A non-numeric id falls
                            // through to the "path not found" message.
                            try {
                                Uri contentURI = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeID));
                                filePath = queryDataPath(contentURI, null);
                            } catch (NumberFormatException e) {
                                filePath = null;
                            }
                        }
                    } else if ("content".equalsIgnoreCase(selectedHolder.uri.getScheme())) {
                        filePath = queryDataPath(selectedHolder.uri, null);
                    } else if ("file".equalsIgnoreCase(selectedHolder.uri.getScheme())) {
                        filePath = selectedHolder.uri.getPath();
                    }
                    // The path is overwritten even when null, so a failed lookup replaces the
                    // slot's earlier path.
                    selectedHolder.filePath = filePath;
                } else {
                    selectedHolder.filePath = queryDataPath(selectedHolder.uri, null);
                }

                // A null path shows the file-manager hint. When decoding fails, loadImage already
                // clears the slot and shows its own toast, so only success refreshes the count.
                if (selectedHolder.filePath != null) {
                    // 开始读取图片信息
                    if (selectedHolder.loadImage()) {
                        refreshSubmitText();
                    }
                } else {
                    ApiClient.showToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
                }
            }
        }
    }


    /**
     * Queries only the DATA column with an optional selection and returns the first row's value; a
     * null cursor or an empty result gives null. The cursor is closed whenever one is returned.
     */
    public final String queryDataPath(Uri uri, String where) {
        String filePath = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, where, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return filePath;
    }


    /**
     * Submission itself happens in SubmitScreenshotClickListener, which receives the validated
     * values; parameters for fields that are not required arrive as null.
     */
    public void confirmSubmit(final String gameAccount, final String gameId, final String orderNumber, final String mobile) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.titleView.setText("确定提交截图?");
        dialog.subTitleView.setText(Html.fromHtml("提交后将不能再修改"));
        dialog.showCancelButton().setConfirmButton("", new SubmitScreenshotClickListener(this, gameAccount, gameId, orderNumber, mobile)).show();
    }


    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        // Dismisses only when a dialog exists and is showing, so calling this without a prior
        // showLoading does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onUploadFinished() {
        setResult(subTaskMainId);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView, so the inflated success layout replaces the content
        // the dialog built when it was shown.
        dialog.show();
        View v = View.inflate(this, R.layout.obrevel_dialog_upload_screenshot_success, null);
        ((TextView) v.findViewById(R.id.tv_main)).setText(successMainTitle);
        ((TextView) v.findViewById(R.id.tv_sub)).setText(successSubTitle);
        v.findViewById(R.id.btn_commit).setOnClickListener(new SuccessClickListener(this));
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 待上传的截图: 条目id -> 本地图片路径
     */
    @Override
    public Map<String, String> getUploadParams() {
        Map<String, String> images = new LinkedHashMap<>();
        if (holders != null) {
            for (Map.Entry<Integer, ScreenshotHolder> entry : holders.entrySet()) {
                ScreenshotHolder holder = entry.getValue();
                if (holder.hasImage && StringUtil.isEmpty(holder.screenshotBean.uploaded)) {
                    images.put(holder.screenshotBean.id, holder.filePath);
                }
            }
        }
        return images;
    }

    /**
     * Counts slots that have a local image or an uploaded value; guide slots have no local image.
     * Example: three slots with one uploaded and one chosen, and requestNumber 3, give
     * "上传提交(2/3)".
     */
    public void refreshSubmitText() {
        if (holders != null) {
            int count = 0;
            for (Map.Entry<Integer, ScreenshotHolder> entry : holders.entrySet()) {
                ScreenshotHolder holder = entry.getValue();
                if (holder.hasImage || !StringUtil.isEmpty(holder.screenshotBean.uploaded)) {
                    count++;
                }
            }
            submitButton.setText("上传提交(" + count + "/" + requestNumber + ")");
        } else {
            submitButton.setText("上传提交(" + "0" + "/" + requestNumber + ")");
        }
    }


    /**
     * Holds one slot's bean, views and selection state. For guide slots only the sample image and
     * guide text views are set, and the other view fields stay null.
     */
    public static class ScreenshotHolder {
        public UploadScreenshotBean screenshotBean;
        public boolean hasImage;
        public ImageView chosenImage;
        public TextView guideText;
        public TextView copyText;
        public View choosePicLayout;
        public View customerIndicator;
        public View deleteButton;
        public View addButton;
        public String filePath;
        public Uri uri;
        public int requestCode;
        public AutoAdjustHeightImageView sampleImage;
        // index in holders;
        public int position;

        /**
         * Inflates the guide or the normal item layout using the application context. Normal items
         * wire the image, delete and copy views; both kinds get the sample image, guide text and
         * preview listener.
         */
        public View createView(UploadScreenshotBean bean, int position, View.OnClickListener listener) {
            screenshotBean = bean;
            this.position = position;
            View v;
            if (bean.isGuide()) {
                v = View.inflate(((AppRuntime) ApiClient.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                v = View.inflate(((AppRuntime) ApiClient.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_lay, null);
                chosenImage = (ImageView) v.findViewById(R.id.iv_chosen);
                chosenImage.setOnClickListener(listener);
                chosenImage.setTag(R.id.tag1, this);
                choosePicLayout = v.findViewById(R.id.layout_choose_pic);
                customerIndicator = v.findViewById(R.id.iv_customer_indicator);
                deleteButton = v.findViewById(R.id.delete_iv);
                addButton = v.findViewById(R.id.btn_add_screenshot);
                copyText = (TextView) v.findViewById(R.id.btn_copy);
                copyText.setOnClickListener(new CopyClickListener(this, bean));
                deleteButton.setOnClickListener(listener);
                deleteButton.setTag(this);
            }
            sampleImage = (AutoAdjustHeightImageView) v.findViewById(R.id.iv_sample);
            // mirrorView receives the chosen image view, which is null for guide slots.
            sampleImage.mirrorView = chosenImage;
            guideText = (TextView) v.findViewById(R.id.tv_guide);
            v.setTag(this);
            guideText.setText(screenshotBean.upload_introduce == null ? "" : Html.fromHtml(screenshotBean.upload_introduce));
            // SampleImageLoader runs 500 ms later through the guide text view's message queue.
            guideText.postDelayed(new SampleImageLoader(this), 500);

            // The preview list holds only this slot's sample.
            final ArrayList<String> list = new ArrayList<>();
            list.add(screenshotBean.sample);

            sampleImage.setOnClickListener(new ImagePreviewClickListener(this, list));

            // A slot with no uploaded value shows the add button on a dashed orange border. An
            // uploaded slot hides it, shows the grey border and the indicator, and posts
            // DelayedRefresh after 500 ms.
            if (!screenshotBean.isGuide()) {
                customerIndicator.setVisibility(View.GONE);
                if (StringUtil.isEmpty(screenshotBean.uploaded)) {
                    addButton.setVisibility(View.VISIBLE);
                    choosePicLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    addButton.setVisibility(View.GONE);
                    choosePicLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    guideText.postDelayed(new DelayedRefresh(this), 500);
                    customerIndicator.setVisibility(View.VISIBLE);
                }
                // The copy text is shown only when copyContent is non-empty.
                if (StringUtil.isEmpty(screenshotBean.copyContent)) {
                    copyText.setVisibility(View.GONE);
                } else {
                    copyText.setVisibility(View.VISIBLE);
                    copyText.setText("点击复制: " + screenshotBean.copyContent);
                }
            }
            updateDeleteButton();
            return v;
        }

        /**
         * Resets the slot to its empty look. filePath and uri are kept, but hasImage false keeps
         * them out of getSelectedPaths and getUploadParams. It is reached only from the delete
         * button and loadImage, both of which exist only for non-guide slots, whose views are set.
         */
        public void clearImage() {
            hasImage = false;
            chosenImage.setImageDrawable(null);
            addButton.setVisibility(View.VISIBLE);
            customerIndicator.setVisibility(View.GONE);
            choosePicLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            updateDeleteButton();
        }

        /**
         * The path goes to validatePath first, then is decoded as a thumbnail bounded by thumbSize
         * in both dimensions. Success marks the slot filled and returns true; a null bitmap clears
         * the slot, shows a toast and returns false.
         */
        public boolean loadImage() {
            ApiClient.validatePath(filePath);
            Bitmap bitmap = ImageLoader.decodeBitmap(filePath, ImageLoader.thumbSize, ImageLoader.thumbSize, false);
            if (bitmap != null) {
                hasImage = true;
                chosenImage.setImageBitmap(bitmap);
                choosePicLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                addButton.setVisibility(View.GONE);
                customerIndicator.setVisibility(View.VISIBLE);
                updateDeleteButton();
                return true;
            } else {
                clearImage();
                ApiClient.showToast("图片解析错误,请选择正确图片文件");
                return false;
            }
        }

        /**
         * Guide slots return early because they have no delete button. The button is visible only
         * for a locally chosen image on a slot with no uploaded value.
         */
        public void updateDeleteButton() {
            if (screenshotBean.isGuide()) {
                return;
            }
            if (StringUtil.isEmpty(screenshotBean.uploaded) && hasImage) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String message) {
	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Static accessor that returns the task id read from the intent in onCreate.
     */
    public static String getTaskId(UploadScreenshotActivity activity) {
        return activity.taskId;
    }
}
