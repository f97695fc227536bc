package standin;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stands in for the app's backend: answering papers, reports, practice, pass-through and the
 * wrong-question book.
 */
final class AnswerRoutes {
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
    }
}
