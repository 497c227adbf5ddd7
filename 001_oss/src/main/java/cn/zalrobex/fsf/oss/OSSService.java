package cn.zalrobex.fsf.oss;

import org.springframework.web.multipart.MultipartFile;

/**
 * 对象存储服务
 *
 */
public interface OSSService {

    /**
     * 上传文件
     *
     * @param module 对象存储的模块
     * @param uploadInfo 上传文件的附带消息
     * @param file 需要上传的文件
     * @return 对象存储的key
     */
    String upload(String module, Object uploadInfo, MultipartFile file);

    /**
     * 上传文件
     *
     * @param module 对象存储的模块
     * @param uploadInfo 上传文件的附带消息
     * @param fileBytes 文件
     * @return 对象存储的key
     */
    String upload(String module, Object uploadInfo, byte[] fileBytes);

    /**
     * 获取路径
     *
     * @param oosKey 对象存储的唯一key
     * @return 返回外网路径
     */
    String getPath(String oosKey);
}
