/*
 * Registers the exam handlers, which filter papers and articles with predicates built from the
 * request and sort them with a comparator picked from its order, then page them through
 * Backend.page. A subject filter matches the subject itself and, through parentOf, its son
 * subjects, and 0 matches everything. info() builds a paper's page: access when the paper is free
 * or bought directly or through a package, VIP from a membership that has not ended, and the
 * user's records scanned newest id first to find the latest finished and the latest unfinished
 * one. Paper favourites are added to and removed from the shared favorites array in place.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stands in for the app's backend: the exam home, paper lists and details, articles and paper favourites,
 * computed from the data file's examSubjects, paperTypes, papers and articles, the users' bought papers
 * (users[].paperIds), the running memberships (a member has the VIP access), the favourites, the bargains of type "paper" (bargainActivities, bargainPublishes) and the paper records (a record not "done" is a paper still being worked on).
 */
final class ExamRoutes {
    private static final int HOME_SIZE = 5;
    private static final int RECOMMEND_SIZE = 6;
    private static final String[][] SELL_TYPES = {{"examPaper", "试卷"}, {"passThrough", "闯关"},
            {"practiceQuestion", "练习题库"}, {"examPackage", "考试套餐"}};

    private ExamRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/webapp/exam/index", request -> {
            Predicate<JsonObject> inSubject = inSubject(backend, request.getInt("subjectId", 0));
            JsonObject entity = new JsonObject();
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : all(backend, "examSubjects")) {
                if (subject.get("parentId").getAsInt() == 0) {
                    subjects.add(subject);
                }
            }
            entity.add("examSubjectList", subjects);
            entity.add("hotPaperList", limit(papers(backend, inSubject,
                    Comparator.comparing((JsonObject p) -> p.get("joinNum").getAsInt()).reversed()), HOME_SIZE));
            entity.add("newPaperList", limit(papers(backend, inSubject,
                    Comparator.comparing((JsonObject p) -> p.get("addTime").getAsString()).reversed()), HOME_SIZE));
            return Backend.ok(entity);
        });
        backend.route("/webapp/exam/list", request -> {
            int subjectId = request.getInt("subjectId", 0);
            String sellType = request.get("sellType");
            int type = request.getInt("type", 0);
            String isFree = request.get("isFree");
            boolean bargain = Boolean.parseBoolean(request.get("isBargainIng"));
            String name = request.get("name").trim();
            Predicate<JsonObject> which = inSubject(backend, subjectId)
                    .and(p -> sellType.isEmpty() || p.get("sellType").getAsString().equals(sellType))
                    .and(p -> type == 0 || p.get("type").getAsInt() == type)
                    .and(p -> !isFree.matches("true|false") || (p.get("sellingPrice").getAsDouble() == 0) == Boolean.parseBoolean(isFree))
                    .and(p -> !bargain || bargainActivity(backend, p.get("id").getAsInt()) != null)
                    .and(p -> p.get("name").getAsString().contains(name));
            Comparator<JsonObject> order;
            switch (request.get("order")) {
                case "NEW":
                    order = Comparator.comparing((JsonObject p) -> p.get("addTime").getAsString()).reversed();
                    break;
                case "ascFollow":
                    order = Comparator.comparing((JsonObject p) -> p.get("joinNum").getAsInt()).reversed();
                    break;
                case "ASCENDING":
                    order = Comparator.comparing((JsonObject p) -> p.get("sellingPrice").getAsDouble());
                    break;
                case "DESCENDING":
                    order = Comparator.comparing((JsonObject p) -> p.get("sellingPrice").getAsDouble()).reversed();
                    break;
                default:
                    order = Comparator.comparing((JsonObject p) -> p.get("id").getAsInt());
            }
            JsonObject entity = Backend.page(request, papers(backend, which, order), "paperList");
            JsonObject query = new JsonObject();
            query.addProperty("bargainCount", bargain ? 1 : 0);
            entity.add("queryPaper", query);
            entity.add("sonSubjectList", sonSubjects(backend, subjectId));
            JsonArray sellTypes = new JsonArray();
            for (String[] sell : SELL_TYPES) {
                JsonArray pair = new JsonArray();
                pair.add(sell[0]);
                pair.add(sell[1]);
                sellTypes.add(pair);
            }
            entity.add("sellTypeList", sellTypes);
            JsonArray paperTypes = new JsonArray();
            for (JsonObject paperType : all(backend, "paperTypes")) {
                JsonObject t = new JsonObject();
                t.add("id", paperType.get("id"));
                t.add("title", paperType.get("title"));
                paperTypes.add(t);
            }
            entity.add("paperTypeList", paperTypes);
            return Backend.ok(entity);
        });
        backend.route("/webapp/exam/searchRecommendWords", request -> {
            JsonArray words = new JsonArray();
            for (JsonElement paper : limit(papers(backend, p -> true,
                    Comparator.comparing((JsonObject p) -> p.get("joinNum").getAsInt()).reversed()), RECOMMEND_SIZE)) {
                JsonObject word = new JsonObject();
                word.add("id", paper.getAsJsonObject().get("id"));
                word.add("title", paper.getAsJsonObject().get("name"));
                words.add(word);
            }
            return Backend.ok(words);
        });
        backend.route("/webapp/exam/informationList", request -> {
            int subjectId = request.getInt("subjectId", 0);
            Predicate<JsonObject> which = article -> subjectId == 0
                    || article.get("subjectId").getAsInt() == subjectId
                    || parentOf(backend, article.get("subjectId").getAsInt()) == subjectId;
            Comparator<JsonObject> newest = Comparator.comparing((JsonObject a) -> a.get("publishTime").getAsString()).reversed();
            String orderby = request.get("orderby");
            if ("4".equals(orderby)) {
                which = which.and(article -> article.get("recommend").getAsBoolean());
            } else if ("5".equals(orderby)) {
                which = which.and(article -> !article.get("recommend").getAsBoolean());
            }
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : all(backend, "articles")) {
                if (which.test(article)) {
                    articles.add(article);
                }
            }
            articles.sort(newest);
            JsonObject entity = Backend.page(request, articles, "articleList");
            entity.add("sonSubjectList", sonSubjects(backend, subjectId));
            return Backend.ok(entity);
        });
        backend.route("/webapp/exam/informationDetail", request -> {
            JsonObject article = Backend.find(backend, "articles", "articleId", request.getInt("articleId", 0));
            if (article == null) {
                return Backend.fail("资讯不存在");
            }
            JsonObject entity = new JsonObject();
            JsonObject shown = article.deepCopy();
            shown.remove("content");
            entity.add("article", shown);
            JsonObject subject = new JsonObject();
            subject.addProperty("subjectName", subjectName(backend, article.get("subjectId").getAsInt()));
            entity.add("subjectName", subject);
            entity.add("content", article.get("content"));
            return Backend.ok(entity);
        });
        backend.route("/webapp/exam/info", request -> info(backend, request.getInt("paperId", 0), request.getInt("userId", 0)));
        backend.route("/webapp/exam/collectPaper", request -> {
            int userId = request.getInt("userId", 0);
            int paperId = request.getInt("paperId", 0);
            if (Backend.user(backend, userId) == null) {
                return Backend.fail("请先登录");
            }
            if (Backend.find(backend, "papers", "id", paperId) == null) {
                return Backend.fail("试卷不存在");
            }
            if (favorite(backend, userId, paperId) != null) {
                return Backend.fail("已经收藏过了");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", userId);
            favorite.addProperty("type", "paper");
            favorite.addProperty("id", paperId);
            Backend.list(backend, "favorites").add(favorite);
            return Backend.ok(null);
        });
        backend.route("/webapp/exam/cancelCollectPaper", request -> {
            JsonObject favorite = favorite(backend, request.getInt("userId", 0), request.getInt("paperId", 0));
            if (favorite == null) {
                return Backend.fail("没有收藏该试卷");
            }
            Backend.list(backend, "favorites").remove(favorite);
            return Backend.ok(null);
        });
    }

    /** A paper's page for userId (0 when logged out): the paper, the user's access and records, its neighbours. */
    private static JsonObject info(Backend backend, int paperId, int userId) {
        JsonObject paper = Backend.find(backend, "papers", "id", paperId);
        if (paper == null) {
            return Backend.fail("试卷不存在");
        }
        JsonObject user = Backend.user(backend, userId);
        JsonObject entity = new JsonObject();
        JsonObject queryPaper = withSubject(backend, paper);
        entity.add("queryPaper", queryPaper);
        boolean isOk = paper.get("sellingPrice").getAsDouble() == 0 || (user != null && bought(backend, user, paperId));
        entity.addProperty("isOk", isOk);
        boolean hasVip = false;
        for (JsonObject membership : all(backend, "memberships")) {
            hasVip |= membership.get("userId").getAsInt() == userId && user != null
                    && !java.time.LocalDate.parse(membership.get("endDate").getAsString()).isBefore(java.time.LocalDate.now());
        }
        entity.addProperty("hasVip", hasVip);
        entity.addProperty("isFavorites", user != null && favorite(backend, userId, paperId) != null);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : all(backend, "paperRecords")) {
            if (record.get("paperId").getAsInt() == paperId) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparing((JsonObject r) -> r.get("id").getAsInt()).reversed());
        JsonObject last = null;
        JsonObject going = null;
        int done = 0;
        JsonArray users = new JsonArray();
        List<Integer> listed = new ArrayList<>();
        for (JsonObject record : records) {
            int recordUser = record.get("userId").getAsInt();
            boolean finished = "done".equals(record.get("status").getAsString());
            if (recordUser == userId && user != null) {
                if (finished) {
                    done++;
                    last = last == null ? record : last;
                } else {
                    going = going == null ? record : going;
                }
            }
            JsonObject participant = Backend.user(backend, recordUser);
            if (participant != null && !listed.contains(recordUser)) {
                listed.add(recordUser);
                JsonObject shown = new JsonObject();
                shown.add("displayName", participant.get("displayName"));
                shown.add("picImg", participant.get("picImg"));
                users.add(shown);
            }
        }
        if (going != null) {
            JsonObject paperRecord = new JsonObject();
            paperRecord.add("id", going.get("id"));
            entity.add("paperRecord", paperRecord);
        }
        entity.addProperty("lastPaperRecord", last == null ? 0 : last.get("id").getAsInt());
        entity.add("joinFrequency", paper.get("joinFrequency"));
        entity.addProperty("doPaperRecordNum", done);
        JsonObject activity = bargainActivity(backend, paperId);
        if (!isOk && activity != null) {
            entity.add("bargainActivityDto", activity);
            for (JsonObject publish : all(backend, "bargainPublishes")) {
                if (publish.get("activityId").getAsInt() == activity.get("id").getAsInt()
                        && publish.get("userId").getAsInt() == userId) {
                    entity.add("bargainPublishDto", publish);
                }
            }
        }
        if ("examPackage".equals(paper.get("sellType").getAsString())) {
            JsonArray contents = new JsonArray();
            for (JsonElement id : paper.getAsJsonArray("paperIds")) {
                JsonObject inside = Backend.find(backend, "papers", "id", id.getAsInt());
                if (inside != null) {
                    contents.add(withSubject(backend, inside));
                }
            }
            entity.add("paperList", contents);
        }
        if (users.size() > 0) {
            entity.add("userList", users);
        }
        int parent = parentOf(backend, paper.get("subjectId").getAsInt());
        entity.add("recommendPaperList", limit(papers(backend, inSubject(backend, parent == 0 ? paper.get("subjectId").getAsInt() : parent)
                        .and(p -> p.get("id").getAsInt() != paperId),
                Comparator.comparing((JsonObject p) -> p.get("joinNum").getAsInt()).reversed()), HOME_SIZE));
        return Backend.ok(entity);
    }

    /** Whether the user bought the paper, or a package holding it. */
    private static boolean bought(Backend backend, JsonObject user, int paperId) {
        for (JsonElement id : user.getAsJsonArray("paperIds")) {
            if (id.getAsInt() == paperId) {
                return true;
            }
            JsonObject owned = Backend.find(backend, "papers", "id", id.getAsInt());
            if (owned != null) {
                for (JsonElement inside : owned.getAsJsonArray("paperIds")) {
                    if (inside.getAsInt() == paperId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The paper's bargain: a bargainActivities entry of type "paper" for it, or null. */
    private static JsonObject bargainActivity(Backend backend, int paperId) {
        for (JsonObject activity : all(backend, "bargainActivities")) {
            if ("paper".equals(activity.get("type").getAsString()) && activity.get("otherId").getAsInt() == paperId) {
                return activity;
            }
        }
        return null;
    }

    private static JsonObject favorite(Backend backend, int userId, int paperId) {
        for (JsonElement f : Backend.list(backend, "favorites")) {
            JsonObject favorite = f.getAsJsonObject();
            if (favorite.get("userId").getAsInt() == userId && "paper".equals(favorite.get("type").getAsString())
                    && favorite.get("id").getAsInt() == paperId) {
                return favorite;
            }
        }
        return null;
    }

    /** Papers of the subject: all for 0, a top subject with its sons, or one son subject. */
    private static Predicate<JsonObject> inSubject(Backend backend, int subjectId) {
        return paper -> {
            int own = paper.get("subjectId").getAsInt();
            return subjectId == 0 || own == subjectId || parentOf(backend, own) == subjectId;
        };
    }

    /** The son subjects under the subject's top subject (all sons for 0). */
    private static JsonArray sonSubjects(Backend backend, int subjectId) {
        int top = parentOf(backend, subjectId) == 0 ? subjectId : parentOf(backend, subjectId);
        JsonArray sons = new JsonArray();
        for (JsonObject subject : all(backend, "examSubjects")) {
            int parent = subject.get("parentId").getAsInt();
            if (parent != 0 && (top == 0 || parent == top)) {
                sons.add(subject);
            }
        }
        return sons;
    }

    private static int parentOf(Backend backend, int subjectId) {
        JsonObject subject = Backend.find(backend, "examSubjects", "subjectId", subjectId);
        return subject == null ? 0 : subject.get("parentId").getAsInt();
    }

    private static String subjectName(Backend backend, int subjectId) {
        JsonObject subject = Backend.find(backend, "examSubjects", "subjectId", subjectId);
        return subject == null ? "" : subject.get("subjectName").getAsString();
    }

    private static JsonObject withSubject(Backend backend, JsonObject paper) {
        JsonObject shown = paper.deepCopy();
        shown.addProperty("subjectName", subjectName(backend, paper.get("subjectId").getAsInt()));
        return shown;
    }

    private static List<JsonObject> papers(Backend backend, Predicate<JsonObject> which, Comparator<JsonObject> order) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject paper : all(backend, "papers")) {
            if (which.test(paper)) {
                chosen.add(paper);
            }
        }
        chosen.sort(order);
        return chosen;
    }

    private static JsonArray limit(List<JsonObject> items, int size) {
        JsonArray answer = new JsonArray();
        items.stream().limit(size).forEach(answer::add);
        return answer;
    }

    private static List<JsonObject> all(Backend backend, String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : Backend.list(backend, name)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

}
