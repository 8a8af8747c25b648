// Stand-in for a map tile server (a renderer, not rebuilt here): answers /<z>/<x>/<y>.png on
// 127.0.0.1 with a 256x256 PNG that it draws for that tile (a plain fill, a border and the text
// z/x/y), and 404 for any other path.
package tileserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TileServer {

  public static final Color FILL = new Color(232, 228, 216);
  private static final Pattern TILE = Pattern.compile("/(\\d+)/(\\d+)/(\\d+)\\.png");

  /** usage: TileServer port */
  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]));
  }

  /**
   * Starts the server on 127.0.0.1 at the port (0: any free one) and returns it.
   */
  public static HttpServer start(int port) throws IOException {
    // Unlike a real tile server, this one listens on loopback only, so only clients on this
    // machine can reach it.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", TileServer::answer);
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange) throws IOException {
    Matcher tile = TILE.matcher(exchange.getRequestURI().getPath());
    if (!tile.matches()) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(FILL);
    g.fillRect(0, 0, 256, 256);
    g.setColor(Color.GRAY);
    g.drawRect(0, 0, 255, 255);
    g.drawString(tile.group(1) + "/" + tile.group(2) + "/" + tile.group(3), 10, 20);
    g.dispose();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    exchange.getResponseHeaders().set("Content-Type", "image/png");
    exchange.sendResponseHeaders(200, png.size());
    try (OutputStream out = exchange.getResponseBody()) {
      png.writeTo(out);
    }
  }
}
