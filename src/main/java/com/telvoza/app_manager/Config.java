/*
 * Collects the app's fixed identifiers as public static fields: a database name, fragment tags,
 * integer codes for login role, login state and login or register results, SharedPreferences file
 * names, and request paths for several server modules. Most paths join a module root (user
 * manager, mail, cloud disk, app center, leaderboard, operation, scapapi) to an endpoint suffix.
 * None of them carries a scheme or host, so a base address has to be put in front of them; the two
 * rtmp streaming entries are the exception. Every field is a static final String or int set from a
 * constant expression, so each is a compile-time constant that the compiler copies into the
 * classes that read it, and those classes see a new value only after they are recompiled.
 */
package com.telvoza.app_manager;

/**
 * Declares only fields and no constructor, so the compiler supplies a public no-argument one; the
 * fields are read as Config.NAME without creating an instance.
 */
public class Config {
    public static final String DATABASE_NAME = "hqd";
    /**
     * The four fragment tag values are all different strings, so looking a fragment up by one tag
     * can never return the one stored under another; a new tag has to stay distinct from these.
     */
    public static final String FRAG_APP_CENTER = "frag_app_center";
    public static final String FRAG_SIFT_TAG = "frag_sift";
    public static final String FRAG_SEARCH_RESULT_TAG = "frag_search_result";
    public static final String FRAG_BUSINESS_TAG = "frag_business";

    // 登录
    public static final int LOGIN_USERROLE_COMMON = 0;
    /**
     * The role codes reuse the numbers 0 and 1 that the login-state and result codes below also
     * use. As plain ints, the compiler won't flag a role passed where a state is expected, so
     * compare each group only against its own constants.
     */
    public static final int LOGIN_USERROLE_GOVER = 1;

    // 登录注册消息code
    public static final int LOGIN_STATE_NORMAL = 0;
    /**
     * LOGIN_STATE_NORMAL is 0 and LOGIN_STATE_LOGOUT is 1, the same values as the role codes, so a
     * stored state can't be told apart from a role by its value alone.
     */
    public static final int LOGIN_STATE_LOGOUT = 1;
    /**
     * The result codes start at 1, so a zero value matches neither success code, and login (1) and
     * register (2) outcomes differ by value.
     */
    public static final int RESULT_LOGIN_SUCCESS = 1;
    public static final int RESULT_REGISTER_SUCCESS = 2;

    // 登录用户失效
    public static final int LOGIN_STATE_FAILURE = 401;
    /**
     * LOGIN_STATE_FAILURE just above is 401, the HTTP Unauthorized status code. This action string
     * is namespaced under the package name, which keeps it apart from action strings of other
     * packages.
     */
    public static final String ACTION_LOGIN_FAILURE = "com.telvoza.app_manager.login_failure";
    // operation接口
    public static final String IP_GOVERNMENT = "/operation";

    //SharedPreferences
    public static final String SP_CONFIGURATION = "app_configuration";
    /**
     * These name two separate SharedPreferences files. Values written under one are not visible
     * under the other, and renaming either leaves earlier saved values in the file under the old
     * name.
     */
    public static final String SP_USER_MANAGER = "user_manager";
    //USER_MANAGER
    //Tag
    public static final String IP_USER_MANAGER_PREFIX = "/userManager";
    //api
    //登录接口
    public static final String USER_MANAGER_LOGIN = IP_USER_MANAGER_PREFIX + "/userInfo/login";
    //注册接口
    public static final String USER_MANAGER_REGISTER = IP_USER_MANAGER_PREFIX + "/userInfo/register";
    //获取公钥接口
    public static final String USER_MANAGER_GET_PUBLIC = IP_USER_MANAGER_PREFIX + "/userInfo/publickey";
    /**
     * Resolves to "/userManager/userInfo/refreshToken": the prefix has no trailing slash and every
     * suffix starts with one, so the join yields exactly one slash, whereas a prefix ending in "/"
     * would give "//".
     */
    public static final String REFRESH_TOKEN = IP_USER_MANAGER_PREFIX + "/userInfo/refreshToken";
    //获取验证码
    public static final String USER_MANAGER_GET_VERIFY_CODE = IP_USER_MANAGER_PREFIX + "/userInfo/getVerifyCode";
    //重置密码
    public static final String USER_MANAGER_FORGET_PASSWORD = IP_USER_MANAGER_PREFIX + "/userInfo/updatePwd";
    //修改密码
    public static final String USER_MANAGER_UPDATE_PASSWORD = IP_USER_MANAGER_PREFIX + "/userInfo/changePwd";

