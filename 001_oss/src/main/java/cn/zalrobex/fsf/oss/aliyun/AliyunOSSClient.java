/*
 * Wraps the Aliyun OSS SDK. One SDK client is built from the properties at construction and used
 * for every upload into the configured bucket. Public URLs are derived as virtual-hosted https
 * addresses. Spring calls destroy to shut the SDK client down.
 */
package cn.zalrobex.fsf.oss.aliyun;

import cn.zalrobex.fsf.oss.OSSClient;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;

/**
 * 阿里云对象存储
 *
 */
public class AliyunOSSClient extends OSSClient implements DisposableBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(AliyunOSSClient.class);
    private final OSS client;
    private final String bucketName;
    private final String oosUrlPattern;

    public AliyunOSSClient(final AliyunOSSProperties aliyunOSSProperties) {
        String endpoint = aliyunOSSProperties.getEndpoint();
        client = new OSSClientBuilder().build(endpoint, aliyunOSSProperties.getAccessKeyId(),
                aliyunOSSProperties.getAccessKeySecret());
        bucketName = aliyunOSSProperties.getBucketName();
        oosUrlPattern = "https://" + bucketName + "." + endpoint + "/{0}";
        LOGGER.info("完成aliyun oos client初始化: endpoint: [{}]", endpoint);
    }

    @Override
    public boolean simpleUpload(String name, byte[] fileBytes) {
        // Returns true whenever putObject returns without throwing.
        client.putObject(bucketName, name, new ByteArrayInputStream(fileBytes));
        return true;
    }

    @Override
    public String getPathByOosKey(String oosKey) {
        // Builds the URL by formatting only; it does not check that the object exists.
        return MessageFormat.format(oosUrlPattern, oosKey);
    }

    @Override
    public void destroy() throws Exception {
        // Runs when the Spring context destroys this bean, because the class implements
        // DisposableBean.
        client.shutdown();
    }
}
