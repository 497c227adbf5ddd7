package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Stand-in for the Aliyun OSS service, which can't be reached from here. It stores the body of
 * each {@code PUT /<bucket>/<key>} as the file {@code <folder>/<bucket>/<key>} and answers 200
 * with the body's MD5 as ETag; it does nothing else of the service.
 */
public final class AliyunOSSStub {

    private AliyunOSSStub() {
    }

    /**
     * Starts the stand-in on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                if (!"PUT".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    return;
                }
                byte[] body = exchange.getRequestBody().readAllBytes();
                Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
                Files.createDirectories(file.getParent());
                Files.write(file, body);
                exchange.getResponseHeaders().add("ETag", '"' + md5(body) + '"');
                exchange.sendResponseHeaders(200, -1);
            }
        });
        server.start();
        return server;
    }

    private static String md5(byte[] body) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Arguments: the port and the folder.
     */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }
}
