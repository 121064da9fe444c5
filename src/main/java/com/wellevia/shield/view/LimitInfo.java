package com.wellevia.shield.view;

/**
 * Pixel bounds. Each edge must enclose the whole watermark.
 */
public class LimitInfo {
    public int leftLimit;//左边坐标，需包含水印
    public int rightLimit;//右边的坐标，需包含水印
    public int topLimit;//上边的坐标，需包含水印
    public int bottomLimit;//下面的坐标，需包含水印
}
