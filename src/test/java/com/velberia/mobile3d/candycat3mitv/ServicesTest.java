/*
 * Checks the activity's calls into the payment, analytics and online-settings services. Their
 * stubs log what they receive or read stored SharedPreferences, so the results can be checked
 * without a network.
 */
package com.velberia.mobile3d.candycat3mitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
    @Test
    public void payReachesAlipayAndEndsUnpaid()
    {
        MainActivity activity = Launch.mainActivity().get();

        // Message type 4 carries a ProductInfo={...} string, whose fields end up in the order that
        // AlixPay logs.
        activity.ReceiveSpecialMessageFromGameApp(4, "ProductInfo={subject=Coins&body=100 coins&total_fee=6.00}");

        // The price is stored as a float, so 6.00 comes out as 6.0, which shows it was parsed and
        // not copied as text.
        assertEquals("subject=\"Coins\"&body=\"100 coins\"&total_fee=\"6.0\"", ShadowLog.getLogsForTag("AlixPay").get(0).msg);
        // The AlixPay stub never completes a payment, so this toast always follows.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsAreRecorded()
    {
        MainActivity activity = Launch.mainActivity().get();
        ShadowLog.clear();

        activity.UmengEvent1("level_up");
        activity.UmengEvent2("buy", "coins");

        assertEquals("onEvent level_up", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertEquals("onEvent buy label=coins", ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
    }

    @Test
    public void onlineSettingsReturnTheDeliveredValues()
    {
        MainActivity activity = Launch.mainActivity().get();
        SharedPreferences online = activity.getSharedPreferences(MobclickAgent.ONLINE_CONFIG_PREFS, Context.MODE_PRIVATE);
        // Nothing is stored yet, and the stub then returns an empty string, which reads as false.
        assertFalse(activity.GetIsOpenTest());

        // IsOpenTest must be exactly YES: lowercase yes still reads false on the next line and
        // turns true only after YES is stored below.
        online.edit().putString("IsOpenTest", "yes").putString("IsOpenAD", "YES").putString("SinaWeiboContent", "Play with me").putString("Level", "7").commit();
        assertFalse(activity.GetIsOpenTest());
        assertTrue(activity.GetIsOpenAd_IOS_APP());
        assertEquals("Play with me", activity.GetAppSinaWeiboContent());
        assertEquals("7", activity.GetUmengStrContent("Level"));

        online.edit().putString("IsOpenTest", "YES").commit();
        assertTrue(activity.GetIsOpenTest());
    }
}
