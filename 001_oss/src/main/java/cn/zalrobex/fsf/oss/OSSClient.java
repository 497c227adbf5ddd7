package cn.zalrobex.fsf.oss;

/**
 * 对象存储客户端
 *
 */
public abstract class OSSClient {

    /**
     * 上传file为name的文件
     * @param name 文件名
     * @param fileBytes 文件字节
     * @return 上传结果
     */
    public abstract boolean simpleUpload(String name, byte[] fileBytes);

    /**
     * 根据对象存储key获取文件路径
     * @param oosKey 文件的key，即，文件的名字
     * @return 文件的路径url
     */
    public abstract String getPathByOosKey(String oosKey);
}
