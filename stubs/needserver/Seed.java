// Backend stand-in (the Need server is a host that cannot run here): catalogue data that no
// action creates.
package needserver;

import com.google.gson.JsonObject;

/**
 * The interest-tag catalogue offered to new users, and the brand catalogue.
 */
final class Seed {
    private static final Object[][] INTERESTS = {
            {101L, "Fashion"}, {102L, "Beauty"}, {103L, "Digital"}, {104L, "Home"},
            {105L, "Sports"}, {106L, "Food"}, {107L, "Travel"}, {108L, "Kids"},
    };

    private static final Object[][] BRANDS = {
            {2001L, "Northwind"}, {2002L, "Bluebird"}, {2003L, "Cedar & Co"}, {2004L, "Lumen"},
            {2005L, "Saltmarsh"}, {2006L, "Kestrel"},
    };

    static void load(Store store) {
        for (Object[] row : BRANDS) {
            JsonObject brand = new JsonObject();
            brand.addProperty("brandId", (Long) row[0]);
            brand.addProperty("name", (String) row[1]);
            brand.addProperty("logo", "");
            store.brands.put((Long) row[0], brand);
        }
        for (Object[] row : INTERESTS) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", (Long) row[0]);
            tag.addProperty("name", (String) row[1]);
            tag.addProperty("type", 1);
            store.interestTags.put((Long) row[0], tag);
        }
    }
}
