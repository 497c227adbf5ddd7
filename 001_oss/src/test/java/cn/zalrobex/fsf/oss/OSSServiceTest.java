/*
 * Tests the OSS upload path end to end. An ApplicationContextRunner boots auto-configuration with
 * two OSSFileHandler beans, and uploads go over HTTP to an AliyunOSSStub server that writes each
 * PUT body under the temp folder, so stored keys can be checked as files. The server starts once
 * before all tests, and its address becomes the endpoint property read by every context.
 */
package cn.zalrobex.fsf.oss;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.mock;

import cn.zalrobex.fsf.oss.exception.OSSException;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

import stubs.AliyunOSSStub;

class OSSServiceTest {

    private static final byte[] CONTENT = "content".getBytes(UTF_8);

    /**
     * Static, so it is injected before startStub runs and shared by every test; stored objects
     * appear as folder/bucket/key.
     */
    @TempDir
    static Path folder;
    private static HttpServer stub;
    private static String endpoint;

    /**
     * JUnit creates a new test instance per test, after startStub, so endpoint is already set when
     * this runner is built. The bucket-name value becomes both the first directory under folder
     * and the host prefix in getPath.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(App.class)
            .withPropertyValues("fsf.oss.aliyun.endpoint=" + endpoint, "fsf.oss.aliyun.access-key-id=id",
                    "fsf.oss.aliyun.access-key-secret=secret", "fsf.oss.aliyun.bucket-name=bucket");

    @BeforeAll
    static void startStub() throws IOException {
        stub = AliyunOSSStub.start(0, folder);
        // The port is read back from the bound address because 0 was requested, so each run can
        // get a different port.
        endpoint = "127.0.0.1:" + stub.getAddress().getPort();
    }

    @AfterAll
    static void stopStub() {
        stub.stop(0);
    }

    @Test
    void multipartFileIsStoredUnderModuleAndHandlerPath() {
        runner.run(context -> {
            OSSService service = context.getBean(OSSService.class);
            // Handler returns uploadInfo + "/photo" + suffix, and the service puts the module name
            // in front. For a.tar.gz only the text after the last dot counts, giving u1/photo.gz
            // and then the key avatar/u1/photo.gz.
            String key = service.upload("avatar", "u1", new MockMultipartFile("file", "a.tar.gz", null, CONTENT));

            assertThat(key).isEqualTo("avatar/u1/photo.gz");
            assertThat(folder.resolve("bucket").resolve(key)).hasBinaryContent(CONTENT);
            assertThat(service.getPath(key)).isEqualTo("https://bucket." + endpoint + "/avatar/u1/photo.gz");
        });
    }

    @Test
    void bytesAreStoredUnderHandlerPathOrBareModule() {
        runner.run(context -> {
            OSSService service = context.getBean(OSSService.class);

            // avatarHandler overrides the byte-array path (u1/raw), but docHandler does not, so
            // the doc upload is stored under the bare module prefix doc/.
            assertThat(service.upload("avatar", "u1", CONTENT)).isEqualTo("avatar/u1/raw");
            assertThat(folder.resolve("bucket/avatar/u1/raw")).hasBinaryContent(CONTENT);
            assertThat(service.upload("doc", "u1", CONTENT)).isEqualTo("doc/");
        });
    }

    @Test
    void unknownModuleIsRefused() {
        runner.run(context -> {
            OSSService service = context.getBean(OSSService.class);

            // No handler declares module none, so the byte upload fails with code 3001. A mocked
            // multipart file, whose methods return defaults, is refused too.
            assertThatThrownBy(() -> service.upload("none", "u1", CONTENT))
                    .isInstanceOf(OSSException.class).hasFieldOrPropertyWithValue("code", 3001);
            assertThatThrownBy(() -> service.upload("none", "u1", mock(MultipartFile.class)))
                    .isInstanceOf(OSSException.class);
        });
    }

    @Test
    void autoConfigurationNeedsEndpointAndUniqueModulesAndShutsClientDown() {
        // Without the fsf.oss.aliyun properties, auto-configuration creates neither bean.
        new ApplicationContextRunner().withUserConfiguration(App.class)
                .run(context -> assertThat(context).doesNotHaveBean(OSSClient.class).doesNotHaveBean(OSSService.class));
        // A second handler reusing module name doc makes context startup fail with an OSSException
        // at the root, so module names must be unique.
        runner.withBean("again", OSSFileHandler.class, () -> new Handler("doc"))
                .run(context -> assertThat(context).getFailure().rootCause().isInstanceOf(OSSException.class));

        // The one-element array lets the lambda hand out the client. Once run returns the context
        // is closed, so uploading through that client must throw and write no file.
        OSSClient[] client = new OSSClient[1];
        runner.run(context -> client[0] = context.getBean(OSSClient.class));
        assertThatThrownBy(() -> client[0].simpleUpload("avatar/late", CONTENT)).isNotNull();
        assertThat(folder.resolve("bucket/avatar/late")).doesNotExist();
    }

    @Test
    void suffixIsEmptyWithoutATypeAfterTheLastDot() {
        // A name with no dot or a trailing dot gives an empty suffix, and so does a mock whose
        // original filename is null.
        assertThat(OSSFileHandler.multipartFileTypeSuffix(new MockMultipartFile("file", "a", null, CONTENT))).isEmpty();
        assertThat(OSSFileHandler.multipartFileTypeSuffix(new MockMultipartFile("file", "a.", null, CONTENT))).isEmpty();
        assertThat(OSSFileHandler.multipartFileTypeSuffix(mock(MultipartFile.class))).isEmpty();
    }

    /**
     * Test handler that takes its module name as an argument, so several instances can be
     * registered.
     */
    static class Handler extends OSSFileHandler {

        private final String moduleName;

        Handler(String moduleName) {
            this.moduleName = moduleName;
        }

        @Override
        public String getModuleName() {
            return moduleName;
        }

        @Override
        public String filePath(Object uploadInfo, MultipartFile file) {
            return uploadInfo + "/photo" + multipartFileTypeSuffix(file);
        }
    }

    /**
     * Auto-configuration supplies OSSClient and OSSService, while the two handler beans define the
     * avatar and doc modules.
     */
    @Configuration
    @EnableAutoConfiguration
    static class App {

        @Bean
        OSSFileHandler avatarHandler() {
            // The anonymous subclass adds a byte-array path so that avatar covers both upload
            // forms.
            return new Handler("avatar") {
                @Override
                public String filePath(Object uploadInfo, byte[] fileBytes) {
                    return uploadInfo + "/raw";
                }
            };
        }

        @Bean
        OSSFileHandler docHandler() {
            return new Handler("doc");
        }
    }
}
