package com.dalvevio.widget.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.VersionApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.VersionModel;

/**
 * Asks the server for the newest version (passport version/check) and, when it is newer than the
 * installed one, offers it in a dialog whose button opens the download link. A forced update
 * cannot be put off. From the home screen the check is silent; from the settings ("manual") the
 * user also hears that the app is up to date or that the check failed.
 */
public class UpdateContoller {

    private static volatile UpdateContoller instance;

    public static UpdateContoller getInstance() {
        if (instance == null) {
            synchronized (UpdateContoller.class) {
                if (instance == null) {
                    instance = new UpdateContoller();
                }
            }
        }
        return instance;
    }

    public void checkVersion(Activity activity, boolean manual) {
        VersionApi.versionCheck(activity, new ApiCallBack<VersionModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<VersionModel> response) {
                VersionModel version = response == null ? null : response.data;
                if (activity.isFinishing()) {
                    return;
                }
                if (version != null && version.getVersionCode() > installedVersionCode(activity)
                        && !TextUtils.isEmpty(version.getDownloadUrl())) {
                    showUpdateDialog(activity, version);
                } else if (manual) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void apiFailed(String error) {
                if (manual && !activity.isFinishing()) {
                    Toast.makeText(activity, TextUtils.isEmpty(error) ? "检查更新失败" : error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static long installedVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(Activity activity, VersionModel version) {
        boolean force = version.getForceUpdate() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (version.getVersionName() == null ? "" : version.getVersionName()))
                .setMessage(version.getUpdateContent())
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl()))));
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
