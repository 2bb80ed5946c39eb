// Stand-in for MVPArms (me.jessyan:arms, not served): IRepositoryManager that creates each Retrofit service once.
package com.jess.arms.integration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T obtainRetrofitService(Class<T> service) {
        return (T) mServices.computeIfAbsent(service, mRetrofit::create);
    }
}
