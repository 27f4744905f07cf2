// Stand-in for the Intellidrive location service, whose real address is unknown: it keeps the last
// JSON body that a vehicle PUTs (or POSTs) to /location and answers GET with it, or 404 while it has
// none. Start it with: java stubs/LocationService.java PORT
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LocationService
{
  private static byte[] location;

  public static void main(String[] args) throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    server.createContext("/location", exchange -> {
      if (exchange.getRequestMethod().matches("PUT|POST"))
        {
          location = exchange.getRequestBody().readAllBytes();
          exchange.sendResponseHeaders(204, -1);
        }
      else if (location == null)
        exchange.sendResponseHeaders(404, -1);
      else
        {
          exchange.getResponseHeaders().set("Content-Type", "application/json");
          exchange.sendResponseHeaders(200, location.length);
          exchange.getResponseBody().write(location);
        }
      exchange.close();
    });
    server.start();
  }
}
