package com.syrenex.wnl2.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Implements ActivityEventListener with empty callbacks, so the module acts only on calls from
 * JavaScript.
 */
public class AppScoreModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Every intent this module starts goes through this context, which is not an activity, so each
     * launched intent adds FLAG_ACTIVITY_NEW_TASK.
     */
    private ReactApplicationContext context;

    public AppScoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    private static Activity mActivity;

    public static void initActivity(Activity mainActivity) {
        mActivity = mainActivity;
    }

    /**
     * Store package names are compared exactly against a lower-cased package name in
     * goToAppMarket, so they must stay in lower case or they can never match.
     */
    private final static String MARKET_PKG_NAME_ANZHI = "cn.goapk.market";
    private final static String MARKET_PKG_NAME_MEITU = "com.mt.mtxx.mtxx";
    private final static String MARKET_PKG_NAME_LENOVO = "com.lenovo.leos.appstore";
    private final static String MARKET_PKG_NAME_ANDROID = "com.hiapk.marketpho";
    private final static String MARKET_PKG_NAME_BAIDU = "com.baidu.appsearch";
    private final static String MARKET_PKG_NAME_360 = "com.qihoo.appstore";
    private final static String MARKET_PKG_NAME_COOLAPK = "com.coolapk.market";
    private final static String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    private final static String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private final static String MARKET_PKG_NAME_SAMSUNG = "com.sec.android.app.samsungapps";
    private final static String MARKET_PKG_NAME_91ZUSHOU = "com.dragon.android.pandaspace";
    private final static String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    private final static String MARKET_PKG_NAME_ASSISTANT = "com.pp.assistant";  // 手机助手  ---> 阿里app
    private final static String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private final static String MARKET_PKG_NAME_LIQU = "com.liqucn.android";
    private final static String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private final static String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private final static String MARKET_PKG_NAME_SOUGOU = "com.sougou.androidtool";


    /**
     * Web store page used when no installed store can take the request.
     */
    private final static String WEB_YINGYONGBAO_MARKET_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.syrenex.wnl2";

    /**
     * Called from JavaScript with no arguments and no promise, so the caller gets no result and
     * failures only reach the log.
     */
    @ReactMethod
    public void goToAppMarket() {
        try {
            // A new ROIChannelModule is built on each call to read the channel name. A null
            // channel throws at the equals below and lands in the catch, which opens the web page.
            ROIChannelModule roiChannelModule = new ROIChannelModule(context);
            String channel = roiChannelModule.getAppChannelName();
            // Returns right after the Samsung helper, which catches ActivityNotFoundException
            // itself, so a missing Samsung store does not lead to the web fallback.
            if (channel.equals("samsung")) {
                goToSamsungappsMarket("com.syrenex.wnl2");
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            String marketPackage;
            // Channel names match case-sensitively: "OPPO" selects the OPPO store but "oppo" falls
            // to default. Unknown channels, "normal" and "yyb" all use
            // MARKET_PKG_NAME_YINGYONGBAO.
            switch (channel) {
                case "huawei":
                    marketPackage = MARKET_PKG_NAME_HUAWEI;
                    break;
                case "vivo":
                    marketPackage = MARKET_PKG_NAME_VIVO;
                    break;
                case "Coolpad":
                    marketPackage = MARKET_PKG_NAME_COOLAPK;
                    break;
                case "xiaomi":
                    marketPackage = MARKET_PKG_NAME_MI;
                    break;
                case "OPPO":
                    marketPackage = MARKET_PKG_NAME_OPPO;
                    break;
                case "_91zushou":
                    marketPackage = MARKET_PKG_NAME_91ZUSHOU;
                    break;
                case "lenovo":
                    marketPackage = MARKET_PKG_NAME_LENOVO;
                    break;
                case "meizu":
                    marketPackage = MARKET_PKG_NAME_MEIZU;
                    break;
                case "liqu":
                    marketPackage = MARKET_PKG_NAME_LIQU;
                    break;
                case "sougou":
                    marketPackage = MARKET_PKG_NAME_SOUGOU;
                    break;
                case "meitu":
                    marketPackage = MARKET_PKG_NAME_MEITU;
                    break;
                case "_360":
                    marketPackage = MARKET_PKG_NAME_360;
                    break;
                case "baidu":
                    marketPackage = MARKET_PKG_NAME_BAIDU;
                    break;
                case "android":
                    marketPackage = MARKET_PKG_NAME_ANDROID;
                    break;
                case "aliy":
                    marketPackage = MARKET_PKG_NAME_ASSISTANT;
                    break;
                case "AnZhi":
                    marketPackage = MARKET_PKG_NAME_ANZHI;
                    break;
                case "yyb":
                    marketPackage = MARKET_PKG_NAME_YINGYONGBAO;
                    break;
                case "normal":
                    marketPackage = MARKET_PKG_NAME_YINGYONGBAO;
                    break;
                default:
                    marketPackage = MARKET_PKG_NAME_YINGYONGBAO;
                    break;
            }

            if (marketPackage == "" || marketPackage.length() < 1) {
                marketPackage = MARKET_PKG_NAME_YINGYONGBAO;
            }
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo info = list.get(i);
                    String pkg = info.activityInfo.packageName;
                    if (pkg.toLowerCase().equals(marketPackage)) {
                        // A separate intent carries the component, so the link goes to the matched
                        // store rather than letting the system choose.
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        ComponentName componentName = new ComponentName(pkg, info.activityInfo.name);
                        intent2.setComponent(componentName);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        return;
                    }
                }
            }
            goToYingYongBaoWeb();
        } catch (Exception e) {
            e.printStackTrace();
            goToYingYongBaoWeb();
        }
    }

    /**
     * Targets the Samsung store's Main activity by explicit class name, passing the given package
     * as appId. If that activity is absent, the ActivityNotFoundException is logged and nothing
     * opens.
     */
    public void goToSamsungappsMarket(String packageName) {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
        Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens WEB_YINGYONGBAO_MARKET_URL in whatever app handles a web link. Failures here are only
     * logged, since this is the last step in goToAppMarket's chain.
     */
    public void goToYingYongBaoWeb() {
        try {
            Uri uri = Uri.parse(WEB_YINGYONGBAO_MARKET_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "AppScoreModule";
    }


    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
