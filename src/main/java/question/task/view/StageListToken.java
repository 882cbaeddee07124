/*
 * Gson type token that captures List<Stage> for generic deserialization; the constructor ignores
 * its owner argument.
 */
package question.task.view;

import com.obrevel.sdk.download.Stage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StageListToken extends TypeToken<List<Stage>> {
    public StageListToken(OwnerHolder owner) {
    }
}
