/*
 * Stand-in for the Alipay payment SDK, a billing service that is not rebuilt here: it builds and
 * logs the order, and the payment is never made.
 */
package com.alipay.secure_pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class AlixPay
{
    private final Activity mActivity;

    public AlixPay(Activity activity)
    {
        mActivity = activity;
    }

    public void callAlipay(Products product)
    {
        String order = "subject=\"" + product.subject + "\"&body=\"" + product.body + "\"&total_fee=\"" + product.price + "\"";
        Log.i("AlixPay", order);
        Toast.makeText(mActivity, "支付未完成", Toast.LENGTH_LONG).show();
    }
}
