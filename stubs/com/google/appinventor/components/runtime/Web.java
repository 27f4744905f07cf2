// Stand-in for App Inventor's Web, which no registry serves: a real HTTP GET on a background thread,
// whose answer comes back on the UI thread as the GotText event.
package com.google.appinventor.components.runtime;

import android.widget.Toast;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Web implements Component
{
  private final Form form;
  private String url;

  public Web(Form container)
  {
    form = container;
  }
  public Form getDispatchDelegate()
  {
    return form;
  }
  public void Url(String url)
  {
    this.url = url;
  }
  public void Get()
  {
    String target = url;
    new Thread(() -> {
      try
        {
          HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
          int responseCode = connection.getResponseCode();
          InputStream body = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
          String content = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
          String type = connection.getContentType();
          form.runOnUiThread(() -> EventDispatcher.dispatchEvent(this, "GotText", target, responseCode, type, content));
        }
      catch (IOException e)
        {
          form.runOnUiThread(() -> Toast.makeText(form, "Unable to get " + target, Toast.LENGTH_LONG).show());
        }
    }).start();
  }
}
