/*
 * Backs the personal page's actions: initData shows the cache size and installed version,
 * clearCache empties the cache folders and shows the new size, checkUpdate asks app/version and
 * compares its name with the installed one, and openPage builds a page url from the API base.
 * Cache work runs on the calling thread and walks the folders recursively; the update check runs
 * on the io scheduler and answers on the main thread.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.model.VersionBean;
import com.belnoren.shoppingguide.model.response.ResponseData;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.IPersonalPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.PersonalView;
import com.belnoren.shoppingguide.util.web.WebLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的: cache size and clearing, version and update check, share, and the pages of the rows.
 */
public class PersonalPresenter implements IPersonalPresenter {

    /**
     * Passed through ApiClient.baseUrl, so the api.base.url system property redirects both API
     * calls and opened pages.
     */
    private static final String BASE_URL = "http://mapi.example/";
    private final PersonalView view;

    public PersonalPresenter(PersonalView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        showCacheSize();
        view.getVersionNameView().setText(versionName());
        view.getTopLogoView().setImageResource(R.drawable.icon_logo);
    }

    @Override
    public void clearCache() {
        // Deletes contents only, so the cache folders themselves stay for the app to reuse.
        for (File dir : cacheDirs()) {
            delete(dir);
        }
        showCacheSize();
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        // Opens the system chooser each time instead of a remembered default app.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)));
    }

    @Override
    public void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("app/version"));
        ApiClient.create(BASE_URL).getVersion(ParamUtils.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<VersionBean>>() {
                    @Override
                    public void call(ResponseData<VersionBean> response) {
                        // A non-zero status is treated like no data and falls through to the
                        // already-newest toast.
                        VersionBean version = response.getStatus() == 0 ? response.getData() : null;
                        if (version != null && isNewer(version.getVersion_name(), versionName())) {
                            String text = view.getHostActivity().getString(R.string.new_version, version.getVersion_name());
                            // Both remind views get the same text and are made visible; nothing
                            // here hides them again.
                            for (TextView remind : new TextView[]{view.getVersionNameRemindView(), view.getVersionNameNotificationView()}) {
                                remind.setText(text);
                                remind.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(view.getHostActivity(), R.string.already_newest, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only prints, and no toast is shown.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void openPage(int code) {
        // Example: code 5 gives the base url plus "page/5.html", and the code is also passed to
        // WebLauncher.
        WebLauncher.open(view.getHostActivity(), ApiClient.baseUrl(BASE_URL) + "page/" + code + ".html", code);
    }

    @Override
    public void openTradePage(int code) {
        // Trade pages use the same url pattern as other pages.
        openPage(code);
    }

    private List<File> cacheDirs() {
        List<File> dirs = new ArrayList<>();
        dirs.add(view.getHostActivity().getCacheDir());
        // getExternalCacheDir returns null when shared storage is not available, so that folder is
        // skipped then.
        File external = view.getHostActivity().getExternalCacheDir();
        if (external != null) {
            dirs.add(external);
        }
        return dirs;
    }

    private void showCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        view.getCacheSizeView().setText(formatSize(size));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, which counts its length, and for a folder that
        // cannot be listed, which counts as 0 bytes.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty folder.
            delete(child);
            child.delete();
        }
    }

    /**
     * 0 -> "0.0B", 12595 -> "12.3KB", 1258291 -> "1.2MB".
     */
    private static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        // Stops at GB, so 2 TB shows as "2048.0GB"; Locale.US keeps the decimal point a dot.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    private String versionName() {
        Activity activity = view.getHostActivity();
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // A missing name or package becomes "", which isNewer treats as version 0.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted numbers part by part: "1.10" is newer than "1.9"; a missing part counts as 0.
     */
    private static boolean isNewer(String latest, String current) {
        if (latest == null) {
            return false;
        }
        String[] a = latest.split("\\.");
        // Example: a current of "" splits to one empty part, parsed as 0, so "1.0" is newer; "1.0"
        // against "1" is equal and not newer.
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = part(a, i) - part(b, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            // Parts are trimmed, and a part that is not a plain integer, such as "2-beta", counts
            // as 0.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
