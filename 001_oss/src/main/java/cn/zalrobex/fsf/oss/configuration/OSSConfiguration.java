/*
 * Builds the OSSService from the available OSSClient bean and every OSSFileHandler bean. It scans
 * the configuration package so that AliyunConfiguration is picked up.
 */
package cn.zalrobex.fsf.oss.configuration;

import cn.zalrobex.fsf.oss.OSSClient;
import cn.zalrobex.fsf.oss.OSSFileHandler;
import cn.zalrobex.fsf.oss.OSSService;
import cn.zalrobex.fsf.oss.OSSServiceImpl;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 对象存储组件配置类
 */
@Configuration
@ComponentScan(basePackages = "cn.zalrobex.fsf.oss.configuration")
public class OSSConfiguration {

    /**
     * Without an OSSClient bean, no OSSService is registered at all.
     */
    @ConditionalOnBean(OSSClient.class)
    @Bean
    public OSSService ossService(OSSClient ossClient, List<OSSFileHandler> ossFileHandlerList) {
        return new OSSServiceImpl(ossClient, ossFileHandlerList);
    }
}
