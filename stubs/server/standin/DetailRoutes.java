/*
 * Registers the course-page handlers on the backend, each of which reads its request parameters,
 * looks records up in the backend's JSON data and answers with Backend.ok or Backend.fail. The
 * comment, favourite and bargain handlers add entries to or remove them from the shared data
 * arrays in place, so later requests see the change. Access comes from bought(): a free course, a
 * bought course, or a course listed in a bought package's packageCourseIds; details and video both
 * use it. A user gets one bargain publish per activity, because bargainPublishAdd returns the
 * existing one before it creates a new one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the app's backend: a course's page: its details (front/couinfo), lessons
 * (front/kpoint), videos (video/url), comments (ajax/queryCommon, ajax/addcomment), favourites
 * (user/createfavorites, user/deleteFaveorite) and bargains (ajax/bargainPublishAdd,
 * ajax/getBargainPublish, for courses, packages and papers alike), computed from the data file's
 * courses, teachers, kpoints (chapters have parentId 0), comments, favorites, bargainActivities
 * and bargainPublishes, and the users' bought courseIds.
 */
final class DetailRoutes {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String HOST = "https://www.coursehub.example";

    private DetailRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/webapp/front/couinfo", request -> {
            JsonObject course = Backend.find(backend, "courses", "courseId", request.getInt("courseId", 0));
            if (course == null) {
                return Backend.fail("课程不存在");
            }
            return Backend.ok(details(backend, course, request.getInt("userId", 0)));
        });
        backend.route("/webapp/front/kpoint", request -> {
            int courseId = request.getInt("courseId", 0);
            if (Backend.find(backend, "courses", "courseId", courseId) == null) {
                return Backend.fail("课程不存在");
            }
            JsonArray chapters = new JsonArray();
            for (JsonObject chapter : lessons(backend, courseId, 0)) {
                JsonObject c = new JsonObject();
                c.add("kpointId", chapter.get("kpointId"));
                c.add("name", chapter.get("name"));
                JsonArray list = new JsonArray();
                lessons(backend, courseId, chapter.get("kpointId").getAsInt()).forEach(list::add);
                c.add("kpointList", list);
                chapters.add(c);
            }
            return Backend.ok(chapters);
        });
        backend.route("/webapp/video/url", request -> video(backend, request.getInt("kpointId", 0), request.getInt("userId", 0)));
        backend.route("/webapp/ajax/queryCommon", request -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : Backend.list(backend, "comments")) {
                if (e.getAsJsonObject().get("otherId").getAsString().equals(request.get("otherId"))) {
                    JsonObject comment = e.getAsJsonObject().deepCopy();
                    JsonObject user = Backend.user(backend, comment.get("userId").getAsInt());
                    comment.add("userName", user.get("displayName"));
                    comment.add("picImg", user.get("picImg"));
                    all.add(comment);
                }
            }
            all.sort(Comparator.comparing((JsonObject c) -> c.get("addTime").getAsString())
                    .thenComparing(c -> c.get("id").getAsInt()).reversed());
            return Backend.ok(Backend.page(request, all, "commentList"));
        });
        backend.route("/webapp/ajax/addcomment", request -> {
            if (Backend.user(backend, request.getInt("userId", 0)) == null) {
                return Backend.fail("请先登录");
            }
            if (request.get("content").trim().isEmpty()) {
                return Backend.fail("评论内容不能为空");
            }
            JsonArray comments = Backend.list(backend, "comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", Backend.nextId(comments, "id"));
            comment.addProperty("otherId", request.getInt("otherId", 0));
            comment.addProperty("type", request.getInt("type", 2));
            comment.addProperty("userId", request.getInt("userId", 0));
            comment.addProperty("content", request.get("content"));
            comment.addProperty("addTime", LocalDateTime.now().format(TIME));
            comments.add(comment);
            return Backend.ok(comment);
        });
        backend.route("/webapp/user/createfavorites", request -> {
            int userId = request.getInt("userId", 0);
            int courseId = request.getInt("courseId", 0);
            if (Backend.user(backend, userId) == null) {
                return Backend.fail("请先登录");
            }
            if (Backend.find(backend, "courses", "courseId", courseId) == null) {
                return Backend.fail("课程不存在");
            }
            if (favorite(backend, userId, courseId) != null) {
                return Backend.fail("已经收藏过了");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", userId);
            favorite.addProperty("type", "course");
            favorite.addProperty("id", courseId);
            Backend.list(backend, "favorites").add(favorite);
            return Backend.message(Backend.ok(favorite), "收藏成功");
        });
        backend.route("/webapp/user/deleteFaveorite", request -> {
            JsonObject favorite = favorite(backend, request.getInt("userId", 0), request.getInt("courseId", 0));
            if (favorite == null) {
                return Backend.fail("没有收藏该课程");
            }
            Backend.list(backend, "favorites").remove(favorite);
            return Backend.message(Backend.ok(favorite), "取消收藏成功");
        });
        backend.route("/webapp/ajax/bargainPublishAdd", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject activity = Backend.find(backend, "bargainActivities", "id", request.getInt("activityId", 0));
            if (Backend.user(backend, userId) == null) {
                return Backend.fail("请先登录");
            }
            if (activity == null) {
                return Backend.fail("砍价活动不存在");
            }
            JsonObject publish = publish(backend, activity.get("id").getAsInt(), userId);
            if (publish == null) {
                JsonArray publishes = Backend.list(backend, "bargainPublishes");
                publish = new JsonObject();
                publish.addProperty("id", Backend.nextId(publishes, "id"));
                publish.add("activityId", activity.get("id"));
                publish.addProperty("userId", userId);
                publish.addProperty("addTime", LocalDateTime.now().format(TIME));
                publish.addProperty("endTime", LocalDateTime.now().plusHours(activity.get("hours").getAsInt()).format(TIME));
                publish.addProperty("bargainSumMoney", 0.0);
                publishes.add(publish);
            }
            return Backend.ok(bargain(backend, activity, publish));
        });
        backend.route("/webapp/ajax/getBargainPublish", request -> {
            JsonObject publish = Backend.find(backend, "bargainPublishes", "id", request.getInt("bargainPublishId", 0));
            if (publish == null) {
                return Backend.fail("砍价不存在");
            }
            return Backend.ok(bargain(backend, Backend.find(backend, "bargainActivities", "id", publish.get("activityId").getAsInt()), publish));
        });
    }

    /** Whether the user may watch the course: it is free, bought, or in a bought package. */
    static boolean bought(Backend backend, JsonObject course, int userId) {
        if (course.get("currentPrice").getAsDouble() == 0) {
            return true;
        }
        JsonObject user = Backend.user(backend, userId);
        if (user == null) {
            return false;
        }
        for (JsonElement id : user.getAsJsonArray("courseIds")) {
            if (id.getAsInt() == course.get("courseId").getAsInt()) {
                return true;
            }
            JsonObject other = Backend.find(backend, "courses", "courseId", id.getAsInt());
            if (other != null && other.has("packageCourseIds") && other.getAsJsonArray("packageCourseIds").contains(course.get("courseId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject details(Backend backend, JsonObject course, int userId) {
        int courseId = course.get("courseId").getAsInt();
        JsonObject entity = new JsonObject();
        boolean bought = bought(backend, course, userId);
        entity.addProperty("isok", bought);
        entity.addProperty("isFavorites", favorite(backend, userId, courseId) != null);
        entity.addProperty("freeVideoId", freeVideoId(backend, course));
        entity.addProperty("shareUrl", HOST + "/front/couinfo/" + courseId);
        entity.add("course", course);
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("teacherIds")) {
            teachers.add(Backend.find(backend, "teachers", "id", id.getAsInt()));
        }
        entity.add("teacherList", teachers);
        JsonArray relevant = new JsonArray();
        for (JsonElement e : backend.data.getAsJsonArray("courses")) {
            JsonObject other = e.getAsJsonObject();
            if (other != course && other.get("subjectId").equals(course.get("subjectId"))) {
                relevant.add(other);
            }
        }
        entity.add("courseRelevant", relevant);
        JsonArray packageList = new JsonArray();
        if (course.has("packageCourseIds")) {
            for (JsonElement id : course.getAsJsonArray("packageCourseIds")) {
                packageList.add(Backend.find(backend, "courses", "courseId", id.getAsInt()));
            }
        }
        entity.add("coursePackageList", packageList);
        for (JsonElement e : Backend.list(backend, "bargainActivities")) {
            JsonObject activity = e.getAsJsonObject();
            if ("course".equals(activity.get("type").getAsString()) && activity.get("otherId").getAsInt() == courseId && !bought) {
                entity.add("bargainActivityDto", activity);
                JsonObject publish = publish(backend, activity.get("id").getAsInt(), userId);
                if (publish != null) {
                    entity.add("bargainPublishDto", publish);
                }
            }
        }
        return entity;
    }

    /** A live course's lesson on air now, or a course's first lesson free to try; 0 when none. */
    private static int freeVideoId(Backend backend, JsonObject course) {
        boolean live = "LIVE".equals(course.get("sellType").getAsString());
        for (JsonElement e : backend.data.getAsJsonArray("kpoints")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("courseId").equals(course.get("courseId")) && k.get("kpointType").getAsInt() == 1
                    && (live ? k.has("living") && k.get("living").getAsBoolean() : k.get("free").getAsBoolean())) {
                return k.get("kpointId").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject video(Backend backend, int kpointId, int userId) {
        JsonObject kpoint = Backend.find(backend, "kpoints", "kpointId", kpointId);
        if (kpoint == null || kpoint.get("kpointType").getAsInt() != 1) {
            return Backend.fail("课时不存在");
        }
        JsonObject course = Backend.find(backend, "courses", "courseId", kpoint.get("courseId").getAsInt());
        if (!kpoint.get("free").getAsBoolean() && !bought(backend, course, userId)) {
            return Backend.fail("请先购买课程");
        }
        JsonObject entity = new JsonObject();
        entity.add("kpointId", kpoint.get("kpointId"));
        entity.add("videotype", kpoint.get("videoType"));
        entity.add("type", kpoint.get("type"));
        entity.add("courseName", course.get("courseName"));
        for (String key : new String[] {"vid", "token", "isRecord", "room_id", "student_code", "url", "roomId", "videoUrl"}) {
            if (kpoint.has(key)) {
                entity.add(key, kpoint.get(key));
            }
        }
        if (kpoint.has("partnerId")) {
            entity.add("PartnerId", kpoint.get("partnerId"));
        }
        JsonObject user = Backend.user(backend, userId);
        entity.addProperty("userName", user == null ? "" : user.get("displayName").getAsString());
        return Backend.ok(entity);
    }

    private static JsonObject bargain(Backend backend, JsonObject activity, JsonObject publish) {
        String name = "试卷";
        JsonObject item = "paper".equals(activity.get("type").getAsString())
                ? Backend.find(backend, "papers", "id", activity.get("otherId").getAsInt())
                : Backend.find(backend, "courses", "courseId", activity.get("otherId").getAsInt());
        if (item != null) {
            name = item.has("courseName") ? item.get("courseName").getAsString() : item.get("name").getAsString();
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("shareInfo", "我正在参加《" + name + "》的砍价活动，快来帮我砍一刀吧！");
        entity.addProperty("bargainShareUrl", HOST + "/front/bargain/" + publish.get("id").getAsInt());
        entity.add("bargainPublish", publish);
        return entity;
    }

    private static List<JsonObject> lessons(Backend backend, int courseId, int parentId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("kpoints")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("courseId").getAsInt() == courseId && k.get("parentId").getAsInt() == parentId) {
                lessons.add(k);
            }
        }
        return lessons;
    }

    private static JsonObject favorite(Backend backend, int userId, int courseId) {
        for (JsonElement e : Backend.list(backend, "favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsInt() == userId && "course".equals(f.get("type").getAsString()) && f.get("id").getAsInt() == courseId) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject publish(Backend backend, int activityId, int userId) {
        for (JsonElement e : Backend.list(backend, "bargainPublishes")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("activityId").getAsInt() == activityId && p.get("userId").getAsInt() == userId) {
                return p;
            }
        }
        return null;
    }

}
