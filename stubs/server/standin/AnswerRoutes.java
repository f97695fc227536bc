package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the app's backend: answering papers, reports, practice, pass-through and the
 * wrong-question book. Sections are in data "examSections" (by paperId), questions in
 * "examQuestions" (sub-questions of a composite one in its queryQuestionList), a user's submitted
 * papers in "paperRecords", notes in "examNotes", wrong questions in "errorQuestions".
 */
final class AnswerRoutes {
    private static final Random RANDOM = new Random();

    private AnswerRoutes() {
    }

    static void register(Backend backend) {
        // a question's error correction, or (with no question) the user's feedback: kept with what came with it
        backend.route("/webapp/exam/addQuestErrorCheck", request -> {
            if (request.get("content").trim().isEmpty()) {
                return Backend.fail("内容不能为空");
            }
            JsonObject check = new JsonObject();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!param.getKey().startsWith("token")) {
                    check.addProperty(param.getKey(), param.getValue());
                }
            }
            Backend.list(backend, "errorChecks").add(check);
            return Backend.ok(check);
        });

        // a paper's sections with their questions, the answers of a record saved for next time
        backend.route("/webapp/exam/paperAnswer", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject paper = paper(backend, request.getInt("paperId", 0));
            String refused = refusal(backend, userId, paper);
            if (refused != null) {
                return Backend.fail(refused);
            }
            int frequency = paper.get("joinFrequency").getAsInt();
            JsonObject saved = null;
            int done = 0;
            for (JsonElement e : Backend.list(backend, "paperRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("userId").getAsInt() == userId && record.get("paperId").getAsInt() == paper.get("id").getAsInt()) {
                    if ("saved".equals(record.get("status").getAsString())) {
                        saved = record;
                    } else {
                        done++;
                    }
                }
            }
            if (frequency > 0 && done >= frequency && saved == null) {
                return Backend.fail("可做次数已满");
            }
            JsonObject entity = new JsonObject();
            entity.add("examPaper", examPaper(paper));
            entity.add("paperType", paperType(backend, paper));
            if (saved != null) {
                JsonObject record = new JsonObject();
                record.add("id", saved.get("id"));
                entity.add("paperRecord", record);
            }
            entity.add("paperMiddleList", sections(backend, paper, userId, saved, false));
            return Backend.ok(entity);
        });

        // grades the submitted answers against the questions (optype 0) or keeps them for next time (optype 1)
        backend.route("/webapp/exam/addPaperRecord", request -> {
            int userId = request.getInt("userId", 0);
            if (Backend.user(backend, userId) == null) {
                return Backend.fail("请先登录");
            }
            boolean finished = request.getInt("optype", 0) == 0;
            JsonObject answers = new JsonObject();
            int score = 0;
            int right = 0;
            int graded = 0;
            List<Integer> wrong = new ArrayList<>();
            for (int n = 0; request.params.containsKey("record[" + n + "].qstIdsLite"); n++) {
                Map<Integer, String> given = new LinkedHashMap<>();
                String prefix = "record[" + n + "]";
                if (request.params.containsKey(prefix + ".queryQuestionList[0].id")) {
                    for (int z = 0; request.params.containsKey(prefix + ".queryQuestionList[" + z + "].id"); z++) {
                        given.put(request.getInt(prefix + ".queryQuestionList[" + z + "].id", 0),
                                request.get(prefix + ".queryQuestionList[" + z + "].userAnswer"));
                    }
                } else {
                    given.put(request.getInt(prefix + ".qstIdsLite", 0), request.get(prefix + ".userAnswer"));
                }
                for (Map.Entry<Integer, String> answer : given.entrySet()) {
                    JsonObject question = question(backend, answer.getKey());
                    if (question == null) {
                        return Backend.fail("试题不存在");
                    }
                    String userAnswer = "null".equals(answer.getValue()) ? "" : answer.getValue().trim();
                    answers.addProperty(String.valueOf(answer.getKey()), userAnswer);
                    graded++;
                    if (correct(question, userAnswer)) {
                        right++;
                        score += question.get("score").getAsInt();
                    } else if (!userAnswer.replace(",", "").isEmpty()) {
                        wrong.add(answer.getKey());
                    }
                }
            }
            int epId = request.getInt("paperRecord.epId", 0);
            JsonObject paper = paper(backend, epId);
            JsonArray records = Backend.list(backend, "paperRecords");
            JsonObject record = null;
            int recordId = request.getInt("id", 0);
            int nextId = 1;
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                nextId = Math.max(nextId, r.get("id").getAsInt() + 1);
                if (r.get("id").getAsInt() == recordId && r.get("userId").getAsInt() == userId && "saved".equals(r.get("status").getAsString())) {
                    record = r;
                }
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (record == null) {
                record = new JsonObject();
                record.addProperty("id", nextId);
                record.addProperty("userId", userId);
                record.addProperty("addTime", now);
                records.add(record);
            }
            record.addProperty("paperId", paper != null ? epId : 0);
            record.addProperty("subjectId", request.getInt("paperRecord.subjectId", 0));
            record.addProperty("type", request.getInt("paperRecord.type", 1));
            record.addProperty("status", finished ? "done" : "saved");
            record.addProperty("testTime", request.getInt("paperRecord.testTime", 0));
            record.addProperty("updateTime", now);
            record.addProperty("userScore", score);
            record.addProperty("objectiveScore", score);
            record.addProperty("subjectiveScore", 0);
            record.addProperty("accuracy", graded == 0 ? 0.0 : (double) right / graded);
            record.addProperty("passed", paper != null && right == graded && graded == leaves(backend, epId));
            record.add("answers", answers);
            if (finished) {
                JsonArray errors = Backend.list(backend, "errorQuestions");
                for (int qstId : wrong) {
                    if (errorOf(backend, userId, qstId) == null) {
                        JsonObject error = new JsonObject();
                        error.addProperty("userId", userId);
                        error.addProperty("qstId", qstId);
                        errors.add(error);
                    }
                }
            }
            return Backend.ok(record.get("id"));
        });

        // a submitted paper of the user, every question with the right answer, the user's answer and note
        backend.route("/webapp/exam/paperReport", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject record = null;
            for (JsonElement e : Backend.list(backend, "paperRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("id").getAsInt() == request.getInt("paperRecordId", 0) && r.get("userId").getAsInt() == userId
                        && "done".equals(r.get("status").getAsString())) {
                    record = r;
                }
            }
            JsonObject paper = record == null ? null : paper(backend, record.get("paperId").getAsInt());
            if (paper == null) {
                return Backend.fail("没有该考试记录");
            }
            JsonObject entity = new JsonObject();
            entity.add("examPaper", examPaper(paper));
            entity.add("paperType", paperType(backend, paper));
            JsonObject paperRecord = new JsonObject();
            for (String key : new String[] {"id", "objectiveScore", "subjectiveScore", "userScore", "accuracy", "addTime", "updateTime"}) {
                paperRecord.add(key, record.get(key));
            }
            entity.add("paperRecord", paperRecord);
            JsonArray sections = sections(backend, paper, userId, record, true);
            int objective = 0;
            for (JsonElement section : sections) {
                objective += section.getAsJsonObject().getAsJsonArray("qstMiddleList").size();
            }
            entity.addProperty("keGuanTiSum", objective);
            entity.add("paperMiddleList", sections);
            return Backend.ok(entity);
        });

        // the user's note on a question, made or replaced
        backend.route("/webapp/exam/addOrUpdNote", request -> {
            int userId = request.getInt("userId", 0);
            int qstId = request.getInt("qstId", 0);
            if (Backend.user(backend, userId) == null) {
                return Backend.fail("请先登录");
            }
            if (question(backend, qstId) == null) {
                return Backend.fail("试题不存在");
            }
            if (request.get("noteContent").trim().isEmpty()) {
                return Backend.fail("笔记内容不能为空");
            }
            JsonObject note = note(backend, userId, qstId);
            if (note == null) {
                note = new JsonObject();
                note.addProperty("userId", userId);
                note.addProperty("qstId", qstId);
                Backend.list(backend, "examNotes").add(note);
            }
            note.addProperty("noteContent", request.get("noteContent").trim());
            note.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject answer = Backend.ok(note);
            answer.addProperty("message", "笔记保存成功");
            return answer;
        });

        // a question's knowledge point and the user's note on it
        backend.route("/webapp/exam/queryQuestionAnalysis", request -> {
            JsonObject question = question(backend, request.getInt("qstId", 0));
            if (question == null) {
                return Backend.fail("试题不存在");
            }
            JsonObject entity = new JsonObject();
            entity.add("pointName", question.get("pointName"));
            JsonObject note = note(backend, request.getInt("userId", 0), question.get("id").getAsInt());
            JsonObject examNote = new JsonObject();
            examNote.addProperty("noteContent", note == null ? "" : note.get("noteContent").getAsString());
            entity.add("examNote", examNote);
            return Backend.ok(entity);
        });

        backend.route("/webapp/exam/toFavorite", request -> favorite(backend, request, true));
        backend.route("/webapp/exam/notFavorite", request -> favorite(backend, request, false));

        // a practice paper's questions in order, or questionsNum of them at random
        backend.route("/webapp/exam/practiceQuestion", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject paper = paper(backend, request.getInt("id", 0));
            String refused = refusal(backend, userId, paper);
            if (refused != null) {
                return Backend.fail(refused);
            }
            JsonArray questions = new JsonArray();
            for (JsonElement section : sections(backend, paper, userId, null, false)) {
                questions.addAll(section.getAsJsonObject().getAsJsonArray("qstMiddleList"));
            }
            JsonObject examPaper = new JsonObject();
            for (String key : new String[] {"id", "subjectId", "replyTime"}) {
                examPaper.add(key, paper.get(key));
            }
            JsonObject entity = new JsonObject();
            entity.add("examPaper", examPaper);
            entity.add("queryQuestionList", pick(questions, request.getInt("questionsNum", 0)));
            return Backend.ok(entity);
        });

        // the questions with these ids (all, or "random" of them at random), with the user's favourites and notes
        backend.route("/webapp/exam/questionInfo", request -> {
            int userId = request.getInt("userId", 0);
            if (Backend.user(backend, userId) == null) {
                return Backend.fail("请先登录");
            }
            JsonArray questions = new JsonArray();
            for (String id : request.get("qstIds").split(",")) {
                JsonObject question = id.trim().matches("\\d+") ? question(backend, Integer.parseInt(id.trim())) : null;
                if (question != null) {
                    questions.add(forUser(backend, question, userId, null, false));
                }
            }
            if (questions.size() == 0) {
                return Backend.fail("没有找到试题");
            }
            return Backend.ok(pick(questions, request.getInt("random", 0)));
        });

        // a pass-through paper's levels, its champion (fastest to pass every level) and who took part
        backend.route("/webapp/exam/passThrough", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject paper = paper(backend, request.getInt("id", 0));
            String refused = refusal(backend, userId, paper);
            if (refused != null) {
                return Backend.fail(refused);
            }
            JsonObject entity = new JsonObject();
            JsonObject examPaper = new JsonObject();
            for (String key : new String[] {"id", "subjectId", "name"}) {
                examPaper.add(key, paper.get(key));
            }
            entity.add("examPaper", examPaper);
            JsonArray levels = new JsonArray();
            for (JsonElement e : sections(backend, paper, userId, null, false)) {
                JsonObject level = new JsonObject();
                level.add("replyTime", e.getAsJsonObject().get("replyTime"));
                level.add("queryQuestionList", e.getAsJsonObject().get("qstMiddleList"));
                levels.add(level);
            }
            entity.add("passThroughMiddleList", levels);
            JsonObject champion = null;
            JsonArray users = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonElement e : Backend.list(backend, "paperRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("paperId").getAsInt() != paper.get("id").getAsInt() || !"done".equals(r.get("status").getAsString())) {
                    continue;
                }
                if (r.get("passed").getAsBoolean() && (champion == null || r.get("testTime").getAsInt() < champion.get("testTime").getAsInt())) {
                    champion = r;
                }
                if (!seen.contains(r.get("userId").getAsInt())) {
                    seen.add(r.get("userId").getAsInt());
                    JsonObject user = new JsonObject();
                    user.add("userId", r.get("userId"));
                    user.add("displayName", Backend.user(backend, r.get("userId").getAsInt()).get("displayName"));
                    users.add(user);
                }
            }
            if (champion != null) {
                JsonObject championUser = new JsonObject();
                championUser.add("displayName", Backend.user(backend, champion.get("userId").getAsInt()).get("displayName"));
                entity.add("championUser", championUser);
                JsonObject record = new JsonObject();
                record.add("testTime", champion.get("testTime"));
                entity.add("queryPaperRecord", record);
            }
            entity.add("userList", users);
            return Backend.ok(entity);
        });

        // the wrong-question book: with no pointId the subjects it holds, with a subject its knowledge points
        backend.route("/webapp/exam/ucExamError", request -> {
            int userId = request.getInt("userId", 0);
            if (Backend.user(backend, userId) == null) {
                return Backend.fail("请先登录");
            }
            Map<Integer, List<JsonObject>> bySubject = new LinkedHashMap<>();
            for (JsonElement e : Backend.list(backend, "errorQuestions")) {
                JsonObject error = e.getAsJsonObject();
                JsonObject question = question(backend, error.get("qstId").getAsInt());
                if (error.get("userId").getAsInt() == userId && question != null) {
                    int subjectId = paper(backend, question.get("paperId").getAsInt()).get("subjectId").getAsInt();
                    bySubject.computeIfAbsent(subjectId, k -> new ArrayList<>()).add(question);
                }
            }
            JsonArray entity = new JsonArray();
            if (request.get("pointId").isEmpty()) {
                for (int subjectId : bySubject.keySet()) {
                    for (JsonElement s : Backend.list(backend, "examSubjects")) {
                        if (s.getAsJsonObject().get("subjectId").getAsInt() == subjectId) {
                            JsonObject category = new JsonObject();
                            category.addProperty("id", subjectId);
                            category.add("name", s.getAsJsonObject().get("subjectName"));
                            entity.add(category);
                        }
                    }
                }
                return Backend.ok(entity);
            }
            Map<Integer, JsonObject> byPoint = new LinkedHashMap<>();
            for (JsonObject question : bySubject.getOrDefault(request.getInt("pointId", 0), Collections.emptyList())) {
                JsonObject point = byPoint.computeIfAbsent(question.get("pointId").getAsInt(), k -> {
                    JsonObject p = new JsonObject();
                    p.add("name", question.get("pointName"));
                    p.addProperty("errorQstCount", 0);
                    p.addProperty("errorQstIds", "");
                    return p;
                });
                String ids = point.get("errorQstIds").getAsString();
                point.addProperty("errorQstIds", ids.isEmpty() ? question.get("id").getAsString() : ids + "," + question.get("id").getAsString());
                point.addProperty("errorQstCount", point.get("errorQstCount").getAsInt() + 1);
            }
            byPoint.values().forEach(entity::add);
            return Backend.ok(entity);
        });

        // takes these questions out of the user's wrong-question book
        backend.route("/webapp/exam/deleteErrorQst", request -> {
            int userId = request.getInt("userId", 0);
            List<String> ids = Arrays.asList(request.get("qstIds").split(","));
            JsonArray errors = Backend.list(backend, "errorQuestions");
            int before = errors.size();
            for (int i = errors.size() - 1; i >= 0; i--) {
                JsonObject error = errors.get(i).getAsJsonObject();
                if (error.get("userId").getAsInt() == userId && ids.contains(error.get("qstId").getAsString())) {
                    errors.remove(i);
                }
            }
            if (errors.size() == before) {
                return Backend.fail("没有要删除的错题");
            }
            JsonObject answer = Backend.ok(new JsonObject());
            answer.addProperty("message", "删除成功");
            return answer;
        });
    }

    private static JsonObject favorite(Backend backend, Backend.Request request, boolean add) {
        int userId = request.getInt("userId", 0);
        int qstId = request.getInt("qstId", 0);
        if (Backend.user(backend, userId) == null) {
            return Backend.fail("请先登录");
        }
        if (question(backend, qstId) == null) {
            return Backend.fail("试题不存在");
        }
        JsonArray favorites = Backend.list(backend, "favorites");
        for (int i = 0; i < favorites.size(); i++) {
            JsonObject favorite = favorites.get(i).getAsJsonObject();
            if (isFavorite(favorite, userId, qstId)) {
                if (add) {
                    return Backend.fail("已收藏过该试题");
                }
                favorites.remove(i);
                return Backend.ok(new JsonObject());
            }
        }
        if (!add) {
            return Backend.fail("没有收藏该试题");
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("userId", userId);
        favorite.addProperty("type", "question");
        favorite.addProperty("id", qstId);
        favorites.add(favorite);
        return Backend.ok(favorite);
    }

    private static boolean isFavorite(JsonObject favorite, int userId, int qstId) {
        return favorite.get("userId").getAsInt() == userId && "question".equals(favorite.get("type").getAsString())
                && favorite.get("id").getAsInt() == qstId;
    }

    /** Why the user may not take the paper, or null: logged in, and the paper free or bought (itself or in a package). */
    private static String refusal(Backend backend, int userId, JsonObject paper) {
        JsonObject user = Backend.user(backend, userId);
        if (user == null) {
            return "请先登录";
        }
        if (paper == null) {
            return "试卷不存在";
        }
        if (paper.get("sellingPrice").getAsDouble() <= 0) {
            return null;
        }
        for (JsonElement bought : user.getAsJsonArray("paperIds")) {
            JsonObject owned = paper(backend, bought.getAsInt());
            if (bought.getAsInt() == paper.get("id").getAsInt()
                    || owned != null && owned.getAsJsonArray("paperIds").contains(paper.get("id"))) {
                return null;
            }
        }
        return "请先购买该试卷";
    }

    private static JsonObject paper(Backend backend, int id) {
        for (JsonElement e : Backend.list(backend, "papers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The question or sub-question with this id. */
    private static JsonObject question(Backend backend, int id) {
        List<JsonElement> open = new ArrayList<>();
        Backend.list(backend, "examQuestions").forEach(open::add);
        while (!open.isEmpty()) {
            JsonObject question = open.remove(0).getAsJsonObject();
            if (question.get("id").getAsInt() == id) {
                return question;
            }
            if (question.has("queryQuestionList")) {
                question.getAsJsonArray("queryQuestionList").forEach(open::add);
            }
        }
        return null;
    }

    /** How many questions a paper's answers are graded on: its plain questions and sub-questions. */
    private static int leaves(Backend backend, int paperId) {
        int count = 0;
        for (JsonElement e : Backend.list(backend, "examQuestions")) {
            JsonObject question = e.getAsJsonObject();
            if (question.get("paperId").getAsInt() == paperId) {
                count += question.has("queryQuestionList") ? question.getAsJsonArray("queryQuestionList").size() : 1;
            }
        }
        return count;
    }

    private static JsonObject note(Backend backend, int userId, int qstId) {
        for (JsonElement e : Backend.list(backend, "examNotes")) {
            JsonObject note = e.getAsJsonObject();
            if (note.get("userId").getAsInt() == userId && note.get("qstId").getAsInt() == qstId) {
                return note;
            }
        }
        return null;
    }

    private static JsonObject errorOf(Backend backend, int userId, int qstId) {
        for (JsonElement e : Backend.list(backend, "errorQuestions")) {
            JsonObject error = e.getAsJsonObject();
            if (error.get("userId").getAsInt() == userId && error.get("qstId").getAsInt() == qstId) {
                return error;
            }
        }
        return null;
    }

    /** Right when the answer matches, a fill-in one blank by blank (comma-separated). */
    private static boolean correct(JsonObject question, String answer) {
        String right = question.get("optAnswer").getAsString();
        if (question.get("qstType").getAsInt() != 7) {
            return !right.isEmpty() && right.equals(answer);
        }
        String[] blanks = right.split(",");
        String[] given = answer.split(",", -1);
        if (given.length != blanks.length) {
            return false;
        }
        for (int i = 0; i < blanks.length; i++) {
            if (!blanks[i].trim().equals(given[i].trim())) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject examPaper(JsonObject paper) {
        JsonObject examPaper = new JsonObject();
        for (String key : new String[] {"id", "subjectId", "name", "qstCount", "replyTime", "score", "passRate"}) {
            examPaper.add(key, paper.get(key));
        }
        return examPaper;
    }

    private static JsonObject paperType(Backend backend, JsonObject paper) {
        for (JsonElement e : Backend.list(backend, "paperTypes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == paper.get("type").getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The paper's sections in order, each with its questions as the user sees them. */
    private static JsonArray sections(Backend backend, JsonObject paper, int userId, JsonObject record, boolean report) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Backend.list(backend, "examSections")) {
            if (e.getAsJsonObject().get("paperId").getAsInt() == paper.get("id").getAsInt()) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        JsonArray sections = new JsonArray();
        for (JsonObject s : found) {
            JsonObject section = s.deepCopy();
            JsonArray questions = new JsonArray();
            for (JsonElement e : Backend.list(backend, "examQuestions")) {
                if (e.getAsJsonObject().get("paperMiddleId").getAsInt() == s.get("id").getAsInt()) {
                    questions.add(forUser(backend, e.getAsJsonObject(), userId, record, report));
                }
            }
            section.add("qstMiddleList", questions);
            sections.add(section);
        }
        return sections;
    }

    /**
     * A copy of the question for this user: favourite, note, the record's answers; in a report also
     * the right answer (isAsr) and how many took each option (optOrderNum).
     */
    private static JsonObject forUser(Backend backend, JsonObject question, int userId, JsonObject record, boolean report) {
        JsonObject copy = question.deepCopy();
        int id = question.get("id").getAsInt();
        boolean favorite = false;
        for (JsonElement f : Backend.list(backend, "favorites")) {
            favorite |= isFavorite(f.getAsJsonObject(), userId, id);
        }
        copy.addProperty("favoritesId", favorite ? id : 0);
        JsonObject note = note(backend, userId, id);
        if (note != null) {
            copy.add("noteContent", note.get("noteContent"));
        }
        String answer = record != null && record.getAsJsonObject("answers").has(String.valueOf(id))
                ? record.getAsJsonObject("answers").get(String.valueOf(id)).getAsString() : "";
        if (!answer.isEmpty()) {
            copy.addProperty("userAnswer", answer);
            if (question.get("qstType").getAsInt() == 7) {
                JsonArray fill = new JsonArray();
                Arrays.stream(answer.split(",", -1)).forEach(fill::add);
                copy.add("userFillList", fill);
            }
        }
        if (report) {
            copy.add("isAsr", question.get("optAnswer"));
            if (copy.has("options")) {
                for (JsonElement o : copy.getAsJsonArray("options")) {
                    String order = o.getAsJsonObject().get("optOrder").getAsString();
                    int chosen = 0;
                    for (JsonElement e : Backend.list(backend, "paperRecords")) {
                        JsonObject answers = e.getAsJsonObject().getAsJsonObject("answers");
                        if ("done".equals(e.getAsJsonObject().get("status").getAsString()) && answers.has(String.valueOf(id))
                                && answers.get(String.valueOf(id)).getAsString().contains(order)) {
                            chosen++;
                        }
                    }
                    o.getAsJsonObject().addProperty("optOrderNum", chosen);
                }
            }
        }
        if (copy.has("queryQuestionList")) {
            JsonArray subs = new JsonArray();
            for (JsonElement sub : question.getAsJsonArray("queryQuestionList")) {
                subs.add(forUser(backend, sub.getAsJsonObject(), userId, record, report));
            }
            copy.add("queryQuestionList", subs);
        }
        return copy;
    }

    /** All the questions, or {@code count} of them at random. */
    private static JsonArray pick(JsonArray questions, int count) {
        if (count <= 0 || questions.size() == 0) {
            return questions;
        }
        List<JsonElement> all = new ArrayList<>();
        questions.forEach(all::add);
        Collections.shuffle(all, RANDOM);
        JsonArray picked = new JsonArray();
        all.subList(0, Math.min(count, all.size())).forEach(picked::add);
        return picked;
    }
}
