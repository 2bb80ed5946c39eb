/*
 * Launches the app's screens from one place: each static method builds an explicit Intent for a
 * target activity, attaches extras under string keys, and starts it. Those keys are a contract
 * with the receiving activity, so renaming one here without changing the reader breaks the
 * hand-off silently. Methods that call overridePendingTransition cast the Context to Activity, so
 * they need an Activity caller. The picker methods set up the picture selection library, and its
 * result comes back through onActivityResult with PictureConfig.CHOOSE_REQUEST. openWebUrl turns
 * module-prefixed addresses into full URLs and records the resolved URL and type in static fields
 * of DownloadUtils before it opens the web screen.
 */
package com.lorvilor.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorvilor.app.utils.LogUtils;

import com.amap.api.maps2d.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.activity.AccountInfoActivity;
import com.lorvilor.app.commom.activity.BigImagesActivity;
import com.lorvilor.app.commom.activity.CaptureResultActivity;
import com.lorvilor.app.commom.activity.CircleDetailActivity;
import com.lorvilor.app.commom.activity.CircleFansListActivity;
import com.lorvilor.app.commom.activity.CircleFeedbackListActivity;
import com.lorvilor.app.commom.activity.CircleHomeActivity;
import com.lorvilor.app.commom.activity.CircleListActivity;
import com.lorvilor.app.commom.activity.CircleThemeActivity;
import com.lorvilor.app.commom.activity.CircleTopicListActivity;
import com.lorvilor.app.commom.activity.CollectActivity;
import com.lorvilor.app.commom.activity.CompanyIdentifyActivity;
import com.lorvilor.app.commom.activity.FeedBackActivity;
import com.lorvilor.app.commom.activity.GuideActivity;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.LoginPwdActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.MapActivity;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.commom.activity.PutCircleActivity;
import com.lorvilor.app.commom.activity.ReportUserActivity;
import com.lorvilor.app.commom.activity.ResetPwdActivity;
import com.lorvilor.app.commom.activity.SearchConversationActivity;
import com.lorvilor.app.commom.activity.SearchNewsActivity;
import com.lorvilor.app.commom.activity.SettingActivity;
import com.lorvilor.app.commom.activity.ShareCircleActivity;
import com.lorvilor.app.commom.activity.SystemNoticeActivity;
import com.lorvilor.app.commom.activity.UserIdentifyActivity;
import com.lorvilor.app.commom.activity.VideoPlayActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.commom.activity.WechatBindActivity;
import com.lorvilor.app.utils.DownloadUtils;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.utils.ImageLoader;
import com.lorvilor.app.zxing.android.CaptureActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity Navigator
 *
 */
public class ActivityNavigator {

