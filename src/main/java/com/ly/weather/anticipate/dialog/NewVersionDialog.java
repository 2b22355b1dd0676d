/*
 * An update prompt that shows a new version and its description, downloads the APK from apkUrl
 * into the app's internal files directory, checks it and passes it to the installer. onCreate
 * builds the view and wires the buttons. The update button then starts downLoadApk, whose
 * callbacks switch the dialog between its button row and its progress bar. The file is installed
 * only if its package name and signing certificates match the running app. The statu string
 * decides whether the update is optional: only the exact value false shows the skip button and
 * lets a successful install close the dialog.
 */
package com.ly.weather.anticipate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ly.weather.anticipate.R;
import com.ly.weather.anticipate.util.ToastUtils;
import com.maning.updatelibrary.InstallUtils;

import java.io.File;
import java.util.Arrays;

public class NewVersionDialog extends Dialog {
    private Linstener mLinstener;
    private TextView mBtNoUpdate;
    private TextView mBtUpdate;
    private Window mDialogWindow;
    private String mPath;
    private Activity context;
    private TextView mTvUpdateMsg;
    private LinearLayout mLinearLayout;
    String version;
    String description;
    String statu;
    String apkUrl;
    private ProgressBar numberProgressPar;
    /**
     * Assigned in initView, so downLoadApk must not run before onCreate has built the view.
     */
    File saveDir = null;


    public NewVersionDialog(@NonNull Activity context, String version,
                            String description, String apkUrl, String statu) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = apkUrl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_dialog_new_version);
        // The back key and outside taps cannot close the dialog. Only the skip button or a
        // successful optional install dismisses it.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        mBtUpdate = findViewById(R.id.bt_update);
        mBtNoUpdate = findViewById(R.id.bt_noupdate);
        TextView tvVersion = findViewById(R.id.tv_new_version);
        TextView tvDescription = findViewById(R.id.tv_new_description);
        mTvUpdateMsg = findViewById(R.id.tv_updatedialog_msg);
        numberProgressPar = findViewById(R.id.number_progress_bar);
        mLinearLayout = findViewById(R.id.ll_button);


        tvVersion.setText("V" + version);
        tvDescription.setText(description);

        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Takes the last path segment as the file name. For example, a/b/app-2.apk gives
        // app-2.apk. With no slash, lastIndexOf is -1 and the whole string is kept.
        int lastIndexOf = apkUrl.lastIndexOf("/");
        String filename = apkUrl.substring(lastIndexOf + 1, apkUrl.length());

        // Removes any file or folder with that name in external storage's xiya folder. The new
        // download is not written there.
        File file = new File(Environment.getExternalStorageDirectory() + "/xiya/" + filename);
        RecursionDeleteFile(file);
        // 安装包存在应用内部目录，不需要外部存储
        String savePath = context.getFilesDir().getAbsolutePath() + "/xiya/xiya.apk";
        saveDir = new File(savePath);
        // The warning toast does not stop the flow; the download goes to internal storage either
        // way.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }

        // "false".equals also accepts a null statu, which then counts as a forced update with no
        // skip button.
        if ("false".equals(statu)) {
            mBtNoUpdate.setVisibility(View.VISIBLE);

        } else {
            mBtNoUpdate.setVisibility(View.GONE);
        }
        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开始下载");
                // Hiding the buttons while downloading keeps the download from being started again
                // from this dialog until a failure path shows them.
                numberProgressPar.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();
            }
        });
    }

    public void setDismissListener(Linstener listener) {
        mLinstener = listener;
    }

    public void downLoadApk() {
        InstallUtils.with(context)
                .setApkUrl(apkUrl)
                .setApkPath(saveDir.getAbsolutePath())
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        mTvUpdateMsg.setText("升级中(" + 100 + "%)");
                        numberProgressPar.setProgress(100);

                        // A file that fails the signature check is not installed. The buttons come
                        // back so the user can retry.
                        if (!isSignedLikeThisApp(path)) {
                            mTvUpdateMsg.setText("");
                            numberProgressPar.setVisibility(View.GONE);
                            mLinearLayout.setVisibility(View.VISIBLE);
                            return;
                        }

                        //下载完成, 进行安装
                        InstallUtils.installAPK(context, path, new InstallUtils.InstallCallBack() {
                            @Override
                            public void onSuccess() {
                                // An optional update closes the dialog after installing. A forced
                                // update stays open with its buttons restored.
                                if ("false".equals(statu)){
                                    dismiss();
                                }else {
                                    mTvUpdateMsg.setText("");
                                    numberProgressPar.setVisibility(View.GONE);
                                    mLinearLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                System.out.println("错误信息: " + e.getMessage());
                                mTvUpdateMsg.setText("");
                                numberProgressPar.setVisibility(View.GONE);
                                mLinearLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void cancle() {
                    }

                    // The percent is computed in long arithmetic before the cast, so large byte
                    // counts do not overflow during the multiply. For example, 512 of 2048 gives
                    // 51200 / 2048 = 25.
                    @Override
                    public void onLoading(long total, long current) {
                        //更新进度条
                        mTvUpdateMsg.setText("升级中(" + (int) (current * 100 / total) + "%)");
                        numberProgressPar.setProgress((int) (current * 100 / total));
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The progress text keeps its last value; only the bar is hidden, and the
                        // buttons reappear for a retry.
                        numberProgressPar.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }).startDownload();

    }

    /**
     * The package names must be equal, and the signature arrays must be equal element by element
     * in the same order. Any of these gives false: an unreadable archive, an archive or installed
     * package without signatures, or the app's own package not being found.
     */
    private boolean isSignedLikeThisApp(String path) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 递归删除文件
     */
    public void RecursionDeleteFile(File file) {
        // A file is deleted at once. A path that does not exist is neither a file nor a directory,
        // so it is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            // Children are removed depth-first before the directory itself, because a directory
            // must be empty before it can be deleted. Results of delete are ignored.
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    public interface Linstener {
        void onClick(View view);
    }


}
