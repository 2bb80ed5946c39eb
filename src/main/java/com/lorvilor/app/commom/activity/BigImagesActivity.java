/*
 * Shows a list of image URLs full screen in a swipeable pager, starting at a given index, with a
 * page label and a download button. initData reads the index and URLs from the intent, fills
 * ImagePagerAdapter with one ImageFragment per URL, and keeps the label in step through a page
 * listener. The download button asks for external storage permission through PermissionUtil,
 * passing a BigImagesPermissionCallback that holds the URL list. saveImage downloads the current
 * page's URL into the image directory and asks the media scanner to index the file.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.fragment.ImageFragment;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.view.ToastIos;

import io.rong.imkit.plugin.image.HackyViewPager;

import java.io.File;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 图片放大显示界面
 */
public class BigImagesActivity extends BaseActivity {

    /**
     * Intent keys: an int start index that defaults to 0, and an ArrayList of URL strings.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private static final String STATE_POSITION = "STATE_POSITION";

    @BindView(R.id.view_pager)
    HackyViewPager mPager;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.iv_down)
    ImageView ivDown;

    private int currentIndex;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout is drawn under a transparent status bar, and the translucent navigation flag
        // is cleared so the navigation bar is no longer translucent.
        StatusBarUtil.setTransparent(this);
        getWindow().clearFlags( android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.act_big_images;
    }


    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);

        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);

        // The label starts at page 1; a later setCurrentItem to another index fires
        // onPageSelected, so index 3 of 5 URLs relabels with 4 and 5.
        String text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                String text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // On recreation the saved STATE_POSITION replaces the intent index, reading 0 if the key
        // is absent.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_POSITION);
        }
        // Must come after addOnPageChangeListener so the listener sees this page change and
        // updates the label.
        mPager.setCurrentItem(currentIndex);
        ivDown.setOnClickListener(v -> PermissionUtil.externalStorage(
                new BigImagesPermissionCallback(
                        BigImagesActivity.this,
                        urls
                ),
                new RxPermissions(BigImagesActivity.this),
                RxErrorHandler.builder().with(this)
                        .responseErrorListener((context, t)-> {

                        })
                        .build()
        ));
    }
    /**
     * Downloads the URL at the pager's current item, so urls must be the same list the adapter
     * shows.
     */
    final void saveImage(List<String> urls) {
        String url = urls.get(mPager.getCurrentItem());
        FileDownloader.setup(this);
        // One timestamp names both the download path and the File scanned afterwards, e.g. 12345
        // gives the image directory plus "12345.jpg" in both places.
        long currentTimeMillis = System.currentTimeMillis();
        FileDownloader.getImpl().create(url)
                .setPath(FileUtils.getImageDir() + currentTimeMillis + ".jpg").addFinishListener(task -> {
            // The listener is called on errors too; only a completed download is saved.
            if (task.getStatus() != FileDownloadStatus.completed) {
                ToastIos.getInstance().show("保存失败");
                return;
            }
            ToastIos.getInstance().show("保存成功");
            File file = new File(FileUtils.getImageDir() + currentTimeMillis + ".jpg");
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }).start();
    }
    /**
     * FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the rest; a
     * null URL list yields zero pages.
     */
    static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        List<String> imageUrls;
        public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(imageUrls.get(position));
        }
    }

    /**
     * No component is injected, so this activity has no presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