    /**
     * 打开多媒体选择器
     *
     * @param activity
     * @param count
     */
    public static void openMediaPicker(Activity activity, int count) {
        // Single mode unless more than one item is allowed. For count 1 the mode is SINGLE. For
        // count 9 it is MULTIPLE with up to 9 picks. A count of 0 or less still gives SINGLE, and
        // that same value is passed as maxSelectNum.
        int selectMode = PictureConfig.SINGLE;
        if (count > 1) {
            selectMode = PictureConfig.MULTIPLE;
        }
        // The selection is returned to the given activity's onActivityResult under
        // PictureConfig.CHOOSE_REQUEST. Camera output and compressed copies are both written to
        // FileUtils.getPictureDir(). At most one video can be picked, and only clips of 3 to 16
        // seconds are listed.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(ImageLoader.getInstance())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)//开启仿微信选择样式,内置两套PictureSelector_WeChat_StyleXmlStyle、PictureSelector_WeChat_StyleXmlStyleAlone（单独使用，给activity或fragment加上最外层加上android:theme="@style/PictureSelector.WeChat.StyleXmlStyle"即可）默认为PictureSelector_WeChat_StyleXmlStyle
                .maxSelectNum(count)// 最大图片选择数量 int
                .selectionMode(selectMode)// 多选 or 单选 PictureConfig.MULTIPLE PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .maxVideoSelectNum(1)// 视频最大选择数量，
                .videoMaxSecond(16)//显示多少秒以内的视频or音频也可适用int
                .videoMinSecond(3)//显示多少秒以上的视频or音频也可适用int
                .recordVideoSecond(15)//录制视频秒数 int
                .setOutputCameraPath(FileUtils.getPictureDir()) //自定义拍照/录视频保存路径
                .minimumCompressSize(100)// 小于100kb的图片不压缩,默认为100
                .isCompress(true)//是否压缩图片
                .compressQuality(70)//压缩图片的质量
                .compressSavePath(FileUtils.getPictureDir())//自定义压缩图片保存地址
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 云策首页
     *
     * @param context
     */
    public static void openCircleHome(Context context, String userId) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        // CircleHomeActivity must read the same "userId" key. Several other screens in this class
        // use that key too.
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 微信绑定
     *
     * @param context
     * @param unionId
     */
    public static void openWechatBind(Context context, String unionId, String nick) {
        Intent intent = new Intent(context, WechatBindActivity.class);
        // Both values travel as plain string extras under "unionId" and "nick".
        intent.putExtra("unionId", unionId);
        intent.putExtra("nick", nick);
        // The screen starts first and the cast comes after it. A non-Activity context therefore
        // launches the screen and then throws ClassCastException before the fade is applied.
        context.startActivity(intent);
        // 渐隐渐现
        ((Activity) context).overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }

    /**
     * 云策话题
     *
     * @param context
     * @param userId
     */
    public static void openCircleTopicList(Context context, String userId) {
        Intent intent = new Intent(context, CircleTopicListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 播放视频
     *
     * @param context
     */
    public static void openVideoPlay(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The player receives the address under the "url" key.
        intent.putExtra("url", url);
        context.startActivity(intent);
        // 渐隐渐现
        ((Activity) context).overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }

    /**
     * 引导页
     *
     * @param context
     */
    public static void openGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 验证码登录
     *
     * @param context
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The fade after this call casts the context, so the caller must be an Activity.
        context.startActivity(intent);
        // 渐隐渐现
        ((Activity) context).overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }

    /**
     * 密码登录
     *
     * @param context
     */
    public static void openLoginPwd(Context context) {
        Intent intent = new Intent(context, LoginPwdActivity.class);
        // The fade cast has the same rule as openLogin: the context must be an Activity.
        context.startActivity(intent);
        // 渐隐渐现
        ((Activity) context).overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }

    /**
     * 消息列表
     *
     * @param context
     */
    public static void openNotifyList(Context context) {
        Intent intent = new Intent(context, NotifyListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 发表信息
     *
     * @param context
     */
    public static void openPutCircle(Context context) {
        Intent intent = new Intent(context, PutCircleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 重置密码
     *
     * @param context
     */
    public static void openResetPwd(Context context) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * 搜索资讯
     *
     * @param context
     */
    public static void openSearchNews(Context context) {
        Intent intent = new Intent(context, SearchNewsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 搜索会话
     *
     * @param context
     */
    public static void openSearchConversation(Context context) {
        Intent intent = new Intent(context, SearchConversationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置
     *
     * @param context
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 系统通知
     *
     * @param context
     */
    public static void openSystemNotice(Context context) {
        Intent intent = new Intent(context, SystemNoticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 用户认证
     *
     * @param context
     */
    public static void openUserIdentify(Context context) {
        Intent intent = new Intent(context, UserIdentifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 举报
     *
     * @param context
     */
    public static void openReportUser(Context context) {
        Intent intent = new Intent(context, ReportUserActivity.class);
        context.startActivity(intent);
    }


    /**
     * 新闻内容
     *
     * @param context
     * @param url
     */
    public static void openWebUrl(Context context, String url, String defaultType) {
        // The log call sits outside the try, and string concatenation accepts null, so a null url
        // is logged as "null" before the failure below.
        LogUtils.d("startWeb-->", "url:" + url + ",type:" + defaultType);
        try {
            // The caller's type is kept unless the url carries a "<module>" prefix. In that case
            // the module name replaces it.
            String type = defaultType;
            // 形如 <模块>路径 的地址：模块名作为类型，并拼接该模块的基础地址
            if (url.startsWith("<")) {
                // Every "<" is removed, not only the first, and the rest is split at ">". For
                // example "<talent>/job/list" becomes "talent>/job/list", which splits into
                // ["talent", "/job/list"]. That gives type "talent" and url = getTalentHomeUrl() +
                // "/job/list".
                url = url.replace("<", "");
                String[] arr = url.split(">");
                String page;
                // Only an exact two-part split keeps a page. "<talent>" splits into ["talent"]
                // because split drops trailing empty parts, so page is "". A url with a second ">"
                // yields three parts and also gets "".
                if (arr.length == 2) {
                    page = arr[1];
                } else {
                    page = "";
                }
                type = arr[0];
                // An unknown module leaves url as the stripped text, such as "foo>bar". The type
                // is still set to "foo".
                switch (arr[0]) {
                    case "sdata":
                        url = WebUrls.getSdataHomeUrl() + page;
                        break;
                    case "talent":
                        url = WebUrls.getTalentHomeUrl() + page;
                        break;
                    case "hall":
                        url = WebUrls.getHallHomeUrl() + page;
                        break;
                    case "info":
                        url =  WebUrls.getSolutionIndexUrl() + page;
                        break;
                    case "resources":
                        url = WebUrls.getResourcesHomeUrl() + page;
                        break;
                    case "eshop":
                        url = WebUrls.getEshopHomeUrl() + page;
                        break;
                    case "yzarea":
                        url = WebUrls.getYzareaUrl() + page;
                        break;
                }
            }
            // These shared static fields are written before the file check. They hold the resolved
            // values even when no screen opens afterwards.
            DownloadUtils.currentUrl = url;
            DownloadUtils.currentType = type;
            LogUtils.d("startWeb-->", "url:" + url);
            // A local page is opened only if the file exists on disk.
            if (url.startsWith("file://")) {
                String path = url.replace("file://", "");
                // The "#fragment" is cut only for the existence test. The intent still receives
                // the full url with its anchor.
                if (path.contains("#")) {
                    path = path.split("#")[0];
                }
                final File file = new File(path);
                if (file.exists()) {
                    LogUtils.d("startWeb-->", "file exists");
                    Intent intent = new Intent(context, WebUrl2Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                    // For local pages the type is cleared once the screen starts. Remote pages
                    // keep currentType set.
                    DownloadUtils.currentType = "";
                    return;
                } else {
                    LogUtils.d("startWeb-->", "file not exists");
                }
                // A missing local file opens nothing and only logs.
                return;
            }
            Intent intent = new Intent(context, WebUrl2Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception is swallowed and no screen opens. For example, a null url fails at
            // startsWith.
            e.printStackTrace();
        }
    }

    /**
     * 公司认证
     *
     * @param context
     */
    public static void openCompanyIdentify(Context context) {
        Intent intent = new Intent(context, CompanyIdentifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 意见反馈
     *
     * @param context
     */
    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开应用跳到首页
     *
     * @param context
     * @param url
     */
    public static void openMainWithUrl(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        // Position 0 selects the first tab, and the extra url goes with it.
        intent.putExtra("position", 0);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 收藏
     *
     * @param context
     */
    public static void openCollect(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开图片选择器
     *
     * @param activity
     */
    public static void openImagePicker(Activity activity) {
        // Image-only, single-pick version of openMediaPicker. The result goes to this activity's
        // onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(ImageLoader.getInstance())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)//开启仿微信选择样式,内置两套PictureSelector_WeChat_StyleXmlStyle、PictureSelector_WeChat_StyleXmlStyleAlone（单独使用，给activity或fragment加上最外层加上android:theme="@style/PictureSelector.WeChat.StyleXmlStyle"即可）默认为PictureSelector_WeChat_StyleXmlStyle
                .maxSelectNum(1)// 最大图片选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .setOutputCameraPath(FileUtils.getPictureDir()) //自定义拍照/录视频保存路径
                .compressSavePath(FileUtils.getPictureDir())//自定义压缩图片保存地址
                .isCompress(true)//是否压缩图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩,默认为100
                .compressQuality(70)//压缩图片的质量
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开图片选择器
     *
     * @param fragment
     */
    public static void openImagePicker(Fragment fragment) {
        // Same settings as the Activity overload, but the result is sent to the fragment's
        // onActivityResult.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(ImageLoader.getInstance())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)//开启仿微信选择样式,内置两套PictureSelector_WeChat_StyleXmlStyle、PictureSelector_WeChat_StyleXmlStyleAlone（单独使用，给activity或fragment加上最外层加上android:theme="@style/PictureSelector.WeChat.StyleXmlStyle"即可）默认为PictureSelector_WeChat_StyleXmlStyle
                .maxSelectNum(1)// 最大图片选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .setOutputCameraPath(FileUtils.getPictureDir()) //自定义拍照/录视频保存路径
                .compressSavePath(FileUtils.getPictureDir())//自定义压缩图片保存地址
                .isCompress(true)//是否压缩图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩,默认为100
                .compressQuality(70)//压缩图片的质量
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 扫一扫
     *
     * @param context
     */
    public static void openCapture(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * 查看大图
     *
     * @param context
     * @param urls
     * @param index
     */
    public static void openBigImages(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, BigImagesActivity.class);
        // The index is meant to point into urls, so it should fall between 0 and urls.size() - 1.
        intent.putExtra("image_index", index);
        intent.putStringArrayListExtra("image_urls", urls);
        context.startActivity(intent);
        // 渐隐渐现
        ((Activity) context).overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }


    /**
     * 账号信息
     *
     * @param contex
     */
    public static void openAccountInfo(Context contex) {
        Intent intent = new Intent(contex, AccountInfoActivity.class);
        contex.startActivity(intent);
    }

    /**
     * 打开应用跳到对应position的fragment
     *
     * @param contex
     * @param position
     */
    public static void openMainAtPosition(Context contex, int position) {
        Intent intent = new Intent(contex, MainActivity.class);
        // This uses the same "position" key as openMainWithUrl but sends no "url" extra.
        intent.putExtra("position", position);
        contex.startActivity(intent);
    }

    /**
     * 云策列表按用户id
     *
     * @param contex
     * @param userId
     */
    public static void openCircleList(Context contex, String userId, String userName, String headUrl) {
        Intent intent = new Intent(contex, CircleListActivity.class);
        // The name and avatar address are passed along with the id.
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("headUrl", headUrl);
        contex.startActivity(intent);
    }

    /**
     * 云策列表按主题id
     *
     * @param contex
     * @param themeName
     * @param themeId
     */
    public static void openCircleTheme(Context contex, String themeName, String themeId) {
        Intent intent = new Intent(contex, CircleThemeActivity.class);
        // The name travels under "theme", not "themeName", and the id under "themeId".
        intent.putExtra("theme", themeName);
        intent.putExtra("themeId", themeId);
        contex.startActivity(intent);
    }

    /**
     * 云策详情
     *
     * @param context
     * @param circleBean
     */
    public static void openCircleDetail(Context context, FriendCircleBean circleBean) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("circle", circleBean);
        // When the detail is opened from the feedback list, the flag "hideDelete" is added. From
        // any other caller the extra is absent.
        if (context instanceof CircleFeedbackListActivity) {
            intent.putExtra("hideDelete", true);
        }
        context.startActivity(intent);
    }

    /**
     * 粉丝列表
     *
     * @param context
     * @param userId
     * @param isFans
     */
    public static void openCircleFans(Context context, String userId, boolean isFans) {
        Intent intent = new Intent(context, CircleFansListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isFans", isFans);
        context.startActivity(intent);
    }

    /**
     * 地图
     *
     * @param activity
     * @param isLoc
     * @param latLng
     * @param locTitle
     * @param locAddress
     */
    public static void openMap(Activity activity, boolean isLoc, LatLng latLng,
                               String locTitle, String locAddress, int requestCode) {
        Intent intent = new Intent(activity, MapActivity.class);
        // isLoc is stored as "needLoc". The map's answer comes back to the activity's
        // onActivityResult with the caller's requestCode.
        intent.putExtra("needLoc", isLoc);
        intent.putExtra("latLng", latLng);
        intent.putExtra("locTitle", locTitle);
        intent.putExtra("locAddress", locAddress);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 扫码结果
     *
     * @param context
     * @param codedContent
     */
    public static void openCaptureResult(Context context, String codedContent) {
        Intent intent = new Intent(context, CaptureResultActivity.class);
        // The scanned text is passed on unchanged under "codedContent".
        intent.putExtra("codedContent", codedContent);
        context.startActivity(intent);
    }

    /**
     * 分享到朋友圈
     *
     * @param context
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     * @param from
     * @param localPath
     */
    public static void openShareCircle(Context context, String title, String content,
                                       String url, String imgUrl, String from, String localPath) {
        Intent intent = new Intent(context, ShareCircleActivity.class);
        // All six values are passed as string extras. Null values are put as well.
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("from", from);
        intent.putExtra("localPath", localPath);
        context.startActivity(intent);
    }


    /**
     * 云策"赞和评"列表
     *
     * @param noReadNum
     */
    public static void openCircleFeedback(Fragment fragment, int noReadNum) {
        // The fragment must be attached, or getActivity() returns null. The result comes back to
        // the fragment's onActivityResult with request code 17.
        Intent intent = new Intent(fragment.getActivity(), CircleFeedbackListActivity.class);
        intent.putExtra("noReadNum", noReadNum);
        fragment.startActivityForResult(intent, 17);
    }
}
