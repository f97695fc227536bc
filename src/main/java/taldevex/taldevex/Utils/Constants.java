/*
 * Holds the endpoint strings for network requests, nearly all built by adding a path to MAIN_URL.
 * It also holds a few mutable static fields used as app-wide shared state, and two helpers that
 * build a time-based request token. The final strings are compile-time constants, so other classes
 * inline them: after MAIN_URL changes, every class that uses a derived constant must be
 * recompiled. The non-final fields can be written from anywhere, so their value is whatever code
 * set them last. getToken relies on getTime, and both rely on the Utils and MD5Encoder helpers.
 */
package taldevex.taldevex.Utils;

//请求网址统一放
public class Constants {
    //测试地址
   public static final String TEST_MAIN_URL="http://10.1.2.54";
    //主地址
    public static final String MAIN_URL="https://www.edu-portal.example";
    /**
     * Not built from MAIN_URL, so changing MAIN_URL does not move this host.
     */
    public static final String SOCKET = "http://10.1.2.182:3000";
    //分享网址
    public static final String SHAREURL=MAIN_URL+"/front/couinfo/";
   /**
    * Already carries a query parameter, so any further parameters must be joined with "&" rather
    * than "?".
    */
   public static final String HOME_SHUFFING = MAIN_URL + "/webapp/websiteImages?typeId=27";
    //课程目录
   public static final String DIRECTORY = MAIN_URL+ "/webapp/front/kpoint?";
    //课程详情
    public static final String DETAILS = MAIN_URL+ "/webapp/front/couinfo?";
    //课程评论列表
    public static final String COURSE_COMMENT = MAIN_URL + "/webapp/ajax/queryCommon?";
    //课程评论发表
    public static final String COURSE_COMMENT_RELEASE = MAIN_URL + "/webapp/ajax/addcomment?";
    //课程列表
    public static final String COURSE = MAIN_URL+ "/webapp/cou/list?";
    public static final String LIVE=MAIN_URL+"/webapp/front/showLivelist?";
    //题库接口
   public static final String TESTHOME=MAIN_URL+"/webapp/exam/index?";
    //点播
    public static final String ON_DEMAND = MAIN_URL+ "/webapp/video/url?";
    //收藏
    public static final String COLLECTION = MAIN_URL+ "/webapp/user/myFavorites?";
    //删除收藏
   public static final String DELETEFAVEORITE=MAIN_URL+"/webapp/user/deleteFaveorite?";
    //创建收藏夹
   public static final String CREATEFAVORITES=MAIN_URL+"/webapp/user/createfavorites?";
    ///////////////////////下载/////////////////////////
    public static final String KPOINTDOWN=MAIN_URL+"/webapp/course/kpointDown?";
    ////////////////////////////分销///////////////////////////////////
    public static final String DISTRIBUTION=MAIN_URL+"/webapp/uc/myInvite?";
    /**
     * 随机token
     */
    public static String DownloadToken = "";
    //////////////////////////////////////////////////////////////////
    ///////////////MAIN//////////////////////////////////////////////
    public static final String HOME_HOT = MAIN_URL + "/webapp/front/topCourse?";
    public static final String HOME_GOOD = MAIN_URL + "/webapp/front/newCourse?";
    public static final String HOME_FREE = MAIN_URL + "/webapp/front/freeCourse?";
    //欢迎页
    public static final String WELCOME = MAIN_URL + "/webapp/websiteImages?typeId=28";
    public static final String WELCOME_30 =MAIN_URL + "/webapp/websiteImages?typeId=30";
    /**
     * SHOWWELCOME fixes its type parameter, while ABOUT and SETSHARESDK use the same path and
     * leave the parameters to the caller.
     */
    public static final String SHOWWELCOME = MAIN_URL +"/webapp/websiteProfile/info?type=appConfig";
    /**
     * Defaults to 0 until some code assigns it.
     */
    public static int ID;
    public static final String HIDEIMG = MAIN_URL + "/webapp/queryUserById?";
    /////////////////////////分享//////////////////////////////////////////

    public static final String SETSHARESDK = MAIN_URL + "/webapp/websiteProfile/info?";

