package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stands in for the app's backend: the home page's course lists and subject tiles, and the unread
 * letters, computed from the data file's courses, subjects and letters.
 */
final class CourseRoutes {
    private static final int HOME_SIZE = 6;

    private CourseRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/webapp/front/freeCourse", request -> Backend.ok(courses(backend,
                course -> course.get("currentPrice").getAsDouble() == 0, Comparator.comparing(c -> c.get("courseId").getAsInt()))));
        backend.route("/webapp/front/topCourse", request -> Backend.ok(courses(backend, course -> true,
                Comparator.comparing((JsonObject c) -> c.get("pageBuycount").getAsInt()).reversed())));
        backend.route("/webapp/front/newCourse", request -> Backend.ok(courses(backend, course -> true,
                Comparator.comparing((JsonObject c) -> c.get("addTime").getAsString()).reversed())));
        backend.route("/webapp/queryUnReadLetter", request -> {
            JsonArray unread = new JsonArray();
            for (JsonElement letter : backend.data.getAsJsonArray("letters")) {
                JsonObject l = letter.getAsJsonObject();
                if (l.get("userId").getAsString().equals(request.get("userId")) && l.get("status").getAsInt() == 0) {
                    unread.add(l);
                }
            }
            return Backend.ok(unread);
        });
    }

    /** The home page's banner, with the first seven subjects as its tiles. */
    static JsonObject homeImages(Backend backend, JsonObject banner) {
        JsonObject entity = banner.deepCopy();
        JsonArray tiles = new JsonArray();
        for (JsonElement subject : backend.data.getAsJsonArray("subjects")) {
            if (tiles.size() < 7) {
                JsonObject s = subject.getAsJsonObject();
                JsonObject tile = new JsonObject();
                tile.add("subjectId", s.get("subjectId"));
                tile.add("title", s.get("subjectName"));
                tile.add("imagesUrl", s.get("imagesUrl"));
                tiles.add(tile);
            }
        }
        entity.add("subjectRecommendList", tiles);
        return entity;
    }

    private static JsonArray courses(Backend backend, Predicate<JsonObject> which, Comparator<JsonObject> order) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement course : backend.data.getAsJsonArray("courses")) {
            if (which.test(course.getAsJsonObject())) {
                chosen.add(course.getAsJsonObject());
            }
        }
        chosen.sort(order);
        JsonArray answer = new JsonArray();
        chosen.stream().limit(HOME_SIZE).forEach(answer::add);
        return answer;
    }
}
