/*
 * Checks that MapUtilsKt.mapToJsonObject converts a map into JSON recursively. Nested lists become
 * arrays, nested maps become objects and String arrays become arrays. A null value becomes
 * JSONObject.NULL, another object such as a StringBuilder becomes its string, and a non-string key
 * becomes its string form, so 1 turns into "1".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {
    @Test
    public void nestedMapsListsAndArraysBecomeJson() throws Exception {
        Map<String, Object> role = new HashMap<>();
        role.put("id", 7);
        role.put("tags", new String[] {"a", "b"});
        role.put("gone", null);
        role.put("when", new StringBuilder("today"));
        Map<Object, Object> map = new HashMap<>();
        map.put("roles", List.of(role));
        map.put(1, true);

        JSONObject json = MapUtilsKt.mapToJsonObject(map);
        JSONObject first = json.getJSONArray("roles").getJSONObject(0);
        assertEquals(7, first.getInt("id"));
        assertEquals("b", first.getJSONArray("tags").getString(1));
        assertEquals(JSONObject.NULL, first.get("gone"));
        assertEquals("today", first.getString("when"));
        assertEquals(true, json.getBoolean("1"));
        // listToJsonArray keeps a null element and an empty list as entries, so the three items
        // give length 3.
        assertEquals(3, MapUtilsKt.listToJsonArray(Arrays.asList(1, null, List.of())).length());
    }
}