    public static final String USER_MANAGER_GET_USER_INFO = IP_USER_MANAGER_PREFIX + "/userInfo/getUserInfoById";
    /**
     * Is only the prefix plus a slash, "/userManager/", so it names a resource only after an image
     * path is appended.
     */
    public static final String USER_MANAGER_GET_PROFILE_IMG = IP_USER_MANAGER_PREFIX + "/";
    /**
     * Ends with "?phone=", an open query key, so the value is concatenated straight after the "="
     * to finish the request string.
     */
    public static final String USER_MANAGER_GET_IMG_VERIFY = IP_USER_MANAGER_PREFIX + "/userInfo/getCaptchaCode?phone=";
    /**
     * Targets "/dept/getCurUserDeptId", which differs by one word from GETUSER_CURDEPTINFO further
     * down ("getCurUserDeptInfo").
     */
    public static final String USER_MANAGER_GET_PERSONAL_DEPTS = IP_USER_MANAGER_PREFIX + "/dept/getCurUserDeptId";
    public static final String USER_MANAGER_UPLOAD_PROFILE_IMG = IP_USER_MANAGER_PREFIX + "/userInfo/uploadimg";

    /**
     * Spells out the scapapi root as a literal instead of using SCAP_PREFIX, so editing that
     * prefix does not move this path.
     */
    public static final String USER_MANAGER_GET_ARGUMENT = "/scapapi/agreement/get";
    public static final String USER_MANAGER_CHECK_VERIFY_CODE = IP_USER_MANAGER_PREFIX + "/userInfo/checkVerifyCode";
    public static final String USER_MANAGER_COMPLETE_INFOR = IP_USER_MANAGER_PREFIX + "/userInfo/consummateUserInfo";
    public static final String USER_MANAGER_CHANGE_PHONE = IP_USER_MANAGER_PREFIX + "/userInfo/updatePhone";

    public static final String USER_MANAGER_UPDATEUSER= IP_USER_MANAGER_PREFIX + "/userInfo/updateUser";

    /**
     * DEPT_GET_ALL ("/dept/getAll") and DEPT_GET_ALL_LIST ("/dept/getAllForApp") are different
     * routes despite their similar names.
     */
    public static final String DEPT_GET_ALL = IP_USER_MANAGER_PREFIX + "/dept/getAll";
    public static final String DEPT_GET_ALL_MEM_BY_DEPT = IP_USER_MANAGER_PREFIX + "/dept/getUsersForDept";
    public static final String DEPT_SEARCH = IP_USER_MANAGER_PREFIX + "/dept/search";
    public static final String DEPT_GET_ALL_LIST = IP_USER_MANAGER_PREFIX + "/dept/getAllForApp";


    public static final String IS_PAY_ADMINOR_NOT_AND_DEPT_INFO = IP_USER_MANAGER_PREFIX+"/userInfo/isPayAdminOrNotAndDeptInfo";
    public static final String GET_PAY_ADMIN_LIST =IP_USER_MANAGER_PREFIX+"/userInfo/getPayAdminList";
    public static final String GETUSER_CURDEPTINFO = IP_USER_MANAGER_PREFIX+"/dept/getCurUserDeptInfo";
    /**
     * Both this and GETUSER_ROLES resolve to "/userManager/userInfo/getUserRoles"; as equal
     * compile-time constants they are even the same interned String, so they address one endpoint.
     */
    public static final String GETUSER_LEADER_ROLES = IP_USER_MANAGER_PREFIX+"/userInfo/getUserRoles";
    public static final String GETUSER_ROLES = IP_USER_MANAGER_PREFIX+"/userInfo/getUserRoles";

