package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stands in for the app's backend: the home page's course lists and subject tiles, the course list
 * (by subject and name, paged), the discover and search recommendations, and the user's letters
 * (listing marks them read; deleting one), computed from the data file's courses, subjects and
 * letters. Recommended courses are those marked "recommend" in the data.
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
        backend.route("/webapp/cou/list", request -> courseList(backend, request));
        backend.route("/webapp/front/discoverRecommend", request -> {
            JsonObject entity = new JsonObject();
            entity.add("foryouRecommend", courses(backend, CourseRoutes::recommended,
                    Comparator.comparing(c -> c.get("courseId").getAsInt())));
            entity.add("hotRecommend", courses(backend, course -> true,
                    Comparator.comparing((JsonObject c) -> c.get("pageViewcount").getAsInt()).reversed()));
            return Backend.ok(entity);
        });
        backend.route("/webapp/front/searchRecommend", request -> {
            JsonArray words = new JsonArray();
            for (JsonElement course : courses(backend, CourseRoutes::recommended,
                    Comparator.comparing(c -> c.get("courseId").getAsInt()))) {
                JsonObject word = new JsonObject();
                word.add("id", course.getAsJsonObject().get("courseId"));
                word.add("courseName", course.getAsJsonObject().get("courseName"));
                words.add(word);
            }
            return Backend.ok(words);
        });
        backend.route("/webapp/letter", request -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement letter : backend.data.getAsJsonArray("letters")) {
                JsonObject l = letter.getAsJsonObject();
                if (l.get("userId").getAsString().equals(request.get("userId"))) {
                    mine.add(l);
                }
            }
            mine.sort(Comparator.comparing((JsonObject l) -> l.get("addTime").getAsString()).reversed());
            JsonArray answer = new JsonArray();
            for (JsonObject l : mine) {
                answer.add(l.deepCopy());
                l.addProperty("status", 1);
            }
            return Backend.ok(answer);
        });
        backend.route("/webapp/delLetterInbox", request -> {
            JsonArray letters = backend.data.getAsJsonArray("letters");
            for (int i = 0; i < letters.size(); i++) {
                JsonObject l = letters.get(i).getAsJsonObject();
                if (l.get("id").getAsString().equals(request.get("id"))
                        && l.get("userId").getAsString().equals(request.get("userId"))) {
                    letters.remove(i);
                    return Backend.ok(new JsonPrimitive(l.get("id").getAsInt()));
                }
            }
            return Backend.fail("消息不存在");
        });
    }

    /** All courses or one subject's (subjectId blank or 0: all), by a part of the name, newest first, one page. */
    private static JsonObject courseList(Backend backend, Backend.Request request) {
        int subjectId = request.getInt("subjectId", 0);
        String name = request.get("courseName").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement course : backend.data.getAsJsonArray("courses")) {
            JsonObject c = course.getAsJsonObject();
            if ((subjectId == 0 || c.get("subjectId").getAsInt() == subjectId)
                    && c.get("courseName").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                chosen.add(c);
            }
        }
        chosen.sort(Comparator.comparing((JsonObject c) -> c.get("addTime").getAsString()).reversed());
        JsonObject entity = Backend.page(request, chosen, "courseList");
        entity.add("parentSubjectList", backend.data.getAsJsonArray("subjects"));
        return Backend.ok(entity);
    }

    private static boolean recommended(JsonObject course) {
        return course.has("recommend") && course.get("recommend").getAsBoolean();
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
