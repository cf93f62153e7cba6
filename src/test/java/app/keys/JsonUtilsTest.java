/*
 * Checks JsonUtils with a Class and with a Type: bad input gives null, and a generic list survives
 * a round trip.
 */
package app.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void malformedJsonGivesNullSoCallersKeepWhatTheyHad() {
        assertNull(JsonUtils.fromJson("{\"a\":", Map.class));
        // The cut-off array fails as well; the Type overload gives null like the Class one.
        assertNull(JsonUtils.fromJson("[1,", new TypeToken<List<Integer>>() { }.getType()));
    }

    @Test
    public void genericTypesRoundTrip() {
        // The TypeToken carries List<Integer>, so the parsed list equals List.of(1, 2).
        List<Integer> parsed = JsonUtils.fromJson(JsonUtils.toJson(List.of(1, 2)), new TypeToken<List<Integer>>() { }.getType());
        assertEquals(List.of(1, 2), parsed);
    }
}
