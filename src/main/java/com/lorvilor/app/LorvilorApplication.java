/*
 * Sets up the process-wide services once, at process start. onCreate first starts the helper
 * singletons and logging, then builds one OkHttp client with the ServerAddress interceptor and one
 * Retrofit on top of it, together with the error handler and the image loader. getAppComponent
 * hands these out through the AppComponent. The same server rewrite is registered with Glide, so
 * image URLs and API calls follow one setting. showError turns a failed request into a short toast
 * on the main thread.
 */
package com.lorvilor.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import com.jess.arms.base.App;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.api.FastJsonConverterFactory;
import com.lorvilor.app.api.ServerAddress;
import com.lorvilor.app.utils.AppUtils;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.ToastIos;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import timber.log.Timber;

/**
 * Builds the AppComponent (Retrofit on OkHttp with fastjson, RxErrorHandler, Glide ImageLoader)
 * and tracks the activities for AppManager.
 */
public class LorvilorApplication extends Application implements App {
    /**
     * Built in onCreate and never replaced afterwards; it is null until onCreate has run, so
     * getAppComponent returns null if called earlier.
     */
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
        AppUtils.init(this);
        ToastIos.init(this);
        AppManager.getAppManager().init(this);
        // Planting only when no tree exists keeps a second DebugTree from printing every log line
        // twice.
        if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
        // As an application interceptor, ServerAddress sees every request this client makes and
        // can swap the scheme, host and port before the request is sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddress()).build();
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended. The
        // fastjson factory is the only converter, so it reads and writes every body.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new FastJsonConverterFactory())
                .build();
        IRepositoryManager repositoryManager = new RepositoryManager(retrofit);
        // showError becomes the listener for every error this handler receives; with(this)
        // supplies the context that is passed to it.
        RxErrorHandler rxErrorHandler = RxErrorHandler.builder().with(this)
                .responseErrorListener(LorvilorApplication::showError).build();
        ImageLoader imageLoader = new ImageLoader();
        // Each accessor returns the one instance built above, so all callers share a single
        // repository manager, error handler and image loader.
        mAppComponent = new AppComponent() {
            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return rxErrorHandler;
            }

            @Override
            public ImageLoader imageLoader() {
                return imageLoader;
            }
        };
        // Images given as URL strings follow the lorvilor.server setting too.
        Glide.get(this).getRegistry().prepend(String.class, InputStream.class, new ServerImageLoaderFactory());
        // every list pulls down to refresh and up to load more
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        RongIM.init(this, "");
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /** Shows a short message for an error of a request stream. */
    private static void showError(Context context, Throwable t) {
        String msg;
        // A failed host lookup and a refused connection both count as no network, so they share
        // one message.
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            msg = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            msg = "请求网络超时";
        } else if (t instanceof HttpException) {
            // Status codes 500, 404 and 403 get fixed messages. Any other status, for example 401,
            // shows the response's own reason phrase, which comes from message().
            int code = ((HttpException) t).code();
            msg = code == 500 ? "服务器发生错误" : code == 404 ? "请求地址不存在" : code == 403 ? "请求被服务器拒绝"
                    : ((HttpException) t).message();
        } else if (t instanceof JSONException) {
            msg = "数据解析错误";
        } else {
            // Every other throwable gets the generic message.
            msg = "未知错误";
        }
        // A Toast needs a thread with a Looper, and errors can arrive on any thread, so the toast
        // is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Glide loader factory for String models. It reuses Glide's GlideUrl loader for the fetch and
     * steps in only for strings that ServerAddress would change.
     */
    private static final class ServerImageLoaderFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Glide's own URL-to-stream loader, taken from the registry, so fetching and caching
            // stay with Glide.
            ModelLoader<GlideUrl, InputStream> http = multiFactory.build(GlideUrl.class, InputStream.class);
            return new ModelLoader<String, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
                    // The rewritten string is wrapped in a GlideUrl, so the cache key is the
                    // rewritten address, not the original string.
                    return http.buildLoadData(new GlideUrl(ServerAddress.rewrite(model)), width, height, options);
                }

                @Override
                public boolean handles(@NonNull String model) {
                    // True only when the rewrite changes the string. Otherwise Glide moves on to
                    // its next String loaders, so local paths and unmatched hosts load as before.
                    // With the property unset, every string is declined.
                    return !model.equals(ServerAddress.rewrite(model));
                }
            };
        }

        /**
         * Nothing to release, because the factory holds no state.
         */
        @Override
        public void teardown() {
        }
    }
}
