package cn.zalrobex.fsf.oss;

import java.util.Optional;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件处理器
 * <p>多个模块对应多个当前抽象类的实现类。信息收集时，通过模块名称找到对应的{@link OSSFileHandler}实现类对上传的文件信息进行处理</p>
 * <p>模块层面的自定义文件路径的处理在当前抽象类完成</p>
 *
 */
public abstract class OSSFileHandler {

    private static final String EMPTY_STRING = "";
    private static final Integer ZERO = 0;
    private static final Integer NOT_OCCUR = -1;
    private static final Character DOT = '.';

    /**
     * 获取当前模块名
     * @return 当前处理器的模块名
     */
    public abstract String getModuleName();


    /**
     * 处理文件信息，获取文件要存储的路径
     * @param uploadInfo 文件上传附带的信息
     * @param file 文件
     * @return 文件存储的路径
     * */
    public abstract String filePath(Object uploadInfo, MultipartFile file);

    /**
     * 处理文件信息，获取文件要存储的路径
     * @param uploadInfo 文件上传附带的信息
     * @param fileBytes 文件字节
     * @return 文件存储的路径
     * */
    public String filePath(Object uploadInfo, byte[] fileBytes) {
        // Handlers that take byte uploads override this. With this default the key is just the
        // module name and a slash.
        return EMPTY_STRING;
    }

    /**
     * 获取multipartFile的后缀类型
     * @param file MultipartFile实例
     * @return file的后缀名，从最后一个"."开始包含所有字符串, 形如".png"。无后缀名，就返回空字符
     * */
    protected static String multipartFileTypeSuffix(MultipartFile file) {
        String typeName = multipartFileType(file);
        // The dot is added only when a type exists, so a name without one yields "" rather than
        // ".".
        return EMPTY_STRING.equals(typeName) ? typeName : DOT + typeName;
    }

    /**
     * 获取multipartFile的后缀类型
     * @param file MultipartFile实例
     * @return file没有后缀名，就返回空字符
     * */
    private static String multipartFileType(MultipartFile file) {
        Optional<String> filenameOptional = Optional.ofNullable(file.getOriginalFilename());
        // The last dot wins, so "a.tar.gz" gives "gz". A null original filename counts as having
        // no dot.
        int dot = filenameOptional.map(s -> s.lastIndexOf(DOT)).orElse(NOT_OCCUR);
        int length = filenameOptional.map(String::length).orElse(ZERO);
        boolean hasTypeName = !NOT_OCCUR.equals(dot);
        if (!hasTypeName) {
            return EMPTY_STRING;
        }
        // A trailing dot, as in "a.", gives "" here, so no suffix is added.
        return file.getOriginalFilename().substring(dot + 1, length);
    }
}
