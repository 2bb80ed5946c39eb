// Stand-in for MVPArms (me.jessyan:arms, not served): hands out the Retrofit services.
package com.jess.arms.integration;

public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);
}