    //通讯录部分
    public static final String CONTACTS_LIST = IP_USER_MANAGER_PREFIX + "/contacts/friends/";
    /**
     * CONTACTS_LIST, CONTACTS_DETAIL, CONTACTS_GROUP_DETAIL and CONTACTS_GET_ADD_LIST end in "/"
     * and expect a segment appended, e.g. CONTACTS_DETAIL + "42" gives
     * "/userManager/contacts/detail/42"; the other contacts paths take none.
     */
    public static final String CONTACTS_DETAIL = IP_USER_MANAGER_PREFIX + "/contacts/detail/";
    public static final String GET_CONTACTS_GROUPS = IP_USER_MANAGER_PREFIX + "/contacts/groups";
    public static final String CONTACTS_GROUP_DETAIL = IP_USER_MANAGER_PREFIX + "/contacts/group/detail/";
    public static final String CONTACTS_GROUP_DISOLVE = IP_USER_MANAGER_PREFIX + "/contacts/group/delete";
    public static final String CONTACTS_GROUP_CREATE = IP_USER_MANAGER_PREFIX + "/contacts/group/create";
    public static final String CONTACTS_GROUP_ADD_MEMBER = IP_USER_MANAGER_PREFIX + "/contacts/group/update";// 删除或者新增成员
    public static final String CONTACTS_SEARCH_BY_PHONE = IP_USER_MANAGER_PREFIX + "/contacts/getByPhone";// 通过号码搜索 添加联系人
    public static final String CONTACTS_ADD_FRIEND_INFO = IP_USER_MANAGER_PREFIX + "/contacts/addRequest";// 添加好友
    public static final String CONTACTS_ADD_FRIEND_AGREE = IP_USER_MANAGER_PREFIX + "/contacts/agree"; // 同意添加好友
    public static final String CONTACTS_ADD_FRIEND_REJECT = IP_USER_MANAGER_PREFIX + "/contacts/reject"; // 拒绝添加好友
    public static final String CONTACTS_GET_ADD_LIST = IP_USER_MANAGER_PREFIX + "/contacts/friendRequests/";
    public static final String CONTACTS_DELETE = IP_USER_MANAGER_PREFIX + "/contacts/delete";
    public static final String CONTACT_GET_REQUEST_COUNT = IP_USER_MANAGER_PREFIX + "/contacts/requestCount";


    //mail
    public static final String MAIL_PREFIX = "/mail";
    /**
     * Every mail path sits under "/mail", and most then add a second "/mail" segment, so MAIL_SEND
     * becomes "/mail/mail/send"; only the account, attachment, mailfile and maildeptselect entries
     * use a different second segment.
     */
    public static final String MAIL_GET_ACCOUNT = MAIL_PREFIX + "/mailaccount/getaccount";
    public static final String MAIL_GET_INBOX = MAIL_PREFIX + "/mail/getinbox";
    public static final String MAIL_GET_UNREAD_COUNT = MAIL_PREFIX + "/mail/getinboxcount";
    public static final String MAIL_GET_DRAFT = MAIL_PREFIX + "/mail/getdraft";
    public static final String MAIL_GET_DRAFT_COUNT = MAIL_PREFIX + "/mail/getdraftcount";
    public static final String MAIL_GET_DUSTIN = MAIL_PREFIX + "/mail/dustbin";
    public static final String MAIL_GET_STARS = MAIL_PREFIX + "/mail/getstar";
    public static final String MAIL_GET_DETAIL = MAIL_PREFIX + "/mail/getdetail";
    public static final String MAIL_DOWNLOAD_ATTM = MAIL_PREFIX + "/attachment/download";
    public static final String MAIL_SET_STARS = MAIL_PREFIX + "/mail/setstar";
    public static final String MAIL_SERVICE_RECEIVE = MAIL_PREFIX + "/mail/receive";
    public static final String MAIL_SAVE = MAIL_PREFIX + "/mail/save";
    public static final String MAIL_SEND = MAIL_PREFIX + "/mail/send";
    /**
     * Attachment upload goes through the "mailfile" segment while download (MAIL_DOWNLOAD_ATTM)
     * uses "attachment", so the two directions are not symmetric paths.
     */
    public static final String MAIL_UPLOAD_ATTM = MAIL_PREFIX + "/mailfile/upload";
    public static final String MAIL_SET_READ = MAIL_PREFIX + "/mail/setread";
    public static final String MAIL_RESTORE = MAIL_PREFIX + "/mail/restore";
    public static final String MAIL_DELETE = MAIL_PREFIX + "/mail/delete";
    public static final String MAIL_GET_DELETE = MAIL_PREFIX + "/mail/getdelete";
    public static final String MAIL_GET_HAS_SEND = MAIL_PREFIX + "/mail/getsend";
    /**
     * Resolves to "/mail/maildeptselect/getaccount", a different route from MAIL_GET_ACCOUNT
     * ("/mail/mailaccount/getaccount") although both end in getaccount.
     */
    public static final String MAIL_GET_MAIL = MAIL_PREFIX + "/maildeptselect/getaccount";

