/*
 * Holds the server endpoint addresses as string constants, each built by appending a path to HOST.
 * The presenters give one of them to a PostMethod to choose which server operation a request
 * reaches. The class keeps no state beyond these constants and sends nothing itself. ScaleMoneyURL
 * ends in an open city query key and PIC_DOWNLOAD ends in a slash, so callers must append a value
 * after either one.
 */
package com.brarelia.goodsapplication.mvp.net;

public class UrlConstans {


    /**
     * HOST ends in a slash, so each path below is appended without one. HOST and every
     * concatenation here are compile-time constants, so their values are inlined into the classes
     * that read them. Changing HOST means recompiling those classes too.
     */
    public final static String HOST = "http://www.cargo-host.example/freight/";
    //  获取城市列表
    public final static String CityListURL = HOST + "appuser/citylist";
    //  获取某一个城市的费率列表
    public static final String ScaleMoneyURL = HOST + "htmlpage/feescale.html?city=";
    //  注册的URL地址
    public static final String RegistURL = HOST + "appuser/regist";
    //  更改个人信息的URL地址
    public static final String UpdateInfoURL = HOST + "appuser/modifyinfo";
    //  获取验证码的URL地址
    public static final String SendMsgURL = HOST + "appuser/sendsmscode";
    //  登陆的URL地址
    public static final String LoginURL = HOST + "appuser/login";

    //  当前版本信息的URL
    public static final String APPPVersionURL = HOST + "appuser/appVersion";
    //  验证手机号
    public static final String ValidatePhoneURL = HOST + "appuser/changephone";
    //  忘记密码
    public static final String FORGETPWDURL = HOST + "appuser/loginpwd";
    //  用户订单列表
    public static final String UorderListURL = HOST + "appuser/uorderlist";
    //  司机订单列表
    public static final String SorderListURL = HOST + "appuser/sorderlist";
    //  司机新订单
    public static final String DriverGetOrder = HOST + "appuser/sgetorder";
    //  司机装货
    public static final String SLoadGoods = HOST + "appuser/loadGoods";
    //  司机完成订单
    public static final String SFinishOrder = HOST + "appuser/completeOrder";
    //  司机取消订单
    public static final String SCancleOrder = HOST + "appuser/scancel";
    //  拿去车辆类型列表
    public static final String CarTypeURL = HOST + "appuser/cartypelist";
    // 获取车的型号的列表
    public static final String CarTypeListURL = HOST + "appuser/ctypelist";
    /**
     * AddOrderPresenterCompl posts the full set of order fields to this address.
     */
    public static final String AddOrderURL = HOST + "appuser/addorder";
    // 发布需求的URL
    public static final String OrderNeedURL = HOST + "appuser/needlist";
    // 查询司机当前是的位置
    public static final String GetDrivireLocationURL = HOST + "appuser/getDriverPosition";
    // 上传文件的URL
    public static final String PIC_UPLOAD = HOST + "appupload/upload";
    //  能否获取小票
    public static final String TicketGetURL = HOST + "appuser/getticket";
    //  获取小票的URL
    public static final String GetTicketURL = HOST + "appuser/ticketlist";
    //  我的小票
    public static final String TicketURL = HOST + "appuser/myTickets";
    //  获取指定id的图片
    public static final String PIC_DOWNLOAD = HOST + "appdownload/download/";
    //  车辆基本信息分项型号以及价格
    public static final String PriceDtailURL = HOST + "appuser/pricelist";
    //  车辆基本信息合计型号以及价格
    public static final String PriceTotalURL = HOST + "appuser/pricelist";
    /**
     * ChargesPresenterCompl posts a latitude and longitude here. PriceDtailURL and PriceTotalURL
     * above resolve to the same string.
     */
    public static final String ChargesURL = HOST + "appuser/charges";
    //  钱包信息
    public static final String WalletInfoURL = HOST + "appuser/myaccount";
    //  司机更新位置
    public static final String DriverLocationURL = HOST + "appuser/updateDriverPosition";
    //  司机提现功能
    public static final String DriverToCash = HOST + "appuser/defund";
    //  消息通知
    public static final String MsgList = HOST + "appuser/newslist";
    //  退出登陆
    public static final String ExitURL = HOST + "appuser/logout";
    //  结算公书接口
    public static final String BillListURL = HOST + "appuser/billlist";
    //  获取当前订单列表
    public static final String DOrderURL = HOST + "appuser/tasklist";
    //  用户取消订单
    public static final String UCancleOrder = HOST + "appuser/ucancel";
    /**
     * Like most entries this sits under appuser. ScaleMoneyURL, PIC_UPLOAD and PIC_DOWNLOAD are
     * the only ones under other paths.
     */
    public static final String TokenLogin = HOST + "appuser/loginByToken";

}
