/*
 * REST endpoints that upload files into the avatar module through OSSService and expose
 * PasswordUtils hashing and matching.
 */
package cn.zalrobex.fsf.example;

import cn.zalrobex.fsf.oss.OSSService;
import cn.zalrobex.fsf.security.PasswordUtils;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class ExampleController {

    /**
     * Must equal AvatarFileHandler's module name, otherwise OSSService refuses every upload with
     * an OSSException.
     */
    private static final String MODULE = "avatar";

    private final OSSService ossService;

    public ExampleController(OSSService ossService) {
        this.ossService = ossService;
    }

    @PostMapping("/files")
    public String upload(@RequestParam String user, @RequestParam MultipartFile file) {
        return answer(ossService.upload(MODULE, user, file));
    }

    @PostMapping("/files/bytes")
    public String upload(@RequestParam String user, @RequestBody byte[] fileBytes) {
        return answer(ossService.upload(MODULE, user, fileBytes));
    }

    @PostMapping("/passwords")
    public String encode(@RequestParam String password) {
        return PasswordUtils.encode(password);
    }

    @PostMapping("/passwords/matches")
    public String matches(@RequestParam String password, @RequestParam String hash) {
        // The result is sent as the text true or false.
        return String.valueOf(PasswordUtils.matches(password, hash));
    }

    /**
     * Returns the key and its public path on two lines, e.g. avatar/u1/<uuid>.png followed by
     * getPath's URL for that key.
     */
    private String answer(String key) {
        return key + "\n" + ossService.getPath(key) + "\n";
    }
}
