/*
 * Builds avatar storage paths: the upload info becomes the directory and a random UUID the file
 * name.
 */
package cn.zalrobex.fsf.example;

import cn.zalrobex.fsf.oss.OSSFileHandler;

import java.util.UUID;

import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 头像模块：上传信息作为目录，文件名随机生成
 */
@Component
public class AvatarFileHandler extends OSSFileHandler {

    @Override
    public String getModuleName() {
        return "avatar";
    }

    @Override
    public String filePath(Object uploadInfo, MultipartFile file) {
        // Only the multipart form keeps the type suffix; for user u1 and x.png this gives
        // u1/<uuid>.png.
        return uploadInfo + "/" + UUID.randomUUID() + multipartFileTypeSuffix(file);
    }

    @Override
    public String filePath(Object uploadInfo, byte[] fileBytes) {
        return uploadInfo + "/" + UUID.randomUUID();
    }
}
