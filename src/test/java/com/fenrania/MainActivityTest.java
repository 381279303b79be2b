/*
 * Checks what MainActivity shows for pages served by a local HTTP server whose script defines
 * mapCityData. showPage serves the page, calls Launch.show on its URL and then stops the server;
 * each test compares the shown text with the expected list or error message.
 */
package com.fenrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static String showPage(String script) throws Exception {
        byte[] page=("<html><body><script>"+script+"</script></body></html>").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length is the UTF-8 byte count, which differs from the character count for the
            // Chinese city names.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            return Launch.show("http://127.0.0.1:"+server.getAddress().getPort()+"/");
        } finally {
            // Stops without delay even if show throws, so no server keeps its port.
            server.stop(0);
        }
    }

    @Test
    public void showsUpdateTimeAndEachCity() throws Exception {
        // The first city's utime forms the header line, then each city and its aqi follow, every
        // line ending in CRLF.
        assertEquals("更新时间：09:00\r\n北京\r\n85\r\n上海\r\n52\r\n",
                showPage("var mapCityData = [{\"city\":\"北京\",\"utime\":\"09:00\",\"aqi\":\"85\"},"
                        +"{\"city\":\"上海\",\"utime\":\"09:00\",\"aqi\":\"52\"}];"));
    }

    @Test
    public void showsTheErrorWhenDataIsMissing() throws Exception {
        assertEquals("org.json.JSONException: No value for aqi",
                showPage("var mapCityData = [{\"city\":\"北京\",\"utime\":\"09:00\",\"aqi\":\"85\"},"
                        +"{\"city\":\"上海\",\"utime\":\"09:00\"}];"));
        // A page without mapCityData also shows a JSONException message.
        assertTrue(showPage("var other = 1;").startsWith("org.json.JSONException"));
    }
}
