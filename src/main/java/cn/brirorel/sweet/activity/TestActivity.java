/*
 * Test screen whose title-bar right action starts a download into a new text row. Each row shows
 * that download's progress, success, failure or cancellation, and tapping the row cancels its
 * download.
 */
package cn.brirorel.sweet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import com.tencent.download.Downloader;

public class TestActivity extends SweetBaseActivity {

    private static final String TAG = "TestActivity";

    @BindView(R.id.title_bar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.container)
    LinearLayout mContainer;

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_test);
        ButterKnife.bind(this);
        mTitleBar.setActivityBackAction(this);
        mTitleBar.setRightActiOnClickListener(TestTitleBarClickListener.create(this));
    }

    void onRightActionClick(View view) {
        startDownload();
    }

    /**
     * Each call appends its own TextView and creates a new listener, so several downloads can run
     * at once, each with its own row.
     */
    void startDownload() {
        TextView view = new TextView(this);
        mContainer.addView(view);
        Downloader downloader = getCoreComponent().getDownloader();
        // Every download uses the same URL, built from the media path for "t.mp3".
        String url = FileCloudUtils.mediaUrl(FileCloudUtils.buildMediaPath("t.mp3"));
        TestDownloadListener listener = new TestDownloadListener(this, view);
        downloader.download(url, listener);
        // The cancel click keeps the same URL and listener pair that started the download.
        view.setOnClickListener(
            DownloadCancelClickListener.create(
                downloader, url, listener));
    }

    /**
     * Cancels using the URL and listener pair that started the download.
     */
    static void cancelDownload(Downloader downloader, String url, Downloader.DownloadListener listener,
            View view) {
        downloader.cancel(url, listener);
    }

}
