/*
 * Uploads go to a per-module OSSFileHandler looked up by module name. The handler supplies a path,
 * the module name is prefixed to it to form the storage key, and the bytes are pushed through the
 * single OSSClient. The handler map is filled once in the constructor and only read afterwards.
 * getPath turns a key returned by upload into a URL through the same client.
 */
package cn.zalrobex.fsf.oss;

import cn.zalrobex.fsf.oss.exception.OSSException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 对象存储服务实现
 *
 */
public class OSSServiceImpl implements OSSService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OSSServiceImpl.class);

    private static final String MODULE_NAME_EXCEPTION_MESSAGE_TEMPLATE =
            "OOSServiceImpl constructor: module name {0} is duplication.";
    private static final String MODULE_HANDLE_NOT_FOUND =
            "upload: handler for module name {0} is not found.";

    /**
     * Storage key layout: module "avatar" with handler path "user/a.png" gives
     * "avatar/user/a.png".
     */
    private static final String OOS_KEY_PATTERN = "{0}/{1}";

    private final OSSClient oosClient;
    /**
     * Keyed by each handler's getModuleName(); written only during construction.
     */
    private final Map<String, OSSFileHandler> moduleFileHandlerMap;

    public OSSServiceImpl(final OSSClient aliyunOOSClient, final List<OSSFileHandler> ossFileHandlerList) {
        oosClient = aliyunOOSClient;
        // A null handler list leaves the map empty, so every later upload fails with the
        // handler-not-found OSSException.
        if (ossFileHandlerList == null) {
            moduleFileHandlerMap = new HashMap<>();
        } else {
            moduleFileHandlerMap = new HashMap<>(ossFileHandlerList.size());
            ossFileHandlerList.forEach(handler -> {
                String moduleName = handler.getModuleName();
                // A second handler with an already registered module name aborts construction
                // instead of replacing the first one.
                if (moduleFileHandlerMap.containsKey(moduleName)) {
                    throw new OSSException(MessageFormat.format(MODULE_NAME_EXCEPTION_MESSAGE_TEMPLATE, moduleName));
                } else {
                    moduleFileHandlerMap.put(moduleName, handler);
                }
            });
        }
    }

    @Override
    public String upload(String moduleName, Object uploadInfo, MultipartFile file) {
        // An unregistered module name fails fast, before any path is computed or bytes are read.
        OSSFileHandler handler = moduleFileHandlerMap.get(moduleName);
        if (handler == null) {
            throw new OSSException(MessageFormat.format(MODULE_HANDLE_NOT_FOUND, moduleName));
        }
        // The path is resolved before the file content is read.
        String filePath = handler.filePath(uploadInfo, file);
        try {
            // getBytes can throw IOException; it is logged and rethrown as OSSException without
            // the original cause attached.
            byte[] fileBytes = file.getBytes();
            return innerUpload(moduleName, filePath, fileBytes);
        } catch (IOException e) {
            LOGGER.error("阿里云对象存储上传失败: ", e);
            throw new OSSException("MultipartFile获取字节流失败.");
        }
    }

    @Override
    public String upload(String moduleName, Object uploadInfo, byte[] fileBytes) {
        OSSFileHandler handler = moduleFileHandlerMap.get(moduleName);
        if (handler == null) {
            throw new OSSException(MessageFormat.format(MODULE_HANDLE_NOT_FOUND, moduleName));
        }
        // A handler that does not override the byte[] overload returns an empty path, so the key
        // becomes "module/".
        String filePath = handler.filePath(uploadInfo, fileBytes);
        return innerUpload(moduleName, filePath, fileBytes);
    }

    /**
     * Shared by both upload overloads, so they produce the same key format; the returned key is
     * what getPath expects.
     */
    private String innerUpload(String moduleName, String filePath, byte[] fileBytes) {
        String oosKey = MessageFormat.format(OOS_KEY_PATTERN, moduleName, filePath);
        oosClient.simpleUpload(oosKey, fileBytes);
        return oosKey;
    }

    @Override
    public String getPath(String oosKey) {
        return oosClient.getPathByOosKey(oosKey);
    }

}
