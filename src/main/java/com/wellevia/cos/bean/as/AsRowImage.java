/*
 * Plain holder for one image: its local path, raw bytes, file name on the server and URL, as
 * public fields with no checks.
 */
package com.wellevia.cos.bean.as;

public class AsRowImage {

    /**
     * 图片本地路径
     */
    public String filePath;

    /**
     * 图片二进制文件
     */
    public byte[] bytes;

    /**
     * 保存到服务器的文件名
     */
    public String uniFileName;

    /**
     * 图片url地址
     */
    public String fileUrl;

    @Override
    public String toString() {
        // Prints the byte count, or "null", instead of the bytes themselves.
        return "AsRowImage{" +
                "filePath='" + filePath + '\'' +
                ", bytes.length=" + (bytes == null ? "null" : bytes.length) +
                ", uniFileName='" + uniFileName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
