package standin;

import com.google.gson.JsonElement;

/**
 * Stands in for the app's backend: the site's pictures (websiteImages, by typeId) and settings
 * (websiteProfile/info, by type), both from the data file.
 */
final class SiteRoutes {
    private SiteRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/webapp/websiteImages", request -> "27".equals(request.get("typeId"))
                ? Backend.ok(CourseRoutes.homeImages(backend, backend.data.getAsJsonObject("images").getAsJsonObject("27")))
                : answer(backend, "images", request.get("typeId")));
        backend.route("/webapp/websiteProfile/info", request -> answer(backend, "profile", request.get("type")));
    }

    private static JsonElement answer(Backend backend, String table, String key) {
        JsonElement entity = backend.data.getAsJsonObject(table).get(key);
        return entity == null ? Backend.fail("没有" + key) : Backend.ok(entity);
    }
}
