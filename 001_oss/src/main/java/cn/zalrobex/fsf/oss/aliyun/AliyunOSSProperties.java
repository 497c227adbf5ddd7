/*
 * Spring Boot fills this bean through its setters from properties under the fsf.oss.aliyun prefix.
 * Relaxed binding maps names such as access-key-id, as the test passes them, onto the camel-case
 * fields.
 */
package cn.zalrobex.fsf.oss.aliyun;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 阿里云对象存储配置
 *
 */
@ConfigurationProperties(prefix = "fsf.oss.aliyun")
public class AliyunOSSProperties {

    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
