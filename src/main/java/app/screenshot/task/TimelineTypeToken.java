/*
 * Gson TypeToken capturing ArrayList<Stage>, so a timeline JSON array deserializes into Stage
 * objects.
 */
package app.screenshot.task;

import com.obrevel.sdk.download.Stage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TimelineTypeToken
  extends TypeToken<ArrayList<Stage>>
{
  public TimelineTypeToken(ScreenshotTaskApi api) {}
}