    //clouddisk
    public static final String NET_DISK_PREFIX = "/clouddisk";
    /**
     * Personal operations live under "/clouddisk/disk" and department ones under
     * "/clouddisk/deptDisk", with matching final segments, e.g. NET_DISK_RENAME
     * "/clouddisk/disk/changeFileName" versus NET_DISK_DEPT_RENAME
     * "/clouddisk/deptDisk/changeFileName"; the wrong constant sends an action to the other disk.
     */
    public static final String NET_DISK_GET_STATUS = NET_DISK_PREFIX + "/diskmanage/getStatus";
    public static final String NET_DISK_GET_LIST = NET_DISK_PREFIX + "/disk/query";
    public static final String NET_DISK_DOWNLOAD = NET_DISK_PREFIX + "/disk/downloadSingleFile";
    public static final String NET_DISK_DEPT_DOWNLOAD = NET_DISK_PREFIX + "/deptDisk/downloadSingleFile";
    public static final String NET_DISK_RENAME = NET_DISK_PREFIX + "/disk/changeFileName";
    /**
     * Resolves to "/clouddisk/disk/changeFilePath", not to the deleteFile route that
     * NET_DISK_DELETE uses.
     */
    public static final String NET_DISK_REMOVE = NET_DISK_PREFIX + "/disk/changeFilePath";
    public static final String NET_DISK_NEW_FOLDER = NET_DISK_PREFIX + "/disk/newFolder";
    public static final String NET_DISK_UPLOAD = NET_DISK_PREFIX + "/disk/uploadFile";
    public static final String NET_DISK_DELETE = NET_DISK_PREFIX + "/disk/deleteFile";
    public static final String NET_DISK_DEPT_GET = NET_DISK_PREFIX + "/deptDisk/getUserDeptStructure";
    public static final String NET_DISK_DEPT_GET_FILE = NET_DISK_PREFIX + "/deptDisk/query";
    /**
     * Uses the "deptmanage" segment, as NET_DISK_GET_STATUS uses "diskmanage"; neither sits under
     * disk or deptDisk.
     */
    public static final String NET_DISK_DEPT_GET_SIZE = NET_DISK_PREFIX + "/deptmanage/getDeptSize";
    public static final String NET_DISK_DEPT_UPLOAD = NET_DISK_PREFIX + "/deptDisk/uploadFile";
    public static final String NET_DISK_DEPT_NEW_FOLDER = NET_DISK_PREFIX + "/deptDisk/newFolder";
    public static final String NET_DISK_DEPT_RENAME = NET_DISK_PREFIX + "/deptDisk/changeFileName";
    public static final String NET_DISK_DEPT_DELETE = NET_DISK_PREFIX + "/deptDisk/deleteFile";
    //appcenter
    public static final String IP_APP_CENTER_PREFIX = "/appcenter";
    /**
     * App center paths split by second segment (appitem, apprecom, appclassify, appadpic,
     * appcomment, isvprovider); for example APP_CENTER_GET_APP_DETAIL becomes
     * "/appcenter/appitem/querybyid".
     */
    public static final String APP_CENTER_GET_RECOM_SUMMER = IP_APP_CENTER_PREFIX + "/apprecom/queryRecomSummer";
    public static final String APP_CENTER_GET_CLASSIFYS = IP_APP_CENTER_PREFIX + "/appclassify/queryall";
    public static final String APP_CENTER_GET_ALL_RECOMS = IP_APP_CENTER_PREFIX + "/apprecom/queryall";
    public static final String APP_CENTER_GET_ALL_RECOMS_BY_RECOM = IP_APP_CENTER_PREFIX + "/appitem/querybyrecom";
    public static final String APP_CENTER_GET_ALL_APPS = IP_APP_CENTER_PREFIX + "/appitem/queryall";
    public static final String APP_CENTER_GET_AD_PIC = IP_APP_CENTER_PREFIX + "/appadpic/queryall";
    /**
     * GETCOMMON_LIST further down writes this same text as a literal; the strings are equal, but
     * only this one follows a change to IP_APP_CENTER_PREFIX.
     */
    public static final String APP_CENTER_GET_OPENED_APPS = IP_APP_CENTER_PREFIX + "/appitem/querybyuser";
    public static final String APP_CENTER_GET_ALL_APPS_BY_CLASSIFY = IP_APP_CENTER_PREFIX + "/appitem/querybyclassify";
    public static final String APP_CENTER_GET_APP_DETAIL = IP_APP_CENTER_PREFIX + "/appitem/querybyid";
    public static final String APP_CENTER_GET_ISV_DETAIL = IP_APP_CENTER_PREFIX + "/isvprovider/querybyid";
    public static final String APP_CENTER_GET_APPS_BY_ISV = IP_APP_CENTER_PREFIX + "/appitem/querybyisv";
    public static final String APP_CENTER_GET_APP_COMMENT = IP_APP_CENTER_PREFIX + "/appcomment/querybyappid";
    public static final String APP_CENTER_GET_COMMENT_COUNT_BY_APP = IP_APP_CENTER_PREFIX + "/appcomment/querycountbyappid";
    public static final String APP_CENTER_OPEN_UP_APP = IP_APP_CENTER_PREFIX + "/appitem/adduser";
    public static final String APP_CENTER_SEARCH = IP_APP_CENTER_PREFIX + "/appitem/search";
    public static final String APP_CENTER_GET_APP_EVALUATION = IP_APP_CENTER_PREFIX + "/appcomment/createcomment";
    /**
     * API_UPLOAD_FILE just below is the bare "/appcenter" root with no endpoint, so any request
     * built from it has to append its own route.
     */
    public static final String API_UPLOAD_IMG = IP_APP_CENTER_PREFIX + "/uploadimg";
    //uploadFile
    public static final String API_UPLOAD_FILE = IP_APP_CENTER_PREFIX;
    //代码接口
    public static final String APP_API_GET_CODE = IP_USER_MANAGER_PREFIX + "/oauth/authorizeCode";
    //创建直播
    public static final String CREATE_LIVE_INFO = IP_APP_CENTER_PREFIX+"/live/create";
    //推流地址
    public static final String CREATE_LIVE_TAG="rtmp://push.stream.example/live/";
    //拉流地址
    public static final String CREATE_PULL_TAG="rtmp://pull.stream.example/live/";
    // 直播列表
    public static final String CREATE_LIVE_LIST = IP_APP_CENTER_PREFIX+"/live/getAll";
    // 直播详情
    public static final String CREATE_LIVE_GETDETAIL = IP_APP_CENTER_PREFIX+"/live/getLiveById";
    // 邀请学员
    public static final String CREATE_LIVE_ADDUSER = IP_APP_CENTER_PREFIX+"/live/addUsersToLive";
    // 通知全部观众
    public static final String CREATE_LIVE_NOTIFY = IP_APP_CENTER_PREFIX+"/live/noticeAllAudi";
    // 通知用户直播状态
    public static final String CREATE_LIVE_ONJOIN = IP_APP_CENTER_PREFIX+"/live/joinOrExit";
    // 删除直播
    public static final String CREATE_LIVE_DELETE = IP_APP_CENTER_PREFIX+"/live/delete";
    //获取徽章
    public static final String BUBBLE_GET_MSG = "/scapapi/sysmessage/count";
    //维护
    public static final String GET_LIVE_STATUS = "/appcenter/live/refreshLiveStatus";
    /**
     * These two write "/appcenter" literally rather than using IP_APP_CENTER_PREFIX as the other
     * live paths do; all resolve under "/appcenter/live", but only the prefixed ones follow a
     * prefix change. The push and pull bases above are full rtmp addresses ending in "/live/", so
     * a stream name appended to either completes it.
     */
    public static final String GET_LIVE_BYERR = "/appcenter/live/deleteLiveByErr";

