/*
 * Registers the Aliyun-backed storage client only when the Aliyun SDK's OSSClient class is on the
 * classpath, with AliyunOSSProperties bound from configuration. The imported OSSClient is the SDK
 * class, so the bean's return type names the project's own OSSClient in full.
 */
package cn.zalrobex.fsf.oss.configuration;

import cn.zalrobex.fsf.oss.aliyun.AliyunOSSClient;
import cn.zalrobex.fsf.oss.aliyun.AliyunOSSProperties;

import com.aliyun.oss.OSSClient;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 阿里云文件存储配置类
 *
 */
@Configuration
@ConditionalOnClass(OSSClient.class)
@EnableConfigurationProperties({AliyunOSSProperties.class})
public class AliyunConfiguration {

    // Created only when fsf.oss.aliyun.endpoint is set and not equal to "false".
    @ConditionalOnProperty(
            prefix = "fsf.oss.aliyun",
            value = "endpoint"
    )
    @Bean
    public cn.zalrobex.fsf.oss.OSSClient ossClient(final AliyunOSSProperties aliyunOSSProperties) {
        return new AliyunOSSClient(aliyunOSSProperties);
    }
}
