/*
 * Declares the app's remote HTTP calls as a Retrofit interface, with each method mapped to one
 * absolute URL on the portal host. Retrofit builds each request from the annotations. @Query
 * values go into the query string, @Path values fill URL segments, @Field values form a
 * url-encoded body, and @Body objects are written by the converter the Retrofit instance was built
 * with. Every method returns an RxJava Observable that the caller subscribes to. Most replies are
 * read as BaseResponse<T>, but six calls return a bare JSONObject: the OAuth token, the
 * all-category average price and the four talent calls.
 */
package com.lorvilor.app.api;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.CollectExamplePageBean;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.FangAnPageBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.LuckActivityBean;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.bean.NewsPageBean;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Fields of an interface are implicitly public static final. No annotation below refers to
     * this constant; each repeats the prefix literally, and the talent calls use a "/talent"
     * prefix on the same host instead. Editing this value alone therefore moves none of the
     * endpoints in this interface.
     */
    String baseUrl = "https://app.portal.example/home";

    /**
     * 友帖内容获取
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/circle/query")
    Observable<BaseResponse<FriendCirclePageBean>> queryFriendCircle(@Query("userId") String userId, @Query("currentUserId") String currentUserId, @Query("topic") String topic, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                     @Query("token") String token);

    /**
     * 友帖用户获取
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/circle/queryUser")
    Observable<BaseResponse<FriendCircleUserBean>> queryFriendCircleUsers(@Query("followUserId") String followUserId,
                                                                          @Query("userId") String userId,
                                                                          @Query("pageNo") int pageNo,
                                                                          @Query("pageSize") int pageSize);

    /**
     * 查询我对某条友帖的点赞状态
     *
     * @param topicId
     * @param userId
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/circle/findTopicLike")
    Observable<BaseResponse<JSONObject>> findTopicLike(@Query("topicId") String topicId, @Query("userId") String userId);

    /**
     * 我的话题获取
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/circle/queryMyTopic")
    Observable<BaseResponse<TopicPageBean>> queryMyTopics(@Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 查询关注
     *
     * @param currentUserId
     * @param toUserId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/circle/queryFollow")
    Observable<BaseResponse<FansPageBean>> queryFollows(@Query("userId") String currentUserId, @Query("toUserId") String toUserId,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 添加关注
     *
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/addFollow")
    Observable<BaseResponse<JSONObject>> addFollow(@Body JSONObject json);

    /**
     * 取消关注
     *
     * @param id
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/removeFollow/{id}")
    Observable<BaseResponse<Object>> removeFollow(@Path("id") String id);

    /**
     * Reads the push messages already marked read for one device registration id. Unlike the
     * circle queries, it pages by offset and limit: with limit 20, the second page is offset 20,
     * not page number 2. The data is left as a raw JSONObject, so the caller picks the fields out
     * by key.
     */
    @GET("https://app.portal.example/home/api/v1/circle/push/findReadMessageByRegistrationId")
    Observable<BaseResponse<JSONObject>> findReadMessages(@Query("registrationId") String registrationId, @Query("offset") int offset, @Query("limit") int limit);


    /**
     * 通过id获取友帖信息
     *
     * @param id
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/circle/getCircle/{id}")
    Observable<BaseResponse<JSONObject>> getCircle(@Path("id") String id);

    /**
     * 获取友帖用户信息
     *
     * @param userUuid
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/findUser/{userUuid}")
    Observable<BaseResponse<JSONObject>> findCircleUser(@Path("userUuid") String userUuid);

    /**
     * Records that the push message pushMessageId was read on the device identified by
     * registrationId. The call is a GET, so both ids travel in the query string, and the reply's
     * data is typed as a plain String. It pairs with findReadMessages, which reads back what this
     * call stores for the same registration id.
     */
    @GET("https://app.portal.example/home/api/v1/circle/push/saveReadInfo")
    Observable<BaseResponse<String>> saveReadInfo(@Query("registrationId") String registrationId,@Query("pushMessageId") String pushMessageId);

    /**
     * Sends only the device's push registration id to the server under the same push path used by
     * saveReadInfo and findReadMessages. Those calls key their records by this id, so the id sent
     * here should be the same one passed to them later. The reply's data is read as a String.
     */
    @GET("https://app.portal.example/home/api/v1/circle/push/saveRegistrationInfo")
    Observable<BaseResponse<String>> saveRegistrationInfo(@Query("registrationId") String registrationId);

    /**
     * 发帖
     *
     * @param json
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/addCircle")
    Observable<BaseResponse<Object>> addCircle(@Body JSONObject json);

    /**
     * 更新背景图片
     *
     * @param userUuid
     * @param url
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/updateBackGroundUrl")
    Observable<BaseResponse<Object>> updateBackgroundUrl(@Query("userUuid") String userUuid, @Query("url") String url);

    /**
     * 删除帖子
     *
     * @param id
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/removeCircle/{id}")
    Observable<BaseResponse<Object>> removeCircle(@Path("id") String id);


    /**
     * 点赞
     *
     * @param json
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/addTopicLike")
    Observable<BaseResponse<JSONObject>> addTopicLike(@Body JSONObject json);

    /**
     * 取消点赞
     *
     * @param id
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/removeTopicLike/{id}")
    Observable<BaseResponse<Object>> removeTopicLike(@Path("id") String id);


    /**
     * 点赞
     *
     * @param json
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/addCircleLike")
    Observable<BaseResponse<JSONObject>> addCircleLike(@Body JSONObject json);

    /**
     * 取消点赞
     *
     * @param id
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/removeCircleLike/{id}")
    Observable<BaseResponse<Object>> removeCircleLike(@Path("id") String id);

    /**
     * 添加友帖评论
     *
     * @param json
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/addCircleComment")
    Observable<BaseResponse<JSONObject>> addCircleComment(@Body JSONObject json);

    /**
     * 删除友帖评论
     *
     * @param id
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/circle/removeCircleComment/{id}")
    Observable<BaseResponse<Object>> removeCircleComment(@Path("id") String id);

    /**
     * 请求oauth授权
     *
     * @param client_id     租户APP
     * @param client_secret 授权密码
     * @param grant_type    授权类型
     * @param scope         权限范围
     * @return
     */
    @FormUrlEncoded
    @POST("https://app.portal.example/home/oauth/token")
    Observable<JSONObject> requestOauthToken(@Field("client_id") String client_id,
                                             @Field("client_secret") String client_secret,
                                             @Field("grant_type") String grant_type,
                                             @Field("scope") String scope);

    /**
     * 修改用户信息
     *
     * @param uuid
     * @param head
     * @param userName
     * @return
     */
    @PUT("https://app.portal.example/home/api/v1/member/info/{uuid}")
    Observable<BaseResponse<Object>> updateMemberInfo(@Path("uuid") String uuid, @Query("head") String head, @Query("userName") String userName);

    /**
     * 会员授权
     *
     * @param uuid
     * @param jsonObject
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/member/auth/{uuid}")
    Observable<BaseResponse<Object>> authMember(@Path("uuid") String uuid, @Body JSONObject jsonObject);


    /**
     * 授权企业名片
     *
     * @param uuid
     * @param jsonObject
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/cohort/auth/{uuid}")
    Observable<BaseResponse<Object>> authCohort(@Path("uuid") String uuid, @Body JSONObject jsonObject);


    /**
     * 登录
     *
     * @param body
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/member/login")
    Observable<BaseResponse<UserInfo>> loginMember(@Body JSONObject body);

    /**
     * 账号登录
     *
     * @param body
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/member/account/login")
    Observable<BaseResponse<UserInfo>> loginAccount(@Body JSONObject body);

    /**
     * 刷新用户信息
     *
     * @param memberId
     * @return
     */
    @PUT("https://app.portal.example/home/api/v1/member/refresh/{uuid}")
    Observable<BaseResponse<UserInfo>> refreshMember(@Path("uuid") String memberId);

    /**
     * 获取用户信息
     *
     * @param uuid
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/member/{uuid}")
    Observable<BaseResponse<UserInfo>> getMemberByUuid(@Path("uuid") String uuid);


    /**
     * 重置密码
     *
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("https://app.portal.example/home/api/v1/member/resetPassword")
    Observable<BaseResponse<Object>> resetPassword(@Field("username") String username, @Field("password") String password);

    /**
     * 发送验证码
     *
     * @param username
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/valid/code/getValidateCode")
    Observable<BaseResponse<Object>> getValidateCode(@Query("username") String username);

    /**
     * 校验验证码
     *
     * @param username
     * @param validateCode
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/valid/code/checkValidateCode")
    Observable<BaseResponse<Object>> checkValidateCode(@Query("username") String username, @Query("validateCode") String validateCode);

    /**
     * 获取验证码
     *
     * @param phone
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/valid/code/{phone}")
    Observable<BaseResponse<JSONObject>> getValidateCodeByPhone(@Path("phone") String phone);

    /**
     * 获取验证码
     *
     * @param phone
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/valid/code/bind/{account}/")
    Observable<BaseResponse<JSONObject>> getBindValidateCode(@Path("account") String phone);

    /**
     * adsType selects which ad group
     * is returned. The trailing slash in the path is kept as written.
     */
    @GET("https://app.portal.example/home/api/v1/ads/")
    Observable<BaseResponse<List<BannerBean>>> getBanners(@Query("adsType") String adsType);

    /**
     * 扫描获取信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://app.portal.example/home/api/v1/member/scan")
    Observable<BaseResponse<Object>> scanMember(@Field("token") String token, @Field("username") String username);


    /**
     * 获取意见反馈类型列表
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/feedback/typeList")
    Observable<BaseResponse<List<KeyValueBean>>> getFeedbackTypes();


    /**
     * 添加意见反馈
     *
     * @param body
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/feedback")
    Observable<BaseResponse<Object>> addFeedback(@Body JSONObject body);

    /**
     * 检查版本更新
     *
     * @param currentVersion
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/update")
    Observable<BaseResponse<UpdateInfo>> checkUpdate(@Query("currentVersion") String currentVersion,
                                                     @Query("systemType") String systemType);


    /**
     * 投诉
     *
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/complaint/doComplaint")
    Observable<BaseResponse<Object>> doComplaint();


    /**
     * 查询解决方案
     *
     * @param typeKey
     * @param offset
     * @param pageSize
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/solution/query")
    Observable<BaseResponse<FangAnPageBean>> querySolutions(@Query("typeKey") String typeKey, @Query("offset") int offset, @Query("pageSize") int pageSize);

    /**
     * Pages idea examples by offset and pageSize with no filter key. It returns the same
     * FangAnPageBean page type as querySolutions, so both lists can be parsed and shown by the
     * same code. With pageSize 10, the third page starts at offset 20.
     */
    @GET("https://app.portal.example/home/api/v1/idea/example/query")
    Observable<BaseResponse<FangAnPageBean>> getIdeaExamples(@Query("offset") int offset, @Query("pageSize") int pageSize);


    /**
     * 根据微信unionId获取用户信息
     *
     * @param unionId
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/wechat/info")
    Observable<BaseResponse<UserInfo>> getWechatInfo(@Query("unionId") String unionId);

    /**
     * 绑定微信
     *
     * @param body
     * @return
     */
    @POST("https://app.portal.example/home/api/v1/wechat/bind")
    Observable<BaseResponse<UserInfo>> bindWechat(@Body JSONObject body);

    @POST("https://app.portal.example/home/api/v1/upload/file/singleFile")
    Observable<BaseResponse<UploadFileBean>> uploadSingleFile(@Body RequestBody json);

    /**
     * 热门服务列表
     *
     * @param accessToken
     * @param limit
     * @param offset
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/resource/seller/hotServiceList")
    Observable<BaseResponse<JSONObject>> getHotServiceList(@Query("access_token") String accessToken, @Query("limit") String limit, @Query("offset") String offset);

    /**
     * 推荐店铺
     *
     * @param pageSize
     * @param offset
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/shop/store/recommendStore")
    Observable<BaseResponse<JSONObject>> recommendStores(@Query("pageSize") String pageSize, @Query("offset") String offset);


    /**
     * 资讯首页
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/information/home")
    Observable<BaseResponse<List<NewsBean>>> getInformationHome(@Query("portletCode") String portletCode);


    /**
     * 资讯搜索
     *
     * @param portletCode
     * @param search
     * @param offset
     * @param pageSize
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/information")
    Observable<BaseResponse<NewsPageBean>> queryInformation(@Query("portletCode") String portletCode, @Query("searchTxt") String search, @Query("offset") int offset, @Query("pageSize") int pageSize);


    /**
     * 系统消息列表查询
     *
     * @param receiveUserId
     * @param offset
     * @param pageSize
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/system/message/query")
    Observable<BaseResponse<SystemNoticePageBean>> querySystemMessages(@Query("receiveUserId") String receiveUserId, @Query("offset") int offset,
                                                                       @Query("pageSize") int pageSize, @Query("appId") String appId);

    /**
     * 系统消息数量查询
     *
     * @param receiveUserId
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/system/message/count")
    Observable<BaseResponse<Integer>> countSystemMessages(@Query("receiveUserId") String receiveUserId, @Query("appId") String appId);

    /**
     * 系统消息列表查询已读
     *
     * @param receiveUserId
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/system/message/updateInfoStatus")
    Observable<BaseResponse<String>> updateMessageStatus(@Query("receiveUserId") String receiveUserId, @Query("status") String status, @Query("type") String type);


    /**
     * 查询友帖未读数量
     *
     * @param userId
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/circle/countNoRead")
    Observable<BaseResponse<JSONObject>> countNoReadCircle(@Query("userId") String userId);

    /**
     * 查询我的收藏范例列表
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/mice/example/getCollectData")
    Observable<BaseResponse<CollectExamplePageBean>> getCollectData(@Query("memberId") String memberId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 查看范例成员详情数据
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/member/example/getMemberInfo")
    Observable<BaseResponse<JSONObject>> getMemberInfo(@Query("userId") String userId);


    /**
     * pageNo, isRead, pageSize and noReadNum are all int, so swapping two arguments still
     * compiles but sends wrong values.
     */
    @GET("https://app.portal.example/home/api/v1/circle/queryNoRead")
    Observable<BaseResponse<JSONObject>> queryUnreadCircleMessages(@Query("userId") String userId, @Query("pageNo") int pageNo, @Query("isRead") int isRead, @Query("pageSize") int pageSize, @Query("noReadNum") int noReadNum);

    /**
     * 查询材料价格
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/mpq/getMaterialPrice")
    Observable<BaseResponse<JSONObject>> getMaterialPrice(@Query("dateType") String dateType, @Query("areaId") String areaId, @Query("endDate") String endDate, @Query("specId") String specId);

    /**
     * 全品类均价
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/mpq/quotation/getAllCategoryAvgPrice")
    Observable<JSONObject> getAllCategoryAvgPrice();


    /**
     * 查询活动
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/lucky")
    Observable<BaseResponse<LuckActivityBean>> getLuckyActivity();

    /**
     * 活动发放
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://app.portal.example/home/api/v1/lucky/grant")
    Observable<BaseResponse<LuckActivityBean>> grantLuckActivity(@Field("activityUuid") String activityUuid, @Field("userUuid") String userUuid, @Field("lat") double lat, @Field("lng") double lng);


    /**
     * 变量查询
     *
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/variable/list")
    Observable<BaseResponse<List<KeyValueBean>>> getVariableList(@Query("groupKey") String groupKey);


    /**
     * 获取企业信息
     *
     * @param userId
     * @return
     */
    @GET("https://app.portal.example/home/api/v1/cohort/get")
    Observable<BaseResponse<CompanyInfo>> getCohortInfo(@Query("userId") String userId);


    /**
     * 搜索职位
     *
     * @param json
     * @return
     */
    @POST("https://app.portal.example/talent/multiapi/open/s268p_searchJob")
    Observable<JSONObject> searchJobs(@Body JSONObject json);

    /**
     * 人才收藏
     *
     * @param
     * @return
     */
    @POST("https://app.portal.example/talent/app/r259p_collection")
    Observable<JSONObject> addTalentCollection(@Query("uuid") String uuid,
                                               @Query("account") String account,
                                               @Body JSONObject json);


    /**
     * 收藏企业
     *
     * @param
     * @return
     */
    @POST("https://app.portal.example/talent/app/s304p_collectionCompany")
    Observable<JSONObject> collectCompany(@Query("uuid") String uuid,
                                          @Query("account") String account,
                                          @Body JSONObject json);

    /**
     * 收藏职位
     *
     * @param
     * @return
     */
    @POST("https://app.portal.example/talent/app/s256p_collectJob")
    Observable<JSONObject> collectJob(@Query("uuid") String uuid,
                                      @Query("account") String account,
                                      @Body JSONObject json);


}