    //    个人工作台
    public static final String IP_LEADER = "/leaderboard";
    //  bug反馈
    public static final String FEEDBACK_CREATE = "/scapapi/feedback/create";
    // 发送任务
    public static final String SEND_TASK = IP_LEADER + "/task/postTask";
   // 发送任务通知数
    public static final String GETTASK_STATIS = IP_LEADER+"/statis/all";
   // 发送任务完成数
    public static final String GETTASK_STATISFINISHEDCOUNT = IP_LEADER+"/statis/getFinishedTaskCount";
    // 任务操作记录
    public static final String GETTASK_OPERATIONBYID = IP_LEADER+"/task/getOperationsById";
    // 任务详情
    public static final String GETTASK_DETAILBYID = IP_LEADER+"/task/getDetailById";
    // 任务操作
    public static final String GETTASK_ADDOPERATIONL = IP_LEADER+"/task/addOperation";
    // 任务操作详情
    public static final String GETTASK_OPERATIONDETAIL = IP_LEADER+"/task/getOperationDetail";
    /**
     * Resolves to "/leaderboard/task/showImage/?imageId=", with a slash before the query and an
     * open key, so an appended id such as "7" gives ".../showImage/?imageId=7".
     */
    public static final String SHOW_IMAGE = IP_LEADER+"/task/showImage/?imageId=";


