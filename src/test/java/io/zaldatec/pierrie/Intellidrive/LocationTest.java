/*
 * Checks the Location screen under Robolectric against a local HTTP server that plays the location
 * service with a fixed code and body. open() points the screen at that server through the
 * location.service property. It then idles the main looper until the status no longer starts with
 * "Locating" or an alert appears, giving up after 100 rounds of 50 ms. The tests cover the shown
 * fields and their order, a non-200 answer, a body that breaks the handler, the title-bar back
 * item, argument checks of the frame's procedures, event routing by component identity, and
 * generic handlers.
 */
package io.zaldatec.pierrie.Intellidrive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.sun.net.httpserver.HttpServer;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest
{
  private HttpServer service;

  // Opens the screen on a location service that answers this, and waits for the reply.
  private Location open(int code, String body) throws Exception
  {
    // Port 0 lets the system pick a free port, which is read back below to build the URL.
    service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    service.createContext("/location", exchange -> {
      // The declared length is that of the String, which equals the byte count only for
      // single-byte text such as these bodies.
      exchange.sendResponseHeaders(code, body.length());
      exchange.getResponseBody().write(body.getBytes());
      exchange.close();
    });
    service.start();
    // Must be set before the screen is built, since the init thunk reads it while $define() runs.
    System.setProperty("location.service", "http://127.0.0.1:" + service.getAddress().getPort() + "/location");
    Location screen = screen();
    // The reply is delivered through the main looper, so the looper must be idled for GotText to
    // run; the loop also stops on an alert, because a failing handler leaves the status unchanged.
    for (int round = 0; round < 100 && screen.StatusLabel.Text().startsWith("Locating")
           && ShadowAlertDialog.getLatestAlertDialog() == null; round++)
      {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
      }
    return screen;
  }
  private static Location screen()
  {
    return Robolectric.buildActivity(Location.class).setup().get();
  }
  @After
  public void stopService()
  {
    // Tests that only call screen() start no server.
    if (service != null)
      service.stop(0);
  }

  @Test
  public void showsTheDeclaredFieldsOfTheReplyInDeclarationOrder() throws Exception
  {
    // Mileage has no declared global and is dropped; the rest come out in declaration order, with
    // the numbers as the JSON gave them.
    Location screen = open(200, "{\"Country\": \"FR\", \"Speed\": 3, \"Mileage\": 1200, \"Latitude\": 48.85}");
    assertEquals("Location", screen.getTitle());
    assertEquals("Latitude: 48.85\nSpeed: 3\nCountry: FR", screen.LocationLabel.Text());
    assertEquals("", screen.StatusLabel.Text());
  }
  @Test
  public void anotherAnswerLeavesNoLocation() throws Exception
  {
    Location screen = open(404, "none");
    // A non-200 answer leaves the location label's init text in place.
    assertEquals("No location yet", screen.LocationLabel.Text());
    assertEquals("The location service answered 404", screen.StatusLabel.Text());
  }
  @Test
  public void aHandlerThatThrowsEndsInTheRuntimeErrorAlert() throws Exception
  {
    // The JSON parse fails inside the handler, which ends in processException's alert.
    Location screen = open(200, "no JSON");
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(alert).getTitle());
    // The alert's neutral button finishes the activity.
    alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }
  @Test
  public void theTitlebarBackItemClosesTheScreen()
  {
    Location screen = screen();
    // The home item raises TitlebarBackButtonClicked, whose handler closes the screen the same way
    // BackPressed does.
    screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void formProceduresCheckTheirArgumentsBeforeTheyRun() throws Throwable
  {
    Location screen = screen();
    // The test expects selector 4 to look a symbol up in the form environment, giving FALSE when
    // it is unbound, and to reject a non-Symbol with a WrongType that names argument #1.
    assertSame(screen.Web1, screen.methods[4].apply(Symbol.valueOf("Web1")));
    assertSame(Boolean.FALSE, screen.methods[4].apply(Symbol.valueOf("Web2")));
    assertTrue(assertThrows(WrongType.class, () -> screen.methods[4].apply("Web1")).getMessage().contains("#1"));
    // The test expects selector 13 to refuse a RuntimeException before its body runs, so no alert
    // appears.
    assertThrows(WrongType.class, () -> screen.methods[13].apply(new RuntimeException()));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
  @Test
  public void anEventReachesItsHandlerOnlyFromTheComponentBoundToItsName()
  {
    Location screen = screen();
    Object[] reply = {"url", 503, "", ""};
    // StatusLabel is not the object Web1 is bound to, so the Web1/GotText registration refuses it
    // and the status keeps its init text.
    assertFalse(EventDispatcher.dispatchEvent(screen.StatusLabel, "GotText", reply));
    assertEquals("Locating the vehicle…", screen.StatusLabel.Text());
    assertTrue(EventDispatcher.dispatchEvent(screen.Web1, "GotText", reply));
    assertEquals("The location service answered 503", screen.StatusLabel.Text());
  }
  @Test
  public void theBackKeyIsTakenByItsHandlerThenGenericHandlersLearnThat()
  {
    Location screen = screen();
    List<Object> received = new ArrayList<>();
    // A two-argument procedure: match2 accepts the arguments, copies them into the context and
    // sets pc to 2, so apply2 runs with them.
    ModuleMethod handler = new ModuleMethod(new ModuleBody()
      {
        public int match2(ModuleMethod method, Object component, Object notAlreadyHandled, CallContext context)
        {
          context.value1 = component;  context.value2 = notAlreadyHandled;  context.pc = 2;  return 0;
        }
        public Object apply2(ModuleMethod method, Object component, Object notAlreadyHandled)
        {
          received.add(component);  received.add(notAlreadyHandled);  return null;
        }
      }, 1, "any");
    // One handler serves both generic symbols.
    screen.addToFormEnvironment(Symbol.valueOf("any$Location$BackPressed"), handler);
    screen.addToFormEnvironment(Symbol.valueOf("any$Location$ErrorOccurred"), handler);
    // Location$BackPressed takes the event, so the generic handler is told notAlreadyHandled is
    // false; ErrorOccurred has no specific handler, so it gets true.
    screen.onBackPressed();
    EventDispatcher.dispatchEvent(screen, "ErrorOccurred");
    assertEquals(List.of(screen, false, screen, true), received);
    // The finishing comes from the BackPressed handler.
    assertTrue(screen.isFinishing());
  }
}
