// Backend stand-in (the Need server is a host that cannot run here): catalogue data that no
// action creates.
package needserver;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The interest-tag catalogue offered to new users, the brand catalogue and the product catalogue
 * (store.items, the fields CatalogServiceHandler reads, and for some a property list for SKUs); each
 * product's picture is a file of one colour in the backend's file area, made as the store loads.
 */
final class Seed {
    private static final Object[][] INTERESTS = {
            {101L, "Fashion"}, {102L, "Beauty"}, {103L, "Digital"}, {104L, "Home"},
            {105L, "Sports"}, {106L, "Food"}, {107L, "Travel", "Bags, maps and gear for the road"}, {108L, "Kids"},
    };

    private static final Object[][] BRANDS = {
            {2001L, "Northwind"}, {2002L, "Bluebird"}, {2003L, "Cedar & Co"}, {2004L, "Lumen"},
            {2005L, "Saltmarsh"}, {2006L, "Kestrel"},
    };

    /** bpuId, title, brandId, catId, catName, price, originPrice, location, operate, activity, minLevel */
    private static final Object[][] PRODUCTS = {
            {3001L, "Northwind down jacket", 2001L, 11L, "Clothing", "899", "1299", "Oslo", true, false, 0},
            {3002L, "Northwind wool scarf", 2001L, 12L, "Accessories", "199", "259", "Oslo", false, false, 0},
            {3003L, "Northwind trail boots", 2001L, 13L, "Shoes", "659", "799", "Oslo", false, true, 3},
            {3004L, "Bluebird lip balm", 2002L, 21L, "Skin care", "39", "49", "Lyon", true, false, 0},
            {3005L, "Bluebird night cream", 2002L, 21L, "Skin care", "329", "399", "Lyon", false, false, 0},
            {3006L, "Cedar & Co teapot", 2003L, 31L, "Kitchen", "249", "299", "Kyoto", true, false, 0},
            {3007L, "Lumen desk lamp", 2004L, 41L, "Lighting", "459", "529", "Berlin", false, false, 0},
            {3008L, "Kestrel running shoes", 2006L, 13L, "Shoes", "569", "699", "Portland", false, false, 0},
    };

    /** bpuId, property name, propId, values: the properties a seller makes the product's SKUs of */
    private static final Object[][] PROPERTIES = {
            {3001L, "Colour", 1, "Black", "Red"}, {3001L, "Size", 2, "M", "L"},
            {3008L, "Size", 2, "42", "43", "44"},
    };

    static void load(Store store) {
        for (Object[] row : PRODUCTS) {
            long bpuId = (Long) row[0];
            JsonObject item = new JsonObject();
            item.addProperty("bpuId", bpuId);
            item.addProperty("title", (String) row[1]);
            item.addProperty("mainPic", picture(bpuId, Color.HSVToColor(new float[] {bpuId % PRODUCTS.length * 360f / PRODUCTS.length, 0.45f, 0.85f})));
            item.addProperty("brandId", (Long) row[2]);
            item.addProperty("catId", (Long) row[3]);
            item.addProperty("catName", (String) row[4]);
            item.addProperty("price", (String) row[5]);
            item.addProperty("originPrice", (String) row[6]);
            item.addProperty("location", (String) row[7]);
            item.addProperty("operate", (Boolean) row[8]);
            item.addProperty("activity", (Boolean) row[9]);
            item.addProperty("minLevel", (Integer) row[10]);
            item.addProperty("buyUrl", "https://detail.need.app/item?bpuId=" + bpuId);
            store.items.put(bpuId, item);
        }
        for (Object[] row : PROPERTIES) {
            JsonObject item = store.items.get((Long) row[0]);
            if (!item.has("propList")) {
                item.add("propList", new JsonArray());
            }
            JsonObject prop = new JsonObject();
            prop.addProperty("name", (String) row[1]);
            prop.addProperty("propId", (Integer) row[2]);
            JsonArray values = new JsonArray();
            for (int i = 3; i < row.length; i++) {
                JsonObject value = new JsonObject();
                value.addProperty("name", (String) row[i]);
                value.addProperty("propKey", (Integer) row[2]);
                value.addProperty("propValue", (Integer) row[2] * 100 + i - 2);
                values.add(value);
            }
            prop.add("values", values);
            item.getAsJsonArray("propList").add(prop);
        }
        for (Object[] row : BRANDS) {
            JsonObject brand = new JsonObject();
            brand.addProperty("brandId", (Long) row[0]);
            brand.addProperty("name", (String) row[1]);
            brand.addProperty("logo", "");
            store.brands.put((Long) row[0], brand);
        }
        for (JsonObject item : store.items.values()) {
            JsonObject brand = store.brands.get(Call.lng(item, "brandId", 0));
            item.addProperty("brand", brand == null ? null : Call.str(brand, "name"));
        }
        for (Object[] row : INTERESTS) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", (Long) row[0]);
            tag.addProperty("name", (String) row[1]);
            tag.addProperty("type", 1);
            if (row.length > 2) { // a tag with a picture and a text: its page shows them in a banner
                tag.addProperty("text", (String) row[2]);
                tag.addProperty("pic", picture((Long) row[0], Color.HSVToColor(new float[] {200f, 0.45f, 0.85f})));
            }
            store.interestTags.put((Long) row[0], tag);
        }
    }

    /** A plain picture of one colour, kept in the backend's file area as an upload is; answers its URL. */
    private static String picture(long id, int colour) {
        File dir = MtopGateway.fileArea("bpu");
        if (dir == null) {
            return null;
        }
        File file = new File(dir, id + ".png");
        Bitmap pic = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        pic.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file).toString();
    }

    // member: the score at which each member level starts (level 1 .. 6)
    static final long[] MEMBER_LEVEL_SCORES = {0L, 100L, 300L, 800L, 2000L, 5000L};

    // member: privileges {name, description, icon, startLevel, click url}
    static final Object[][] MEMBER_PRIVILEGES = {
            {"Member badge", "A level badge beside your nick", "", 1, ""},
            {"Priority answers", "Your answers are shown first", "", 2, "https://need.app/weex/member/privilege.js?wh_weex=true&id=2"},
            {"Seller coupons", "Receive coupons from sellers", "", 3, "https://need.app/weex/member/privilege.js?wh_weex=true&id=3"},
            {"Daren tag", "Apply for a daren tag", "", 5, "https://need.app/weex/member/privilege.js?wh_weex=true&id=5"},
    };

    // member: missions {name, description, kind counted (needs, answers, comments), whole count,
    // button text, mission url, button url}; each finished mission gives one award (coupon)
    static final Object[][] MEMBER_MISSIONS = {
            {"Post a need", "tell others what you look for", "needs", 1, "Post", "", "need://need.app/post"},
            {"Answer needs", "recommend what you know", "answers", 3, "Answer", "", "need://need.app/taWants"},
            {"Comment", "", "comments", 5, "Go", "", ""},
    };

    // member: names of the specialty levels 0 .. 5
    static final String[] SPECIALTY_LEVEL_NAMES = {"Novice", "Fan", "Enthusiast", "Connoisseur", "Expert", "Master"};

    // msg: the yellow banners of the message list {id, on-content, content, link}, oldest first
    static final Object[][] MESSAGE_BANNERS = {
            {1L, "Never miss a message", "Turn on push to hear of new answers at once", "https://need.app/help/push"},
    };
}