    //sanapi
    public static final String SCAP_PREFIX = "/scapapi";
    /**
     * Holds a path, not a full URL: "/scapapi/appversion/queryNew".
     */
    public static final String UPDATE_APK_URL = SCAP_PREFIX + "/appversion/queryNew";

    /**
     * The frequently-used template set is read via queryFrequently and written via
     * updateFrequently; GET_ALL_TEMPLATE queries all templates instead.
     */
    public static final String GET_ALL_COMMON_TEMPLATE = SCAP_PREFIX + "/reporttpl/queryFrequently";
    public static final String SET_TEMPLATE_COMMON = SCAP_PREFIX + "/reporttpl/updateFrequently";
    public static final String GET_ALL_TEMPLATE = SCAP_PREFIX + "/reporttpl/query";
    public static final String GET_ALL_TASK = SCAP_PREFIX + "/task/getAll";
    /**
     * These scapapi task routes differ from the leaderboard ones above: CREATE_TASK is
     * "/scapapi/task/create", while SEND_TASK is "/leaderboard/task/postTask".
     */
    public static final String CREATE_TASK = SCAP_PREFIX + "/task/create";
    public static final String GET_TASK_OPTION = SCAP_PREFIX + "/task/getoptions";
    public static final String TRANSFER_TASK = SCAP_PREFIX + "/task/transfer";
    /**
     * GET_TASK_DETAIL, GET_TASK_DETAIL_COMMENT and TASK_DETAIL_COMMENT_DELETE end in "/" for an
     * appended id segment.
     */
    public static final String GET_TASK_DETAIL = SCAP_PREFIX + "/task/getDetail/";
    public static final String UPDATE_TASK = SCAP_PREFIX + "/task/update";
    public static final String MARK_TASK = SCAP_PREFIX + "/task/updateStatus";
    /**
     * "/task/delstat" and DELETE_TASK's "/task/delete" are separate routes.
     */
    public static final String FALSE_DELETE_TASK = SCAP_PREFIX + "/task/delstat";
    public static final String DELETE_TASK = SCAP_PREFIX + "/task/delete";
    public static final String GET_TASK_DETAIL_COMMENT = SCAP_PREFIX + "/task/comment/list/";
    public static final String TASK_DETAIL_COMMENT_ADD = SCAP_PREFIX + "/task/comment/add";
    public static final String TASK_DETAIL_COMMENT_DELETE = SCAP_PREFIX + "/task/comment/delete/";


    public static final String BACKLOG_GET_LIST = SCAP_PREFIX + "/backlog/get";
    public static final String BANNER_SHOW_IMG = SCAP_PREFIX + "/banner/showimage";
    public static final String CREATE_SCHEDULE = SCAP_PREFIX + "/schedule/create";
    public static final String DELETE_SCHEDULE = SCAP_PREFIX + "/schedule/delete";
    public static final String UPDATE_SCHEDULE = SCAP_PREFIX + "/schedule/update";
    /**
     * Ends in "/" so the schedule id is appended as a segment.
     */
    public static final String GET_SCHEDULE_DETAIL = SCAP_PREFIX + "/schedule/get/";

    /**
     * Ends with an open date key; the value is concatenated directly after the "=".
     */
    public static final String GET_SCHEDULE_MONTH_DETAIL = SCAP_PREFIX + "/schedule/getdata?date=";


