package io.zaldatec.pierrie.Intellidrive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: opens the Location screen and prints what it shows once the service answered. */
@RunWith(RobolectricTestRunner.class)
public class LocationExample
{
  @Test
  public void open() throws Exception
  {
    Location screen = Robolectric.buildActivity(Location.class).setup().get();
    for (int round = 0; round < 100 && screen.StatusLabel.Text().startsWith("Locating"); round++)
      {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
      }
    System.out.println(screen.getTitle() + "\n" + screen.StatusLabel.Text() + "\n" + screen.LocationLabel.Text());
  }
}
