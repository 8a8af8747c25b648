// Stand-in for the JNLP client (the Web Start launcher) that starts GeoMap: it provides the
// javax.jnlp.BasicService, whose showDocument prints "showDocument <url>" on standard output
// instead of opening a browser, then runs GeoMap with the same arguments.
package jnlpclient;

import java.net.URL;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;

import com.dorrerio.geomap.GeoMap;

public class JnlpClient {

  public static void main(String[] args) throws Exception {
    BasicService basicService = new BasicService() {
      // In this stub getCodeBase always gives null, whereas a real JNLP client gives the
      // application's codebase URL.
      public URL getCodeBase() {
        return null;
      }

      public boolean isOffline() {
        return false;
      }

      public boolean showDocument(URL url) {
        System.out.println("showDocument " + url);
        return true;
      }

      public boolean isWebBrowserSupported() {
        return false;
      }
    };
    ServiceManager.setServiceManagerStub(new ServiceManagerStub() {
      public Object lookup(String name) {
        return "javax.jnlp.BasicService".equals(name) ? basicService : null;
      }

      public String[] getServiceNames() {
        return new String[] {"javax.jnlp.BasicService"};
      }
    });
    GeoMap.main(args);
  }
}