    public static final String NEWS_GET_LIST = SCAP_PREFIX + "/sysmessage/news";
    public static final String GET_BANNER = SCAP_PREFIX + "/banner/showbanner";
    public static final String ALL_SYSTEM_PUBLIC = SCAP_PREFIX + "/sysmessage/querypublic";
    public static final String ALL_SYSTEM_MSG = SCAP_PREFIX + "/sysmessage/queryall";
    public static final String GET_SYSTEM_DETAIL = SCAP_PREFIX + "/sysmessage/get/";
    /**
     * Public messages use the sysmessage routes and personal ones the usermessage routes;
     * GET_SYSTEM_DETAIL and GET_MESSAGE_NOTIFY end in "/" for an appended id.
     */
    public static final String MSG_PUBLIC_SET_READ = SCAP_PREFIX + "/sysmessage/setread";
    public static final String MSG_PUBLIC_DELETE = SCAP_PREFIX + "/sysmessage/delete";
    public static final String ALL_MESSAGE_NOTIFY = SCAP_PREFIX + "/usermessage/queryall";
    public static final String GET_MESSAGE_NOTIFY = SCAP_PREFIX + "/usermessage/get/";
    /**
     * Resolves under "/scapapi/conference/reason/", not a message route, and expects a segment
     * appended after the slash.
     */
    public static final String MSG_COMMON_GET_DETAIL = SCAP_PREFIX + "/conference/reason/";
    public static final String MSG_PERSONAL_SET_READ = SCAP_PREFIX + "/usermessage/setread";


    public static final String MSG_PERSONAL_DELETE = SCAP_PREFIX + "/usermessage/delete";

    public static final String CREATE_SESSION = SCAP_PREFIX + "/conference/create";
    public static final String SESSION_ADD_PERSON = SCAP_PREFIX + "/conference/addParticipant";
    public static final String SESSION_DELETE = SCAP_PREFIX + "/conference/delete";
    public static final String SESSION_CONFIRM_ATTEND = SCAP_PREFIX + "/conference/confirm";
    public static final String SESSION_SIGN = SCAP_PREFIX + "/conference/sign";
    public static final String GET_SESSION_LIST = SCAP_PREFIX + "/conference/list";
    /**
     * Ends in "/", so the conference id is appended directly to it.
     */
    public static final String GET_SESSION_DETAIL = SCAP_PREFIX + "/conference/detail/";
    public static final String UPDATE_SESSION = SCAP_PREFIX + "/conference/update";
    public static final String CANCEL_SESSION = SCAP_PREFIX + "/conference/cancel";
    /**
     * Placed among the scapapi entries but built on the user-manager prefix:
     * "/userManager/rnAuth/publickey", distinct from USER_MANAGER_GET_PUBLIC
     * ("/userManager/userInfo/publickey").
     */
    public static final String RNAUTH_GET_PUBKEY = IP_USER_MANAGER_PREFIX + "/rnAuth/publickey";
    public static final String RNAUTH_AUTH_USER = IP_USER_MANAGER_PREFIX + "/rnAuth/authUser";

    //    政务内容

    public static final String GETGOVSEARCH_DEPARTMENT = IP_GOVERNMENT+"/govSearch/department";
    /**
     * Built on IP_GOVERNMENT, declared near the top, e.g. GETGOVSEARCH_CONTENT becomes
     * "/operation/govSearch/content".
     */
    public static final String GETGOVSEARCH_SEVERTHEME = IP_GOVERNMENT+"/govSearch/serverTheme";
    public static final String GETGOVSEARCH_CONTENT = IP_GOVERNMENT+"/govSearch/content";
    public static final String GETGOVSEARCH_THEMECONTENTS = IP_GOVERNMENT+"/govSearch/themeContents";
    public static final String GETGOVSEARCH_SEVERTH = IP_GOVERNMENT+"/govSearch/search";

    public static final String GETCOMMON_LIST = "/appcenter/appitem/querybyuser";

    //    创建自有应用
    public static final String GETFORAPPLALL_LIST = "/appcenter/appitem/listForApp";
    /**
     * These app center paths are written as literals, so a change to IP_APP_CENTER_PREFIX leaves
     * them unchanged.
     */
    public static final String ADDAPP_FORUSER = "/appcenter/appitem/addAppForUser";
    public static final String DELETECOMM_BYUSER = "/appcenter/appcomment/deletecomment";
    //IM
    public static final String IM_GET_USERINFO = "/im/imUser/getPublicInfo";
    public static final String IM_GET_USERSIG= "/im/imUser/getUserSig";
    /**
     * No prefix constant exists for "/im", so all three IM paths repeat it. GET_USERINFO_LIVE
     * below writes "/userManager" literally and uses the usermanage segment, a route distinct from
     * USER_MANAGER_GET_USER_INFO.
     */
    public static final String IM_UPDATE_HEADER ="/im/imImage/uploadGroupFace";

    //GET_USERINFO_LIVE
    public static final String GET_USERINFO_LIVE ="/userManager/usermanage/getuserinfo";
}
