/*
 * Describes the app's server calls as a Retrofit interface, where each method is one HTTP request
 * returned as an RxJava 1 Observable. Form-encoded POSTs put their @Field values in the body, GETs
 * use @Query and @Path, and multipart methods send MultipartBody parts. Paths resolve against the
 * base URL of the Retrofit instance that built the proxy, and a leading slash replaces the base
 * path. So with base path /api/, "/sso/ssologin/logIn" goes to /sso/ssologin/logIn on that host,
 * while "sso/ssologin/getPublicKey" goes to /api/sso/ssologin/getPublicKey. getBaseDomain and
 * softwareUpgrade take a full URL from the caller and carry a Domain-Name header.
 */
package com.taldedor.intelligentparty3.network;

import com.taldedor.intelligentparty3.base.BaseHttpResult;
import com.taldedor.intelligentparty3.login.bean.LoginBean;
import com.taldedor.intelligentparty3.login.bean.LoginResultBean;
import com.taldedor.intelligentparty3.login.bean.LoginVerifyBean;
import com.taldedor.intelligentparty3.main.bean.BaseDomainBean;
import com.taldedor.intelligentparty3.main.bean.BasicDict;
import com.taldedor.intelligentparty3.main.bean.EmpListInfo;
import com.taldedor.intelligentparty3.main.bean.SoftwareUpgradeBean;
import com.taldedor.intelligentparty3.main.bean.UnreadNoticeBean;
import com.taldedor.intelligentparty3.main.bean.UploadFileBean;
import com.taldedor.intelligentparty3.main.bean.VideoMeetConfigBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/sso/ssologin/logIn")
    Observable<BaseHttpResult<LoginBean>> login(@Field("account") String account,
                                                @Field("password") String password,
                                                @Field("client_type") String client_type,
                                                @Field("codestr") String codestr,
                                                @Field("ptype") String ptype);

    /**
     * 发送手机验证码
     */
    @FormUrlEncoded
    @POST("/sso/ssologin/msgCode")
    Observable<BaseHttpResult<Object>> getSmsVerificationCode(@Field("account") String account);

    /**
     * 获取公钥
     */
    @GET("sso/ssologin/getPublicKey")
    Observable<BaseHttpResult<String>> getPublicKey();

    /**
     * 退出登录
     */
    @POST("sso/ssologin/logout")
    Observable<Integer> exitLogin();

    /**
     * 获取 登录验证码
     */
    @GET("sso/ssologin/imgCode")
    Observable<ResponseBody> getLoginVerificationCode(@Query("client_type") String client_type, @Query("account") String account);

    /**
     * 登录验证
     */
    @POST("sso/ssologin/verification")
    Observable<BaseHttpResult<LoginVerifyBean>> loginVerify();

    /**
     * 服务器登录
     */
    @FormUrlEncoded
    @POST("auth/token")
    Observable<BaseHttpResult<LoginResultBean>> loginServer(@Field("loginName") String loginName,
                                                            @Field("loginPassword") String loginPassword,
                                                            @Field("type") String type);


    /**
     * 更新 会议房间 id
     */
    @FormUrlEncoded
    @POST("tools/meet/UpdateRoomId")
    Observable<BaseHttpResult> updateMeetRoomId(@Field("id") String id, @Field("room_id") String room_id);

    /**
     * 会议签到
     *
     * @param id        会议id
     * @param user_id   用户id
     * @param user_name 用户名字
     */
    @FormUrlEncoded
    @POST("tools/meet/sign")
    Observable<BaseHttpResult<Object>> meetSign(@Field("id") String id, @Field("user_id") String user_id, @Field("user_name") String user_name);

    /**
     * 获取文件真实地址
     */
    @FormUrlEncoded
    @POST("sysbase/sysEmployees/getFileUrls")
    Observable<BaseHttpResult<HashMap<String, String>>> getFileUrl(@Field("paths") List<String> paths);

    /**
     * 上传文件
     */
    @Multipart
    @POST("upload/api/upload/file")
    Observable<BaseHttpResult<UploadFileBean>> uploadFile(@Part MultipartBody.Part portrait);


    /**
     * 上传文件列表
     */
    @Multipart
    @POST("upload/api/upload/files")
    Observable<BaseHttpResult<List<UploadFileBean>>> uploadFileList(@Part List<MultipartBody.Part> portraitList);


    /**
     * 建议反馈
     */
    @FormUrlEncoded
    @POST("advice/api/advice/add")
    Observable<BaseHttpResult<Object>> commitSuggestion(@Field("added_img") String added_img, @Field("advice") String advice);


    /**
     * 获取华为云视频配置信息
     */
    @GET("tools/meet/GetHuaWeiCloudVideoAppId")
    Observable<BaseHttpResult<VideoMeetConfigBean>> getCloudVideoConfig();


    /**
     * 获取未读未处理的通知数量
     */
    @FormUrlEncoded
    @POST("tools/notice/GetUnReadUnProcessed")
    Observable<BaseHttpResult<UnreadNoticeBean>> getUnreadNoticeNum(@Field("type") String type);


    /**
     * Filter values go as form text: Strings as given, is_dept as true or false, and the int flags
     * and paging values as decimals. So page_size 20 and page_index 1 send
     * page_size=20&page_index=1. Null Strings are omitted, while the primitives are always sent,
     * so an int flag of 0 still goes as 0.
     */
    @FormUrlEncoded
    @POST("sysparty/sysPartEmp/getEmpListInfo")
    Observable<BaseHttpResult<EmpListInfo>> getPeopleInfo(@Field("emp_ids") String emp_ids,
                                                          @Field("name") String name,
                                                          @Field("sex") String sex,
                                                          @Field("nation_id") String nation_id,
                                                          @Field("politic_countenance") String politic_countenance,
                                                          @Field("employee_type") String employee_type,
                                                          @Field("for_ids") String for_ids,
                                                          @Field("is_dept") boolean is_dept,
                                                          @Field("is_org") int is_org,
                                                          @Field("is_political") int is_political,
                                                          @Field("is_roles") int is_roles,
                                                          @Field("is_nation") int is_nation,
                                                          @Field("page_size") int page_size,
                                                          @Field("page_index") int page_index);


    /**
     * All thirteen values are Strings, so the caller formats the date, gender and delete_status
     * values itself; any passed as null is left out of the body. The result is a raw
     * BaseHttpResult, so its payload has no declared type.
     */
    @FormUrlEncoded
    @POST("sysbase/sysEmployees/createModel")
    Observable<BaseHttpResult> updatePeopleInfo(@Field("foreign_ids") String foreign_ids,
                                                @Field("id") String id,
                                                @Field("name") String name,
                                                @Field("gender") String gender,
                                                @Field("nation_id") String nation_id,
                                                @Field("politic_countenance") String politic_countenance,
                                                @Field("employee_type") String employee_type,
                                                @Field("delete_status") String delete_status,
                                                @Field("account") String account,
                                                @Field("password") String password,
                                                @Field("head_image") String head_image,
                                                @Field("phone_number") String phone_number,
                                                @Field("join_party_date") String join_party_date
    );


    /**
     * The password goes as given in a form field beside the user id. The raw BaseHttpResult result
     * leaves the payload untyped.
     */
    @FormUrlEncoded
    @POST("sysbase/sysuser/editUser")
    Observable<BaseHttpResult> updatePwd(@Field("password") String password,
                                         @Field("id") String id
    );


    /**
     * 获取字典
     */
    @FormUrlEncoded
    @POST("/sysbase/sysdic/getListByCondition")
    Observable<BaseHttpResult<List<BasicDict>>> getBasicDict(@Field("dic_types") String dic_types);


    /**
     * Takes the same seven camelCase fields as unBindingUserLogin and differs only in path. It
     * yields a LoginBean like login, whose field names are snake_case instead. Each value is
     * form-escaped, and null ones are dropped.
     */
    @FormUrlEncoded
    @POST("user/bindinguserlogin")
    Observable<BaseHttpResult<LoginBean>> bindingUserLogin(@Field("account") String account,
                                                           @Field("password") String password,
                                                           @Field("accessToken") String accessToken,
                                                           @Field("accessUId") String accessUId,
                                                           @Field("accessType") String accessType,
                                                           @Field("clientType") String clientType,
                                                           @Field("code") String code);

    /**
     * Same parameters and LoginBean result as bindingUserLogin, posted to the unbinding path.
     * Because the signatures match, a caller that swaps the two sends the opposite request with no
     * type error.
     */
    @FormUrlEncoded
    @POST("user/unbindinguserlogin")
    Observable<BaseHttpResult<LoginBean>> unBindingUserLogin(@Field("account") String account,
                                                             @Field("password") String password,
                                                             @Field("accessToken") String accessToken,
                                                             @Field("accessUId") String accessUId,
                                                             @Field("accessType") String accessType,
                                                             @Field("clientType") String clientType,
                                                             @Field("code") String code);


    /**
     * 获取基础域名
     */
    @Headers("Domain-Name: baseurl")
    @GET
    Observable<BaseHttpResult<List<BaseDomainBean>>> getBaseDomain(@Url String url);


    /**
     * 获取人员头像
     */
    @GET("system/image/Head/{eid}")
    Observable<BaseHttpResult<String>> getHeader(@Path("eid") String eid);


    /**
     * 软件升级
     */
    @Headers("Domain-Name: appupdate")
    @GET
    Observable<BaseHttpResult<SoftwareUpgradeBean>> softwareUpgrade(@Url String url);
}