    /**********************************************************************************/
    /////////////分类页面网址///////////////////////////
    public static final String FIND = MAIN_URL + "/webapp/front/discoverRecommend";
    /////////////登陆页面///////////////////////////
    public static final String LOGIN = MAIN_URL + "/webapp/login?";
    /////////////首页-注册页面
    public static final String REGISTERED_SEND = MAIN_URL + "/webapp/createuser?";
    public static final String REGISTERED = MAIN_URL+ "/webapp/websiteProfile/info";
    /////////////短信登陆验证
    public static final String SENDVALIDATION = MAIN_URL + "/webapp/sendPhoneRegister?";
    public static final String SENDEMAIL = MAIN_URL + "/webapp/user/sendEmailCode?";
    ///////////////注册半开关
    public static String REGISTER_SWITCH = "OFF";
    public static String APPID = "YOUR_WECHAT_APP_ID";
    /**
     * NAME and NAMEIMG start as null until they are assigned.
     */
    public static String NAME;
    public static String NAMEIMG;
    public static final String SENDCHECK = MAIN_URL + "/webapp/user/findPassCheck?";
    //验证
    public static final String SENDTOKEN = MAIN_URL+ "/webapp/user/changePwd?";
    //客服
    public static final String AODIANYUN = "http://58jinrongyun.com/api/RoomAssist/getDmsConfig?";
    public static final String SENDMEASSAGE = "http://58jinrongyun.com/api/JiaoYuUserInfo/dmsMsgPublish?";
    //优惠券
    public static final String COUPONS = MAIN_URL+ "/webapp/myCouPon?";
    //优惠券页面
    public static final String COUPON = MAIN_URL + "/webapp/coupon/queryByCourse?";
    //使用优惠券
    public static final String USECOUPON = MAIN_URL + "/webapp/coupon/check";
    //我的课程
    public static final String MECOURSE = MAIN_URL+ "/webapp/myCourse?";
    //我的消息
    public static final String MEMESSAGE = MAIN_URL+ "/webapp/letter?";
    //修改密码
    public static final String MODIFYPWD = MAIN_URL+ "/webapp/updatePwd?";
    //我的账户
    public static final String MYACCOUNT = MAIN_URL+ "/webapp/myAccount?";
    //订单页面退款
    public static final String ANEW = MAIN_URL + "/webapp/order/repayInfo?";
    public static final String ANEWTWO = MAIN_URL + "/webapp/order/repay?";
    //支付
    public static final String REQUESTDATA = MAIN_URL + "/webapp/order/payStatus?";
    //订单
    public static final String SUBMITORDER = MAIN_URL+ "/webapp/addOrder?";
    //第三方登陆绑定旧
    public static final String OLDACCOUNT = MAIN_URL +"/webapp/user/bundingOld?";
    //第三方登陆绑定新
    public static final String NEWACCOUNT = MAIN_URL+ "/webapp/user/bundingNew?";
    //第三方登陆
    public static final String SUBMITLOGIN = MAIN_URL +"/webapp/thirdLogin/return?";
    ///////////////////////////////套餐网址///////////////////////////////////
    public static final String ASSOCIATOR = MAIN_URL+ "/webapp/user/associator?";

    public static final String BARGAINING = MAIN_URL + "/webapp/ajax/bargainPublishAdd?";
    public static final String BUY_ASSOCIATOR = MAIN_URL + "/webapp/user/payassociator?";

    public static final String RECORDASSOCIATOR = MAIN_URL + "/webapp/user/associatorRecord?";
     //上传图片
    public static final String UPLOADING = MAIN_URL +"/image/appupload";
    public static final String UPLOADINGHIDE = MAIN_URL + "/webapp/user/updateImg?";
    ///////////////////////////////搜索网址///////////////////////////////////

