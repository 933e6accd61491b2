/*
 * Stand-in for the product of the Alipay payment SDK, which no registry here serves.
 */
package com.alipay.secure_pay;

public class Products
{
    public String subject;
    public String body;
    public float price;
}
