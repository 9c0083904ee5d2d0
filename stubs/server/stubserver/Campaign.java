package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.ReplacementServer.obj;

/**
 * The campaign of the replacement server: while {@link ReplacementServer#campaign} is on,
 * user/userinfo offers one running campaign (cac_status true and cac_data as the app's
 * H5ActivityModel reads it): id "1", the clock page's entry icon, a pop-up picture shown once per
 * campaign id (pop_rule 3), and a plain page opened inside the app (open_type 1). The page and
 * the two pictures (plain PNGs made here) are files of the server under /campaign/.
 */
final class Campaign {
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>专注打卡月</title></head>"
            + "<body style=\"margin:0;text-align:center\"><img src=\"pop.png\" style=\"width:100%\">"
            + "<h2>专注打卡月</h2><p>本月每天专注满 25 分钟，坚持打卡。</p><p><a href=\"re-close://\">返回</a></p></body></html>";

    private Campaign() {
    }

    /** Puts the page and its pictures among the server's files. */
    static void files(Map<String, byte[]> files, Map<String, String> types) {
        files.put("/campaign/index.html", PAGE.getBytes(StandardCharsets.UTF_8));
        types.put("/campaign/index.html", "text/html; charset=utf-8");
        files.put("/campaign/icon.png", png(96, 96, 0xFC3E35));
        types.put("/campaign/icon.png", "image/png");
        files.put("/campaign/pop.png", png(280, 360, 0xFFA26A));
        types.put("/campaign/pop.png", "image/png");
    }

    /** cac_data for the server as the app reaches it (base: "http://host:port"). */
    static JsonObject data(String base) {
        return obj("id", "1", "icon", base + "/campaign/icon.png", "pop_url", base + "/campaign/pop.png",
                "h5_url", base + "/campaign/index.html?id=1", "open_type", 1, "pop_rule", 3);
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