    public static final String SEARCHBARGAINING = MAIN_URL+ "/webapp/ajax/getBargainPublish?";
    public static final String SEARCHRECOMMEND = MAIN_URL+ "/webapp/front/searchRecommend";
    public static final String SEARCHRECOMMENDWORDS = MAIN_URL+ "/webapp/exam/searchRecommendWords";
    //课程卡激活
    public static final String COURSECARD = MAIN_URL+ "/webapp/course/activationcard?";
    //消息
    public static final String MESSAGE = MAIN_URL + "/webapp/queryUnReadLetter?";
    //删除消息
    public static final String REMOVEMESSAGE = MAIN_URL+ "/webapp/delLetterInbox?";
    //////////////////////////////订单///////////////////////////////////
    public static final String ORDERALL = MAIN_URL +"/webapp/myOrderList?";
    public static final String ORDERALL_CANCEL = MAIN_URL +"/webapp/cancleoder?";
    /**
     * Passes the current time through Utils.dataOne and appends three zeros to the text. For
     * example, a result of "1700" becomes "1700000", which is 1000 times the number when parsed.
     */
    public static String getTime() {
        String ss = Utils.dataOne(Utils.getCurrentTime_Today());
        return ss + "000";
    }

    /**
     * The token is the MD5Encoder output for a fixed prefix joined with getTime(), so calls that
     * see the same getTime() value produce the same token.
     */
    public static String getToken() {
        String time = getTime();
        try {
            return MD5Encoder.encode("inxedu" + time);//最终的token//加密的token
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * LONGIN_BOOLEAN and one start as false and are shared flags that any code can set.
     */
    public static boolean LONGIN_BOOLEAN=false;
    public static boolean one=false;
    /**************************************
     * 题库
     *****************************************/
  public static final String TESTLIST=MAIN_URL+"/webapp/exam/list?";
   public static final String TESTINFO=MAIN_URL+"/webapp/exam/info?";
    //试卷
    public static final String PAPERREPORT=MAIN_URL+"/webapp/exam/paperReport?";
    public static final String QUESTIONINFO=MAIN_URL+"/webapp/exam/questionInfo?";
    //试卷答案
    public static final String TEST_ANSWER =  MAIN_URL+"/webapp/exam/paperAnswer?";
/////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////
 public static final String PASSTHROUGH=MAIN_URL+"/webapp/exam/passThrough?";
    public static final String PAPERRECORD=MAIN_URL+"/webapp/exam/addPaperRecord?";
    public static final String PRACTICE=MAIN_URL+"/webapp/exam/practiceQuestion?";
    /**
     * A full literal rather than a value derived from MAIN_URL, ending in "qstId=" so that a
     * question id is appended directly. It does not change when MAIN_URL does.
     */
    public static final String TESTSHARE="https://www.edu-portal.example/exam/examInfo?qstId=";
///////////////////////////////////////工具//////////////////////////////////////////////////////
    public static final String ABOUT=MAIN_URL+"/webapp/websiteProfile/info?";
    /**
     * SENDCRASHHANDLER, like UPLOADING, sits under the image path rather than the webapp path.
     */
    public static final String SENDCRASHHANDLER=MAIN_URL+"/image/uploadfile?";
    public static final String UC_EXAM_ERROR=MAIN_URL+"/webapp/exam/ucExamError?";
    //添加笔记
   public static final String ADD_NOTE=MAIN_URL+"/webapp/exam/addOrUpdNote?";
    //错误反馈
    public static final String ADDQUESTERRORCHECK=MAIN_URL+"/webapp/exam/addQuestErrorCheck?";
    //删除错题
   public static final String DELETE_ERRO_RQST=MAIN_URL+"/webapp/exam/deleteErrorQst?";
  ///答案解析
    public static final String QUESTION_ANALYSIS=MAIN_URL+"/webapp/exam/queryQuestionAnalysis?";
    //资讯
    public static final String TESTINFORMATIONLIST=MAIN_URL+"/webapp/exam/informationList?";
    public static final String INFORMATION_DETAIL=MAIN_URL+"/webapp/exam/informationDetail?";
    /**
     * Holds the same string as TESTINFORMATIONLIST, so both names reach the same endpoint.
     */
    public static final String INFORMATION_LIST=MAIN_URL+"/webapp/exam/informationList?";
    //收藏
    public static final String TESTCOLLENTION=MAIN_URL+"/webapp/exam/collectPaper?";
    //取消收藏
    public static final String TESTCANCELCOLLENTION=MAIN_URL+"/webapp/exam/cancelCollectPaper?";
    //把题目加入到收藏夹的接口
    public static final String QUESTION_TO_FAVORITE=MAIN_URL+"/webapp/exam/toFavorite?";
   //取消收藏
   public  static final String QUESTION_NOT_FAVORITE=MAIN_URL+"/webapp/exam/notFavorite?";
}
